/*
 * Runs an AI chat screen. sendMessage checks its guards, then appends a user row, an assistant
 * placeholder and the shared loading row to the adapter, locks the input and passes the user
 * message to sendStreamRequest. sendStreamRequest turns recent rows into a trimmed,
 * role-alternating JSON context through buildContext and opens a stream whose EventSource is kept
 * in streamCall, so stopStreaming can cancel it. isAnswering, currentAnswer, loadingMessage and
 * the adapter's active index and streaming flag are shared state: updateInputState reads them, and
 * stopStreaming, resetChat and the no-request branch reset them together. History is stored as
 * JSON under a per-user key and restored in onCreate.
 */
package com.velbedor.duck.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbedor.duck.baseutils.utils.AppHandler;
import com.velbedor.duck.baseutils.utils.JsonUtils;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.adapter.ChatMessageAdapter;
import com.velbedor.duck.ui.adapter.SwipeTouchListener;
import com.velbedor.duck.ui.bean.ChatModelBean;
import com.velbedor.duck.ui.bean.SimpleStreamInfo;
import com.velbedor.duck.ui.bean.StreamChatInfo2;
import com.velbedor.duck.ui.bean.StreamInfo2;
import com.velbedor.duck.ui.dialog.PlateSelectDialog;
import com.velbedor.duck.ui.home.creater.ChatRequestManager;
import com.umeng.analytics.MobclickAgent;

import app.login.DefaultWorkRecordSeeder;
import app.login.ErrorDialogHelper;
import config.AppConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.ai.model.ChargeManager;
import app.ai.model.VisitorLoginManager;
import okhttp3.sse.EventSource;
import app.data.UserProfile;
import app.session.SessionManager;
import app.session.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * AI对话Activity
 */
public class AIDialogueActivity extends BaseActivity {
    public static final int DEFAULT_VALUE;
    public View inputBar;
    public ImageView modelIcon;
    public ImageView sendButton;
    public boolean scrollDownVisible;
    /**
     * Adapter whose items list is the one most methods here read, scan and edit directly
     * (removeLoadingMessage removes from it, then notifies).
     */
    public ChatMessageAdapter chatAdapter;
    public int chatListBasePaddingBottom;
    public boolean deepThinkingEnabled;
    public TextView deepThinkingToggle;
    /**
     * One StreamInfo2 with role "loading", created on the first send and reused after that.
     * removeLoadingMessage finds it by indexOf, so it must be this same instance each time.
     */
    public StreamInfo2 loadingMessage;
    public boolean scrolling;
    public TextView onlineSearchToggle;
    public ChatModelBean currentModel;
    public RecyclerView chatList;
    /**
     * Handle of the open stream, or null when none is running. stopStreaming does nothing while it
     * is null.
     */
    public EventSource streamCall;
    /**
     * True from the end of sendMessage until the answer ends or is stopped. While it is true,
     * sendMessage refuses new input and updateInputState disables the editor.
     */
    public boolean isAnswering;
    public View rootLayout;
    public EditText inputEditText;
    public StreamInfo2 currentAnswer;
    public int inputBarBasePaddingBottom;
    public TextView modelNameText;
    public PlateSelectDialog progressDialog;
    public TextView modelDescText;
    public View scrollDownButton;
    public boolean onlineSearchEnabled;
    public boolean stoppedByUser;
    public TextView clearButton;
    /**
     * While false, scrollToBottom does nothing.
     */
    public boolean autoScrollEnabled = true;
    /**
     * Backing list passed to chatAdapter.setItems in onCreate and resetChat. It starts with one
     * "sample" row.
     */
    public final ArrayList<StreamInfo2> messageList = new ArrayList<>();
    public final ArrayList<ChatModelBean> tempList = new ArrayList<>();
    /**
     * One callback instance shared by every stream request, and also set as the adapter's
     * streamingStopListener in onCreate.
     */
    public final AiDialogueCallback streamCallback = new AiDialogueCallback(this, 3);

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Static reset taking the activity. It stops any stream with the flag false, so history is not
     * saved here, and then deletes the cached history anyway. Afterwards the list holds only the
     * "sample" row, the adapter is idle with no selection or active row, and the input is
     * unlocked.
     */
    public static void resetChat(AIDialogueActivity activity) {
        activity.stopStreaming(false);
        ArrayList<StreamInfo2> list = activity.messageList;
        list.clear();
        activity.loadingMessage = null;
        activity.isAnswering = false;
        list.add(new StreamInfo2("sample"));
        activity.chatAdapter.setItems(list);
        ChatMessageAdapter adapter = activity.chatAdapter;
        adapter.loadingVisible = false;
        adapter.selectedIndex = -1;
        adapter.setStreaming(false);
        activity.currentAnswer = null;
        activity.chatAdapter.setActiveIndex(-1);
        SettingsStore.remove(getHistoryCacheKey());
        activity.updateInputState();
    }

