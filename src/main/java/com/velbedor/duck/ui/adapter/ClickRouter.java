/*
 * Routes clicks from many screens through one listener class. The integer action picks a branch,
 * which casts target and payload to the types that branch expects. Branches open tool pages from a
 * home grid behind a login and storage-permission gate, show or copy translation results, open an
 * AI brief detail page, render a Markdown example into an HTML dialog, show full-screen images,
 * start file downloads on a new thread, refresh audio, and open segment pickers or edit dialogs.
 * After the switch, the clicked view is passed to the auto-track helper.
 */
package com.velbedor.duck.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentActivity;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import app.audio.AudioData;
import app.session.SessionManager;
import logging.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.file.FileUtils;
import app.model.RecordInfo;
import app.model.TranslationRecord;
import ui.rtt.adapter.DisplayItem;
import ui.rtt.adapter.SegmentListAdapter;

import com.velbedor.duck.baseutils.utils.ClickUtils;
import com.velbedor.duck.baseutils.utils.DownloadItem;
import com.velbedor.duck.baseutils.utils.LoginUtils;
import com.velbedor.duck.baseutils.utils.SavedPromptRecord;
import com.velbedor.duck.ui.dialog.ClipboardDialog;
import com.velbedor.duck.ui.home.DialogDismissClickListener;
import com.velbedor.duck.ui.home.DialogDismissClickListener2;
import com.velbedor.duck.ui.home.HomeFragment;
import com.velbedor.duck.ui.home.ImageSaveLongClickListener;
import com.velbedor.duck.ui.home.PointInfo;
import com.velbedor.duck.ui.home.RttAiBriefDetailActivity;
import com.velbedor.duck.ui.home.RttSegmentDetailsActivity;
import com.velbedor.duck.ui.home.SameSpeakActivity;
import com.velbedor.duck.ui.home.SmartActionActivity;
import com.velbedor.duck.ui.home.TemplateSelectFragment;
import com.velbedor.duck.ui.home.TranscribeFragment;
import com.velbedor.duck.ui.home.creater.CreaterActivity;
import com.velbedor.duck.ui.main.AIDialogueActivity;
import com.velbedor.duck.ui.main.CopyTextLongClickListener;
import com.velbedor.duck.ui.main.ExtractCopyActivity;
import com.velbedor.duck.ui.main.IndexedClickListener;
import com.velbedor.duck.ui.main.RttActivity;
import com.velbedor.duck.ui.main.RttActivityListener;
import com.velbedor.duck.ui.main.TextToSpeechActivity;
import com.velbedor.duck.ui.main.TranslateActivity;
import com.velbedor.duck.ui.main.VocalSplitActivity;
import com.velbedor.duck.ui.tools.AudioCutActivity;
import com.velbedor.duck.ui.tools.AudioFormatActivity;
import com.velbedor.duck.ui.tools.AudioMergeActivity;
import com.velbedor.duck.ui.tools.AudioMixActivity;
import com.velbedor.duck.ui.tools.RecordActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 按 {@code action} 分派的点击监听：target 为所属页面或适配器，payload 为被点击的数据。
 */
