/*
 * Routes the AI chat page's events into state kept on the activity. A loaded model list is turned
 * into tagged beans, and the current model is restored from the saved code, falling back to the
 * first entry. Regenerating appends a fresh copy of the earlier question, an empty answer and a
 * loading row, then sends the request. Streamed chunks in onSuccess extend that answer. onClose,
 * onFailed and onInterrupted clear the shared answering state (streamCall, isAnswering,
 * currentAnswer, streaming position, loading row) so input is enabled again.
 */
package com.velbedor.duck.ui.main;

import okhttp3.sse.EventSource;

import android.text.TextUtils;

import com.velbedor.duck.baseutils.utils.JsonUtils;
import com.velbedor.duck.ui.bean.ChatModelBean;
import com.velbedor.duck.ui.bean.StreamChatInfo2;
import com.velbedor.duck.ui.bean.StreamInfo2;
import com.velbedor.duck.ui.dialog.SegmentActionListener;
import com.velbedor.duck.ui.home.creater.ChatRequestManager;
import com.velbedor.duck.ui.home.creater.OnStreamChatListener;
import com.velbedor.duck.ui.home.creater.StreamFailureInfo;
import app.session.SettingsStore;

import java.util.ArrayList;
import java.util.List;

/**
 * AI 对话页的回调：模型列表加载、清空确认、重新生成以及流式对话结果处理。
 */
public final class AiDialogueCallback implements AiChatListener, SegmentActionListener, OnStreamChatListener {

    /**
     * Every callback reads and writes its state through this activity; the callback itself keeps
     * only this reference and the mode.
     */
    public final AIDialogueActivity activity;
    /**
     * onClear builds its confirm-dialog callback with mode 1; the only read of this value is in
     * onRecordStop.
     */
    public final int mode;

