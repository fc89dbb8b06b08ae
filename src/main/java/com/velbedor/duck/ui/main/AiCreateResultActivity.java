/*
 * Shows the result of an AI writing request. onCreate reads the model list, input, tone and word
 * count from the Intent, builds an AiCreateTask with a callback, and runs it on
 * ExecUtils.executor. Each callback method hops to the UI thread, overwrites per-model answer and
 * thinking builders keyed by model code, and redraws only when the model it touched is the
 * selected one. updateResultText renders the selected model's text or a thinking placeholder, and
 * updateWordCount keeps the count badge in step. Copy, save and history refuse to act while
 * isGenerating is true, and save skips content already stored in the works directory.
 */
package com.velbedor.duck.ui.main;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.ai.model.ExecUtils;
import aicreate.AiCreateTask;
import app.ai.model.ImportCallbackHolder;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;
import cn.belnoro.android.utils.InfoFormatter;

import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.utils.AiOutputFileFilter;
import com.velbedor.duck.baseutils.utils.AppHandler;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.adapter.ActionClickListener;

import com.umeng.analytics.MobclickAgent;

import app.session.SessionManager;
import app.session.StoragePaths;
import com.bumptech.glide.Glide;
import logging.DebugLog;
import app.file.PermissionChecker;
import config.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AI 创作结果页：平台 tab、结果文本与字数统计、复制/保存按钮、创作历史入口。
 */
public class AiCreateResultActivity extends BaseActivity implements View.OnClickListener {
    /** 默认选中首个平台 */
    public static final int DEFAULT_SELECTED_INDEX = 0;

    /**
     * Models from the Intent, in tab order. The field is never null after onCreate, and indexes 0
     * and 1 map to the two tabs.
     */
    public ArrayList<AiChatContracts.ModelItem> platforms;
    /**
     * Holds the latest full answer per model code. Callbacks replace the builder contents rather
     * than append, so each builder holds a snapshot. Two models with the same code would share one
     * builder, since put keeps the last one.
     */
    public final HashMap<String, StringBuilder> answerBuilders = new HashMap<>();
    /**
     * Latest full thinking text per model code, filled the same way as answerBuilders.
     */
    public final HashMap<String, StringBuilder> thinkingBuilders = new HashMap<>();

    /**
     * Index into platforms of the shown model. It is read by updateResultText, the save action,
     * onInput and onThinking, so it must stay below platforms.size().
     */
    public int selectedIndex = DEFAULT_SELECTED_INDEX;

