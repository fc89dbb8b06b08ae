/*
 * Drives the AI writing screen: the user types a request and picks a tone, a target word count and
 * one or more models, then is sent to a result screen with a prompt built from those choices. The
 * choices live in the fields note, wechatWebNote, create_edit_text and ModelSet. The dialogs hand
 * this activity and their working lists to separate listener classes. Models are loaded on a
 * background executor started in onCreate, and until modelList holds items the model dialog shows
 * no tabs. The bottom dialogs share createTransparentDialog, createGridTab and updateTabStyle, and
 * refreshSelectedSummary redraws the chips for the chosen models.
 */
package com.velbedor.duck.ui.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.MessageBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;
import cn.belnoro.android.utils.InfoFormatter;

import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.utils.AppHandler;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.dialog.DialogClickListener2;
import com.velbedor.duck.ui.home.DialogDismissClickListener;
import com.velbedor.duck.ui.home.MultiActionClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 智能创作页面。
 * 页面内展示创作所需的输入参数、模型选择和进入生成页的入口。
 *
 */
public class AiCreateActivity extends BaseActivity implements View.OnClickListener {

    public TextView title;
    public TextView toname;
    public EditText quesiton;
    public TextView clear;
    public TextView quescount;
    public ImageView miaoshu;
    public TextView dianfang;
    public TextView shoucang;
    public View xz_yuyan;
    public View xz_zitishu;
    public View xz_ai;
    public View sc_ai;
    public LinearLayout selectedModelsContainer;

    /**
     * Models available for selection, in display order; generateResult and refreshSelectedSummary
     * both walk this list, so their output follows its order rather than the order in which codes
     * were picked.
     */
    public final ArrayList<AiChatContracts.ModelItem> modelList = new ArrayList<>();
    /**
     * Codes of the chosen models, matched against ModelItem.getCode(); while it is empty,
     * generateResult stops with a toast.
     */
    public final ArrayList<String> ModelSet = new ArrayList<>();

    /**
     * Current tone written into the prompt; it starts at one of the presets, so the tone dialog
     * first opens with that tab selected.
     */
    public String note = "正式";
    /**
     * Custom tone text; while it is non-empty no preset tab is shown as selected, and the tone
     * dialog's input is prefilled with it.
     */
    public String wechatWebNote = "";
    /**
     * Target word count for the prompt, shown in dianfang; 200 is one of the five choices offered
     * by showWordCountDialog.
     */
    public int create_edit_text = 200;

    /**
     * Preset tones shown as grid tabs, in this order, by showToneSelectionDialog.
     */
    public final static String[] PROMPT_DIALOG_CONTENT_TOP = {
            "默认", "正式", "幽默", "创意", "抒情", "惊艳", "故事", "治愈", "文艺"
    };

    /**
     * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before the cast; with
     * density 2.75, dp(6) gives 16.5 + 0.5 = 17 pixels.
     */
    public final int dp(int value) {
        return (int) (getResources().getDisplayMetrics().density * value + 0.5f);
    }