    /**
     * Cache key per user: the fixed prefix followed by the current user's id, or followed by
     * nothing when no user is signed in.
     */
    public static String getHistoryCacheKey() {
        return android.support.v4.media.StringHelpers.concat("ai_dialogue_history_",
                SessionManager.getCurrentUser() == null ? "" : SessionManager.getCurrentUser().getUserid());
    }

    /**
     * Mutates and shrinks the given list, then returns its JSON. First each run of consecutive
     * same-role messages collapses to its last member. Then the oldest message is dropped, and the
     * whole thing recurses, while the JSON is 2000 chars or longer or the count is even. An empty
     * list returns the JSON of an empty list.
     */
    public static String buildContext(final ArrayList<SimpleStreamInfo> messageInfoList) {
        int i = 0;
        while (i < messageInfoList.size()) {
            // Example with roles [assistant, user, user, user]. At i=2 the role matches the one
            // before it, and count grows to 2. subList(1, 3) removes indices 1 and 2, leaving
            // [assistant, user], and i stays at 2, which ends the loop.
            if (i > 0 && TextUtils.equals(messageInfoList.get(i).getRole(), messageInfoList.get(i - 1).getRole())) {
                int count = 1;
                while (i + count < messageInfoList.size() && TextUtils.equals(messageInfoList.get(i + count).getRole(), messageInfoList.get(i).getRole())) {
                    count++;
                }
                // of a run of messages with the same role only the last one is kept
                messageInfoList.subList(i - 1, i + count - 1).clear();
                // i is left unchanged: after the removal, index i-1 holds the kept last member of
                // the run and index i holds the next unchecked message.
                continue;
            }
            i++;
        }

        String postData = JsonUtils.toJson(messageInfoList);

        // Size cap on the serialized text. Each oldest message dropped is followed by a fresh
        // merge and size check through recursion.
        if (!messageInfoList.isEmpty() && postData.length() >= 2000) {
            messageInfoList.remove(0);
            return buildContext(messageInfoList);
        }

        // Keeps an odd count. Example: after merging, [user, assistant, user, assistant, user]
        // stays as it is, but a 4-message list loses its first entry and is checked again.
        if (messageInfoList.size() % 2 == 0 && !messageInfoList.isEmpty()) {
            messageInfoList.remove(0);
            return buildContext(messageInfoList);
        }

        return postData;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.velbedor.duck.R.layout.activity_ai_dialogue);
        hideStatusBar(findViewById(com.velbedor.duck.R.id.status_bar));
        MobclickAgent.onEvent(this, "page_visit", "AI对话");

        setTitle("AI对话");

