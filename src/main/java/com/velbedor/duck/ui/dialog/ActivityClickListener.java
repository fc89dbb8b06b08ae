/*
 * Routes clicks for a set of dialogs and screens through one View.OnClickListener: the constructor
 * fixes a kind number and a target object. onClick switches on the kind, casts the target to the
 * type that kind expects and runs that screen's action. Most kinds dismiss a dialog, finish an
 * activity or pass the view to the target's own click handler, while kind 13 toggles the selected
 * link in a video list. Each numbered case reports the click to the auto-track helper before it
 * returns, and any other kind goes to AnchorActivity.invokeBackClick.
 */
package com.velbedor.duck.ui.dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.core.view.inputmethod.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.ui.main.ActivityPc;
import com.velbedor.duck.ui.main.AiCreateHistoryActivity;
import com.velbedor.duck.ui.main.ExtractCopyActivity;
import com.velbedor.duck.ui.main.RttActivity;
import com.velbedor.duck.ui.main.SplitHistoryActivity;
import com.velbedor.duck.ui.main.TextTemplateActivity;
import com.velbedor.duck.ui.main.personal.HistoryActivity;
import com.velbedor.duck.ui.main.personal.Personal2Activity;
import com.velbedor.duck.ui.main.personal.PersonalActivity;
import com.velbedor.duck.ui.main.usercenter.BillsActivity;
import com.velbedor.duck.ui.main.usercenter.VipDescActivity;
import com.velbedor.duck.ui.main.usercenter.VipPayTestActivity;
import com.velbedor.duck.ui.tools.RecordActivity;
import com.velbedor.duck.ui.tts.AnchorActivity;

import model.VideoItem;

import app.audio.picker.LinkHolder;
import app.audio.picker.VideoImportFragment;
import app.audio.picker.VideoListAdapter;
import app.audio.picker.VideoViewHolder;

import app.media2.RecordState;

import java.util.ArrayList;

public final class ActivityClickListener implements View.OnClickListener {
  /**
   * Picks the branch in onClick. Values 0 to 17 each have their own case, and any other value
   * falls to the default branch.
   */
  public final int kind;
  /**
   * Must be an instance of the type that kind expects, because onClick casts it without a check. A
   * mismatch shows up as a ClassCastException when the view is clicked, not when the listener is
   * built.
   */
  public final Object target;

  /**
   * Stores the pair as given, and nothing is checked until a click arrives.
   */
  public ActivityClickListener(int i, Object obj) {
    this.kind = i;
    this.target = obj;
  }