    /**
     * 完成页面初始化，并把输入、历史、模型选择等交互挂接到界面控件上。
     *
     * @param savedInstanceState Activity 恢复状态对象
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or every lookup returns
        // null.
        setContentView(R.layout.activity_ai_create);

        View statusBar = findViewById(R.id.status_bar_view);
        hideStatusBar(statusBar);

        title = findViewById(R.id.tv_title_toolbar);
        shoucang = findViewById(R.id.tv_ai_creates);
        miaoshu = findViewById(R.id.iv_back);
        quesiton = findViewById(R.id.ques_text);
        clear = findViewById(R.id.clear_ques);
        xz_zitishu = findViewById(R.id.xz_zitishu);
        quescount = findViewById(R.id.ques_count);
        toname = findViewById(R.id.toname);
        dianfang = findViewById(R.id.tv_dianfang);
        xz_yuyan = findViewById(R.id.xz_yuyan);
        selectedModelsContainer = findViewById(R.id.selected_models_container);

        xz_ai = findViewById(R.id.xz_ai);
        sc_ai = findViewById(R.id.sc_other2);

        title.setText("智能创作");

        shoucang.setOnClickListener(this);
        // 显示当前语气
        toname.setText(note);
        // Lets the tone label scroll, so a tone longer than the view can still be read in full.
        toname.setMovementMethod(ScrollingMovementMethod.getInstance());
        // 设置字数数量
        dianfang.setText(String.valueOf(create_edit_text));
        quescount.setText("字数 0/1000");
        miaoshu.setOnClickListener(this);
        clear.setOnClickListener(this);
        xz_yuyan.setOnClickListener(this);
        toname.setOnClickListener(this);
        xz_zitishu.setOnClickListener(this);
        xz_ai.setOnClickListener(this);
        sc_ai.setOnClickListener(this);

        quesiton.addTextChangedListener(new ActivityTextWatcher(this, 2));

        // 在后台加载可选模型列表
        AiChatContracts.ImportCallbackHolder importCallbackHolder = AiChatContracts.ImportCallbackHolder.getInstance();
        DialogClickListener callbackHandler = new DialogClickListener(1, this);
        Handler mainHandler = AppHandler.mainHandler;
        int currentMode = config.AppConfig.mode;
        // Model loading runs on a shared executor so it does not block the UI thread; results come
        // back through callbackHandler, which holds this activity.
        AiChatContracts.TaskExecutor.EXECUTOR.execute(() -> importCallbackHolder.loadModelsData(callbackHandler));

        // 友盟埋点计数
        MobclickAgent.onEvent(this, "page_visit","AI创作");
    }

    /**
     * 处理点击事件，统一分发到当前页面对应的业务动作。
     *
     * @param v 当前发生事件的控件
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_ai_creates) {
            // A missing user and an invalid user are treated alike: both get the login prompt
            // instead of the history screen.
            if (app.session.SessionManager.getCurrentUser() == null || !app.session.SessionManager.getCurrentUser().isValid()) {
                app.login.DefaultWorkRecordSeeder.showTipDialog(this, "您尚未登录，请先登录", "取消", "登录", new AiCreateItemsListener(this, 0));
            } else {
                // History also needs all-files access; without it the permission flow starts and
                // the method returns early, so this branch tracks the click itself instead of
                // reaching the shared call at the end.
                if (!app.file.PermissionChecker.hasPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    ArrayList<String> messageStringList = InfoFormatter.buildMessageList(
                            "存储权限用于保存创作内容，以便用户进行创作内容管理!"
                    );
                    ArrayList<String> keysList = new ArrayList<>();
                    keysList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    VipQuotaUtils.startPermissionFlow(this, messageStringList, keysList);
                    GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
                    return;
                }
                startActivity(new Intent(this, AiCreateHistoryActivity.class));
            }
        } else if (id == R.id.sc_other2) {
            generateResult();
        } else if (id == R.id.clear_ques) {
            quesiton.setText("");
        } else if (id == R.id.xz_yuyan || id == R.id.toname) {
            showToneSelectionDialog();
        } else if (id == R.id.xz_zitishu) {
            showWordCountDialog();
        } else if (id == R.id.xz_ai) {
            showModelSelectionDialog();
        }
        // Every branch except the early permission return falls through to this single
        // click-tracking call, including the branch that shows the login prompt.
        GravityEngineAutoTrackHelper.trackViewOnClick(v,"");

    }

    /**
     * 弹出语气选择对话框，可选预设语气或输入自定义语气。
     */
    private void showToneSelectionDialog() {
        Dialog dialog = createTransparentDialog();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_ai_create_tone_selection, null, false);
        GridLayout gridLayout = dialogView.findViewById(R.id.grid_tones);
        EditText customInput = dialogView.findViewById(R.id.et_custom_tone);
        ImageView btnCancel = dialogView.findViewById(R.id.cancel_btn);
        TextView tvOk = dialogView.findViewById(R.id.tv_ok);

        ArrayList<TextView> tabs = new ArrayList<>();
        for (String item : PROMPT_DIALOG_CONTENT_TOP) {
            TextView tab = createGridTab(item);
            // A preset shows as selected only when it equals note and no custom tone is set, so at
            // most one tab is highlighted, and none while a custom tone is in use.
            tab.setSelected(item.equals(note) && android.text.TextUtils.isEmpty(wechatWebNote));
            updateTabStyle(tab);
            // Each tab gets the shared tabs list, which is still being filled by this loop; by the
            // time a tab can be tapped, the list holds all nine tabs.
            tab.setOnClickListener(new DialogClickListener2(this, tabs, customInput));
            tabs.add(tab);
            gridLayout.addView(tab);
        }
        customInput.setText(wechatWebNote);
        btnCancel.setOnClickListener(new DialogDismissClickListener(dialog, 2));
        tvOk.setOnClickListener(new MultiActionClickListener(this, customInput, tabs, dialog, 2));