public final class ClickRouter implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Values 0 to 10 have their own cases, and any other value goes
     * to the default branch.
     */
    public final int action;
    /**
     * Its runtime type must match what the chosen action casts it to, or onClick throws
     * ClassCastException.
     */
    public final Object target;
    /**
     * The clicked data, cast per action. Actions 4, 7 and 10 accept null; other actions
     * dereference it.
     */
    public final Object payload;

    /**
     * The arguments come in the order target, payload, action, which is not the order the fields
     * are declared in.
     */
    public ClickRouter(Object target, Object payload, int action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Each branch ends with break rather than return. So unless a cast or call throws, control
     * always reaches the tracking call after the switch.
     */
    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: { // ResultListener
                ResultListener listAdapter2 = (ResultListener) target;
                TrackInfo trackInfo = (TrackInfo) payload;

                // With no listener the click does nothing, though it is still tracked.
                if (listAdapter2.listener != null) {

                    // The listener's field 昔卉 must hold a HomeFragment. Every launch below uses
                    // that fragment or its activity.
                    HomeFragment homeFragment = (HomeFragment) listAdapter2.listener.昔卉;
                    if (trackInfo != null) {
                        // A click from a missing or invalid user goes to the login page instead of
                        // any tool.
                        if (SessionManager.getCurrentUser() != null && SessionManager.getCurrentUser().isValid()) {
                            int toolType = trackInfo.code;
                            // 999 为 AI 对话入口，其余按工具类型打开对应页面
                            if (toolType != 999) {
                                // Codes outside 1 to 13 match no case and do nothing.
                                switch (toolType) {
                                    case 1:
                                        // Only the recorder entry is debounced. A repeated tap
                                        // caught by the fast-click check opens nothing and sends
                                        // no analytics event.
                                        if (ClickUtils.isFastClick()) {
                                            break;
                                        }
                                        // An analytics event is sent before the recorder page
                                        // opens.
                                        MobclickAgent.onEvent(homeFragment.getActivity(), "luyinji_entrance", "图标");
                                        homeFragment.startActivity(new Intent(homeFragment.getActivity(), RecordActivity.class));
                                        break;
                                    case 2: {
                                        // Most tools open only when the storage permission check passes for
                                        // the host activity. Types 1, 4, 5 and 13 skip this check.
                                        if (!AudioData.checkStoragePermission(homeFragment.getActivity())) {
                                            break;
                                        }
                                        Activity activity = homeFragment.getActivity();
                                        // The activity starts this page with request code 1000, so
                                        // the result goes to the host activity's onActivityResult
                                        // and not to the fragment's.
                                        activity.startActivityForResult(new Intent(activity, SameSpeakActivity.class), 1000);
                                        break;
                                    }
                                    case 3: {
                                        if (!AudioData.checkStoragePermission(homeFragment.getActivity())) {
                                            break;
                                        }
                                        Activity activity = homeFragment.getActivity();
                                        activity.startActivity(new Intent(activity, TextToSpeechActivity.class));
                                        break;
                                    }
                                    case 4:
                                        // Types 4 and 5 open the same activity and differ only in
                                        // the integer passed, 3 here and 2 for type 5.
                                        SmartActionActivity.start(homeFragment.getActivity(), 3);
                                        break;
                                    case 5:
                                        SmartActionActivity.start(homeFragment.getActivity(), 2);
                                        break;
                                    case 6: {
                                        if (!AudioData.checkStoragePermission(homeFragment.getActivity())) {
                                            break;
                                        }
                                        Activity activity = homeFragment.getActivity();
                                        Intent intent = new Intent(activity, AudioFormatActivity.class);
                                        // The title extra is set by the caller. Types 6, 7, 11 and
                                        // 12 each pass their own title to their page.
                                        intent.putExtra("title", "音频转格式");
                                        activity.startActivityForResult(intent, 1000);
                                        break;
                                    }
                                    case 7: {
                                        if (!AudioData.checkStoragePermission(homeFragment.getActivity())) {
                                            break;
                                        }
                                        Activity activity = homeFragment.getActivity();
                                        Intent intent = new Intent(activity, AudioCutActivity.class);
                                        intent.putExtra("title", "音频剪辑");
                                        activity.startActivityForResult(intent, 1000);
                                        break;
                                    }
                                    case 8:
                                        if (!AudioData.checkStoragePermission(homeFragment.getActivity())) {
                                            break;
                                        }
                                        // Started from the fragment without a request code, so no
                                        // result comes back.
                                        homeFragment.startActivity(new Intent(homeFragment.getActivity(), VocalSplitActivity.class));
                                        break;
                                    case 9: {
                                        if (!AudioData.checkStoragePermission(homeFragment.getActivity())) {
                                            break;
                                        }
                                        Activity activity = homeFragment.getActivity();
                                        activity.startActivityForResult(new Intent(activity, ExtractCopyActivity.class), 1000);
                                        break;
                                    }
                                    case 10: {
                                        if (!AudioData.checkStoragePermission(homeFragment.getActivity())) {
                                            break;
                                        }
                                        Activity activity = homeFragment.getActivity();
                                        activity.startActivityForResult(new Intent(activity, TranslateActivity.class), 1000);
                                        break;
                                    }
                                    case 11: {
                                        if (!AudioData.checkStoragePermission(homeFragment.getActivity())) {
                                            break;
                                        }
                                        Activity activity = homeFragment.getActivity();
                                        Intent intent = new Intent(activity, AudioMixActivity.class);
                                        intent.putExtra("title", "加背景音");
                                        activity.startActivityForResult(intent, 1000);
                                        break;
                                    }
                                    case 12: {
                                        if (!AudioData.checkStoragePermission(homeFragment.getActivity())) {
                                            break;
                                        }
                                        Activity activity = homeFragment.getActivity();
                                        Intent intent = new Intent(activity, AudioMergeActivity.class);
                                        intent.putExtra("title", "音频合并");
                                        activity.startActivityForResult(intent, 1000);
                                        break;
                                    }
                                    case 13:
                                        // No permission check runs. The string argument is passed
                                        // through as is.
                                        CreaterActivity.startThis(homeFragment.getActivity(), "11062");
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                // Code 999 opens the AI dialogue page with no storage permission
                                // check, but only after the login check above.
                                Activity activity = homeFragment.getActivity();
                                activity.startActivity(new Intent(activity, AIDialogueActivity.class));
                            }
                        } else {
                            // Reached whenever the user is null or not valid, whatever the tool
                            // code.
                            LoginUtils.startLogin(homeFragment.getActivity());
                        }
                    }

                }
                break;

            }
            case 1: { // RecordListAdapter
                // Actions 1 and 2 handle clicks on a translation record in the same way.
                RecordListAdapter recordListAdapter = (RecordListAdapter) target;
                TranslationRecord itemData = (TranslationRecord) payload;

                // When selectedMap is set, it shows the record in a dialog. Otherwise the texts
                // are copied through the clipboard dialog.
                if (recordListAdapter.selectedMap != null) {
                    recordListAdapter.selectedMap.showResultInDialog(itemData);
                } else {
                    // Source and target text are joined by a newline. For example, "hello" and
                    // "你好" give "hello\n你好". A null text becomes the literal "null" through string
                    // concatenation.
                    String res = itemData.getFromTxt() + "\n" + itemData.getToTxt();
                    Context context = recordListAdapter.context;
                    ClipboardDialog.getInstance(context).checkClipboardPermission(context, res);
                }
                break;

            }
            case 2: { // RecordListAdapter
                // Same handling as action 1.
                RecordListAdapter recordListAdapter = (RecordListAdapter) target;
                TranslationRecord itemData = (TranslationRecord) payload;

                if (recordListAdapter.selectedMap != null) {
                    recordListAdapter.selectedMap.showResultInDialog(itemData);
                } else {
                    String res = itemData.getFromTxt() + "\n" + itemData.getToTxt();
                    Context context = recordListAdapter.context;
                    ClipboardDialog.getInstance(context).checkClipboardPermission(context, res);
                }
                break;

            }
            case 3: { // TemplateSelectFragment — 打开 AI 简报详情
                TemplateSelectFragment owner = (TemplateSelectFragment) target;
                SavedPromptRecord entity = (SavedPromptRecord) payload;

                Activity activity = owner.requireActivity();
                // The fragment's host must be a RttSegmentDetailsActivity. Its record and source
                // audio path are forwarded to the brief page.
                RttSegmentDetailsActivity activityData = (RttSegmentDetailsActivity) owner.host;

                RecordInfo detail = activityData.recordInfo;
                String audioPath = activityData.sourceAudioPath;
                Intent intent = new Intent(activity, RttAiBriefDetailActivity.class);
                intent.putExtra("record", detail);
                intent.putExtra("source_audio_path", audioPath);
                // Both the template id and the whole saved entity go into the intent, so the
                // detail page gets the preset brief item along with its id.
                intent.putExtra("template_id", entity.templateId);
                intent.putExtra("preset_brief_item", entity);
                activity.startActivity(intent);

                break;

            }
            case 4: { // TemplateSelectFragment — 场景模板示例弹窗
                TemplateSelectFragment owner = (TemplateSelectFragment) target;
                PointInfo tip = (PointInfo) payload;

                // A null tip ends the action quietly. The click is still tracked.
                if (tip == null) {
                    break;
                }

                FragmentActivity dAct = owner.requireActivity();
                if (dAct == null) {
                    break;
                }

                // The dialog is shown before its window is used. The custom view is set on the
                // window only after show(), so it replaces the layout the AlertDialog installs
                // when first shown.
                AlertDialog dialog = new AlertDialog.Builder(dAct, com.velbedor.duck.R.style.export_support_style).create();
                dialog.show();
                Window window = dialog.getWindow();
                // With no window the dialog cannot be laid out, so it is dismissed right away.
                if (window == null) {
                    dialog.dismiss();
                    break;
                }

                LayoutInflater inflater = LayoutInflater.from(owner.requireContext());
                // Inflated with no parent, so the root's layout size is not applied. The window
                // size is set explicitly further down.
                View view1 = inflater.inflate(com.velbedor.duck.R.layout.layout_click_router_2, null, false);

                TextView tvTitle = view1.findViewById(com.velbedor.duck.R.id.tv_title);
                TextView tvContent = view1.findViewById(com.velbedor.duck.R.id.tv_content);
                ImageView ivClose = view1.findViewById(com.velbedor.duck.R.id.iv_close);

                // The title is the tip's action text followed by "示例".
                tvTitle.setText(tip.actionText + "示例");
                String raw = tip.footer;

                // 将 Markdown 文本转换成 HTML 展示
                String htmlText = "";
                if (!TextUtils.isEmpty(raw)) {
                    // The limit of -1 keeps trailing empty strings. Trailing newlines therefore
                    // become blank lines, which only close open blocks.
                    String[] lines = raw.split("\n", -1);
                    StringBuilder html = new StringBuilder();
                    // The builder state is an open list (its <li> items, with listType "ol" or
                    // "ul") and an open paragraph whose lines are joined by <br/>. A null builder
                    // means that block is not open.
                    StringBuilder currentList = null;
                    String listType = null;
                    StringBuilder currentParagraph = null;

                    for (String line : lines) {
                        // Only trailing spaces, tabs and carriage returns are removed here.
                        // Leading indentation stays on the raw line for the continuation check
                        // further down.
                        int end = line.length();
                        while (end > 0) {
                            char c = line.charAt(end - 1);
                            if (c == ' ' || c == '\t' || c == '\r') {
                                end--;
                            } else {
                                break;
                            }
                        }
                        String trimmedEnd = line.substring(0, end);

                        // A blank line closes the open paragraph and list. The FileUtils helpers
                        // are also called with null builders when nothing is open.
                        if (trimmedEnd.trim().isEmpty()) {
                            FileUtils.appendParagraph(html, currentParagraph);
                            currentParagraph = null;
                            FileUtils.appendTag(html, currentList, listType);
                            currentList = null;
                            listType = null;
                            continue;
                        }

                        String trimmedLine = trimmedEnd.trim();

                        // Block types are tested in order: heading, rule, quote, ordered item,
                        // bullet, continuation, paragraph. The first match wins.
                        if (trimmedLine.startsWith("#")) {
                            FileUtils.appendParagraph(html, currentParagraph);
                            currentParagraph = null;
                            FileUtils.appendTag(html, currentList, listType);
                            currentList = null;
                            listType = null;

                            int i = 0;
                            // The heading level is the number of leading '#' characters. For
                            // example, "## 会议纪要" gives i = 2 and produces <h2><font
                            // color="#FFA200">会议纪要</font></h2>. No space is needed after the
                            // hashes.
                            while (i < trimmedLine.length() && trimmedLine.charAt(i) == '#') {
                                i++;
                            }
                            String contentText = trimmedLine.substring(i).trim();
                            html.append("<h").append(i).append(">")
                                    .append("<font color=\"#FFA200\">")
                                    .append(FileUtils.markdownToHtml(contentText))
                                    .append("</font>")
                                    .append("</h").append(i).append(">");
                            continue;
                        }

                        // Only exactly three rule characters count. "----" matches neither this
                        // nor the bullet pattern, which needs whitespace after the marker, so it
                        // ends up as paragraph text.
                        if (trimmedLine.equals("---") || trimmedLine.equals("***") || trimmedLine.equals("___")) {
                            FileUtils.appendParagraph(html, currentParagraph);
                            currentParagraph = null;
                            FileUtils.appendTag(html, currentList, listType);
                            currentList = null;
                            listType = null;
                            html.append("<hr/>");
                            continue;
                        }

                        // Each quoted line becomes its own blockquote, and only the first '>' is
                        // removed.
                        if (trimmedLine.startsWith(">")) {
                            FileUtils.appendParagraph(html, currentParagraph);
                            currentParagraph = null;
                            FileUtils.appendTag(html, currentList, listType);
                            currentList = null;
                            listType = null;
                            String contentText = trimmedLine.substring(1).trim();
                            html.append("<blockquote>")
                                    .append(FileUtils.markdownToHtml(contentText))
                                    .append("</blockquote>");
                            continue;
                        }

                        // An ordered item is digits, then '.', '、' or ')', then whitespace. "1.
                        // 开场" gives the item "开场", while "1.开场" has no space and becomes paragraph
                        // text. The original numbers are dropped.
                        if (trimmedLine.matches("^\\d+[.、)]\\s+.*")) {
                            FileUtils.appendParagraph(html, currentParagraph);
                            currentParagraph = null;
                            // An open list is continued only if it has the same type. A bullet
                            // followed by a numbered line closes the bullet list and starts an
                            // ordered one.
                            if (currentList == null || !"ol".equals(listType)) {
                                FileUtils.appendTag(html, currentList, listType);
                                currentList = new StringBuilder();
                                listType = "ol";
                            }
                            String contentText = trimmedLine.replaceFirst("^\\d+[.、)]\\s+", "");
                            currentList.append("<li>").append(FileUtils.markdownToHtml(contentText)).append("</li>");
                            continue;
                        }

                        // The rule test runs first, so "***" is a rule while "* item" is a bullet.
                        // Indented bullets are matched on the trimmed line, so nested items are
                        // flattened into the same list.
                        if (trimmedLine.matches("^[-*+]\\s+.*")) {
                            FileUtils.appendParagraph(html, currentParagraph);
                            currentParagraph = null;
                            if (currentList == null || !"ul".equals(listType)) {
                                FileUtils.appendTag(html, currentList, listType);
                                currentList = new StringBuilder();
                                listType = "ul";
                            }
                            String contentText = trimmedLine.replaceFirst("^[-*+]\\s+", "");
                            currentList.append("<li>").append(FileUtils.markdownToHtml(contentText)).append("</li>");
                            continue;
                        }

                        // 缩进行接在上一个列表项后面
                        if (currentList != null && (line.startsWith(" ") || line.startsWith("\t"))) {
                            int lastIdx = currentList.lastIndexOf("</li>");
                            if (lastIdx >= 0) {
                                currentList.insert(lastIdx, "<br/>" + FileUtils.markdownToHtml(trimmedLine));
                            }
                            continue;
                        }

                        // Plain text closes any open list. Consecutive text lines join one
                        // paragraph, separated by <br/>.
                        FileUtils.appendTag(html, currentList, listType);
                        currentList = null;
                        listType = null;

                        if (currentParagraph == null) {
                            currentParagraph = new StringBuilder();
                        } else {
                            currentParagraph.append("<br/>");
                        }
                        currentParagraph.append(FileUtils.markdownToHtml(trimmedLine));
                    }

                    // Blocks still open when the lines run out are flushed, paragraph first, then
                    // list.
                    FileUtils.appendParagraph(html, currentParagraph);
                    FileUtils.appendTag(html, currentList, listType);
                    htmlText = html.toString();
                }

                // When the footer is empty, htmlText stays "" and the content view shows nothing.
                tvContent.setText(HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY));

                ivClose.setOnClickListener(new DialogDismissClickListener2(dialog, 1));

                window.setContentView(view1);
                android.util.DisplayMetrics dm = owner.getResources().getDisplayMetrics();
                // The window takes 90% of the screen width and 72% of its height. On a 1080 × 2400
                // screen that is 972 × 1728 pixels.
                window.setLayout((int) (dm.widthPixels * 0.90f), (int) (dm.heightPixels * 0.72f));
                break;

            }
            case 5: { // RttSegmentDetailsActivity
                RttSegmentDetailsActivity activity = (RttSegmentDetailsActivity) target;
                String iurl = (String) payload;

                // A new full-screen dialog is built on each click and is only held in this local
                // variable.
                Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                dialog.setContentView(com.velbedor.duck.R.layout.layout_click_router);
                ImageView imageView = dialog.findViewById(com.velbedor.duck.R.id.image_view);
                ImageView imageCloseBt = dialog.findViewById(com.velbedor.duck.R.id.image_close_bt);
                // The resolved path is used for loading, while the long-click listener gets the
                // original URL.
                String final_url = activity.resolveImagePath(iurl);
                RequestBuilder<Drawable> imageLoader = Glide.with(activity).load(activity).load(final_url);
                // A 300-pixel decode is requested rather than the full size.
                imageLoader.override(300).placeholder(com.velbedor.duck.R.mipmap.icon_record_tupian).error(com.velbedor.duck.R.mipmap.click_router_mipmap).into(imageView);
                imageView.setOnLongClickListener(new ImageSaveLongClickListener(activity, iurl, 1));
                imageCloseBt.setOnClickListener(new DialogDismissClickListener(dialog, 1));
                dialog.show();
                break;

            }
            case 6: { // RttSegmentDetailsActivity
                RttSegmentDetailsActivity activity = (RttSegmentDetailsActivity) target;
                DownloadItem record = (DownloadItem) payload;

                // The progress dialog is shown on the UI thread before the download work starts.
                // That work runs on a new thread each click and receives the value 8, the
                // activity, the file name and the URL.
                activity.showDialog("正在下载文件...");
                String url = record.url;

                new Thread(new cn.belnoro.android.u6614u5349_2(8, activity, record.name, url)).start();
                break;

            }
            case 7: { // TranscribeFragment
                TranscribeFragment owner = (TranscribeFragment) target;
                Runnable runnable = (Runnable) payload;

                // The audio fragment is refreshed before the optional callback runs. A null
                // runnable just skips the callback.
                owner.refreshAudioFragment();
                if (runnable != null) {
                    runnable.run();
                }
                break;

            }
            case 8: { // RttActivity
                RttActivity activity = (RttActivity) target;
                DownloadItem record = (DownloadItem) payload;

                // Same flow as action 6 for RttActivity, except the download work receives 9
                // instead of 8.
                activity.showDialog("正在下载文件...");
                String url = record.url;

                new Thread(new cn.belnoro.android.u6614u5349_2(9, activity, record.name, url)).start();
                break;

            }
            case 9: { // RttActivity
                RttActivity activity = (RttActivity) target;
                String iurl = (String) payload;

                Logger.log(2, "RttQuotaDebug", "showFullscreenImage: url=" + iurl);

                // releaseDialogs2 runs before dialog2 is reassigned, so it acts on the previous
                // dialog while the field still refers to it.
                activity.releaseDialogs2();
                activity.dialog2 = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                activity.dialog2.setContentView(com.velbedor.duck.R.layout.layout_click_router);
                ImageView imageView = activity.dialog2.findViewById(com.velbedor.duck.R.id.image_view);
                ImageView imageCloseBt = activity.dialog2.findViewById(com.velbedor.duck.R.id.image_close_bt);


                String final_url = activity.resolveImagePath(iurl);

                RequestBuilder<Drawable> imageLoader = Glide.with(activity).load(activity).load(final_url);
                // A 300-pixel decode is requested rather than the full size.
                imageLoader.override(300).placeholder(com.velbedor.duck.R.mipmap.icon_record_tupian).error(com.velbedor.duck.R.mipmap.click_router_mipmap).into(imageView);

                // Unlike action 5, long-clicking uses the copy-text listener with the raw URL. The
                // close button goes through an indexed listener on the activity rather than
                // dismissing the dialog directly.
                imageView.setOnLongClickListener(new CopyTextLongClickListener(activity, iurl, 1));
                imageCloseBt.setOnClickListener(new IndexedClickListener(activity, 20));
                // When the activity cannot show a dialog, the new dialog stays in dialog2 without
                // being shown.
                if (activity.canShowDialog()) {
                    activity.dialog2.show();
                }

                break;

            }
            case 10: { // SegmentListAdapter
                SegmentListAdapter segmentListAdapter = (SegmentListAdapter) target;
                String thoughtText = (String) payload;

                RttActivityListener aglistener = segmentListAdapter.listener;
                RttActivity activity = aglistener.activity;
                DisplayItem ban = null;
                // Null or empty text opens the picker with null and skips the lookup.
                if (TextUtils.isEmpty(thoughtText)) {
                    activity.showSegmentPicker(null);
                    break;
                }
                // The pending list must not be null, or the for-each loop throws.
                ArrayList<DisplayItem> tmp = activity.pendingSegments;
                // The first pending segment with a non-null key and the same text is used. Null
                // entries are skipped.
                for (DisplayItem tip : tmp) {
                    boolean flag = tip != null && tip.key != null && Objects.equals(tip.content, thoughtText);
                    if (flag) {
                        ban = tip;
                        break;
                    }
                }
                // A matching segment's text is used; with no match, the clicked text itself.
                String text = ban != null ? ban.content : thoughtText;
                activity.showSegmentPicker(text);
                break;

            }
            // Every action value not listed above falls through to here. The payload must be a
            // DisplayItem and the target a SegmentListAdapter, or the casts throw.
            default: { // SegmentListAdapter
                SegmentListAdapter segmentListAdapter = (SegmentListAdapter) target;
                DisplayItem tip = (DisplayItem) payload;

                RttActivityListener aglistener = segmentListAdapter.listener;
                // A null payload casts without error and is passed to the edit dialog as null.
                aglistener.showEditDialog(tip);
                break;

            }
        }
        // Runs after every branch that completes, including those that stop early, such as a
        // failed permission check or a null tip.
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

}