        rootLayout = findViewById(com.velbedor.duck.R.id.root_layout);
        chatList = findViewById(com.velbedor.duck.R.id.chat_list);
        modelNameText = findViewById(com.velbedor.duck.R.id.model_name_text);
        modelDescText = findViewById(com.velbedor.duck.R.id.model_desc_text);
        deepThinkingToggle = findViewById(com.velbedor.duck.R.id.deep_thinking_toggle);
        onlineSearchToggle = findViewById(com.velbedor.duck.R.id.online_search_toggle);
        clearButton = findViewById(com.velbedor.duck.R.id.clear_button);
        inputEditText = findViewById(com.velbedor.duck.R.id.input_edit_text);
        // Every character typed or pasted passes through AiDialogueLengthFilter. sendMessage
        // checks the 1000-char limit separately.
        inputEditText.setFilters(new InputFilter[]{new AiDialogueLengthFilter(this)});
        sendButton = findViewById(com.velbedor.duck.R.id.send_button);
        modelIcon = findViewById(com.velbedor.duck.R.id.ai_intro_layout);
        inputBar = findViewById(com.velbedor.duck.R.id.input_bar);
        scrollDownButton = findViewById(com.velbedor.duck.R.id.on_click_2);
        // The base paddings are captured once, before any listener changes them.
        // updateListPaddingForInput adds to this base, so repeated calls do not pile up.
        inputBarBasePaddingBottom = inputBar.getPaddingBottom();
        chatListBasePaddingBottom = chatList.getPaddingBottom();
        findViewById(com.velbedor.duck.R.id.ai_dialogue_activity_id).setOnClickListener(new AIDialogueClickListener(this, 7));

        ChatMessageAdapter adapter = new ChatMessageAdapter(this);
        chatAdapter = adapter;
        adapter.streamingStopListener = streamCallback;
        adapter.listener = new ImeInsetsListener(this);

        StreamInfo2 sampleMessage = new StreamInfo2("sample");
        ArrayList<StreamInfo2> list = messageList;
        list.add(sampleMessage);
        chatAdapter.setItems(list);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        chatList.setLayoutManager(layoutManager);
        chatList.setItemAnimator(null);
        chatList.setHasFixedSize(false);
        chatList.setItemViewCacheSize(20);
        chatList.setDrawingCacheEnabled(true);
        chatList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        chatList.setAdapter(chatAdapter);
        chatList.addOnScrollListener(new AIDialogueScrollListener(this));
        // The adapter observer is registered after setAdapter, so it sees the restore and every
        // later change.
        chatAdapter.registerAdapterDataObserver(new ChatAdapterObserver(this));

        if (rootLayout != null && inputBar != null) {
            inputBar.addOnLayoutChangeListener(new LayoutChangeListener(this, 0));
            ViewCompat.setOnApplyWindowInsetsListener(rootLayout, new ImeInsetsListener(this));
            ViewCompat.requestApplyInsets(rootLayout);
        }

        findViewById(com.velbedor.duck.R.id.back_button).setOnClickListener(new AIDialogueClickListener(this, 0));
        clearButton.setOnClickListener(new AIDialogueClickListener(this, 1));
        deepThinkingToggle.setOnClickListener(new AIDialogueClickListener(this, 2));
        onlineSearchToggle.setOnClickListener(new AIDialogueClickListener(this, 3));
        sendButton.setOnClickListener(new AIDialogueClickListener(this, 4));
        scrollDownButton.setOnClickListener(new AIDialogueClickListener(this, 5));
        inputEditText.setOnFocusChangeListener(new InputFocusListener(this));
        inputEditText.setOnTouchListener(new SwipeTouchListener(1, this));
        inputEditText.setOnClickListener(new AIDialogueClickListener(this, 6));
        inputEditText.addTextChangedListener(new ActivityTextWatcher(this, 0));

