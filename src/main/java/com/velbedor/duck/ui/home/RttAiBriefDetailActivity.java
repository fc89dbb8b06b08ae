/*
 * Shows an AI summary of one audio recording made with a chosen template. onCreate matches the
 * recording from the intent against the stored records and builds the source text from it. It then
 * shows a stored result or starts a streamed request. pickCurrentBrief picks briefResult from a
 * preset item, from the recording's saved segments that match the template, or from a preset
 * result string. generate switches to a loading state and opens an EventSource through
 * ChatRequestManager. saveResult stores a text as a segment and shows it, and showRetry is the
 * failure state that makes retryLayout clickable.
 */
package com.velbedor.duck.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velbedor.duck.R;

import account.AccountManager;
import app.file.ConvertUtils;
import app.file.TextCipher;
import app.audio.AppUtils;
import app.callback2.DownloadListener;
import app.data.AppDataManager;
import com.bumptech.glide.Glide;
import okhttp3.sse.EventSource;
import app.model.RecordInfo;

import cn.belnoro.android.utils.InfoFormatter;

import com.google.android.material.button.u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2;
import com.velbedor.duck.baseutils.utils.AudioRecordState;
import com.velbedor.duck.baseutils.utils.RecordStore;
import com.velbedor.duck.baseutils.utils.SavedPromptRecord;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.home.creater.ChatRequestManager;
import com.velbedor.duck.ui.home.creater.ParamsInfos;
import com.velbedor.duck.ui.main.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RttAiBriefDetailActivity extends BaseActivity {
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    public ImageView backButton;
    public LinearLayout generateButton;
    public TextView titleView;
    public TextView templateNameView;
    public TextView templateSubtitleView;
    public ScrollView scrollView;
    public LinearLayout retryLayout;
    public ImageView loadingImage;
    public TextView loadingText;
    public TextView resultText;
    public LinearLayout resultLayout;
    public TextView actionButton;
    public TextView hintView;

    public RecordInfo audioRecord;
    public PointInfo template;
    /**
     * Starts empty, so generate's emptiness check stops the request when neither the record's text
     * nor its transcript lines give any content.
     */
    public String sourceText = "";
    /**
     * generate sets loading true and cancelled false. saveResult and showRetry set them the other
     * way, and generate reads loading after a failed request start.
     */
    public boolean loading;
    public boolean cancelled;
    /**
     * Final and reused: generate empties it at the start of every request, so a new stream never
     * appends to text from an earlier one.
     */
    public final StringBuilder streamBuffer = new StringBuilder();
    /**
     * The open stream. It is cancelled before a new request starts and in onDestroy, so at most
     * one stream is held here.
     */
    public EventSource pendingRequest;
    /**
     * Rebuilt from scratch by each pickCurrentBrief call.
     */
    public final ArrayList<SavedPromptRecord> briefList = new ArrayList<>();
    /**
     * When this holds a non-empty result after pickCurrentBrief, onCreate shows it instead of
     * generating.
     */
    public SavedPromptRecord briefResult;
    /**
     * If it has a templateId, it takes priority over every stored segment in pickCurrentBrief.
     */
    public SavedPromptRecord presetBriefItem;
    /**
     * Used only when no stored segment matches the current template.
     */
    public String presetResult = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rtt_ai_brief_detail);
        hideStatusBar(findViewById(R.id.title_bar));

        titleView = findViewById(R.id.title);
        backButton = findViewById(R.id.back_button);
        generateButton = findViewById(R.id.generate_button);
        templateNameView = findViewById(R.id.template_name_view);
        templateSubtitleView = findViewById(R.id.template_subtitle_view);
        scrollView = findViewById(R.id.scroll_view);
        retryLayout = findViewById(R.id.retry_layout);
        loadingImage = findViewById(R.id.loading_image);
        loadingText = findViewById(R.id.loading_text);
        resultText = findViewById(R.id.result_text);
        resultLayout = findViewById(R.id.result_layout);
        actionButton = findViewById(R.id.action_button);
        hintView = findViewById(R.id.hint_view);

        titleView.setText("AI纪要");
        // One listener class is used with an index per view: 0 for back, 1 for the action button,
        // and 2 for the retry layout set in showRetry.
        backButton.setOnClickListener(new RttAiBriefDetailClickListener(this, 0));
        actionButton.setOnClickListener(new RttAiBriefDetailClickListener(this, 1));
        hintView.setVisibility(View.GONE);

        RecordInfo record = (RecordInfo) getIntent().getSerializableExtra("record");
        audioRecord = record;
        // Prefer the stored copy of the record: match by id, then by audio name, then by title
        if (record != null) {
            List<RecordInfo> records = AppDataManager.getInstance().getRecords();
            if (records != null && !records.isEmpty()) {
                RecordInfo match = null;
                for (RecordInfo item : records) {
                    // Matching by id needs a non-null id on the intent record. The audio-name
                    // lookup runs only when no id matched.
                    if (item != null && record.getId() != null && record.getId().equals(item.getId())) {
                        match = item;
                        break;
                    }
                }
                if (match == null && !TextUtils.isEmpty(record.getAudioName())) {
                    match = AppDataManager.getInstance().getRecordByAudioName(record.getAudioName());
                }
                if (match == null && !TextUtils.isEmpty(record.getTitle())) {
                    for (RecordInfo item : records) {
                        if (item != null && TextUtils.equals(record.getTitle(), item.getTitle())) {
                            match = item;
                            break;
                        }
                    }
                }
                // If nothing matches, the intent's own copy is kept as the recording.
                if (match != null) {
                    record = match;
                }
            }
        }
        audioRecord = record;
        getIntent().getStringExtra("source_audio_path");
        presetResult = getIntent().getStringExtra("preset_result");
        // Null when the id is missing or no template is found. pickCurrentBrief may still fill it
        // from a preset item.
        template = TextCipher.findTemplate(this, getIntent().getStringExtra("template_id"));
        presetBriefItem = (SavedPromptRecord) getIntent().getSerializableExtra("preset_brief_item");

        MobclickAgent.onEvent(this, "page_visit", "AI纪要");
        if (audioRecord == null) {
            ConvertUtils.showToast(this, "未找到录音数据");
            finish();
        } else {
            // The record's own text wins. Transcript lines are used only when that text is empty.
            if (!TextUtils.isEmpty(audioRecord.getText())) {
                sourceText = audioRecord.getText();
            } else {
                AudioRecordState state = RecordStore.getAudioState(audioRecord);
                if (state != null) {
                    // Join the non-empty transcript lines
                    StringBuilder builder = new StringBuilder();
                    // Blank lines are dropped and the rest are joined with newlines, so lines "a",
                    // "", "b" become "a\nb".
                    for (String line : state.textLines) {
                        if (TextUtils.isEmpty(line)) {
                            continue;
                        }
                        if (builder.length() > 0) {
                            builder.append("\n");
                        }
                        builder.append(line);
                    }
                    sourceText = builder.toString();
                }
            }

            if (template == null) {
                templateNameView.setText("选择模板");
                templateSubtitleView.setText("请选择一个AI纪要模板");
                setGenerateEnabled(true);
            } else {
                templateNameView.setText(template.actionText);
                templateSubtitleView.setText(template.remark);
                // This runs before pickCurrentBrief, so briefResult has not been picked from
                // storage at this point.
                setGenerateEnabled(briefResult == null || TextUtils.isEmpty(briefResult.result));
            }
        }

        pickCurrentBrief();

        // Order of choice: show a stored or preset result, otherwise generate if a template
        // exists, otherwise report the missing template and close.
        if (briefResult != null && !TextUtils.isEmpty(briefResult.result)) {
            showResult(briefResult.result);
        } else if (template != null) {
            generate();
        } else {
            ConvertUtils.showToast(this, "模板不存在或已下架");
            finish();
        }
        MobclickAgent.onEvent(this, "detail_fun_aijy", "AI纪要");
    }

    @Override
    public final void onDestroy() {
        // Cancelling the open stream keeps it from outliving the activity.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        super.onDestroy();
    }

    public final void saveResult(String text) {
        loading = false;
        cancelled = true;
        long time = System.currentTimeMillis();
        SavedPromptRecord record = new SavedPromptRecord();
        if (briefResult != null) {
            record.id = briefResult.id;
        }
        // Reads template without a check, so this needs a resolved template.
        record.templateId = template.subtitle;
        record.templateName = template.actionText;
        record.templateSubtitle = template.remark;
        record.promptId = template.title;
        record.result = text;
        record.createTime = System.currentTimeMillis();
        record.savedTime = time;
        if (TextUtils.isEmpty(record.id)) {
            record.id = record.templateId;
        }

        // The segment is written to the recording's store, and then the recording itself is
        // written to AppDataManager.
        RecordStore.addSegment(audioRecord, record);
        if (audioRecord != null && AppDataManager.getInstance() != null) {
            AppDataManager.getInstance().addRecord(audioRecord);
        }
        RecordInfo current = audioRecord;
        String templateId = record.templateId;
        // Refresh the saved time of the stored entry for this template
        synchronized (RecordStore.class) {
            if (!TextUtils.isEmpty(templateId)) {
                AudioRecordState state = RecordStore.getAudioState(current);
                if (state != null && !state.segments.isEmpty()) {
                    ArrayList<SavedPromptRecord> segments = new ArrayList<>(state.segments);
                    long now = System.currentTimeMillis();
                    for (SavedPromptRecord item : segments) {
                        if (item != null && TextUtils.equals(templateId, item.templateId)) {
                            item.savedTime = now;
                            break;
                        }
                    }
                    RecordStore.saveSegments(current, segments);
                }
            }
        }

        briefResult = record;
        // pickCurrentBrief may swap briefResult for presetBriefItem or a stored match. Setting
        // savedTime again afterwards stamps whichever object it chose.
        briefResult.savedTime = time;
        pickCurrentBrief();
        briefResult.savedTime = time;
        showResult(text);

        // Posts a refresh event so other screens can reload their lists.
        InfoFormatter.post("refresh_list", AppUtils.getInstance(), "refresh");
    }

    public final void showResult(String text) {
        // While a result is shown, the generate button is disabled and the retry listener is
        // removed.
        setGenerateEnabled(false);
        retryLayout.setClickable(false);
        retryLayout.setOnClickListener(null);
        retryLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.VISIBLE);
        resultText.setText(text);
    }

    public final void pickCurrentBrief() {
        // A preset item with a templateId ends the method early. The list holds only that item and
        // is not sorted, and the template is looked up from the item's templateId if it is still
        // missing.
        if (presetBriefItem != null && !TextUtils.isEmpty(presetBriefItem.templateId)) {
            briefResult = presetBriefItem;
            briefList.clear();
            briefList.add(presetBriefItem);
            if (template == null) {
                template = TextCipher.findTemplate(this, presetBriefItem.templateId);
            }
            return;
        }

        AudioRecordState state = RecordStore.getAudioState(audioRecord);
        briefList.clear();
        if (state != null) {
            briefList.addAll(state.segments);
        }
        // Sorted with the comparator built from (2, this) before matching, so the order of the
        // list decides which segment matches first.
        Collections.sort(briefList, new u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2(2, this));

        // Without a template nothing can be matched, and briefResult stays as it was.
        if (template == null) {
            return;
        }
        // The first segment whose templateId equals template.subtitle becomes the current brief.
        for (SavedPromptRecord item : briefList) {
            if (item != null && TextUtils.equals(item.templateId, template.subtitle)) {
                briefResult = item;
                break;
            }
        }
        // A seed is made only when nothing matched and presetResult is non-empty. Its id and
        // templateId are both template.subtitle, and it is added to the store and the list, with
        // the list sorted again. Its savedTime is not set.
        if (briefResult == null && template != null && !TextUtils.isEmpty(presetResult)) {
            SavedPromptRecord seed = new SavedPromptRecord();
            seed.id = template.subtitle;
            seed.templateId = template.subtitle;
            seed.templateName = template.actionText;
            seed.templateSubtitle = template.remark;
            seed.promptId = template.title;
            seed.result = presetResult;
            seed.createTime = System.currentTimeMillis();
            briefResult = seed;
            RecordStore.addSegment(audioRecord, seed);
            briefList.add(seed);
            Collections.sort(briefList, new u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2(2, this));
        }
    }

    public final void setGenerateEnabled(boolean enabled) {
        generateButton.setEnabled(enabled);
        generateButton.setClickable(enabled);
        // A disabled button is shown at 60% opacity.
        generateButton.setAlpha(enabled ? 1.0F : 0.6F);
    }

    public final void showRetry(String message) {
        loading = false;
        cancelled = true;
        retryLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
        loadingImage.setVisibility(View.GONE);
        // An empty message falls back to the dispatch_task_string resource.
        loadingText.setText(TextUtils.isEmpty(message) ? getString(R.string.dispatch_task_string) : message);
        retryLayout.setClickable(true);
        retryLayout.setOnClickListener(new RttAiBriefDetailClickListener(this, 2));
    }

    public final void generate() {
        // The checks run in order: template, then source text, then login. A missing template or
        // empty text closes the activity.
        if (template == null) {
            ConvertUtils.showToast(this, "模板不存在或已下架");
            finish();
            return;
        }
        if (TextUtils.isEmpty(sourceText)) {
            ConvertUtils.showToast(this, getString(R.string.export_click_listener_string));
            finish();
            return;
        }

        boolean loggedIn = false;
        if (AccountManager.getCurrentUser() == null || !AccountManager.getCurrentUser().isValid()) {
            VipQuotaUtils.startLoginActivity(this);
        } else {
            loggedIn = true;
        }
        // When the user is not logged in, the login screen opens and the current view is left as
        // it was.
        if (!loggedIn) {
            return;
        }

        // All loading state is reset before the request, so that callbacks from this stream start
        // from a clean buffer and clean flags.
        loading = true;
        cancelled = false;
        streamBuffer.setLength(0);
        setGenerateEnabled(false);
        retryLayout.setClickable(false);
        retryLayout.setOnClickListener(null);
        retryLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
        loadingImage.setVisibility(View.VISIBLE);
        // Play the animated loading image
        Glide.with(this)
                .asGif()
                .load(R.mipmap.icon_gif_hyjy)
                .into(loadingImage);
        loadingText.setText("正在生成AI纪要...");

        // An earlier stream is cancelled so only one request is open at a time.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }

        // The request uses template.title as promptId and passes the source text under the key
        // parameter1.
        ParamsInfos params = new ParamsInfos();
        params.promptId = template.title;
        params.conditionsMap.put("parameter1", sourceText);
        EventSource call = ChatRequestManager.getInstance().requestMagicChatStream(params, new DownloadListener(19, this));
        if (call == null) {
            // The retry view is shown only if loading is still true. If something has already
            // cleared it, for example showRetry, nothing more is done.
            if (loading) {
                showRetry(getString(R.string.dispatch_task_string));
            }
            return;
        }
        pendingRequest = call;
    }
}