  @Override
  public final void onClick(View view) {
      // Each case ends in a return, so no branch falls through into the next.
      switch (this.kind) {
            case 0:
                RefreshHintDialog dialog = (RefreshHintDialog) this.target;
                // Dismisses first and then runs the owner's callback, so the callback runs while
                // the dialog is already closing. A null owner just skips the callback.
                dialog.dismiss();
                ActionCallback actionCallback = dialog.owner;
                if (actionCallback != null) {
                    actionCallback.onClick();
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 1:
                AsrLanguageDialog asrLanguageDialog = (AsrLanguageDialog) this.target;
                int asrDefaultIndex = AsrLanguageDialog.DEFAULT_INDEX;
                asrLanguageDialog.dismiss();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 2:
                TagNoteDialog docFingerprintDialog = (TagNoteDialog) this.target;
                int tagNoteDefaultPosition = TagNoteDialog.DEFAULT_POSITION;
                docFingerprintDialog.dismiss();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 3:
                BottomSheetDialog bottomSheet = (BottomSheetDialog) this.target;
                int sheetDefaultValue = BottomSheetDialog.DEFAULT_VALUE;
                // The shown flag guards the dismissal: the first click sets it and dismisses, and
                // later clicks while it is true are only tracked.
                if (!bottomSheet.shown) {
                    bottomSheet.shown = true;
                    bottomSheet.dismiss();
                    GravityEngineAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 4:
                LanguagePickerDialog languagePickerDialog = (LanguagePickerDialog) this.target;
                int languageDefaultSelection = LanguagePickerDialog.DEFAULT_SELECTION;
                languagePickerDialog.dismiss();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 5:
                ActivityPc activity = (ActivityPc) this.target;
                // Skips opening the clipboard dialog when the activity is finishing or destroyed,
                // so no dialog is put on a screen that is going away. Tracking runs either way.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ClipboardDialog.getInstance(activity).checkClipboardPermission(activity, "www.voiceapp.example");
                    GravityEngineAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 6:
                AiCreateHistoryActivity aiCreateHistoryActivity = (AiCreateHistoryActivity) this.target;
                aiCreateHistoryActivity.finish();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 7:
                ExtractCopyActivity extractCopyActivity = (ExtractCopyActivity) this.target;
                // Passes the clicked view to the activity's own OnClick handler.
                extractCopyActivity.OnClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 8:
                SplitHistoryActivity splitHistoryActivity = (SplitHistoryActivity) this.target;
                splitHistoryActivity.finish();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 9:
                TextTemplateActivity textTemplateActivity = (TextTemplateActivity) this.target;
                int templateDefaultPosition = TextTemplateActivity.DEFAULT_POSITION;
                textTemplateActivity.finish();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 10:
                HistoryActivity historyActivity = (HistoryActivity) this.target;
                historyActivity.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 11:
                Personal2Activity personal2Activity = (Personal2Activity) this.target;
                int personal2Flag = Personal2Activity.DEFAULT_FLAG;
                personal2Activity.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 12:
                PersonalActivity personalActivity = (PersonalActivity) this.target;
                int personalFlag = PersonalActivity.DEFAULT_FLAG;
                personalActivity.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 13:
                VideoViewHolder videoViewHolder = (VideoViewHolder) this.target;
                int adapterPosition = videoViewHolder.getAdapterPosition();
                // A position of -1 means the holder has no item to act on, so nothing is selected
                // and only tracking runs.
                if (adapterPosition == -1) {
                    GravityEngineAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The selection object comes from the holder's adapter, and when it is null the
                // click changes nothing.
                u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 eventRouter = videoViewHolder.adapter.selection;
                if (eventRouter != null) {
                    // The object it holds is cast to VideoImportFragment, whose adapter owns both
                    // the item list and the LinkHolder with the current link.
                    VideoListAdapter videoListAdapter = ((VideoImportFragment) eventRouter.昔卉).adapter;
                    VideoItem videoItem = null;
                    // A position outside 0 to size minus one leaves videoItem null, which skips
                    // the link update below.
                    if (adapterPosition >= 0) {
                        ArrayList arrayList = videoListAdapter.items;
                        if (adapterPosition < arrayList.size()) {
                            videoItem = (VideoItem) arrayList.get(adapterPosition);
                        }
                    }
                    // Clicking the selected link again clears it; the old and the new item are refreshed.
                    if (videoItem != null && !TextUtils.isEmpty(videoItem.url)) {
                        LinkHolder linkHolder = videoListAdapter.currentKey;
                        String previousLink = linkHolder.link;
                        String clickedLink = videoItem.url;
                        if (clickedLink == null) {
                            linkHolder.link = null;
                        } else if (clickedLink.equals(previousLink)) {
                            linkHolder.link = null;
                        } else {
                            linkHolder.link = clickedLink;
                        }
                        String currentLink = linkHolder.link;
                        // Example: with "a" current, a click on "b" sets the link to "b" and
                        // refreshes "a" then "b". A click on "a" clears the link, refreshes "a",
                        // then calls refreshItem with null, since "a" and null differ.
                        videoListAdapter.refreshItem(previousLink);
                        // The current link is refreshed only when it differs from the previous
                        // one, so the same item is not refreshed twice.
                        if (!TextUtils.equals(previousLink, currentLink)) {
                            videoListAdapter.refreshItem(currentLink);
                        }
                    }
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 14:
                BillsActivity billsActivity = (BillsActivity) this.target;
                int billsDefaultCode = BillsActivity.defaultCode;
                billsActivity.finish();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 15:
                VipDescActivity vipDescActivity = (VipDescActivity) this.target;
                vipDescActivity.finish();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 16:
                VipPayTestActivity vipPayTestActivity = (VipPayTestActivity) this.target;
                vipPayTestActivity.finish();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 17:
                RecordActivity activity2 = (RecordActivity) this.target;
                // Opens RttActivity only while the recorder is in RecordState.start. In any other
                // state the click is only tracked.
                if (activity2.state == RecordState.start) {
                    activity2.startActivity(new Intent(activity2, RttActivity.class));
                    GravityEngineAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                // The default branch makes no tracking call here. It passes the target and the
                // view to AnchorActivity.invokeBackClick.
                AnchorActivity.invokeBackClick((AnchorActivity) this.target, view);
                return;
      }
  }
}
