package com.velbedor.duck.ui.home.creater;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * AI 创作页：按 promptId 从内置配置读出标题和表单（输入框、单选表格），
 * 填写后把内容与条件交给流式接口生成文案，结果逐段显示在页面下方。
 */
public class CreaterActivity extends BaseActivity {
    public String promptId;
    /** Text handed in by the caller, put into the first input. */
    public String content;
    public SortInfo sortInfo;
    public LinearLayout formContainer;
    public ScrollView scrollView;
    public TextView titleText;
    public TextView resultText;
    public TextView generateButton;
    public final ArrayList<EditText> inputs = new ArrayList<>();
    public final ParamsInfos paramsInfos = new ParamsInfos();
    public final StringBuilder result = new StringBuilder();
    public boolean generating;

    public static void startThis(Activity activity, String promptId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, CreaterActivity.class);
        intent.putExtra("promptId", promptId);
        activity.startActivity(intent);
    }

    /** Opens the creator with the first input filled with the given text (e.g. a transcript). */
    public static void startThis(Activity activity, String promptId, String content) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, CreaterActivity.class);
        intent.putExtra("promptId", promptId);
        intent.putExtra("content", content);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creater);
        promptId = getIntent().getStringExtra("promptId");
        content = getIntent().getStringExtra("content");
        titleText = findViewById(R.id.creater_title);
        formContainer = findViewById(R.id.creater_form);
        scrollView = findViewById(R.id.creater_scroll);
        resultText = findViewById(R.id.creater_result);
        generateButton = findViewById(R.id.creater_generate);
        findViewById(R.id.creater_back).setOnClickListener(new CreaterClickListener(this, 1));
        generateButton.setOnClickListener(new CreaterClickListener(this, 0));
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.creater_root), new WindowInsetsListener(this, 1));
        sortInfo = ReadAssetManager.getInstance().findALLByPromptId(this, promptId);
        paramsInfos.promptId = promptId;
        if (sortInfo == null) {
            showErrorToast("暂不支持该创作类型");
            finish();
            return;
        }
        titleText.setText(sortInfo.title);
        buildForm(sortInfo.creaters);
    }

    /** One row per CreaterInfo: type 1 is a single-choice table, anything else a text input. */
    public final void buildForm(List<CreaterInfo> infos) {
        formContainer.removeAllViews();
        inputs.clear();
        if (infos == null) {
            return;
        }
        boolean firstText = true;
        for (CreaterInfo info : infos) {
            if (info == null) {
                continue;
            }
            TextView label = new TextView(this);
            label.setText(info.isShowStar ? "* " + info.title : info.title);
            label.setTextColor(0xFF333333);
            label.setPadding(0, dp(12), 0, dp(6));
            formContainer.addView(label);
            EditText text = new EditText(this);
            text.setHint(info.hintStr);
            text.setTag(info);
            if (info.isNumber) {
                text.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            if (info.type == 1 && info.infos != null) {
                RadioGroup group = new RadioGroup(this);
                group.setOrientation(RadioGroup.HORIZONTAL);
                for (String option : info.infos) {
                    RadioButton button = new RadioButton(this);
                    button.setId(View.generateViewId());
                    button.setText(option);
                    group.addView(button);
                }
                group.setOnCheckedChangeListener(new RadioCheckedListener(this, text, info, 1));
                formContainer.addView(group);
                inputs.add(text);
                continue;
            }
            text.setMinHeight(dp(info.inputHeight > 0 ? info.inputHeight : 48));
            text.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    v.postDelayed(new CreaterViewTask(this, v, 0), 300);
                }
            });
            formContainer.addView(text);
            if (firstText && !TextUtils.isEmpty(content)) {
                text.setText(content);
            }
            firstText = false;
            inputs.add(text);
            LinearLayout actions = new LinearLayout(this);
            actions.setOrientation(LinearLayout.HORIZONTAL);
            if (info.examples != null && !info.examples.isEmpty()) {
                TextView examples = new TextView(this);
                examples.setText("示例");
                examples.setTextColor(0xFF205C63);
                examples.setPadding(0, dp(4), dp(16), dp(4));
                examples.setOnClickListener(new CreaterInfoClickListener(this, text, info));
                actions.addView(examples);
            }
            TextView clear = new TextView(this);
            clear.setText("清空");
            clear.setTextColor(0xFF205C63);
            clear.setPadding(0, dp(4), 0, dp(4));
            clear.setOnClickListener(new CreaterInfoClickListener(this, info, text));
            actions.addView(clear);
            formContainer.addView(actions);
        }
    }

    public final int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Collects the form into paramsInfos; returns false, with a toast, when a starred input is empty. */
    public final boolean collectParams() {
        StringBuilder content = new StringBuilder();
        paramsInfos.conditions.clear();
        paramsInfos.conditionsMap.clear();
        for (EditText text : inputs) {
            CreaterInfo info = (CreaterInfo) text.getTag();
            String value = text.getText() == null ? "" : text.getText().toString().trim();
            if (TextUtils.isEmpty(value) && info.isShowStar) {
                showErrorToast("请输入" + info.title);
                return false;
            }
            if (info.isLimitNumber && info.limit > 0 && value.length() > info.limit) {
                showErrorToast(info.title + "最多" + info.limit + "字");
                return false;
            }
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            if (content.length() > 0) {
                content.append('\n');
            }
            content.append(value);
            if (!TextUtils.isEmpty(info.key)) {
                paramsInfos.conditionsMap.put(info.key, value);
                paramsInfos.conditions.add(value);
            }
        }
        paramsInfos.content = content.toString();
        return true;
    }

    public final void startGenerate() {
        if (generating || !collectParams()) {
            return;
        }
        generating = true;
        result.setLength(0);
        resultText.setText("生成中...");
        generateButton.setEnabled(false);
        ChatRequestManager.getInstance().requestMagicChatStream(paramsInfos, new CreaterStreamListener(this));
    }

    /** Called on the main thread with each parsed piece of the stream. */
    public final void appendResult(String piece) {
        if (TextUtils.isEmpty(piece)) {
            return;
        }
        result.append(piece);
        resultText.setText(result.toString());
    }

    public final void finishGenerate(String error) {
        generating = false;
        generateButton.setEnabled(true);
        if (!TextUtils.isEmpty(error)) {
            resultText.setText(result.length() > 0 ? result.toString() : "");
            showErrorToast(error);
        }
    }

    public static void dispatchViewClicked(CreaterActivity activity, View view) {
        int id = view.getId();
        if (id == R.id.creater_generate) {
            activity.startGenerate();
        } else if (id == R.id.creater_back) {
            activity.finish();
        }
    }

    /** Offers the input's examples; picking one fills the input. */
    public static void dispatchInputExamples(View view, EditText text, CreaterActivity activity, CreaterInfo info) {
        if (info == null || info.examples == null || info.examples.isEmpty() || activity.isFinishing()) {
            return;
        }
        List<String> examples = info.examples;
        new AlertDialog.Builder(activity)
                .setTitle("示例")
                .setItems(examples.toArray(new String[0]), new DialogChoiceListener(examples, text, 1))
                .show();
    }

    public static void dispatchInputClick(View view, EditText text, CreaterActivity activity, CreaterInfo info) {
        text.setText("");
    }

    public static void dispatchShowExample(List examples, EditText text, DialogInterface dialog, int which) {
        if (which >= 0 && which < examples.size()) {
            text.setText(String.valueOf(examples.get(which)));
            text.setSelection(text.getText().length());
        }
        dialog.dismiss();
    }

    /** A table choice is stored under the row's key like a typed value. */
    public static void dispatchTableCheck(CreaterActivity activity, EditText text, CreaterInfo info, RadioGroup group, int checkedId) {
        RadioButton button = group.findViewById(checkedId);
        if (button == null) {
            return;
        }
        text.setText(button.getText());
        if (!activity.inputs.contains(text)) {
            activity.inputs.add(text);
        }
    }

    public static void dispatchEnsureVisibleDelayed(CreaterActivity activity, View view) {
        activity.scrollView.smoothScrollTo(0, Math.max(0, view.getTop() - activity.dp(24)));
    }

    public static void dispatchScheduleVisibleEarly(CreaterActivity activity, View view) {
        view.postDelayed(new CreaterViewTask(activity, view, 0), 100);
    }

    public static void dispatchScheduleVisibleLate(CreaterActivity activity, View view) {
        view.postDelayed(new CreaterViewTask(activity, view, 0), 500);
    }

    /** Pads the page by the system bars and the keyboard so the inputs stay above it. */
    public static WindowInsetsCompat dispatchWindowInsets(CreaterActivity activity, View view, WindowInsetsCompat insets) {
        int types = WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime();
        androidx.core.graphics.Insets bars = insets.getInsets(types);
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }
}