        // Content is set after createTransparentDialog has already shown and sized the window.
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * 弹出生成字数选择对话框。
     */
    private void showWordCountDialog() {
        // Labels and values are parallel arrays, so the label at a given position matches the word
        // count at the same position in values; both arrays must keep the same length and order.
        final String[] items = {"100", "200", "300", "500", "800"};
        final int[] values = {100, 200, 300, 500, 800};
        new AlertDialog.Builder(this)
                .setTitle("选择生成字数")
                .setItems(items, new AiCreateDialogClickListener(this, values))
                .show();
    }

    /**
     * 弹出模型选择对话框。
     */
    private void showModelSelectionDialog() {
        Dialog dialog = createTransparentDialog();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_ai_create_model_selection, null, false);
        GridLayout gridLayout = dialogView.findViewById(R.id.grid_models);
        ImageView cancelBtn = dialogView.findViewById(R.id.cancel_btn);
        TextView okBtn = dialogView.findViewById(R.id.tv_ok);
        TextView hintText = dialogView.findViewById(R.id.model_hint);

        // The dialog edits a copy, so this method never changes ModelSet; only the listeners that
        // receive the copy can carry a choice back.
        final ArrayList<String> selected = new ArrayList<>(ModelSet);
        // With zero or one model the single-model hint is shown; an empty modelList also leaves
        // the grid with no tabs.
        hintText.setText(modelList.size() > 1 ? "支持同时选择两种模型" : "当前仅提供一种模型");

        for (AiChatContracts.ModelItem item : modelList) {
            TextView tab = createGridTab(item.getName());
            // Tabs start selected for models whose code is already in the chosen set.
            tab.setSelected(selected.contains(item.getCode()));
            updateTabStyle(tab);
            tab.setOnClickListener(new MultiActionClickListener(this, selected, item, tab, 3));
            gridLayout.addView(tab);
        }

        cancelBtn.setOnClickListener(new DialogDismissClickListener(dialog, 3));
        okBtn.setOnClickListener(new DialogClickListener2(this, selected, dialog, 4));

        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * 校验输入与登录状态后拼接提示词，并跳转到生成结果页。
     */
    private void generateResult() {
        // Surrounding whitespace is dropped, so input made only of spaces counts as empty.
        String purposeText = quesiton.getText().toString().trim();

        if (android.text.TextUtils.isEmpty(purposeText)) {
            showToast("请输入创作需求");
            return;
        }
        // Checks run in this order: request text, model choice, visitor binding, then login; each
        // failure stops before any prompt is built.
        if (ModelSet.isEmpty()) {
            showToast("请至少选择一个模型");
            return;
        }
        // A true result means visitor binding has taken over this attempt, so nothing more is done
        // now.
        if (app.ai.model.VisitorLoginManager.getInstance().bindVisitorIfNeeded(this)) {
            return;
        }
        if (app.session.SessionManager.getCurrentUser() == null || !app.session.SessionManager.getCurrentUser().isValid()) {
            app.login.DefaultWorkRecordSeeder.showTipDialog(this, "您尚未登录，请先登录", "取消", "登录", new AiCreateItemsListener(this, 1));
        } else {
            // The prompt carries the request, then the tone from note, then the word count
            // followed by output instructions.
            StringBuilder prompt = MessageBuilder.startPrompt("请根据以下要求进行智能创作：\n创作需求：", purposeText, "\n语气：")
                    .append(note).append("\n字数：");
            String finalPrompt = MessageBuilder.buildPrompt(prompt, create_edit_text, "字左右\n要求：直接输出正文，不要附加解释、标题说明或分点备注。");
            ArrayList<AiChatContracts.ModelItem> selectedModels = new ArrayList<>();
            // Selected models follow modelList order and drop codes that are not in it: with
            // ModelSet [b, x] and modelList [a, b], only b is sent.
            for (AiChatContracts.ModelItem item : modelList) {
                if (ModelSet.contains(item.getCode())) {
                    selectedModels.add(item);
                }
            }
            // This second empty check catches chosen codes that matched no loaded model, which the
            // ModelSet check above lets through.
            if (selectedModels.isEmpty()) {
                showToast("请至少选择一个模型");
                return;
            }
            String finalTone = note;
            int finalWordCount = create_edit_text;
            ArrayList<AiChatContracts.ModelItem> finalModels = new ArrayList<>(selectedModels);
            Intent intent = new Intent(this, AiCreateResultActivity.class);
            intent.putExtra("extra_input", purposeText);
            intent.putExtra("extra_prompt", finalPrompt);
            intent.putExtra("extra_tone", finalTone);
            intent.putExtra("extra_word_count", finalWordCount);
            // The model list travels as a Serializable ArrayList, so every ModelItem in it must be
            // serializable for the intent to be delivered.
            intent.putExtra("extra_platforms", finalModels);
            startActivity(intent);
        }

    }

