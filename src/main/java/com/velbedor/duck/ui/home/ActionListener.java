/*
 * Shows one AI-generated tab for a recording: tab 3 is polishing, tab 2 is to-dos, and any other
 * tab is meeting minutes. The fragment is hosted by RttSegmentDetailsActivity.
 * RttAiGenerationManager runs the generation under a key built from the host's aiRecordKey and the
 * tab. Each snapshot it reports sets this fragment's flags, and bindResultEntry and updateState
 * turn those flags into panel visibility and texts. The saved result lives in three host fields:
 * loadSavedText reads it into mSavedResult and persistTabResult writes it back. The host must be
 * attached before the view is built, because the key, the transcript and the saved text all come
 * from it.
 */
package com.velbedor.duck.ui.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.velbedor.duck.R;

import account.AccountManager;
import logging.AppLog.AppLogger;
import app.login.ErrorDialogHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import app.data.AppDataManager;
import com.bumptech.glide.manager.RequestManagerRetriever;
import app.task.RttDispatchTask;

import cn.belnoro.android.aop.FragmentTrackHelper;

import com.my.mylib.view.ClearEditText;
import com.velbedor.duck.baseutils.utils.AiResultCache;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.baseutils.utils.ErrorHandleResult;
import com.velbedor.duck.baseutils.utils.RecordDao;
import util.AppUtils;
import com.velbedor.duck.ui.dialog.LoadingDialog;
import com.velbedor.duck.ui.dialog.VipPayDialog;
import com.velbedor.duck.ui.home.creater.ParamsInfos;
import com.velbedor.duck.ui.home.creater.ReadAssetManager;
import com.velbedor.duck.ui.home.creater.RttAiGenerationManager;
import com.velbedor.duck.ui.home.creater.SortInfo;

import java.util.ArrayList;

/**
 * Keeps the per-tab UI state in public mutable fields, which are driven by generation snapshots
 * and by the helper click listeners that receive this fragment.
 */
public class ActionListener extends Fragment {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Read from the "tab" argument, defaulting to 1. It picks the texts, the prompt, the icon and
     * the host field used for the saved result.
     */
    public int mTab;

    /**
     * All of these views are bound in onViewCreated. updateState uses several of them without null
     * checks, so it may only draw once getView() is non-null.
     */
    public LinearLayout mLoadingPanel;
    public ImageView mStatusIcon;
    public TextView mTitleView;
    public TextView mTipText;
    public TextView mStartButton;
    public LinearLayout mIntroLayout;
    public LinearLayout mBottomBar;
    public TextView mExportButton;
    public TextView mActionButton;
    public ScrollView mContentScroll;
    public LinearLayout mActionLayout;
    public ImageView mLoadingIcon;
    public TextView mStatusText;
    public LinearLayout mItemContainer;
    public TextView mPlaceholderText;
    public ViewGroup mHiddenContainer;
    public TextView mSectionTitle;
    public TextView mPreviewText;
    public TextView mUpgradeHint;
    public LinearLayout mVipLayout;
    public TextView mCounterView;
    public TextView mHeaderTitle;
    public LinearLayout mResultFooter;

    /**
     * Text of the current or last generation run, copied from each snapshot. requestResult empties
     * it before a new task starts.
     */
    public final StringBuilder mResultBuilder = new StringBuilder();
    /**
     * Checklist parsed for tab 2. Edits to it are serialized back into mSavedResult by
     * persistTodoItems.
     */
    public final ArrayList<ChecklistItem> mTodoItems = new ArrayList<ChecklistItem>();
    /**
     * Result stored in the host for this tab. After loadSavedText it is never null, only empty.
     */
    public String mSavedResult = "";
    public String mErrorMessage = "";
    /**
     * True once a run has ended (done, interrupted, error or VIP limit) or a saved result exists.
     * Only then does bindResultEntry use the terminal branch instead of requesting.
     */
    public boolean mTerminalState;
    public boolean mStreamingActive;
    public boolean mVipLimitReceived;
    /**
     * Set when this instance starts a task or sees one streaming, and never cleared in this class.
     * It lets updateIntroState show error states over an older saved result.
     */
    public boolean mTaskStarted;
    public boolean mRequestStarted;
    /**
     * Set from the "auto_start" argument. When true, bindResultEntry skips the intro panel and
     * requests a result as soon as one is needed.
     */
    public boolean mIntroConfirmed;
    public boolean mExporting;
    /**
     * Cached by getRecordKey, so that addListener and removeListener use the same key.
     */
    public String mRecordKey;

    public VipPayDialog mVipPayDialog;
    public LoadingDialog mLoadingDialog;
    public RttAiGenerationManager mGenerationManager;
    /**
     * Replaced in onViewCreated by the header's layout text when that text is not empty. It is
     * restored in the header whenever no interrupted content is shown.
     */
    public String mDefaultActionText = "AI生成仅供参考";
    /**
     * Set only when the context implements ItemCallback. Every other method casts it to
     * RttSegmentDetailsActivity, so the host must be that activity.
     */
    public ItemCallback mHostActivity;

    /**
     * A single instance registered in onViewCreated, passed to startTask and removed in
     * onDestroyView. Reusing it lets removal match the registration.
     */
    public final AiGenerationListener mStreamListener = new AiGenerationListener(0, this);
    /**
     * Set when requestResult sends the user to login. It stops bindResultEntry from requesting
     * again until onResume sees a valid user and clears it.
     */
    public boolean mLoginRedirected = false;
    // last snapshot state: 0 none, 1 streaming, 2 done, 3 interrupted, 4 error, 5 VIP limit
    public int mLastState = 0;