    // 顶部容器仅在有模型时显示
    public LinearLayout platformContainer;
    /**
     * Only two tab views exist, so models beyond the second get no tab.
     */
    public View platformTab0, platformTab1;
    public ImageView platformIcon0, platformIcon1;
    public TextView platformName0, platformName1;
    public ScrollView resultScroll;
    public TextView resultText;
    public TextView wordCountText;
    /**
     * Set to true just before the task is started, and cleared on the UI thread by onComplete or
     * onError.
     */
    public boolean isGenerating = false;
    /**
     * Label attached to the plain-text clip placed on the clipboard.
     */
    private static final String CLIP_LABEL = "ai_create_result";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_create_result);
        hideStatusBar(findViewById(R.id.top_bar));

        TextView title = findViewById(R.id.tv_title);
        title.setText("创作结果");

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_history).setOnClickListener(this);
        findViewById(R.id.tv_copy).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);

        // 从 Intent 获取模型列表
        platforms = (ArrayList<AiChatContracts.ModelItem>) getIntent().getSerializableExtra("extra_platforms");
        // A missing extra becomes an empty list. That hides the tabs and later shows the no-model
        // toast instead of starting a task.
        if (platforms == null) platforms = new ArrayList<>();
        // Builders are created up front, one per code. A code never added here makes the callbacks
        // skip the write and makes updateResultText read it as empty.
        for (AiChatContracts.ModelItem p : platforms) {
            answerBuilders.put(p.getCode(), new StringBuilder());
            thinkingBuilders.put(p.getCode(), new StringBuilder());
        }

        // 绑定控件
        platformContainer = findViewById(R.id.platform_container);
        platformTab0 = findViewById(R.id.platform_tab_0);
        platformTab1 = findViewById(R.id.platform_tab_1);
        platformIcon0 = findViewById(R.id.iv_platform_icon_0);
        platformIcon1 = findViewById(R.id.iv_platform_icon_1);
        platformName0 = findViewById(R.id.tv_platform_name_0);
        platformName1 = findViewById(R.id.tv_platform_name_1);
        resultScroll = findViewById(R.id.result_scroll);
        resultText = findViewById(R.id.tv_result_text);
        wordCountText = findViewById(R.id.tv_result_word_count);

        // ── 顶部平台 tab 初始化（仅在有模型时显示，默认选中首个） ──
        if (platforms.isEmpty()) {
            // 无模型：隐藏整个顶部容器
            platformContainer.setVisibility(View.GONE);
        } else {
            platformContainer.setVisibility(View.VISIBLE);
            // 首个 tab 必绑（platforms 非空）
            bindPlatformTab(platformTab0, platformIcon0, platformName0, 0);
            // 第二个 tab 仅当模型数量 ≥ 2 时显示
            if (platforms.size() > 1) {
                bindPlatformTab(platformTab1, platformIcon1, platformName1, 1);
                platformTab1.setVisibility(View.VISIBLE);
            } else {
                platformTab1.setVisibility(View.GONE);
            }
            // Paints the selected and unselected backgrounds once, for the default index 0.
            refreshTabSelection();
        }
        // The initial render does not scroll. With empty builders it shows empty text and 共0字.
        updateResultText(false);

        // Recounts after every text change, including the setText calls made by updateResultText
        // while text streams in.
        resultText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                updateWordCount();
            }
        });

        if (platforms.isEmpty()) {
            showErrorToast("没有可用模型");
        } else if (isGenerating) {
            DebugLog.log(4, "AiCreateResult", "请求正在进行中，忽略重复调用");
        } else {
            // The flag is set before the task reaches the executor, so buttons pressed right away
            // are already blocked.
            isGenerating = true;
            String input = getIntent().getStringExtra("extra_input");
            String tone = getIntent().getStringExtra("extra_tone");
            // Falls back to 200 when the extra is absent.
            int wordCount = getIntent().getIntExtra("extra_word_count", 200);

            // For two models named A and B this builds "A, B", used only in the log line below.
            StringBuilder modelNames = new StringBuilder();
            for (int i = 0; i < platforms.size(); i++) {
                if (i > 0) {
                    modelNames.append(", ");
                }
                modelNames.append(platforms.get(i).getName());
            }
            DebugLog.log(2, "AiCreateResult", "开始请求 - 模型数量: " + platforms.size() + ", 模型列表: " + modelNames.toString());

            ImportCallbackHolder holder = ImportCallbackHolder.getInstance();
            // Callback methods may run off the UI thread, so each body is posted with
            // runOnUiThread. That keeps all builder and view access on the UI thread.
            ImportCallbackHolder.ImportCallback callback = new ImportCallbackHolder.ImportCallback() {
                @Override
                public void onStepChange(String step) {
                }

                @Override
                public void onComplete(String result, List<AiChatContracts.ModelItem> models,
                                       Map<Integer, String> modelResultMap, Map<Integer, String> modelThinkingMap) {
                    // Only clears the flag. The result and per-model maps passed in are not read,
                    // so the shown text is whatever the streaming callbacks last stored.
                    runOnUiThread(() -> {
                        isGenerating = false;
                        DebugLog.log(2, "AiCreateResult", "生成完成");
                    });
                }

                @Override
                public void onError(String error) {
                    runOnUiThread(() -> {
                        isGenerating = false;
                        DebugLog.log(5, "AiCreateResult", "生成错误: " + error);
                    });
                }

                @Override
                public void onInput(String text) {
                    runOnUiThread(() -> {
                        // Without an index, the text is stored under whichever model is selected
                        // when the posted block runs.
                        AiChatContracts.ModelItem selectedModel = platforms.get(selectedIndex);
                        StringBuilder answerSb = answerBuilders.get(selectedModel.getCode());
                        if (answerSb != null) {
                            // setLength(0) followed by append replaces the content, so text is
                            // taken as the full answer so far, not a delta.
                            answerSb.setLength(0);
                            answerSb.append(text);
                        }
                        updateResultText(true);
                    });
                }

                @Override
                public void onThinking(String text) {
                    runOnUiThread(() -> {
                        AiChatContracts.ModelItem selectedModel = platforms.get(selectedIndex);
                        StringBuilder thinkingSb = thinkingBuilders.get(selectedModel.getCode());
                        if (thinkingSb != null) {
                            thinkingSb.setLength(0);
                            thinkingSb.append(text);
                        }
                        updateResultText(true);
                    });
                }

                @Override
                public void onPartialInput(int index, String text) {
                    runOnUiThread(() -> {
                        // 更新对应平台的回答内容
                        if (index >= 0 && index < platforms.size()) {
                            AiChatContracts.ModelItem targetModel = platforms.get(index);
                            StringBuilder answerSb = answerBuilders.get(targetModel.getCode());
                            if (answerSb != null) {
                                answerSb.setLength(0);
                                answerSb.append(text);
                            }
                        }

                        // 只有当前选中平台的内容才刷新界面
                        if (index == selectedIndex) {
                            updateResultText(true);
                        }
                    });
                }

                @Override
                public void onPartialThinking(int index, String text) {
                    runOnUiThread(() -> {
                        // 更新对应平台的思考内容
                        if (index >= 0 && index < platforms.size()) {
                            AiChatContracts.ModelItem targetModel = platforms.get(index);
                            StringBuilder thinkingSb = thinkingBuilders.get(targetModel.getCode());
                            if (thinkingSb != null) {
                                thinkingSb.setLength(0);
                                thinkingSb.append(text);
                            }
                        }

                        // 只有当前选中平台的内容才刷新界面
                        if (index == selectedIndex) {
                            updateResultText(true);
                        }
                    });
                }
            };
            // Null or empty input and tone are passed as empty strings. The holder and callback
            // travel with the task.
            AiCreateTask task = new AiCreateTask(
                    holder,
                    this,
                    TextUtils.isEmpty(input) ? "" : input,
                    TextUtils.isEmpty(tone) ? "" : tone,
                    wordCount,
                    platforms,
                    callback);
            Handler handler = AppHandler.HANDLER;
            int flags = AppConfig.flag;
            // Runs the task off the UI thread. onCreate returns at once, and results arrive only
            // through the callback.
            ExecUtils.executor.execute(task);
        }
        
        // Sent on every creation, whether or not a task was started.
        MobclickAgent.onEvent(this, "page_visit", "AI创作结果");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // 释放创作请求
        ImportCallbackHolder.getInstance().release();
    }

    /**
     * 给平台 tab 绑定数据 + 点击回调。
     */
    public final void bindPlatformTab(View tab, ImageView icon, TextView nameText, int index) {
        // index must be 0 or 1 and below platforms.size(). The size checks in onCreate guarantee
        // this for both calls.
        AiChatContracts.ModelItem platform = platforms.get(index);
        nameText.setText(platform.getName());
        // Glide.with(this) ties the icon load to this activity's lifecycle.
        Glide.with(this)
                .load(platform.getIconUrl())
                .into(icon);
        // The tab index and the constant 6 are handed to ActionClickListener, which receives the
        // tab's clicks.
        tab.setOnClickListener(new ActionClickListener(this, index, 6));
    }

    /**
     * 根据 selectedIndex 刷新两个 tab 的背景和文字颜色。
     * 第二个 tab 仅在模型数量 ≥ 2 时刷新。
     */
    public final void refreshTabSelection() {
        // 首个始终存在
        platformTab0.setBackgroundResource(
                selectedIndex == 0 ? R.drawable.ai_create_toggle_selected : R.drawable.ai_create_tab_unselected);
        platformName0.setTextColor(getResources().getColor(R.color.ai_create_option_text));
        // 第二个仅在 platforms 数量 ≥ 2 时才参与选中态渲染
        if (platforms.size() > 1) {
            // The second tab is styled only when it was bound and made visible in onCreate.
            platformTab1.setBackgroundResource(
                    selectedIndex == 1 ? R.drawable.ai_create_toggle_selected : R.drawable.ai_create_tab_unselected);
            platformName1.setTextColor(getResources().getColor(R.color.ai_create_option_text));
        }
    }

    /**
     * 根据当前选中平台刷新结果文本框内容。
     * 如果该平台还没有收到回答但已有深度思考内容，则显示占位提示 + 思考内容。
     */
    public final void updateResultText(boolean scrollToBottom) {
        // This guard keeps platforms.get(selectedIndex) from throwing when there are no models.
        if (platforms.isEmpty()) {
            resultText.setText("");
            wordCountText.setText("共0字");
            return;
        }
        AiChatContracts.ModelItem selected = platforms.get(selectedIndex);
        // A code without a builder reads as empty text instead of throwing.
        String answerStr = answerBuilders.containsKey(selected.getCode())
                ? answerBuilders.get(selected.getCode()).toString() : "";
        String thinkingStr = thinkingBuilders.containsKey(selected.getCode())
                ? thinkingBuilders.get(selected.getCode()).toString() : "";

        // 仅在尚无回答文本但已有思考内容时显示占位文案
        if (!TextUtils.isEmpty(thinkingStr) && TextUtils.isEmpty(answerStr)) {
            // For thinking "abc" and no answer, the box shows 思考中…, a blank line and abc. That is
            // 9 characters, and the badge counts all of them.
            resultText.setText("思考中…\n\n" + thinkingStr);
        } else {
            // Once any answer text exists, it replaces the thinking view entirely.
            resultText.setText(answerStr);
        }

        // Called directly because the first render in onCreate runs before the TextWatcher is
        // attached.
        updateWordCount();
        // 仅在调用方要求跟随最新内容时滚动到底部
        if (scrollToBottom && resultScroll != null && resultText != null) {
            // 绘制前滚动一次，再投递一次滚动
            resultText.getViewTreeObserver().addOnPreDrawListener(
                    new android.view.ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removes itself first so the scroll runs for one frame only.
                            // Returning true lets that frame draw.
                            resultText.getViewTreeObserver().removeOnPreDrawListener(this);
                            scrollToBottom();
                            return true;
                        }
                    });
            // Queues a second scrollToBottom on the view's message queue. Each call computes the
            // offset from whatever heights are measured at that moment.
            resultText.post((Runnable) () -> scrollToBottom());
        }
    }

    /** 滚动结果区到最新内容（底部）。使用 ScrollView 的 child 高度计算最大偏移量。 */
    public final void scrollToBottom() {
        if (resultScroll == null) return;
        View child = resultScroll.getChildAt(0);
        // A 1200 px child in an 800 px viewport gives 400. A child shorter than the viewport would
        // give a negative value, which is clamped to 0.
        int max = Math.max(0, (child == null ? 0 : child.getMeasuredHeight()) - resultScroll.getHeight());
        resultScroll.scrollTo(0, max);
    }

    /** 统计结果框当前字数（中英文均按单字符计）并刷新字数徽章 */
    public final void updateWordCount() {
        String text = resultText.getText().toString();
        // length() counts UTF-16 units, so a character outside the Basic Multilingual Plane, such
        // as many emoji, counts as 2.
        wordCountText.setText("共" + text.length() + "字");
    }

    @Override
    public void onClick(View v) {
        // Every path through this method ends in exactly one trackViewOnClick call. Early returns
        // make the call themselves, and all other paths reach the call at the end.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_history) {
            // History opens only after three checks, in this order: a valid logged-in user, the
            // storage permission, and no generation running.
            if (SessionManager.getCurrentUser() == null || !SessionManager.getCurrentUser().isValid()) {
                // The dialog's confirm button calls goToLogin. Cancel just closes it.
                dialog.DialogHelper.showConfirmDialog(this, "您尚未登录，请先登录", "取消", "登录", (d, w) -> goToLogin());
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                return;
            }
            if (!PermissionChecker.hasPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                ArrayList<String> msgArr = InfoFormatter.buildMessageList("存储权限用于保存创作内容，以便用户进行创作内容管理!");
                ArrayList<String> permissionArr = new ArrayList<>();
                permissionArr.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                // Starts the permission flow and returns, so this click does not open history.
                VipQuotaUtils.startPermissionFlow(this, msgArr, permissionArr);
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                return;
            }
            if (isGenerating) {
                showErrorToast("内容生成中,请稍候再试");
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                return;
            }
            startActivity(new Intent(this, AiCreateHistoryActivity.class));
        } else if (id == R.id.tv_copy) {
            if (isGenerating) {
                showErrorToast("内容生成中,请稍候再复制");
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                return;
            }
            // With no models there is nothing to copy, and this returns without a toast.
            if (platforms.isEmpty()) {
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                return;
            }
            // Copies exactly what the box shows, which can include the thinking placeholder.
            String text = resultText.getText().toString();
            if (TextUtils.isEmpty(text)) {
                showErrorToast("暂无可复制内容");
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                return;
            }
            ClipboardManager cb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // If the clipboard service is unavailable, nothing is copied and no toast appears.
            if (cb != null) {
                cb.setPrimaryClip(ClipData.newPlainText(CLIP_LABEL, text));
                showSuccessToast("已复制");
            }
        } else if (id == R.id.tv_save) {
            if (isGenerating) {
                showErrorToast("内容生成中,请稍候再保存");
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                return;
            }
            if (platforms.isEmpty()) {
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                return;
            }

            // The selected model's name becomes part of the saved file name.
            AiChatContracts.ModelItem selectedPlatform = platforms.get(selectedIndex);
            String platformName = selectedPlatform.getName();
            String text = resultText.getText().toString();

            if (TextUtils.isEmpty(text)) {
                showErrorToast("没有可保存的内容");
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                return;
            }

            // 检查是否已存在相同内容的文件
            File dir = new File(StoragePaths.getExternalWorksDir());
            // The scan compares the whole text with each file the filter accepts. The first exact
            // match stops the loop.
            boolean isDuplicate = false;

            if (dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles(new AiOutputFileFilter(2));
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        try {
                            FileInputStream trisInputStream = new FileInputStream(file);
                            InputStreamReader inputStreamReader = new InputStreamReader(trisInputStream, "UTF-8");
                            // The buffer is sized from the byte length. UTF-8 never decodes to
                            // more chars than bytes, so it is large enough for the file.
                            char[] buffer = new char[(int) file.length()];
                            int len = inputStreamReader.read(buffer);
                            inputStreamReader.close();
                            trisInputStream.close();

                            // Files that read back empty (len 0, or -1 at end of stream) never
                            // count as matches.
                            if (len > 0) {
                                String existingContent = new String(buffer, 0, len);
                                if (text.equals(existingContent)) {
                                    isDuplicate = true;
                                    DebugLog.log(2, "AiCreateResult", "发现相同内容的文件: " + file.getName());
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            // A file that fails to read is logged and skipped, and the scan
                            // continues with the next one.
                            DebugLog.log(5, "AiCreateResult", "读取历史文件失败: " + file.getName(), e);
                        }
                    }
                }
            }

            // When a duplicate is found, nothing is written.
            if (isDuplicate) {
                showErrorToast("当前内容已保存");
            } else {
                // The permission is checked only when a write is about to happen, after the
                // duplicate scan.
                if (!PermissionChecker.hasPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    ArrayList<String> msgArr = InfoFormatter.buildMessageList("存储权限用于保存创作内容，以便用户进行创作内容管理!");
                    ArrayList<String> permissionArr = new ArrayList<>();
                    permissionArr.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    VipQuotaUtils.startPermissionFlow(this, msgArr, permissionArr);
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    return;
                }
                // For a model named A and currentTimeMillis 1234567, this gives 智能创作_A_1234.txt.
                // Names have one-second resolution, so two saves of the same model in one second
                // produce the same name.
                String fileName = "智能创作_" + platformName + "_" + (System.currentTimeMillis() / 1000) + ".txt";
                // The directory string is joined without a separator, so it must already end with
                // one.
                String filePath = StoragePaths.getExternalWorksDir() + fileName;

                DebugLog.log(2, "AiCreateResult", "准备保存文件: " + filePath);
                DebugLog.log(2, "AiCreateResult", "内容长度: " + text.length());

                try {
                    File file = new File(filePath);
                    File parentDir = file.getParentFile();
                    // Creates missing parent folders. The result is only logged; if creation
                    // fails, the FileOutputStream below throws and the catch reports it.
                    if (parentDir != null && !parentDir.exists()) {
                        boolean created = parentDir.mkdirs();
                        DebugLog.log(2, "AiCreateResult", "创建目录结果: " + created);
                    }

                    FileOutputStream outputStream = new java.io.FileOutputStream(file);
                    // Written as UTF-8, the same encoding the duplicate scan reads with.
                    outputStream.write(text.getBytes("UTF-8"));
                    outputStream.flush();
                    outputStream.close();

                    boolean fileExists = file.exists();
                    long fileSize = fileExists ? file.length() : 0;
                    DebugLog.log(2, "AiCreateResult", "文件保存完成 - 存在: " + fileExists + ", 大小: " + fileSize + " bytes");

                    // Success requires the file to exist with a nonzero size after the write. The
                    // text is non-empty here, so a size of zero reports failure.
                    if (fileExists && fileSize > 0) {
                        showSuccessToast("已保存到历史记录");
                    } else {
                        showErrorToast("保存失败，请重试");
                    }
                } catch (Exception e) {
                    DebugLog.log(5, "AiCreateResult", "保存文件异常: " + e.getMessage(), e);
                    // The exception message is shown to the user as well as logged.
                    showErrorToast("保存失败: " + e.getMessage());
                }
            }
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    /** Opens the login for a user who is not logged in. */
    public final void goToLogin() {
        // Called from the confirm button of the not-logged-in dialog in onClick.
        com.velbedor.duck.baseutils.utils.VipQuotaUtils.startLoginActivity(this);
    }
}