    /**
     * 创建从底部弹出、背景半透明的对话框。
     *
     * @return 已显示的对话框
     */
    public final Dialog createTransparentDialog() {
        // The dialog is shown here, before callers set its content, because the window size and
        // bottom gravity are only applied after show.
        Dialog dialog = new Dialog(this, R.style.bottomDialogStyle);
        // 获取 Window 对象
        Window window = dialog.getWindow();
        // 如果 Window 不为空，则设置背景透明
        if (window != null) {
            // A transparent background lets the dialog layout draw its own shape; clearing and
            // then adding the dim flag leaves it set, with a 0.35 dim amount, whatever the style
            // set.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // 重新设置背景变暗效果
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.35f);
        }
        // 设置 Dialog 可取消
        dialog.setCancelable(true);
        // 设置点击外部可取消
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // 显示 Dialog 后设置 Window 的属性
        if (window != null) {
            // Full width and wrap-content height, anchored to the bottom edge of the screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // 底部显示
            window.setGravity(Gravity.BOTTOM);

        }
        return dialog;
    }

    /**
     * 根据选中状态更新标签样式。
     *
     * @param tabView 标签文本视图
     */
    public final void updateTabStyle(TextView tabView) {
        // Styling follows isSelected, so callers must set the selection state before calling this.
        if (tabView.isSelected()) {
            tabView.setBackgroundResource(R.drawable.bg_selection_tab_selected);
            tabView.setTextColor(getResources().getColor(R.color.theme));
        } else {
            tabView.setBackgroundResource(R.drawable.bg_selection_tab_border);
            tabView.setTextColor(getResources().getColor(R.color.sub_txt_color_normal));
        }
    }

    /**
     * 创建网格中等宽排列的选项标签。
     *
     * @param text 文本标签内容
     * @return 新建的标签视图
     */
    public final TextView createGridTab(String text) {
        TextView tab = new TextView(this);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        // Zero width with a column weight of 1 makes every tab share its row equally; the column
        // count comes from the inflated GridLayout.
        params.width = 0;
        params.height = GridLayout.LayoutParams.WRAP_CONTENT;
        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        params.setMargins(dp(6), dp(6), dp(6), dp(6));
        tab.setLayoutParams(params);
        tab.setMinHeight(dp(36));
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(dp(10), dp(10), dp(10), dp(10));
        tab.setText(text);
        tab.setTextSize(14);
        return tab;
    }

    /**
     * 创建已选模型的摘要标签。
     *
     * @param text 文本标签内容
     * @return 新建的标签视图
     */
    public final TextView createSummaryChip(String text) {
        TextView chip = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        chip.setLayoutParams(params);
        chip.setBackgroundResource(R.drawable.bg_summary_chip);
        chip.setPadding(dp(12), dp(6), dp(12), dp(6));
        chip.setText(text);
        chip.setTextColor(getResources().getColor(R.color.blue_600));
        chip.setTextSize(13);
        return chip;
    }

    /**
     * 刷新已选模型的摘要展示，未选择时显示提示标签。
     */
    public final void refreshSelectedSummary() {
        // Old chips are removed first, so repeated calls do not stack duplicate chips.
        selectedModelsContainer.removeAllViews();
        ArrayList<String> names = new ArrayList<>();
        // Names are collected in modelList order, and codes with no matching model are skipped.
        for (AiChatContracts.ModelItem item : modelList) {
            if (ModelSet.contains(item.getCode())) {
                names.add(item.getName());
            }
        }
        // When no model matches, a single placeholder chip is shown instead, with the border style
        // and gray text.
        if (names.isEmpty()) {
            TextView empty = createSummaryChip("请选择");
            empty.setBackgroundResource(R.drawable.bg_selection_tab_border);
            empty.setTextColor(getResources().getColor(R.color.txt_color_gray));
            selectedModelsContainer.addView(empty);
            return;
        }
        for (int index = 0; index < names.size(); index++) {
            TextView chip = createSummaryChip(names.get(index));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) chip.getLayoutParams();
            // Every chip except the last gets an 8dp right gap; with three names, the first two
            // get it.
            if (index < names.size() - 1) {
                params.rightMargin = dp(8);
            }
            chip.setLayoutParams(params);
            selectedModelsContainer.addView(chip);
        }
    }

}
