package com.velbedor.duck.ui.home;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velbedor.duck.ui.home.creater.ParamsInfos;
import com.velbedor.duck.ui.home.creater.RttAiGenerationManager;

/**
 * One AI tab of the record details page (1 meeting minutes, 2 to-dos, 3 polished text): asks the
 * generation manager for the tab's result from the transcript and shows the streamed text.
 */
public class AiResultFragment extends Fragment {
    public static final int DEFAULT_FLAG = 0;
    public static int initFlag = DEFAULT_FLAG;

    public int tabType;
    public boolean autoStart;
    public RttSegmentDetailsActivity hostActivity;
    public ScrollView contentScroll;
    public TextView titleView;
    public TextView exportButton;
    public Dialog exportLoadingDialog;
    public final StringBuilder resultBuilder = new StringBuilder();
    public String errorMessage = "";
    public boolean terminalState;
    public boolean introConfirmed;
    public boolean requestStarted;
    public final AiGenerationListener listener = new AiGenerationListener(0, this);

    public static AiResultFragment newInstance(int tab, boolean autoStart) {
        AiResultFragment fragment = new AiResultFragment();
        Bundle args = new Bundle();
        args.putInt("tab", tab);
        args.putBoolean("auto_start", autoStart);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RttSegmentDetailsActivity) {
            hostActivity = (RttSegmentDetailsActivity) context;
        }
        Bundle args = getArguments();
        if (args != null) {
            tabType = args.getInt("tab", 1);
            autoStart = args.getBoolean("auto_start", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        exportButton = new TextView(context);
        exportButton.setText("生成");
        exportButton.setPadding(32, 24, 32, 24);
        exportButton.setOnClickListener(v -> {
            introConfirmed = true;
            requestResult();
        });
        root.addView(exportButton);
        contentScroll = new ScrollView(context);
        titleView = new TextView(context);
        titleView.setPadding(32, 16, 32, 16);
        titleView.setTextColor(0xFF33374A);
        contentScroll.addView(titleView);
        root.addView(contentScroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RttAiGenerationManager manager = manager();
        if (manager != null) {
            String key = generationKey();
            manager.addListener(key, listener);
            RttAiGenerationManager.Snapshot snapshot = manager.getSnapshot(key);
            if (snapshot != null) {
                updateGenerationResult(snapshot);
            } else if (autoStart) {
                autoStart = false;
                requestResult();
            }
        }
        refreshView();
    }

    @Override
    public void onDestroyView() {
        RttAiGenerationManager manager = manager();
        if (manager != null) {
            manager.removeListener(generationKey(), listener);
        }
        super.onDestroyView();
    }

    public final RttAiGenerationManager manager() {
        return getContext() == null ? null : RttAiGenerationManager.getInstance(getContext());
    }

    public final String generationKey() {
        String recordKey = RttAiGenerationManager.resolveRecordKey(hostActivity == null ? null : hostActivity.recordInfo);
        return RttAiGenerationManager.buildKey(recordKey, tabType);
    }

    public final boolean hasTranscript() {
        return hostActivity != null && !TextUtils.isEmpty(hostActivity.getTranscriptText());
    }

    /** Starts the tab's generation from the host's transcript; without one shows an error. */
    public final void requestResult() {
        if (!hasTranscript()) {
            showError("暂无转写内容，请先完成转写");
            return;
        }
        RttAiGenerationManager manager = manager();
        if (manager == null) {
            return;
        }
        requestStarted = true;
        terminalState = false;
        errorMessage = "";
        resultBuilder.setLength(0);
        ParamsInfos params = new ParamsInfos();
        params.promptId = tabType == 3 ? "11488" : tabType == 2 ? "11487" : "11486";
        params.conditionsMap.put("parameter1", hostActivity.getTranscriptText());
        String recordKey = RttAiGenerationManager.resolveRecordKey(hostActivity.recordInfo);
        RttAiGenerationManager.TaskSpec spec = new RttAiGenerationManager.TaskSpec(
                RttAiGenerationManager.buildKey(recordKey, tabType), tabType, recordKey, hostActivity.recordInfo, params, null,
                tabType == 3 ? "正在生成AI润色内容…" : tabType == 2 ? "正在生成待办事项…" : "正在生成会议纪要…");
        updateState(0);
        manager.startTask(spec, listener);
    }

    public final void updateGenerationResult(RttAiGenerationManager.Snapshot snapshot) {
        if (snapshot == null) {
            return;
        }
        resultBuilder.setLength(0);
        resultBuilder.append(snapshot.text);
        errorMessage = snapshot.errorMessage;
        terminalState = snapshot.isTerminal();
        requestStarted = !terminalState;
        refreshView();
    }

    /** State 0 is "generating": the text shows the waiting hint until the first output arrives. */
    public final void updateState(int state) {
        if (state == 0 && titleView != null && resultBuilder.length() == 0) {
            titleView.setText("正在生成…");
        }
    }

    public final void showError(String message) {
        errorMessage = message == null ? "" : message;
        terminalState = true;
        refreshView();
    }

    public final void dismissExportLoading() {
        if (exportLoadingDialog != null && exportLoadingDialog.isShowing()) {
            exportLoadingDialog.dismiss();
        }
        exportLoadingDialog = null;
    }

    public final void refreshView() {
        if (titleView == null) {
            return;
        }
        if (resultBuilder.length() > 0) {
            titleView.setText(resultBuilder);
        } else if (!TextUtils.isEmpty(errorMessage)) {
            titleView.setText(errorMessage);
        } else if (requestStarted) {
            titleView.setText("正在生成…");
        } else {
            titleView.setText("");
        }
        if (exportButton != null) {
            exportButton.setText(terminalState && resultBuilder.length() > 0 ? "重新生成" : "生成");
            exportButton.setEnabled(!requestStarted || terminalState);
        }
    }
}