    /**
     * Both values travel in the arguments Bundle, so they survive recreation, and onCreate reads
     * them back.
     */
    public static ActionListener newInstance(int tab, boolean autoStart) {
        ActionListener fragment = new ActionListener();
        Bundle args = new Bundle();
        args.putInt("tab", tab);
        args.putBoolean("auto_start", autoStart);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any other context leaves mHostActivity null, and refreshView, refreshSnapshot and
        // loadSavedText then do nothing.
        if (context instanceof ItemCallback) mHostActivity = (ItemCallback) context;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments the tab is 1, the meeting tab, and auto start stays off.
        mTab = args == null ? 1 : args.getInt("tab", 1);
        if (args != null && args.getBoolean("auto_start", false)) mIntroConfirmed = true;
    }

    @Nullable
    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.layout_action_listener_2, container, false);
    }

    @Override
    public void onResume() {
        // Clears the login block once a valid user is present, so returning from login can trigger
        // the request again.
        super.onResume();
        if (AccountManager.getCurrentUser() != null && AccountManager.getCurrentUser().isValid()) {
            mLoginRedirected = false;
        }
        // The saved text and the snapshot are refreshed before drawing, because the result may
        // have changed while the fragment was paused.
        loadSavedText();
        refreshSnapshot();
        // A VIP limit with no saved result is checked again here. If the user is now VIP, the
        // limit and terminal flags are cleared and bindResultEntry reaches its request path.
        // Otherwise the VIP panel (state 1) stays.
        if (mVipLimitReceived && TextUtils.isEmpty(mSavedResult)) {
            if (AccountManager.isVip()) {
                mVipLimitReceived = false;
                mTerminalState = false;
                refreshView();
            } else {
                updateState(1);
            }
        } else {
            refreshView();
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLoadingPanel = (LinearLayout) view.findViewById(R.id.loading_panel);
        mStatusIcon = (ImageView) view.findViewById(R.id.status_icon);
        mTitleView = (TextView) view.findViewById(R.id.title_view_3);
        mTipText = (TextView) view.findViewById(R.id.tip_text);
        mStartButton = (TextView) view.findViewById(R.id.start_button);
        mIntroLayout = (LinearLayout) view.findViewById(R.id.intro_layout);
        mContentScroll = (ScrollView) view.findViewById(R.id.tip_tv);
        mActionLayout = (LinearLayout) view.findViewById(R.id.action_layout);
        mLoadingIcon = (ImageView) view.findViewById(R.id.loading_icon);
        mStatusText = (TextView) view.findViewById(R.id.status_text);
        mItemContainer = (LinearLayout) view.findViewById(R.id.item_container);
        mPlaceholderText = (TextView) view.findViewById(R.id.placeholder_text);
        mHiddenContainer = (ViewGroup) view.findViewById(R.id.hidden_container);
        mSectionTitle = (TextView) view.findViewById(R.id.section_title);
        mPreviewText = (TextView) view.findViewById(R.id.preview_text);
        mUpgradeHint = (TextView) view.findViewById(R.id.upgrade_hint);
        mVipLayout = (LinearLayout) view.findViewById(R.id.vip_layout);
        mCounterView = (TextView) view.findViewById(R.id.counter_view);
        mHeaderTitle = (TextView) view.findViewById(R.id.header_title);
        mResultFooter = (LinearLayout) view.findViewById(R.id.result_footer);
        mBottomBar = (LinearLayout) view.findViewById(R.id.bottom_bar);
        mExportButton = (TextView) view.findViewById(R.id.export_button);
        mActionButton = (TextView) view.findViewById(R.id.action_button_2);
        // Both bottom buttons get a 20dp icon above their text.
        setTopDrawable(mExportButton, R.drawable.action_listener_drawable);
        setTopDrawable(mActionButton, R.drawable.action_listener_drawable_2);
        // Each clickable id goes to an ExportClickListener in mode 0 along with the id. Ids
        // missing from the layout are skipped.
        bindClick(R.id.start_button, view);
        bindClick(R.id.on_view_clicked_8, view);
        bindClick(R.id.on_view_clicked_7, view);
        bindClick(R.id.tip_ll, view);
        bindClick(R.id.export_button, view);
        bindClick(R.id.action_button_2, view);
        // The layout's header text becomes the default action text, which is restored whenever the
        // header is not showing an interruption message.
        if (mHeaderTitle != null && !TextUtils.isEmpty(mHeaderTitle.getText())) {
            mDefaultActionText = mHeaderTitle.getText().toString();
        }
        loadSavedText();
        // An existing saved result counts as a finished run, so bindResultEntry shows it instead
        // of requesting a new one.
        if (!TextUtils.isEmpty(mSavedResult)) mTerminalState = true;
        // The listener is registered under the record key before the current snapshot is pulled.
        // The key uses "unknown" if the host is missing at this point.
        getGenerationManager().addListener(getRecordKey(), mStreamListener);
        refreshSnapshot();
        refreshView();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public final void onDestroyView() {
        AppLogger.log(3, "##############", "onDestroyView ");
        // Closes any export dialog before the view goes away, then removes the same listener under
        // the same cached key.
        dismissExportLoading();
        getGenerationManager().removeListener(getRecordKey(), mStreamListener);
        super.onDestroyView();
    }

    /**
     * Resets the export flag and re-enables the export button at full opacity. Any error while
     * dismissing the dialog is logged and ignored, and the reference is cleared either way.
     */
    public final void dismissExportLoading() {
        mExporting = false;
        if (mExportButton != null) {
            mExportButton.setEnabled(true);
            mExportButton.setAlpha(1.0f);
        }
        Dialog dialog = mLoadingDialog;
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            } catch (Exception e) {
                AppLogger.log(5, "##############",
                        android.support.v4.media.StringHelpers.appendMessage(e,
                                new StringBuilder("dismissExportLoading failed: ")));
            }
            mLoadingDialog = null;
        }
    }

    /**
     * The same listener class is used for every bound view. The id is passed along so the listener
     * can tell the views apart.
     */
    public final void bindClick(int id, View root) {
        View target = root.findViewById(id);
        if (target != null) target.setOnClickListener(new ExportClickListener(this, id, 0));
    }

    /**
     * setCompoundDrawables draws with the bounds as given, so the bounds are set to a square
     * first. For example, 20dp at density 3 gives 60 by 60 pixels.
     */
    public final void setTopDrawable(TextView view, int drawableRes) {
        if (view == null) return;
        Drawable drawable = ContextCompat.getDrawable(requireContext(), drawableRes);
        if (drawable == null) return;
        int size = dpToPx(20);
        drawable.setBounds(0, 0, size, size);
        view.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Replaces the buffer contents. A null or empty text leaves it empty.
     */
    public final void setResultText(String text) {
        mResultBuilder.setLength(0);
        if (!TextUtils.isEmpty(text)) {
            mResultBuilder.append(text);
        }
    }

    /**
     * Builds a text-edit dialog from an AlertDialog. It is shown first and only then given the
     * custom layout, because the window's content view is replaced after show().
     */
    public final void showEditDialog(String title, String text, TextCallback callback) {
        Context context = requireContext();
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.export_support_style)
                .setTitle("")
                .setMessage("")
                .create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window == null) {
            dialog.dismiss();
            return;
        }
        // Sets the width to 90% of the screen. For example, 1080 pixels gives 972.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.layout_action_listener);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the edit field in this dialog window receive the
        // soft keyboard. The keyboard is then forced visible and the window resizes around it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ClearEditText editText = (ClearEditText) window.findViewById(R.id.edit_text_3);
        TextView titleView = (TextView) window.findViewById(R.id.title);
        View content = window.findViewById(R.id.edit_text_des);
        LinearLayout back = (LinearLayout) window.findViewById(R.id.cancel);
        LinearLayout ok = (LinearLayout) window.findViewById(R.id.sure);
        // If any expected view is missing from the layout, the dialog is dismissed and nothing is
        // bound.
        if (editText == null || titleView == null || content == null || back == null || ok == null) {
            dialog.dismiss();
            return;
        }
        titleView.setText(title);
        content.setVisibility(View.GONE);
        // The length limit is never below the current text. For example, 80 characters allows 80,
        // and 10 characters allows 50.
        int maxLength = Math.max(50, text == null ? 0 : text.length());
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.setText(text == null ? "" : text);
        editText.setSelection(editText.getText().length());
        editText.requestFocus();
        editText.post(new androidx.core.content.res.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(this, editText, 18));
        back.setOnClickListener(new DialogDismissClickListener2(dialog, 2));
        // Confirm hands the edit field, the callback and the dialog to MultiActionClickListener.
        // Cancel only dismisses the dialog.
        ok.setOnClickListener(new MultiActionClickListener(this, editText, callback, dialog, 0));
    }

    public final void refreshView() {
        // Drawing needs both the view and the host, because bindResultEntry reads the host's
        // transcript and updateState touches the bound views.
        if (getView() == null || mHostActivity == null) return;
        bindResultEntry();
    }

    public final void bindResultEntry() {
        loadSavedText();
        // The intro panel is shown only when there is no saved result, no confirmation, no request
        // started and a transcript exists.
        if (!TextUtils.isEmpty(mSavedResult) || mIntroConfirmed || mRequestStarted ? false : hasTranscript()) {
            showEmptyPanel();
            return;
        }
        if (mLoadingPanel != null) mLoadingPanel.setVisibility(View.GONE);
        if (mIntroLayout != null) mIntroLayout.setVisibility(View.VISIBLE);
        String transcriptText = ((RttSegmentDetailsActivity) mHostActivity).getTranscriptText();
        AppLogger.log(5, "##############", "Fragment bindResultEntry mIntroConfirmed=" + mIntroConfirmed
                + " mRequestStarted=" + mRequestStarted + " mVipLimitReceived=" + mVipLimitReceived
                + " mTerminalState=" + mTerminalState + " mSavedResultLen=" + mSavedResult.length()
                + " transcriptLen=" + (transcriptText == null ? 0 : transcriptText.length()));
        boolean hasSaved = !TextUtils.isEmpty(mSavedResult);
        // While streaming, state 2 is shown once any text has arrived, and loading (state 0) is
        // shown before that.
        if (mStreamingActive) {
            if (mResultBuilder.length() > 0) {
                updateState(2);
            } else {
                updateState(0);
            }
        } else if (hasSaved) {
            // A saved result goes straight to the done state, even if an error or VIP limit was
            // recorded.
            updateState(3);
        } else if (TextUtils.isEmpty(transcriptText)) {
            if (mHostActivity != null) {
                RttSegmentDetailsActivity activity = (RttSegmentDetailsActivity) mHostActivity;
                // Need-transcribe is true only when the host is not requesting, has no transcript,
                // and either transcription failed or was canceled, or it finished without segments
                // parsed. For example, finished and not parsed gives state 4.
                boolean needTranscribe = !(activity.requesting || !TextUtils.isEmpty(activity.getTranscriptText())
                        || !activity.transcribeFailed && !activity.transcribeCanceled
                        && (!activity.isTranscriptFinished() || activity.segmentsParsed));
                if (needTranscribe) {
                    updateState(4);
                    return;
                }
            }
            // With no transcript, a finished transcription reports that no content was recognized.
            // An audio path that fails AppUtils.isFile2 reports an unusable audio file. Otherwise
            // loading is shown while transcription continues.
            if (mHostActivity != null && ((RttSegmentDetailsActivity) mHostActivity).isTranscriptFinished()) {
                showError("未识别到内容，请重新转写后再试");
            } else if (mHostActivity != null && !AppUtils.isFile2(((RttSegmentDetailsActivity) mHostActivity).resolveAudioPath())) {
                showError("无法开始识别，请检查音频文件后重试");
            } else {
                updateState(0);
            }
        } else if (mTerminalState) {
            // With no VIP limit and no error message, the tab shows completed output. An
            // interrupted task with text resumes as state 6, to-do tabs show done, and other tabs
            // show done as well.
            if (!mVipLimitReceived && TextUtils.isEmpty(mErrorMessage)) {
                if (mLastState == 3 && mResultBuilder.length() > 0) {
                    updateState(6);
                } else if (mTab == 2) {
                    updateState(3);
                } else {
                    updateState(3);
                }
            } else {
                // A VIP limit shows state 1. Otherwise it is an error, shown as interrupted (6) if
                // the last snapshot was interrupted and as error (5) if not. Both go through
                // updateIntroState, so an older saved result can still win.
                int state = 1;
                if (!mVipLimitReceived) {
                    state = mLastState == 3 ? 6 : 5;
                }
                updateIntroState(state);
            }
        } else {
            boolean requestStarted = mRequestStarted;
            // In a non-terminal state: the intro panel is shown if nothing is confirmed, a request
            // is made once confirmed unless a login redirect is pending, and loading is shown
            // while a request is in flight.
            if (!requestStarted && !mIntroConfirmed) {
                showEmptyPanel();
            } else if (!requestStarted) {
                if (!mLoginRedirected) {
                    requestResult();
                }
            } else {
                updateState(0);
            }
        }
    }

    /**
     * The key is built once and cached. If the host was missing on the first call, "unknown" stays
     * the record id for the life of this instance.
     */
    public final String getRecordKey() {
        if (mRecordKey == null) {
            String recordId = mHostActivity == null ? "unknown"
                    : ((RttSegmentDetailsActivity) mHostActivity).aiRecordKey;
            mRecordKey = RttAiGenerationManager.buildKey(recordId, mTab);
        }
        return mRecordKey;
    }

    /**
     * The manager is fetched once through requireContext, so the first call must happen while the
     * fragment is attached.
     */
    public final RttAiGenerationManager getGenerationManager() {
        if (mGenerationManager == null) {
            mGenerationManager = RttAiGenerationManager.getInstance(requireContext());
        }
        return mGenerationManager;
    }

    public final void refreshSnapshot() {
        if (mHostActivity == null) return;
        RttAiGenerationManager.Snapshot snapshot = getGenerationManager().getSnapshot(getRecordKey());
        // With no snapshot, only the last state is reset. The flags keep their values and nothing
        // is redrawn.
        if (snapshot == null) {
            mLastState = 0;
            return;
        }
        onGenerationSnapshot(snapshot);
    }

    public final void onGenerationSnapshot(RttAiGenerationManager.Snapshot snapshot) {
        // Snapshots for a different tab are ignored, because the same record can run several tabs.
        if (snapshot == null || snapshot.tab != mTab) return;
        AppLogger.log(5, "##############", "Fragment onGenerationSnapshot state=" + snapshot.state + " textLen=" + snapshot.text.length() + " err=" + snapshot.errorMessage);
        mLastState = snapshot.state;
        // streaming
        if (mLastState == 1) {
            mRequestStarted = true;
            mStreamingActive = true;
            mTaskStarted = true;
            mTerminalState = false;
            mErrorMessage = "";
            mVipLimitReceived = false;
            setResultText(snapshot.text);
            updateState(2);
            updateCharCount();
            return;
        }
        // done
        if (mLastState == 2) {
            mRequestStarted = false;
            mStreamingActive = false;
            loadSavedText();
            mTerminalState = true;
            mErrorMessage = "";
            mVipLimitReceived = false;
            setResultText(snapshot.text);
            updateState(3);
            updateCharCount();
            return;
        }
        // interrupted
        if (mLastState == 3) {
            mRequestStarted = false;
            mStreamingActive = false;
            loadSavedText();
            mTerminalState = true;
            mVipLimitReceived = false;
            mErrorMessage = snapshot.errorMessage;
            setResultText(snapshot.text);
            updateIntroState(6);
            return;
        }
        // error
        if (mLastState == 4) {
            mRequestStarted = false;
            mStreamingActive = false;
            loadSavedText();
            mTerminalState = true;
            mVipLimitReceived = false;
            // An error with no message falls back to a generic failure text, which the error panel
            // then shows.
            mErrorMessage = TextUtils.isEmpty(snapshot.errorMessage)
                    ? "生成失败，请稍后重试"
                    : snapshot.errorMessage;
            setResultText(snapshot.text);
            updateIntroState(5);
            return;
        }
        // VIP limit
        if (mLastState == 5) {
            mRequestStarted = false;
            mStreamingActive = false;
            loadSavedText();
            mTerminalState = true;
            mVipLimitReceived = true;
            setResultText(snapshot.text);
            updateIntroState(1);
            // The VIP guide is shown at most once per key: markVipLimitGuided has to accept the
            // key first. If no dialog appears, the mark is released so a later snapshot can try
            // again.
            if (snapshot.isVipLimit() && isAdded() && getActivity() != null) {
                boolean handled = getGenerationManager().markVipLimitGuided(snapshot.key);
                if (handled) {
                    boolean shown = handleVipLimit(snapshot.errorMessage);
                    if (!shown) {
                        getGenerationManager().releaseVipLimitGuide(snapshot.key);
                    }
                }
            }
            return;
        }
        // Unknown state codes stop the request and streaming flags and reset the last state
        // without redrawing.
        mRequestStarted = false;
        mStreamingActive = false;
        mLastState = 0;
    }

    /**
     * Non-VIP users get the snapshot's message under one error code, and VIP users get a fixed
     * points-exhausted message under another. Only three helper outcomes count as shown, and
     * exceptions count as not shown.
     */
    private boolean handleVipLimit(String message) {
        if (!isAdded() || getActivity() == null) return false;
        try {
            ErrorHandleResult resp;
            if (!AccountManager.isVip()) {
                resp = ErrorDialogHelper.showErrorTip(requireActivity(), "200303", message, "", false);
            } else {
                resp = ErrorDialogHelper.showErrorTip(requireActivity(), "200305", "积分已用尽，请购买积分加油包", "", false);
            }
            return resp == ErrorHandleResult.SHOW_VIP_DIALOG || resp == ErrorHandleResult.SHOW_POINTS_GUIDE || resp == ErrorHandleResult.TOAST_ONLY;
        } catch (Exception e) {
            AppLogger.log(5, "##############",
                    android.support.v4.media.StringHelpers.appendMessage(e,
                            new StringBuilder("Fragment handleVipLimit failed=")));
            return false;
        }
    }

    /**
     * Live streamed text comes first, then the saved result, then whatever the buffer holds. For
     * example, streaming with an empty buffer and saved text "abc" returns "abc".
     */
    public final String getDisplayText() {
        if (mStreamingActive && mResultBuilder.length() > 0) return mResultBuilder.toString();
        return TextUtils.isEmpty(mSavedResult) ? mResultBuilder.toString() : mSavedResult;
    }

    // 0 loading, 1 VIP limit, 2 streaming, 3 done, 4 need transcribe, 5 error, 6 interrupted
    public final void updateState(int state) {
        // Called before the view exists or after it is gone, it only logs.
        if (getView() == null) {
            AppLogger.log(5, "##############",
                    android.support.v4.media.StringHelpers.concatInt(
                            "Fragment updateState VIEW_NULL state=", state));
            return;
        }
        String stateName = state == 0 ? "LOADING" : state == 1 ? "VIP_LIMIT" : state == 2 ? "STREAMING" : state == 3 ? "DONE" : state == 5 ? "ERROR" : state == 6 ? "INTERRUPTED" : state == 4 ? "NEED_TRANSCRIBE" : "UNKNOWN";
        AppLogger.log(5, "##############", "Fragment updateState state=" + stateName + "(" + state + ") mTerminalState=" + mTerminalState + " mResultBuilderLen=" + mResultBuilder.length());
        boolean hasTranscript = !TextUtils.isEmpty(((RttSegmentDetailsActivity) mHostActivity).getTranscriptText());
        boolean transcriptDone = ((RttSegmentDetailsActivity) mHostActivity).isTranscriptFinished();
        boolean hasResultText = mResultBuilder.length() > 0;
        boolean hasSaved = !TextUtils.isEmpty(mSavedResult);
        // Content source: while streaming it is the buffer if the buffer has text. Otherwise it is
        // the saved result, or else the buffer when the last run finished or was interrupted with
        // text.
        ResultMode mode = mStreamingActive
                ? (hasResultText ? ResultMode.STREAMING_TEXT : ResultMode.NONE)
                : hasSaved ? ResultMode.SAVED_RESULT
                : (mLastState == 2 || mLastState == 3) && hasResultText ? ResultMode.STREAMING_TEXT
                : ResultMode.NONE;
        // State 6 shows the result area only when it has content. Without content it falls back to
        // the tappable status layout, like states 0, 4 and 5.
        boolean interruptedContent = state == 6 && mode != ResultMode.NONE;
        boolean showResult = state == 2 || state == 3 || interruptedContent;
        boolean showFooter = state == 3 || interruptedContent;
        mContentScroll.setVisibility(View.VISIBLE);
        mActionLayout.setVisibility(state == 0 || state == 4 || state == 5 || (state == 6 && !interruptedContent) ? View.VISIBLE : View.GONE);
        mItemContainer.setVisibility(showResult ? View.VISIBLE : View.GONE);
        mVipLayout.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        mHiddenContainer.setVisibility(View.GONE);
        mResultFooter.setVisibility(showFooter ? View.VISIBLE : View.GONE);
        mBottomBar.setVisibility(showFooter ? View.VISIBLE : View.GONE);
        if (mHeaderTitle != null) {
            // The header shows the interruption message, or a default when that message is empty,
            // only while interrupted content is displayed. Otherwise it shows the default action
            // text.
            mHeaderTitle.setText(interruptedContent ? (TextUtils.isEmpty(mErrorMessage) ? "生成已中断，可重新生成" : mErrorMessage) : mDefaultActionText);
        }
        // The export button is shown only on tab 1. The action button is shown on every tab.
        boolean canExport = mTab == 1;
        if (mExportButton != null) mExportButton.setVisibility(canExport ? View.VISIBLE : View.GONE);
        if (mActionButton != null) mActionButton.setVisibility(View.VISIBLE);
        // The animated loading GIF plays only while loading with a transcript present. On the main
        // thread Glide is tied to this fragment's lifecycle. From other threads it is tied to the
        // application context.
        if (state == 0 && hasTranscript) {
            mLoadingIcon.setVisibility(View.VISIBLE);
            RequestManagerRetriever retriever = Glide.get(getActivity()).getRequestManagerRetriever();
            if (getActivity() == null) {
                throw new NullPointerException("You cannot start a load on a fragment before it is attached or after it is destroyed");
            }
            RequestManager requestManager;
            if (Looper.myLooper() != Looper.getMainLooper()) {
                requestManager = retriever.get(getActivity().getApplicationContext());
            } else {
                FragmentManager childFragmentManager = getChildFragmentManager();
                requestManager = retriever.get(this);
            }
            requestManager.asGif()
                    .load(R.mipmap.icon_gif_hyjy)
                    .into(mLoadingIcon);
        } else {
            mLoadingIcon.setVisibility(View.GONE);
        }
        // The loading text depends on the transcript: it announces the tab's task, reports that no
        // content exists after transcription finished, or says recognition is still running.
        if (state == 0) {
            if (hasTranscript) {
                mStatusText.setText(mTab == 3 ? "开始AI润色..." : mTab == 2 ? "开始整理待办事项..." : "开始整理会议纪要...");
            } else if (transcriptDone) {
                mStatusText.setText("暂无转写内容");
            } else {
                mStatusText.setText("正在识别转写内容...");
            }
        }
        // The need-transcribe state makes the status layout tappable with a RecognizeClickListener
        // in mode 0.
        if (state == 4) {
            mStatusText.setText("请先进行录音转写");
            mActionLayout.setClickable(true);
            mActionLayout.setOnClickListener(new RecognizeClickListener(this, 0));
        } else if (state == 5 || state == 6) {
            // Retry is offered only when a transcript exists. In state 5 a retry hint is appended
            // unless the message already contains it, so the hint never appears twice.
            boolean canRetry = hasTranscript();
            String message = TextUtils.isEmpty(mErrorMessage) ? "生成失败，请稍后重试" : mErrorMessage;
            if (canRetry && state == 5 && !message.contains("点击重试")) message += "，点击重试";
            mStatusText.setText(message);
            mActionLayout.setClickable(canRetry);
            mActionLayout.setOnClickListener(canRetry ? new RecognizeClickListener(this, 1) : null);
            mStatusText.setTextColor(0xFFAEB4C7);
        } else {
            // Every other state removes the tap handler, so an old retry action cannot fire.
            mActionLayout.setClickable(false);
            mActionLayout.setOnClickListener(null);
        }
        if (state == 2) showPreview(getDisplayText());
        if (state == 3) {
            // The done state renders tab 2 as an editable checklist and the other tabs as plain
            // text. The character count is then refreshed.
            if (mTab == 2) reloadTodoItems(); else showPreview(getDisplayText());
            updateCharCount();
        }
        if (interruptedContent) {
            if (mTab == 2) reloadTodoItems(); else showPreview(getDisplayText());
            updateCharCount();
        }
        if (state == 1) {
            // The VIP preview uses the current text if any. Otherwise it uses the transcript with
            // carriage returns removed, cut to 240 characters (a 1000-character transcript shows
            // its first 240). With no transcript it uses a fixed sample.
            String preview = getDisplayText();
            String transcript = ((RttSegmentDetailsActivity) mHostActivity).getTranscriptText();
            if (TextUtils.isEmpty(preview)) {
                if (TextUtils.isEmpty(transcript)) {
                    preview = "1. 会议核心信息待整理\n- 当前录音内容较少，暂无法生成完整会议纪要。\n\n2. 讨论重点预览\n- 升级 VIP 后可查看完整总结、要点提炼与行动项。";
                } else {
                    preview = transcript.replace("\r", "");
                    if (preview.length() > 240) {
                        preview = preview.substring(0, 240);
                    }
                }
            }
            mPreviewText.setText(preview);
            mSectionTitle.setText(mTab == 3 ? "AI润色预览" : mTab == 2 ? "待办事项预览" : "会议基本信息");
            mUpgradeHint.setText(mTab == 3 ? "升级VIP会员，即可解锁完整AI润色" : mTab == 2 ? "升级VIP会员，即可解锁完整待办事项" : "升级VIP会员，即可解锁完整会议总结");
        }
    }

    /**
     * Shows the intro panel with the tab's icon, title, description and start-button text, and
     * hides the result layout.
     */
    public final void showEmptyPanel() {
        if (mLoadingPanel == null) return;
        mLoadingPanel.setVisibility(View.VISIBLE);
        if (mIntroLayout != null) mIntroLayout.setVisibility(View.GONE);
        int iconRes = mTab == 3 ? R.mipmap.icon_work_runse : mTab == 2 ? R.mipmap.icon_work_thing : R.mipmap.icon_work_meet;
        mStatusIcon.setImageResource(iconRes);
        mTitleView.setText(mTab == 3 ? "智能文章润色" : mTab == 2 ? "提炼待办事项" : "智能会议纪要");
        mTitleView.getPaint().setAntiAlias(true);
        mTitleView.post(new RttDispatchTask(6, this));
        mTipText.setText(mTab == 3 ? "优化语句措辞，理顺行文逻辑，完善内容表达，全面提升文稿整体质感与可读性" : mTab == 2 ? "智能解析语音内容，自动提炼行动安排，清晰梳理执行事项，快速整理落地任务清单" : "梳理会议全程内容，精准汇总议定事项，智能划分工作任务，高效输出规范会议资料");
        mStartButton.setText(mTab == 3 ? "开始一键润色" : mTab == 2 ? "开始总结待办" : "开始生成纪要");
    }

    /**
     * Removing all children also drops any checklist rows. The one placeholder text view is then
     * added back with the new text.
     */
    public final void showPreview(String text) {
        mItemContainer.removeAllViews();
        mItemContainer.addView(mPlaceholderText);
        mPlaceholderText.setText(text);
    }

    /**
     * Ends the request and marks it terminal, so later bindResultEntry calls take the terminal
     * branch. An empty message falls back to "no transcript" text.
     */
    public final void showError(String message) {
        mRequestStarted = false;
        mTerminalState = true;
        mErrorMessage = TextUtils.isEmpty(message) ? "暂无转写内容" : message;
        updateState(5);
    }

    public final boolean hasTranscript() {
        return mHostActivity != null && !TextUtils.isEmpty(((RttSegmentDetailsActivity) mHostActivity).getTranscriptText());
    }

    /**
     * Starts generation for this tab. The transcript must be non-empty and the user logged in.
     * Otherwise it shows an error or redirects to login and sets mLoginRedirected.
     */
    public final void requestResult() {
        String transcriptText = ((RttSegmentDetailsActivity) mHostActivity).getTranscriptText();
        AppLogger.log(5, "##############", "Fragment requestResult tab=" + mTab + " transcriptLen=" + (transcriptText == null ? 0 : transcriptText.length()) + " mRequestStarted=" + mRequestStarted + " mTerminalState=" + mTerminalState);
        if (TextUtils.isEmpty(transcriptText)) {
            AppLogger.log(5, "##############", "Fragment requestResult transcriptText EMPTY, show transcript error");
            showError("暂无转写内容，请先完成录音转写");
            return;
        }
        ((RttSegmentDetailsActivity) mHostActivity).saveTranscript();
        RttSegmentDetailsActivity activity = (RttSegmentDetailsActivity) mHostActivity;
        boolean aiAccess;
        if (AccountManager.getCurrentUser() != null && AccountManager.getCurrentUser().isValid()) {
            aiAccess = true;
        } else {
            VipQuotaUtils.startLoginActivity(activity);
            aiAccess = false;
        }
        if (!aiAccess) {
            AppLogger.log(5, "##############", "Fragment requestResult ensureAiAccess FALSE -> 跳转登录");
            mLoginRedirected = true;
            return;
        }
        mLoginRedirected = false;
        // All run flags are reset and the buffer is emptied before drawing. The loading state and
        // a zero count therefore appear before the first snapshot arrives.
        mRequestStarted = true;
        mStreamingActive = true;
        mTaskStarted = true;
        mTerminalState = false;
        mResultBuilder.setLength(0);
        mErrorMessage = "";
        mVipLimitReceived = false;
        mLastState = 0;
        updateCharCount();
        updateState(0);
        ParamsInfos params = buildPromptParams(requireContext(), transcriptText, mTab);
        // The key is built here instead of using getRecordKey. Both build it from buildKey with
        // the host's listener key and the tab.
        String recordKey = mHostActivity == null ? "unknown"
                : ((RttSegmentDetailsActivity) mHostActivity).aiRecordKey;
        // The task carries the key, the tab, the record id, the host's recordInfo, the prompt
        // parameters, a string resource and a per-tab progress message.
        RttAiGenerationManager.TaskSpec spec = new RttAiGenerationManager.TaskSpec(
                RttAiGenerationManager.buildKey(recordKey, mTab), mTab, recordKey,
                mHostActivity == null ? null : ((RttSegmentDetailsActivity) mHostActivity).recordInfo,
                params, getString(R.string.dispatch_task_string),
                mTab == 3 ? "正在生成AI润色内容…"
                        : mTab == 2 ? "正在生成待办事项…"
                        : "正在生成会议纪要…");
        AppLogger.log(5, "##############", "Fragment requestResult startTask promptId=" + params.promptId + " key=" + spec.key);
        // The same listener instance as onViewCreated is passed, so updates reach this fragment
        // through one registration.
        getGenerationManager().startTask(spec, mStreamListener);
    }

    /**
     * Picks a prompt id per tab: tab 3 and tab 2 each have their own, and every other tab uses the
     * meeting id.
     */
    private static ParamsInfos buildPromptParams(Context context, String transcript, int tab) {
        ParamsInfos params = new ParamsInfos();
        params.promptId = tab == 3 ? "11488" : tab == 2 ? "11487" : "11486";
        AppLogger.log(5, "##############",
                android.support.v4.media.StringHelpers.builderWithInt(
                        "RttAiTabHelper buildPromptParams tab=", tab, " promptId=")
                        .append(params.promptId).append(" transcriptLen=")
                        .append(transcript == null ? 0 : transcript.length()).toString());
        // Tabs 1 to 3 put the transcript under "parameter1". Other tabs look up the prompt's first
        // creator key, and if that key is missing they append the transcript to the positional
        // conditions list.
        if (tab == 1 || tab == 2 || tab == 3) {
            params.conditionsMap.put("parameter1", transcript);
            AppLogger.log(5, "##############", "RttAiTabHelper buildPromptParams using conditionsMap, key=parameter1");
        } else {
            SortInfo sortInfo = ReadAssetManager.getInstance().findALLByPromptId(context, params.promptId);
            if (sortInfo != null && sortInfo.creaters != null && !sortInfo.creaters.isEmpty() && sortInfo.creaters.get(0) != null && !TextUtils.isEmpty(sortInfo.creaters.get(0).key)) {
                params.conditionsMap.put(sortInfo.creaters.get(0).key, transcript);
                AppLogger.log(5, "##############", "RttAiTabHelper buildPromptParams using conditionsMap, key=" + sortInfo.creaters.get(0).key);
            } else {
                params.conditions.add(transcript);
                AppLogger.log(5, "##############", "RttAiTabHelper buildPromptParams using conditions list");
            }
        }
        return params;
    }

    /**
     * The inverse of loadSavedText: tab 3 writes header, tab 2 writes subtitle, and other tabs
     * write guideText. The record is then saved, stamped with the current time, tagged with its AI
     * type and a refresh is broadcast. It does nothing without a host.
     */
    public final void persistTabResult() {
        if (mHostActivity != null) {
            int tab = mTab;
            String result = mSavedResult;
            RttSegmentDetailsActivity activity = (RttSegmentDetailsActivity) mHostActivity;
            long currentTimeMillis = System.currentTimeMillis();
            if (tab == 3) {
                activity.header = result;
            } else if (tab == 2) {
                activity.subtitle = result;
            } else {
                activity.guideText = result;
            }
            if (activity.recordInfo != null && AppDataManager.getInstance() != null) {
                AppDataManager.getInstance().addRecord(activity.recordInfo);
            }
            activity.markUpdated(currentTimeMillis);
            String type;
            if (tab == 3) {
                type = "polish";
            } else if (tab == 2) {
                type = "todo";
            } else {
                type = "meeting";
            }
            if (activity.recordInfo != null && !TextUtils.isEmpty(type)) {
                RecordDao.updateAiType(activity.recordInfo, type);
            }
            RttSegmentDetailsActivity.notifyRecordRefresh();
        }
    }

    /**
     * Rebuilds the host's cache from the three host fields on every call, then takes this tab's
     * text. A null field becomes an empty string.
     */
    public final void loadSavedText() {
        if (mHostActivity == null) return;
        RttSegmentDetailsActivity activity = (RttSegmentDetailsActivity) mHostActivity;
        if (activity.aiResultCache == null) {
            activity.aiResultCache = new AiResultCache();
        }
        AiResultCache cache = activity.aiResultCache;
        String text = activity.guideText;
        cache.meetingText = text;
        String todoText = cache.todoText = activity.subtitle;
        String polishText = cache.polishText = activity.header;
        if (mTab == 3) {
            text = polishText;
        } else if (mTab == 2) {
            text = todoText;
        }
        mSavedResult = text == null ? "" : text;
    }

    /**
     * Parses the saved checklist first. If that gives no items and the run is streaming or did not
     * end as done, the display text is parsed instead.
     */
    public final void reloadTodoItems() {
        mTodoItems.clear();
        mTodoItems.addAll(ChecklistFormat.parseChecklist(mSavedResult));
        if (mTodoItems.isEmpty() && (mStreamingActive || mLastState != 2)) {
            mTodoItems.addAll(ChecklistFormat.parseChecklist(getDisplayText()));
        }
        renderTodoList();
    }

    /**
     * Out-of-range positions are ignored. A valid tap flips the item, saves the whole list and
     * redraws it.
     */
    public final void toggleTodoItem(int position) {
        if (position >= 0 && position < mTodoItems.size()) {
            mTodoItems.get(position).checked ^= true;
            persistTodoItems();
            renderTodoList();
        }
    }

    /**
     * Each row has an icon that toggles (mode 1), the item text and a row click (mode 2). One
     * long-click listener is shared per position. Dividers go only between rows, and an add row
     * comes last. For example, 3 items give 6 children.
     */
    public final void renderTodoList() {
        mItemContainer.removeAllViews();
        for (int i = 0; i < mTodoItems.size(); i++) {
            ChecklistItem item = mTodoItems.get(i);
            LinearLayout row = new LinearLayout(requireContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(0, dpToPx(12), 0, dpToPx(12));
            int position = i;
            ItemLongClickListener longClick = new ItemLongClickListener(this, position);
            ImageView icon = new ImageView(requireContext());
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dpToPx(24), dpToPx(24));
            iconParams.setMargins(0, 0, dpToPx(12), 0);
            icon.setLayoutParams(iconParams);
            icon.setImageResource(item.checked ? R.mipmap.icon_db_check : R.mipmap.icon_db_uncheck);
            icon.setOnClickListener(new ExportClickListener(this, position, 1));
            icon.setOnLongClickListener(longClick);
            row.addView(icon);
            TextView text = new TextView(requireContext());
            text.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            text.setText(item.text);
            // Checked items use a different text color and a checked icon.
            text.setTextColor(ContextCompat.getColor(requireContext(), item.checked ? R.color.action_listener_color : R.color.import_pager_fragment_color));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            text.setLineSpacing(6f, 1f);
            text.setOnLongClickListener(longClick);
            row.addView(text);
            row.setOnClickListener(new ExportClickListener(this, position, 2));
            row.setOnLongClickListener(longClick);
            mItemContainer.addView(row);
            if (i < mTodoItems.size() - 1) {
                View line = new View(requireContext());
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                lineParams.setMargins(0, dpToPx(8), 0, 0);
                line.setLayoutParams(lineParams);
                line.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.model_list_adapter_color_3));
                mItemContainer.addView(line);
            }
        }
        LinearLayout addRow = new LinearLayout(requireContext());
        addRow.setOrientation(LinearLayout.HORIZONTAL);
        addRow.setPadding(0, dpToPx(12), dpToPx(24), dpToPx(12));
        addRow.setGravity(Gravity.CENTER_VERTICAL);
        TextView addText = new TextView(requireContext());
        addText.setText("+ 添加待办事项");
        addText.setTextColor(ContextCompat.getColor(requireContext(), R.color.action_listener_color));
        addText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        addRow.addView(addText);
        // The add row uses RecognizeClickListener in mode 2.
        addRow.setOnClickListener(new RecognizeClickListener(this, 2));
        mItemContainer.addView(addRow);
    }

    /**
     * An empty list also empties the buffer, so getDisplayText does not fall back to old streamed
     * text. The list is serialized as the saved result, marked terminal and written to the host.
     */
    public final void persistTodoItems() {
        if (mTodoItems.isEmpty()) mResultBuilder.setLength(0);
        mSavedResult = ChecklistFormat.formatChecklist(mTodoItems);
        mTerminalState = true;
        persistTabResult();
    }

    /**
     * The count is the length of getDisplayText, formatted through a string resource.
     */
    public final void updateCharCount() {
        if (mCounterView != null) mCounterView.setText(getString(R.string.action_listener_string, Integer.valueOf(getDisplayText().length())));
    }

    /**
     * Rounds to the nearest pixel. For example, 20dp at density 2.625 is 52.5 + 0.5, giving 53.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    // Shows the finished result when an earlier saved result exists and no task ran in this session.
    public final void updateIntroState(int errorState) {
        // For example, reopening with saved minutes and an old error snapshot, and no task started
        // in this instance, shows state 3 instead of 5.
        boolean showGiven = mTaskStarted || TextUtils.isEmpty(mSavedResult);
        if (!showGiven) {
            updateState(3);
            return;
        }
        updateState(errorState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Lifecycle and visibility changes are reported to FragmentTrackHelper, here and in
        // onPause and setUserVisibleHint.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public final void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