        // Models load on the shared executor, and results go to AiDialogueCallback mode 0. Until
        // they arrive, currentModel is null and sendMessage refuses to send.
        AiChatContracts.ImportCallbackHolder repository = AiChatContracts.ImportCallbackHolder.getInstance();
        AiDialogueCallback modelCallback = new AiDialogueCallback(this, 0);
        Runnable task = () -> repository.loadModels(modelCallback);
        Handler handler = AppHandler.mainHandler;
        int mode = AppConfig.mode;
        AiChatContracts.TaskExecutor.EXECUTOR.execute(task);

        // Restores saved history by replacing the sample row with the stored rows, then posts an
        // action to the list so it runs after layout.
        String cachedHistory = String.valueOf(SettingsStore.get("", getHistoryCacheKey()));
        if (!TextUtils.isEmpty(cachedHistory)) {
            list.clear();
            list.addAll(JsonUtils.listFromJson(StreamInfo2.class, cachedHistory));
            chatAdapter.notifyDataSetChanged();
            chatList.post(new AiDialogueActionTask(this, 0));
        }
        // Sets the send button and editor to match the state just restored.
        updateInputState();
    }

    @Override
    public final void onDestroy() {
        // The dialog is dismissed before the stream is stopped and the base class is destroyed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Passing true cancels any running stream, and when messageList is not empty it also saves
        // history.
        stopStreaming(true);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Nothing is saved when the adapter has no items.
        List<StreamInfo2> items = chatAdapter.items;
        if (items != null && !items.isEmpty()) {
            saveHistory();
        }
    }

    public final void scrollToBottom() {
        List<StreamInfo2> items = chatAdapter.items;
        // Returns early while a scroll is already queued or auto-scroll is off. The scrolling flag
        // set below stays true until something clears it, so only one scroll is posted at a time.
        if (items == null || items.isEmpty() || chatList == null || scrolling || !autoScrollEnabled) {
            return;
        }
        scrolling = true;
        ViewCompat.postOnAnimation(chatList,
                new androidx.core.content.res.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(this,
                        items, 23));
    }

    public final void updateToggleStyle(TextView toggleView, boolean enabled) {
        // Toggles that are not VISIBLE are left untouched, including their selected state.
        if (toggleView.getVisibility() != View.VISIBLE) {
            return;
        }
        toggleView.setSelected(enabled);
        toggleView.setBackgroundResource(com.velbedor.duck.R.drawable.ai_dialogue_activity_drawable);
        toggleView.setTextColor(getResources().getColor(android.R.color.white));
    }

    /**
     * Adds a row with role "error" to the chat, using a default text when the message is empty.
     * Error rows are later kept out of the request context.
     */
    public final void showErrorMessage(String errorMessage) {
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = "请求失败，请稍后再试";
        }
        StreamInfo2 errorInfo = new StreamInfo2("error");
        errorInfo.setContent(errorMessage);
        chatAdapter.addItem(errorInfo);

        // Only the quota text, which resolveResponseMessage returns for code 200303, also opens a
        // tip dialog, and only while the activity is alive.
        if (!TextUtils.isEmpty(errorMessage) && errorMessage.contains("试用次数已用尽") && !isFinishing() && !isDestroyed()) {
            ErrorDialogHelper.showErrorTip(this, "", errorMessage, "", false);
        }
    }

    /**
     * Expects currentModel to be non-null, because sendMessage checks this before calling.
     */
    public final void sendStreamRequest(final StreamInfo2 currentMessage) {
        final int MAX_CONTEXT_MESSAGES = 20;
        final ArrayList<StreamInfo2> contextMessages = new ArrayList<>();

        final List<StreamInfo2> allMessages = chatAdapter.items;
        if (allMessages != null) {
            // Looks only at the last 20 adapter rows. Example: with 35 rows, it scans indices 15
            // to 34.
            final int startIndex = Math.max(0, allMessages.size() - MAX_CONTEXT_MESSAGES);

            for (int i = startIndex; i < allMessages.size(); i++) {
                final StreamInfo2 msg = allMessages.get(i);
                // Leaves out the loading row, rows flagged as sensitive (see
                // markLastUserMessageSensitive), error rows and the sample row, as well as
                // anything isValidForContext rejects.
                if (msg != null && msg.isValidForContext() && msg != loadingMessage && !msg.isSensitiveWords() && !"error".equals(msg.getRole()) && !"sample".equals(msg.getRole())) {
                    contextMessages.add(msg);
                }
            }
            // The current message is appended again at the end. If it is already inside the
            // window, the two copies form a same-role run, and buildContext keeps only one of
            // them.
            if (currentMessage.isValidForContext()) {
                contextMessages.add(currentMessage);
            }
        }

        final ArrayList<SimpleStreamInfo> simpleList = new ArrayList<>();
        for (final StreamInfo2 msg : contextMessages) {
            simpleList.add(new SimpleStreamInfo(msg.getContent(), msg.getRole()));
        }

        // A copy is passed in, because buildContext trims the list it receives.
        final String contextJson = buildContext(new ArrayList<>(simpleList));
        // Cleared at the start of each request. stopStreaming sets it again before it cancels.
        stoppedByUser = false;
        final HashMap<String, Object> body = new HashMap<>();
        body.put("content", contextJson);
        body.put("isnewformat", true);
        body.put("platform", currentModel.getPlateCode());

        // Only these two platforms get the deep-thinking and online-search flags. updateModelInfo
        // also resets both flags to false for every other model.
        if ("deepseek".equals(currentModel.getPlateCode()) || "baidu".equals(currentModel.getPlateCode())) {
            body.put("deepThinking", deepThinkingEnabled);
            body.put("onlineSearch", onlineSearchEnabled);
        }

        ChargeManager.getInstance();
        // In this state no request is made and streamCall stays null. The loading row and
        // isAnswering set by sendMessage are cleared here before returning.
        if (SessionManager.isVip() && UserProfile.getInstance().isLoggedIn()) {
            VisitorLoginManager.bindVisitorLogin(this, true);
            removeLoadingMessage();
            isAnswering = false;
            currentAnswer = null;
            chatAdapter.setActiveIndex(-1);
            chatAdapter.setStreaming(false);
            updateInputState();
            return;
        }

        // The returned handle is kept so stopStreaming can cancel it and so its null check knows
        // whether a stream is open.
        streamCall = ChatRequestManager.getInstance().requestBdStreamNew(body, streamCallback);
    }

    /**
     * Example: ["a","b"] gives "检测到敏感词[a、b]，请修改后重试". With a null or empty word list, it returns
     * fallbackMessage, or a default text if that is empty too.
     */
    public final String buildSensitiveWordMessage(List<String> sensitiveWords, String fallbackMessage) {
        if (sensitiveWords == null || sensitiveWords.isEmpty()) {
            return TextUtils.isEmpty(fallbackMessage) ? "内容包含敏感词，请修改后重试" : fallbackMessage;
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("检测到敏感词[");
        for (int i = 0; i < sensitiveWords.size(); i++) {
            if (i > 0) {
                sb.append("、");
            }
            sb.append(sensitiveWords.get(i));
        }
        sb.append("]，请修改后重试");
        return sb.toString();
    }

    /**
     * Sets the bottom padding to the base plus the input bar's current height. Example: base 16
     * and bar height 120 give 136. It does nothing until both views exist.
     */
    public final void updateListPaddingForInput() {
        if (chatList == null || inputBar == null) {
            return;
        }
        int inputHeight = inputBar.getHeight();
        chatList.setPadding(chatList.getPaddingLeft(),
                chatList.getPaddingTop(),
                chatList.getPaddingRight(),
                chatListBasePaddingBottom + inputHeight);
    }

    /**
     * The guards run in order: visitor binding, empty text, model not loaded, already answering,
     * user missing or invalid, over 1000 chars, over 500 items. Each of them returns before any
     * row is added.
     */
    public final void sendMessage(String userMessage) {
        if (VisitorLoginManager.getInstance().bindVisitorIfNeeded(this)) {
            return;
        }
        if (TextUtils.isEmpty(userMessage)) {
            showErrorToast("请输入您的问题");
            return;
        }
        if (currentModel == null) {
            showErrorToast("模型加载中，请稍后");
            return;
        }
        if (isAnswering) {
            showErrorToast("思考中，请稍后再试");
            return;
        }

        if (SessionManager.getCurrentUser() == null || !SessionManager.getCurrentUser().isValid()) {
            VipQuotaUtils.startLoginActivity(this);
            return;
        }

        if (userMessage.length() > 1000) {
            showErrorToast("最多输入1000字");
            return;
        }

        // Past 500 rows the send is refused, and the user is asked to confirm a reset through
        // AiDialogueCallback mode 2.
        if (chatAdapter.items != null && chatAdapter.items.size() > 500) {
            DefaultWorkRecordSeeder.showConfirmDialog(this, "聊天记录过多，建议清空重置？", new AiDialogueCallback(this, 2));
            return;
        }

        final StreamInfo2 userMessageObj = new StreamInfo2("user");
        userMessageObj.setContent(userMessage);
        userMessageObj.setMessageId("msg_" + System.currentTimeMillis());
        chatAdapter.addItem(userMessageObj);

        final StreamInfo2 answerPlaceholder = new StreamInfo2("assistant");
        answerPlaceholder.setMessageId("msg_" + System.currentTimeMillis());
        chatAdapter.addItem(answerPlaceholder);
        currentAnswer = answerPlaceholder;
        // The active index points at the assistant placeholder, which sits just below the user
        // row.
        chatAdapter.setActiveIndex(chatAdapter.items.indexOf(answerPlaceholder));

        // The loading row is created once and then re-added on every send. It is added after the
        // placeholder, which keeps it last.
        if (loadingMessage == null) {
            loadingMessage = new StreamInfo2("loading");
        }
        chatAdapter.addItem(loadingMessage);

        scrollToBottom();
        // Saved before the request starts, so the user row persists even if the stream fails.
        // saveHistory skips the loading row.
        saveHistory();
        inputEditText.setText("");
        // The state is locked only after the text is cleared. updateInputState then disables the
        // editor and hides the keyboard.
        isAnswering = true;
        chatAdapter.setStreaming(true);
        updateInputState();
        sendStreamRequest(userMessageObj);
    }

    /**
     * Serializes every non-null adapter row except the loading row and writes it under the current
     * user's key, replacing the previous value.
     */
    public final void saveHistory() {
        final ArrayList<StreamInfo2> history = new ArrayList<>();
        final List<StreamInfo2> items = chatAdapter.items;
        if (items != null) {
            for (final StreamInfo2 item : items) {
                if (item != null && !"loading".equals(item.getRole())) {
                    history.add(item);
                }
            }
        }
        SettingsStore.put(getHistoryCacheKey(), JsonUtils.toJson(history));
    }

    public final void hideScrollDownButton() {
        if (scrollDownButton != null && scrollDownButton.getVisibility() == View.VISIBLE) {
            scrollDownButton.animate().alpha(0.0F).setDuration(200L)
                    .withEndAction(new AiDialogueActionTask(this, 1)).start();
            scrollDownVisible = false;
        }
    }

    /**
     * Returns "" for null info, the quota text for code 200303, and an error text for failed
     * responses. For successful ones it returns a sensitive-word message or a resolved result or
     * reasoning text.
     */
    public final String resolveResponseMessage(StreamChatInfo2 info) {
        if (info == null) {
            return "";
        }
        if ("200303".equals(String.valueOf(info.code))) {
            return "试用次数已用尽！";
        }
        if (!info.isSuccess()) {
            String msg = info.msg;
            // For failures the order is: resolved msg (or raw msg), then the sensitive-word list,
            // then resolved result, then resolved reasoning. If all of these are empty, a default
            // text is used.
            String message = ChatRequestManager.resolveStreamErrorMessage(msg, "");
            if (TextUtils.isEmpty(message)) {
                message = TextUtils.isEmpty(msg) ? "" : msg;
            }
            StreamChatInfo2.Data data = info.data;
            if (data != null && data.getIllegalTexts() != null && !info.data.getIllegalTexts().isEmpty()) {
                return buildSensitiveWordMessage(info.data.getIllegalTexts(), message);
            }
            if (!TextUtils.isEmpty(message)) {
                return message;
            }
            StreamChatInfo2.Data errorData = info.data;
            if (errorData != null) {
                String resultMessage = ChatRequestManager.resolveStreamErrorMessage(errorData.getResult(), "");
                if (!TextUtils.isEmpty(resultMessage)) {
                    return resultMessage;
                }
                String reasoningMessage = ChatRequestManager.resolveStreamErrorMessage(info.data.getReasoningResult(), "");
                if (!TextUtils.isEmpty(reasoningMessage)) {
                    return reasoningMessage;
                }
            }
            return "请求失败，请稍后再试";
        }
        // A successful response with no data yields "".
        StreamChatInfo2.Data data = info.data;
        if (data == null) {
            return "";
        }
        // On success, the sensitive-word list takes priority, and the raw result is used as its
        // fallback text.
        if (data.getIllegalTexts() != null && !info.data.getIllegalTexts().isEmpty()) {
            return buildSensitiveWordMessage(info.data.getIllegalTexts(), info.data.getResult());
        }
        String resultMessage = ChatRequestManager.resolveStreamErrorMessage(info.data.getResult(), "");
        if (!TextUtils.isEmpty(resultMessage)) {
            return resultMessage;
        }
        return ChatRequestManager.resolveStreamErrorMessage(info.data.getReasoningResult(), "");
    }

    /**
     * Flags only the newest user row that is not yet flagged, then stops. sendStreamRequest then
     * leaves that row out of later context.
     */
    public final void markLastUserMessageSensitive() {
        final List<StreamInfo2> items = chatAdapter.items;
        if (items != null) {
            for (int i = items.size() - 1; i >= 0; i--) {
                StreamInfo2 item = items.get(i);
                if ("user".equals(item.getRole()) && !item.isSensitiveWords()) {
                    item.setSensitiveWords(true);
                    chatAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * With no model, it shows placeholder texts and returns before anything is saved. Otherwise it
     * shows name, description and icon, and stores the plate code under "ai_dialogue_model_code".
     */
    public final void updateModelInfo() {
        ChatModelBean model = currentModel;
        if (model == null) {
            modelNameText.setText("AI模型");
            modelDescText.setText("选择模型后即可开始问答");
            return;
        }
        modelNameText.setText(model.getPlateName());
        String plateCode = currentModel.getPlateCode();
        modelDescText.setText("deepseek".equals(plateCode)
                ? "既能提笔写精彩，又能当你的“解惑小百科”，有问题尽管说，包你满意！"
                : "baidu".equals(plateCode)
                ? "兼顾深度思考与联网搜索，适合知识问答、分析总结和高质量写作。"
                : "kimi".equals(plateCode)
                ? "擅长长文本理解与资料梳理，适合文档总结、信息提炼和灵感扩展。"
                : "zhipu".equals(plateCode)
                ? "擅长多轮对话与代码生成，适合方案推演、脚本草拟和结构化表达。"
                : "有问题尽管说，我会结合当前模型能力，为你生成清晰、直接的回答。");
        ((RequestBuilder) Glide.with(this).load(currentModel.getIconUrl()).placeholder(com.velbedor.duck.R.drawable.ai_dialogue_activity_drawable_2))
                .into(modelIcon);
        SettingsStore.put("ai_dialogue_model_code", currentModel.getPlateCode());
        boolean supportsOptions = "deepseek".equals(currentModel.getPlateCode()) || "baidu".equals(currentModel.getPlateCode());
        // Both toggles are set to GONE, so the updateToggleStyle calls below return early and do
        // not change them.
        deepThinkingToggle.setVisibility(View.GONE);
        onlineSearchToggle.setVisibility(View.GONE);
        // Platforms other than deepseek and baidu reset both options, so a model switch never
        // carries old flags over.
        if (!supportsOptions) {
            deepThinkingEnabled = false;
            onlineSearchEnabled = false;
        }
        updateToggleStyle(deepThinkingToggle, deepThinkingEnabled);
        updateToggleStyle(onlineSearchToggle, onlineSearchEnabled);
    }

    public final void updateInputState() {
        // Sending needs an idle state and non-blank text. Example: "  " trims to empty, so the
        // button is disabled at alpha 0.45.
        boolean canSend = !isAnswering && !TextUtils.isEmpty(inputEditText.getText().toString().trim());
        sendButton.setAlpha(canSend ? 1.0F : 0.45F);
        sendButton.setEnabled(canSend);
        boolean editable = !isAnswering;
        inputEditText.setEnabled(editable);
        inputEditText.setFocusable(editable);
        inputEditText.setFocusableInTouchMode(editable);
        inputEditText.setCursorVisible(editable);
        inputEditText.setLongClickable(editable);
        inputEditText.setAlpha(!editable ? 0.5F : 1.0F);
        inputEditText.setHint(editable ? "请输入您的问题" : "思考中…");
        // While answering, focus is cleared and the soft keyboard is hidden for whichever view
        // holds focus.
        if (!editable) {
            inputEditText.clearFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
    }

    /**
     * Removes the loading row by identity and notifies only that position. It does nothing if the
     * row was never created or is already gone.
     */
    public final void removeLoadingMessage() {
        StreamInfo2 loading = loadingMessage;
        if (loading != null) {
            int index = chatAdapter.items.indexOf(loading);
            if (index != -1) {
                chatAdapter.items.remove(index);
                chatAdapter.notifyItemRemoved(index);
            }
        }
    }

    /**
     * Returns at once when no stream is open. Otherwise it cancels the stream, clears the handle,
     * removes the loading row, resets the answering state and unlocks the input. The flag controls
     * only whether history is saved afterwards.
     */
    public final void stopStreaming(boolean showToast) {
        if (streamCall == null) {
            return;
        }
        stoppedByUser = true;
        streamCall.cancel();
        streamCall = null;
        removeLoadingMessage();
        isAnswering = false;
        currentAnswer = null;
        if (chatAdapter != null) {
            chatAdapter.setActiveIndex(-1);
            chatAdapter.setStreaming(false);
        }
        updateInputState();
        if (showToast && !messageList.isEmpty()) {
            saveHistory();
        }
    }

    /**
     * Finds the last loading row, then the nearest assistant row above it. Example: [user,
     * assistant, loading] gives 1. If there is no loading row, or no assistant row above it, it
     * returns the last index when that row is an assistant, and -1 otherwise.
     */
    public final int findLastAssistantIndex() {
        final List<StreamInfo2> items = chatAdapter.items;
        if (items != null) {
            for (int i = items.size() - 1; i >= 0; i--) {
                if ("loading".equals(items.get(i).getRole())) {
                    for (int j = i - 1; j >= 0; j--) {
                        if ("assistant".equals(items.get(j).getRole())) {
                            return j;
                        }
                    }
                    break;
                }
            }
        }
        final List<StreamInfo2> allItems = chatAdapter.items;
        if (allItems != null && !allItems.isEmpty()) {
            final int lastIndex = allItems.size() - 1;
            if ("assistant".equals(allItems.get(lastIndex).getRole())) {
                return lastIndex;
            }
        }
        return -1;
    }
}
