package com.velbedor.duck.ui.home;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import base.BaseFragment;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.adapter.MessageActionListener2;
import com.velbedor.duck.ui.adapter.RecordItem;
import feature.MediaFeatures;
import model.ExportRecord;
import app.model.WorkData;
import app.toolbar.MediaType;
import app.toolbar.ToolbarLayout;

import java.io.File;

public class TranscribeFragment extends BaseFragment implements MessageActionListener2, HostCallback, UiMarker {
    public static final int DEFAULT_SORT;
    public ImportHighlightFragment audioFragment;
    public Dialog promptDialog;
    /**
     * 是否有待打开的项
     *
     */
    public boolean checked;

    public String filterKeyword;

    public String filePath;

    /**
     * Builds and shows the bottom options dialog for one list item. Items with an export record
     * are routed to ToolActionRunnable, and plain files to HomeItemTask.
     */
    public final void showOptionsDialog(RecordItem item) {

        // Runs before the dialog is built, so audioFragment is set up by the time any action
        // fires.
        initAudioFragment();

        promptDialog = new Dialog(getActivity(), R.style.BottomDialog);
        promptDialog.setContentView(R.layout.dialog_content_film_pac);
        promptDialog.setCanceledOnTouchOutside(true);

        View toolsView = promptDialog.findViewById(R.id.includeTools);
        View editView = promptDialog.findViewById(R.id.includeEdit);

        ToolbarLayout.bindItemView(toolsView, R.id.layTranscribe, R.string.audio_transcription, R.mipmap.audio_transcription_handle);
        ToolbarLayout.bindItemView(toolsView, R.id.layLossless, R.string.lossless_cutting, R.mipmap.lossless_cutting_handle);
        ToolbarLayout.bindItemView(toolsView, R.id.layTranscoding, R.string.transcoding, R.mipmap.transcoding_handle);
        ToolbarLayout.bindItemView(toolsView, R.id.layExport, R.string.export, R.mipmap.export_handle);
        ToolbarLayout.bindItemView(toolsView, R.id.layCutout, R.string.cutter, R.mipmap.clipper_handle);

        ToolbarLayout.bindItemView(toolsView, R.id.layPaste, R.string.paste, R.mipmap.paste_handle);
        ToolbarLayout.bindItemView(toolsView, R.id.layCopy, R.string.copy, R.mipmap.copy_handle);
        ToolbarLayout.bindItemView(toolsView, R.id.layCut, R.string.cut, R.mipmap.cut_handle);

        toolsView.setOnClickListener(new ActionClickListener(this, 5));
        editView.setOnClickListener(new TtsResultClickListener(0));
        promptDialog.findViewById(R.id.layTop).setOnClickListener(new ActionClickListener(this, 6));

        // An export record takes precedence over item.file, even when both are present.
        if (item.recordInfo != null) {
            View includeToolsView = promptDialog.findViewById(R.id.includeTools);
            ExportRecord recordInfo = item.recordInfo;
            MediaType mediaType;
            if (recordInfo == null) {
                mediaType = MediaType.INVALID;
            } else if ("3".equals(recordInfo.getExportType())) {
                mediaType = MediaType.TEXT_ONLY;
            } else {
                // The audio type depends on the file existing at the moment the dialog opens. A
                // deleted file gives INVALID, and the feature set shrinks to match.
                File mFile = new File(getAudioKey(recordInfo));
                if (mFile.exists()) {
                    mediaType = MediaType.AUDIO;
                } else {
                    mediaType = MediaType.INVALID;
                }
            }


            // The tool row and the edit row are both filtered from the same media type, so they
            // always agree on what is available.
            ToolbarLayout.updateVisibility(
                    includeToolsView,
                    R.id.TextView,
                    ToolbarLayout.toolViewIds,
                    MediaFeatures.featuresFor(mediaType),
                    ToolbarLayout.audioFeatures
            );
            ToolbarLayout.updateVisibility(
                    includeToolsView,
                    R.id.EditView,
                    ToolbarLayout.editViewIds,
                    MediaFeatures.featuresFor(mediaType),
                    ToolbarLayout.editFeatures
            );

            // Indices 0 to 7 pick the action for each button. The HomeItemTask branch below uses
            // the same index for the same button, so keep both lists in step.
            setClickListener(R.id.layTranscribe, new ToolActionRunnable(this, recordInfo, 0));
            setClickListener(R.id.layLossless, new ToolActionRunnable(this, recordInfo, 1));
            setClickListener(R.id.layTranscoding, new ToolActionRunnable(this, recordInfo, 2));
            setClickListener(R.id.layExport, new ToolActionRunnable(this, recordInfo, 3));
            setClickListener(R.id.layCutout, new ToolActionRunnable(this, recordInfo, 4));

            setClickListener(R.id.layPaste, new ToolActionRunnable(this, recordInfo, 5));
            setClickListener(R.id.layCopy, new ToolActionRunnable(this, recordInfo, 6));
            setClickListener(R.id.layCut, new ToolActionRunnable(this, recordInfo, 7));
        } else {
            View toolView = promptDialog.findViewById(R.id.includeTools);
            WorkData local = item.file;
            MediaType mediaType;
            String mPath = local == null ? null : local.getFullPath();
            // An empty or null path, or a path that fails this check, makes the file INVALID
            // before any video test runs.
            if (TextUtils.isEmpty(mPath)
                    || !android.support.v4.media.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2.蜘隃罡執叐伍礎犙鐼刞辡螋(mPath)) {
                mediaType = MediaType.INVALID;
            } else if (isVideoFile(local)) {
                mediaType = MediaType.VIDEO;
            } else {
                mediaType = MediaType.AUDIO;
            }

            ToolbarLayout.updateVisibility(
                    toolView,
                    R.id.TextView,
                    ToolbarLayout.toolViewIds,
                    MediaFeatures.featuresFor(mediaType),
                    ToolbarLayout.audioFeatures
            );
            ToolbarLayout.updateVisibility(
                    toolView,
                    R.id.EditView,
                    ToolbarLayout.editViewIds,
                    MediaFeatures.featuresFor(mediaType),
                    ToolbarLayout.editFeatures
            );

            setClickListener(R.id.layTranscribe, new HomeItemTask(this, local, 0));
            setClickListener(R.id.layLossless, new HomeItemTask(this, local, 1));
            setClickListener(R.id.layTranscoding, new HomeItemTask(this, local, 2));
            setClickListener(R.id.layExport, new HomeItemTask(this, local, 3));
            setClickListener(R.id.layCutout, new HomeItemTask(this, local, 4));

            setClickListener(R.id.layPaste, new HomeItemTask(this, local, 5));
            setClickListener(R.id.layCopy, new HomeItemTask(this, local, 6));
            setClickListener(R.id.layCut, new HomeItemTask(this, local, 7));
        }

        Window window = promptDialog.getWindow();
        if (window != null) {
            // The transparent background lets the layout's own shape show. A full-size window with
            // bottom gravity makes the content sit at the bottom of the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 设置窗口的宽高
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
        promptDialog.show();
    }

    /**
     * Opens the item that was waiting to be opened, once the list can show it. Every early return
     * leaves checked and filePath set, so a later call can try again.
     */
    public final void resumePendingLoad() {
        if (!checked) return;
        if (TextUtils.isEmpty(this.filePath)) return;

        if (audioFragment == null) return;

        RecordItem item = audioFragment.findItemByKey(filePath);
        if (item != null) {
            // The item is opened only if the list could scroll to it. Otherwise the request stays
            // pending.
            boolean isResume = audioFragment.scrollToItem(filePath);
            if (!isResume) return;
        } else {
            return;
        }
        // A null activity means the fragment is not attached, so the request is kept for later.
        if (getActivity() == null) return;


        // The pending state is cleared before posting, so a repeated call cannot queue the same
        // item twice.
        this.filePath = null;
        this.checked = false;

        // 投递到消息队列中再打开该项
        target.post(new androidx.core.content.res.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(this, item, 22));
    }


}