    public AiDialogueCallback(AIDialogueActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onModelsLoaded(List modelInfos) {
        // The list is cleared first so a reload replaces the models instead of appending. A null
        // list leaves it empty, and the selection below is then skipped, so the previous
        // currentModel stays.
        activity.tempList.clear();
        if(null != modelInfos){
            for (Object item : modelInfos) {
                // Every element must be a AiChatContracts.ModelItem; any other type throws ClassCastException and
                // leaves a partly filled list.
                AiChatContracts.ModelItem modelInfo=(AiChatContracts.ModelItem) item;
                ChatModelBean bean = new ChatModelBean();
                bean.setPlateName(modelInfo.getName());
                bean.setPlateCode(modelInfo.getCode());
                bean.setIconUrl(modelInfo.getIconUrl());
                String code = modelInfo.getCode();
                // Tags are fixed per provider code. Any unknown code, including a null one, gets
                // the default pair.
                ArrayList<String> tags = new ArrayList<>();
                if ("deepseek".equals(code)) {
                    tags.add("深度思考");
                    tags.add("联网搜索");
                    tags.add("推理计算");
                } else if ("baidu".equals(code)) {
                    tags.add("深度思考");
                    tags.add("联网搜索");
                    tags.add("文学创作");
                } else if ("ali".equals(code)) {
                    tags.add("代码编写");
                    tags.add("逻辑推理");
                } else if ("huoshan".equals(code)) {
                    tags.add("AI对话");
                    tags.add("写作助手");
                } else if ("kimi".equals(code)) {
                    tags.add("长文本");
                    tags.add("信息检索");
                } else if ("tx".equals(code)) {
                    tags.add("文档解析");
                    tags.add("内容创作");
                } else if ("zhipu".equals(code)) {
                    tags.add("多轮对话");
                    tags.add("代码生成");
                } else {
                    tags.add("聊天对话");
                    tags.add("信息提取");
                }
                bean.setTags(tags);
                activity.tempList.add(bean);
            }
        }
        if (!activity.tempList.isEmpty()) {
            // The last chosen model is looked up by its saved code. An empty saved code skips the
            // search.
            String lastCode = String.valueOf(SettingsStore.get("", "ai_dialogue_model_code"));
            // Reset before the search so a model from an earlier list cannot survive a reload.
            activity.currentModel = null;
            if (!TextUtils.isEmpty(lastCode)) {
                for (ChatModelBean m : activity.tempList) {
                    if (TextUtils.equals(lastCode, m.getPlateCode())) {
                        activity.currentModel = m;
                        break;
                    }
                }
            }
            // For example, a saved code of "kimi" that is absent from the new list falls back to
            // tempList.get(0).
            if (activity.currentModel == null) activity.currentModel = activity.tempList.get(0);
            activity.updateModelInfo();
        }
    }

    @Override
    public void onRecordStart() {
    }

    @Override
    public void onRecordStop() {
        if (mode == 0) {
            AIDialogueActivity.resetChat(activity);
        } else {
            AIDialogueActivity.resetChat(activity);
        }
    }

    @Override
    public void onRecordCancel() {
    }

    @Override
    public void onClose() {
        // The stream has ended, so the call reference, the stop flag, the loading row and the
        // streaming marker are all dropped before input is re-enabled.
        activity.streamCall = null;
        activity.stoppedByUser = false;
        activity.removeLoadingMessage();
        activity.isAnswering = false;
        activity.currentAnswer = null;
        activity.chatAdapter.setStreamingPosition(-1);
        activity.chatAdapter.setLoadingVisible(false);
        activity.updateInputState();
        activity.scrollToBottom();
    }

    @Override
    public void onClear() {
        // The confirm dialog receives a new callback in mode 1 as its listener.
        app.login.DefaultWorkRecordSeeder.showConfirmDialog(activity, "开启新对话后，当前的对话记录将被清空。是否确认？",
                new AiDialogueCallback(activity, 1));
    }

    @Override
    public void onRegenerate(StreamInfo2 streamInfo) {
        // Only one answer may stream at a time, because every chunk writes into the single
        // currentAnswer.
        if (activity.isAnswering) {
            activity.showErrorToast("请等待当前对话完成");
            return;
        }
        if (activity.chatAdapter.items == null) return;
        int aiPos = activity.chatAdapter.items.indexOf(streamInfo);
        if (aiPos < 0) return;

        StreamInfo2 lastUserMsg = null;
        // Walks back to the nearest user message above the chosen answer. With [user A, ai A, user
        // B, ai B], regenerating ai A at index 1 finds user A at index 0. Each item is cast, so
        // the list must hold only StreamInfo2.
        for (int i = aiPos - 1; i >= 0; i--) {
            StreamInfo2 item = (StreamInfo2) activity.chatAdapter.items.get(i);
            if (item != null && "user".equals(item.getRole())) {
                lastUserMsg = item;
                break;
            }
        }
        if (lastUserMsg == null) return;

        // Set before anything is sent, so a second regenerate tap is refused.
        activity.isAnswering = true;

        // The old pair stays in place; a copy of the question and an empty answer are appended at
        // the end, so the regenerated reply appears below everything.
        StreamInfo2 userMsgCopy = new StreamInfo2("user");
        userMsgCopy.setContent(lastUserMsg.getContent());
        userMsgCopy.setMessageId("msg_" + System.currentTimeMillis());
        activity.chatAdapter.add(userMsgCopy);

        StreamInfo2 aiCopy = new StreamInfo2("assistant");
        aiCopy.setMessageId("msg_" + System.currentTimeMillis());
        activity.chatAdapter.add(aiCopy);
        activity.currentAnswer = aiCopy;
        // Marks the new empty answer as the row being streamed into.
        activity.chatAdapter.setStreamingPosition(activity.chatAdapter.items.indexOf(aiCopy));

        // One loading object is created once and reused for later requests.
        if (activity.loadingMessage == null) {
            activity.loadingMessage = new StreamInfo2("loading");
        }
        activity.chatAdapter.add(activity.loadingMessage);
        activity.chatAdapter.setLoadingVisible(true);

        // The request is built from the original user message, not from the copy just added.
        activity.sendStreamRequest(lastUserMsg);
        activity.scrollToBottom();
    }

    @Override
    public void onFavoriteChanged(StreamInfo2 streamInfo, boolean isFavorite) {
    }

    /** A stream cut off in transport ends this answer like a failure, with the user's message. */
    @Override
    public void onInterrupted(StreamFailureInfo info) {
        onFailed(info.userMessage);
    }

    @Override
    public void onFailed(String message) {
        // When the user stopped the stream, the error display, the sensitivity mark and the
        // history save are skipped. The flag is then cleared for the next request.
        activity.streamCall = null;
        activity.removeLoadingMessage();
        if (!activity.stoppedByUser) {
            activity.markLastUserMessageSensitive();
            String parsedMessage = ChatRequestManager.resolveStreamErrorMessage(message, "");
            // Prefers the resolved error text, then the raw message, and finally an empty string.
            activity.showErrorMessage(TextUtils.isEmpty(parsedMessage) ? (TextUtils.isEmpty(message) ? "" : message) : parsedMessage);
            activity.saveHistory();
        }
        activity.stoppedByUser = false;
        activity.isAnswering = false;
        activity.currentAnswer = null;
        activity.chatAdapter.setStreamingPosition(-1);
        activity.chatAdapter.setLoadingVisible(false);
        activity.updateInputState();
        activity.scrollToBottom();
    }

    @Override
    public void onSuccess(EventSource call, String messageId, String body) {
        // Chunks that arrive after the user stopped are dropped. The flag stays set until onFailed
        // or onClose clears it.
        if (activity.stoppedByUser) return;
        // The latest event source is stored so the activity holds the live stream.
        activity.streamCall = call;
        try {
            StreamChatInfo2 streamInfo = (StreamChatInfo2) JsonUtils.fromJson(StreamChatInfo2.class, body);
            // An error carried in the payload shows the message and saves history, then returns.
            // isAnswering is not reset on this path.
            String errorMessage = activity.resolveResponseMessage(streamInfo);
            if (!TextUtils.isEmpty(errorMessage)) {
                activity.removeLoadingMessage();
                activity.markLastUserMessageSensitive();
                activity.showErrorMessage(errorMessage);
                activity.saveHistory();
                return;
            }

            // A chunk with no data changes nothing, and the loading row stays visible.
            if (streamInfo == null || streamInfo.data == null) return;
            activity.removeLoadingMessage();

            // 优先按当前回答对象定位，找不到时取最后一条助手消息。
            int aiPos = activity.currentAnswer != null && activity.chatAdapter.items != null
                    ? activity.chatAdapter.items.indexOf(activity.currentAnswer) : -1;
            // If currentAnswer is null or no longer in the list, the last assistant row is used
            // instead. With no assistant row at all, the chunk is ignored.
            if (aiPos < 0) aiPos = activity.findLastAssistantIndex();
            if (aiPos < 0) return;

            StreamInfo2 currentMessage = (StreamInfo2) activity.chatAdapter.getItem(aiPos);
            // A message id from the server replaces the locally generated one.
            if (!TextUtils.isEmpty(messageId)) currentMessage.setMessageId(messageId);

            // Reasoning text is appended to the thinking text; for example, "Let" followed by "'s"
            // gives "Let's". Only assistant rows are changed.
            if (!TextUtils.isEmpty(streamInfo.data.getReasoningResult())) {
                String reasoning = streamInfo.data.getReasoningResult();
                StreamInfo2 target = (StreamInfo2) activity.chatAdapter.getItem(aiPos);
                if (target != null && "assistant".equals(target.getRole())) {
                    String thinking = target.getThinkingContent();
                    target.setThinkingContent((thinking == null ? "" : thinking) + reasoning);
                    activity.chatAdapter.notifyItemChanged(aiPos);
                }
            }
            // The answer text grows the same way, with a null content treated as empty.
            if (!TextUtils.isEmpty(streamInfo.data.getResult())) {
                String result = streamInfo.data.getResult();
                StreamInfo2 target = (StreamInfo2) activity.chatAdapter.getItem(aiPos);
                if (target != null && "assistant".equals(target.getRole())) {
                    String content = target.getContent();
                    target.setContent((content != null ? content : "") + result);
                    activity.chatAdapter.notifyItemChanged(aiPos);
                }
            }
            // On the final chunk the adapter's streaming flags are cleared and history is saved.
            // isAnswering and currentAnswer stay set here; onClose and onFailed clear them.
            if (streamInfo.data.isEnd()) {
                activity.chatAdapter.streaming = false;
                if (activity.chatAdapter.streamingPosition == aiPos) {
                    activity.chatAdapter.streamingPosition = -1;
                }
                activity.chatAdapter.notifyItemChanged(aiPos);
                activity.saveHistory();
            }
            activity.scrollToBottom();
        } catch (Exception e) {
            // Any failure in parsing or updating shows a generic error. The answering state is
            // left as it is.
            activity.removeLoadingMessage();
            activity.showErrorMessage("解析响应失败");
            activity.markLastUserMessageSensitive();
        }
    }
}
