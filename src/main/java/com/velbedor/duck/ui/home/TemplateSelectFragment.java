/*
 * Shows template choices for a RttSegmentDetailsActivity host. refreshTemplateList copies the
 * host's saved templates and sorts them by name. It then either lists them or, when there are
 * none, shows an empty state with a scrollable row of tags built from the history that
 * TextCipher.loadTemplates returns. showFilterDialog opens a bottom dialog with a tag row of each
 * distinct actionUrl in that history, and populateTemplateGrid fills its grid with the matching
 * entries two per row. Clicks go through listener objects that carry this fragment and an integer
 * code, and refreshTemplateList relies on the view fields bound in onViewCreated.
 */
package com.velbedor.duck.ui.home;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.belnoro.android.aop.FragmentTrackHelper;

import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.utils.SavedPromptRecord;
import com.velbedor.duck.baseutils.utils.AudioRecordState;
import com.velbedor.duck.ui.adapter.ClickRouter;
import com.velbedor.duck.ui.dialog.DialogClickListener2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TemplateSelectFragment extends Fragment {

    public static final int DEFAULT_STATE = 0;

    /**
     * Set in onAttach only when the context implements RttMarkerListener; refreshTemplateList
     * casts it to RttSegmentDetailsActivity, so a host of any other class makes that cast throw.
     */
    public RttMarkerListener host;
    /**
     * Cleared and refilled on each refresh, so it holds the host's saved templates as of the last
     * call, sorted by name.
     */
    public final ArrayList<SavedPromptRecord> cachedTemplates = new ArrayList<>();

    public LinearLayout emptyView;
    public LinearLayout contentContainer;
    public TextView titleView;
    public LinearLayout recentContainer;
    public LinearLayout templateListContainer;
    public ImageView filterButton;

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A context that is not a listener leaves host null, and then refreshTemplateList and
        // showFilterDialog return without doing anything.
        if (context instanceof RttMarkerListener) {
            host = (RttMarkerListener) context;
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_template_select_2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = view.findViewById(R.id.template_select_empty);
        contentContainer = view.findViewById(R.id.template_select_content);
        titleView = view.findViewById(R.id.template_select_title);
        HorizontalScrollView recentScroll = view.findViewById(R.id.template_select_recent_scroll);
        LinearLayout recentLayout = view.findViewById(R.id.on_view_clicked_2);
        recentContainer = view.findViewById(R.id.template_select_recent_container);
        templateListContainer = view.findViewById(R.id.template_select_list_container);
        filterButton = view.findViewById(R.id.template_select_filter);

        // Title and filter clicks use codes 1 and 2 of TemplateSelectClickListener; the recent
        // tags built later use code 0.
        titleView.setOnClickListener(new TemplateSelectClickListener(this, 1));
        filterButton.setOnClickListener(new TemplateSelectClickListener(this, 2));
        // Runs after every view field is bound, because refreshTemplateList writes to those fields
        // directly.
        refreshTemplateList();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public final void refreshTemplateList() {
        // Returns early when called before the view exists or before a host is attached, so
        // callers may invoke it at any point.
        if (getView() == null || host == null) {
            return;
        }
        cachedTemplates.clear();
        RttSegmentDetailsActivity activity = (RttSegmentDetailsActivity) host;
        // A missing state is created and stored on the activity, so the copy below starts from an
        // empty list rather than failing.
        if (activity.recordState == null) {
            activity.recordState = new AudioRecordState();
        }
        // The record's saved state holds its saved templates; the activity re-reads it on resume.
        AudioRecordState state = activity.recordState;
        cachedTemplates.addAll(state.segments);

        // Orders by templateName with String.compareTo. A null record compares as the empty string
        // and sorts first, while a null name becomes the text "null" through String.valueOf and
        // sorts as that word.
        Collections.sort(cachedTemplates, (first, second) -> {
            String firstName = first == null ? "" : String.valueOf(first.templateName);
            String secondName = second == null ? "" : String.valueOf(second.templateName);
            return firstName.compareTo(secondName);
        });

        // With no saved templates the empty state is shown; the two branches also set different
        // title texts.
        if (cachedTemplates.isEmpty()) {
            // Show recent templates block
            emptyView.setVisibility(View.VISIBLE);
            contentContainer.setVisibility(View.GONE);
            titleView.setText("选择模板生成");

            // The recent row is rebuilt only while a context is available, since loadTemplates and
            // the new views need one.
            if (recentContainer != null && getContext() != null) {
                // Clearing first keeps repeated refreshes from stacking duplicate rows.
                recentContainer.removeAllViews();
                java.util.List<PointInfo> history = app.file.TextCipher.loadTemplates(requireContext());
                // With no history the whole recent container is hidden instead of left empty.
                if (history.isEmpty()) {
                    recentContainer.setVisibility(View.GONE);
                } else {
                    // The container is shown only when there is history, so the tags built below
                    // are visible.
                    recentContainer.setVisibility(View.VISIBLE);
                    
                    // Create a horizontal scroll view to hold all recent tags
                    android.widget.HorizontalScrollView scrollView = new android.widget.HorizontalScrollView(requireContext());
                    // Hides the scroll bar and the over-scroll effect on the tag row.
                    scrollView.setHorizontalScrollBarEnabled(false);
                    scrollView.setOverScrollMode(android.widget.HorizontalScrollView.OVER_SCROLL_NEVER);
                    // A HorizontalScrollView takes only one direct child, so the tags go into this
                    // horizontal LinearLayout, which becomes that child.
                    android.widget.LinearLayout tagContainer = new android.widget.LinearLayout(requireContext());
                    tagContainer.setOrientation(android.widget.LinearLayout.HORIZONTAL);
                    
                    for (PointInfo template : history) {
                        // Null history entries are skipped; each tag shows the entry's actionText
                        // and gets listener code 0.
                        if (template == null) continue;
                        TextView tag = createTagView(template.actionText, false);
                        tag.setOnClickListener(new TemplateSelectClickListener(this, 0));
                        tagContainer.addView(tag);
                    }
                    
                    scrollView.addView(tagContainer);
                    recentContainer.addView(scrollView);
                }
            }
        } else {
            // Show template management list
            emptyView.setVisibility(View.GONE);
            contentContainer.setVisibility(View.VISIBLE);
            titleView.setText("选择模板");
            // Cleared before the loop so each refresh lists every saved template once.
            templateListContainer.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(requireContext());
            for (SavedPromptRecord record : cachedTemplates) {
                // Records without a templateId are left out. For the rest, the label falls back to
                // the id when templateName is empty.
                if (record == null || TextUtils.isEmpty(record.templateId)) {
                    continue;
                }
                TextView item = (TextView) inflater.inflate(R.layout.fragment_template_select_3, templateListContainer, false);
                String displayName = TextUtils.isEmpty(record.templateName) ? record.templateId : record.templateName;
                item.setText(displayName);
                // Code 3 and the record are handed to ClickRouter for this row.
                item.setOnClickListener(new ClickRouter(this, record, 3));
                templateListContainer.addView(item);
            }
        }
    }

    public final void showFilterDialog() {
        if (host == null || requireActivity() == null) return;
        
        // The dialog is built only from history; an empty list shows a toast and opens nothing.
        java.util.List<PointInfo> history = app.file.TextCipher.loadTemplates(requireContext());
        if (history.isEmpty()) {
            app.file.ConvertUtils.showToast(requireContext(), "模板数据为空");
            return;
        }
        
        android.view.View dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_template_select, null);
        android.widget.ImageView closeBtn = dialogView.findViewById(R.id.btn_close_filter_dialog);
        android.widget.LinearLayout tagsLayout = dialogView.findViewById(R.id.llFilterTagsLayout);
        android.widget.LinearLayout gridLayout = dialogView.findViewById(R.id.rlTemplateGridLayout);
        
        // Extract all unique sub-tags from history
        java.util.List<String> distinctSubTags = new java.util.ArrayList<>();
        // Keeps first-seen order and drops null entries, empty actionUrl values and repeats; e.g.
        // actionUrl values a, "", b, a give the tags a and b.
        for (PointInfo item : history) {
            if (item != null && !TextUtils.isEmpty(item.actionUrl) && !distinctSubTags.contains(item.actionUrl)) {
                distinctSubTags.add(item.actionUrl);
            }
        }
        // When no entry has an actionUrl, the single tag "全部" is added. This keeps get(0) below
        // from failing and makes the grid show every entry.
        if (distinctSubTags.isEmpty()) {
            distinctSubTags.add("全部");
        }
        
        // The first tag starts selected. A one-element array lets the tag listeners receive the
        // same selection slot rather than a copy of the string.
        final String[] currentSelectedTag = { distinctSubTags.get(0) };
        
        AlertDialog dialog = new AlertDialog.Builder(requireActivity(), R.style.close_image_dialog_style).create();
        
        // Set up Tags
        for (String tag : distinctSubTags) {
            // Only the tag equal to the current selection is drawn in the selected style.
            TextView tagView = createTagView(tag, TextUtils.equals(tag, currentSelectedTag[0]));
            tagView.setOnClickListener(new FilterTagClickListener(this, currentSelectedTag, tag, tagsLayout,
                    distinctSubTags, history, gridLayout, dialog));
            tagsLayout.addView(tagView);
        }
        
        // dialogView is set on the window after show(), so it takes the place of the content
        // AlertDialog puts in on showing. A null window dismisses the dialog and stops here.
        dialog.show();
        android.view.Window window = dialog.getWindow();
        if (window == null) {
            dialog.dismiss();
            return;
        }
        window.setContentView(dialogView);
        // Full width and 85% of the screen height, truncated to int; a 2400 px tall screen gives
        // 2040 px. The next line anchors it to the bottom edge.
        window.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, (int) (getResources().getDisplayMetrics().heightPixels * 0.85f));
        window.setGravity(Gravity.BOTTOM);
        // The close button and the first grid fill are wired only once the window holds
        // dialogView, and the grid starts filtered by the first tag.
        closeBtn.setOnClickListener(new DialogActionClickListener(dialog, 0));
        populateTemplateGrid(gridLayout, history, currentSelectedTag[0], dialog);
    }
    
    /**
     * Rebuilds the tag row from scratch with currentSelectedTag highlighted, giving each tag a
     * TagRowClickListener that carries the same lists, grid and dialog.
     */
    public final void populateTagRow(android.widget.LinearLayout tagsLayout, java.util.List<String> distinctSubTags, String currentSelectedTag, java.util.List<PointInfo> history, android.widget.LinearLayout gridLayout, AlertDialog dialog) {
        tagsLayout.removeAllViews();
        for (String tag : distinctSubTags) {
            TextView tagView = createTagView(tag, TextUtils.equals(tag, currentSelectedTag));
            tagView.setOnClickListener(new TagRowClickListener(this, tagsLayout, distinctSubTags, tag, history,
                    gridLayout, dialog));
            tagsLayout.addView(tagView);
        }
    }

    /**
     * Builds a bold, centered 14sp tag. The selected flag picks both the text colour and the
     * background, and every tag gets 12dp by 8dp padding and a 10dp right margin for a
     * LinearLayout row.
     */
    public final TextView createTagView(String text, boolean selected) {
        TextView tagView = new TextView(requireContext());
        tagView.setText(text);
        tagView.setTextColor(ContextCompat.getColor(requireContext(), selected ? R.color.audio_list_adapter2_color_2 : R.color.template_select_fragment_color));
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tagView.setTypeface(Typeface.DEFAULT_BOLD);
        tagView.setGravity(Gravity.CENTER);
        
        int px12 = dpToPx(12);
        int px8 = dpToPx(8);
        tagView.setPadding(px12, px8, px12, px8);
        
        tagView.setBackgroundResource(selected ? R.drawable.template_select_fragment_drawable_2 : R.drawable.template_select_fragment_drawable);
        
        android.widget.LinearLayout.LayoutParams tagParams = new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
        );
        tagParams.rightMargin = dpToPx(10);
        tagView.setLayoutParams(tagParams);
        return tagView;
    }

    /**
     * Converts with the display density and truncates toward zero; e.g. density 2.75 turns 10dp
     * into 27.5 and returns 27.
     */
    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
    
    public final void populateTemplateGrid(android.widget.LinearLayout gridLayout, java.util.List<PointInfo> history, String selectedTag, AlertDialog dialog) {
        // Cleared first, so a call with another tag replaces the grid instead of appending to it.
        gridLayout.removeAllViews();
        java.util.List<PointInfo> filtered = new java.util.ArrayList<>();
        for (PointInfo item : history) {
            if (item == null) continue;
            // An empty selection or the "全部" tag keeps every non-null entry; any other tag keeps
            // only entries whose actionUrl equals it exactly.
            if (TextUtils.isEmpty(selectedTag) || TextUtils.equals("全部", selectedTag) || TextUtils.equals(selectedTag, item.actionUrl)) {
                filtered.add(item);
            }
        }
        
        // Steps two entries at a time, building one LinearLayout per row with a 12dp gap below it;
        // five entries give rows of 2, 2 and 1.
        for (int i = 0; i < filtered.size(); i += 2) {
            android.widget.LinearLayout rowLayout = new android.widget.LinearLayout(requireContext());
            rowLayout.setOrientation(android.widget.LinearLayout.HORIZONTAL);
            android.widget.LinearLayout.LayoutParams rowParams = new android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
            );
            rowParams.bottomMargin = dpToPx(12);
            rowLayout.setLayoutParams(rowParams);
            
            // True only for the last row, and only when the count is odd.
            boolean isSingleItemRow = (i + 1 >= filtered.size());
            
            for (int j = 0; j < 2; j++) {
                int index = i + j;
                // Ends the inner loop at the end of the list, which can only happen in the
                // single-item row.
                if (index >= filtered.size()) break;
                
                PointInfo template = filtered.get(index);
                View itemView = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_template_select_4, rowLayout, false);
                
                android.widget.ImageView typeIcon = itemView.findViewById(R.id.ivTypeIcon);
                TextView nameTv = itemView.findViewById(R.id.tvTemplateName);
                TextView descTv = itemView.findViewById(R.id.tvTemplateDesc);
                TextView btnSelect = itemView.findViewById(R.id.btnSelect);
                TextView btnClose = itemView.findViewById(R.id.btnClose);
                
                // Pick an icon by template name
                int iconResId = R.mipmap.tpl_frame_22;
                String actionTextLabel = template.actionText;
                // The switch matches actionText exactly. An empty label skips it and, like any
                // unlisted label, keeps the tpl_frame_22 icon.
                if (!android.text.TextUtils.isEmpty(actionTextLabel)) {
                    switch (actionTextLabel) {
                        case "演讲/公开课复盘":
                        case "线上网课学习":
                        case "线下课堂笔记":
                            iconResId = R.mipmap.tpl_frame_6;
                            break;
                        case "通用待办拆解":
                            iconResId = R.mipmap.tpl_frame_21;
                            break;
                        case "智撰备课教案":
                            iconResId = R.mipmap.tpl_frame_19;
                            break;
                        case "项目评审会":
                        case "人物访谈整理":
                            iconResId = R.mipmap.tpl_frame_11;
                            break;
                        case "医患问诊沟通":
                            iconResId = R.mipmap.tpl_frame_2;
                            break;
                        case "项目踩坑风险复盘":
                            iconResId = R.mipmap.tpl_frame_25;
                            break;
                        case "家庭亲友聊天":
                            iconResId = R.mipmap.tpl_frame_14;
                            break;
                        case "述职汇报会议":
                        case "客户拜访记录":
                            iconResId = R.mipmap.tpl_frame_16;
                            break;
                        case "商业价值研讨":
                            iconResId = R.mipmap.tpl_frame_17;
                            break;
                        case "全品类咨询总结":
                            iconResId = R.mipmap.tpl_frame_9;
                            break;
                        case "项目进度跟进":
                            iconResId = R.mipmap.tpl_frame_20;
                            break;
                        case "生活咨询摘要":
                            iconResId = R.mipmap.tpl_frame_15;
                            break;
                        case "招聘面试总结":
                            iconResId = R.mipmap.tpl_frame_13;
                            break;
                        case "培训课程复盘":
                            iconResId = R.mipmap.tpl_frame_10;
                            break;
                        case "亲子家庭教育沟通":
                            iconResId = R.mipmap.tpl_frame_7;
                            break;
                        case "销售沟通复盘":
                            iconResId = R.mipmap.tpl_frame_24;
                            break;
                        case "逻辑思维梳理":
                            iconResId = R.mipmap.tpl_frame_12;
                            break;
                        case "医学学术研讨":
                            iconResId = R.mipmap.tpl_frame_18;
                            break;
                        case "日常录音总结":
                            iconResId = R.mipmap.tpl_frame_0;
                            break;
                        case "通话梳理":
                            iconResId = R.mipmap.tpl_frame_1;
                            break;
                        case "教师教研会议":
                            iconResId = R.mipmap.tpl_frame_8;
                            break;
                        case "商务谈判总结":
                            iconResId = R.mipmap.tpl_frame_5;
                            break;
                        case "零散灵感记录":
                            iconResId = R.mipmap.tpl_frame_4;
                            break;
                        case "日报周报整理":
                            iconResId = R.mipmap.tpl_vector;
                            break;
                        default:
                            iconResId = R.mipmap.tpl_frame_22;
                            break;
                    }
                }
                typeIcon.setImageResource(iconResId);
                
                // Name and description come from actionText and remark of the same history entry.
                nameTv.setText(template.actionText);
                descTv.setText(template.remark);
                
                // Select goes to ClickRouter with code 4 and this entry; close goes to
                // DialogClickListener2 with code 2, this entry and the dialog.
                btnSelect.setOnClickListener(new ClickRouter(this, template, 4));
                btnClose.setOnClickListener(new DialogClickListener2(this, dialog, template, 2));
                
                android.widget.LinearLayout.LayoutParams childParams;
                // A lone last card gets a fixed width so it does not stretch across the row. With
                // a 1080 px screen at density 3, (1080 - 144 - 36) / 2 = 450 px, which equals a
                // paired card's width when the row is the screen width less 48dp.
                if (isSingleItemRow) {
                    int screenWidth = getResources().getDisplayMetrics().widthPixels;
                    int paddingDp48 = dpToPx(48);
                    int margin12 = dpToPx(12);
                    int w = (screenWidth - paddingDp48 - margin12) / 2;
                    childParams = new android.widget.LinearLayout.LayoutParams(w, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
                } else {
                    // Paired cards split the row equally by weight from a zero base width, and
                    // only the left card carries the 12dp gap.
                    childParams = new android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                    if (j == 0) {
                        childParams.rightMargin = dpToPx(12);
                    }
                }
                itemView.setLayoutParams(childParams);
                rowLayout.addView(itemView);
            }
            gridLayout.addView(rowLayout);
        }
    }

    /**
     * Each lifecycle override calls super first and then reports the same event to the fragment
     * tracking helper.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public final void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
