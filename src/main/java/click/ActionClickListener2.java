/*
 * Routes view clicks to one of many handlers chosen by the integer kind given at construction,
 * each acting on the target object stored next to it. One instance is bound to one kind and one
 * target; onClick switches on kind, casts target to the type that branch expects, and then changes
 * that object's state, shows a dialog or starts another screen. Several branches reach private
 * fields and methods of library widgets through the field and invoke helpers, which search up the
 * class chain by name. Most branches end by passing the view to the auto-track helper, but kinds 4
 * to 8 do not.
 */
package click;

import android.content.Intent;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import app.file.PermissionChecker;
import app.oaid.BackgroundTask;
import app.callback3.ActivityCallback;
import app.login.DefaultWorkRecordSeeder;
import app.ai.model.VisitorLoginManager;
import app.session.SettingsStore;
import app.oaid.identity.OaidProvider;
import app.session.SessionManager;
import app.util2.StringUtils;
import app.media2.TaskResultHandler;
import app.audio.AppUtils;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.alipay.sdk.m.b0.d;
import com.alipay.sdk.m.b0.e;
import com.dmcbig.mediapicker.PickerActivity;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.viewpager.widget.ViewPager;
import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.dialog.LoadingHelper;
import com.velbedor.duck.ui.dialog.VipPayDialog;
import com.velbedor.duck.ui.main.AudioSelectActivity;
import com.velbedor.duck.ui.tools.AdvanceSettingsActivity;
import com.velbedor.duck.ui.tools.Audio2Mp4Activity;
import com.velbedor.duck.ui.tools.AudioAddCoverActivity;
import com.velbedor.duck.ui.tools.AudioBlankActivity;
import com.velbedor.duck.ui.tools.AudioCutActivity;
import com.velbedor.duck.ui.tools.AudioFifoActivity;
import com.velbedor.duck.ui.tools.AudioFormatActivity;
import com.velbedor.duck.ui.tools.AudioSpeedActivity;
import com.velbedor.duck.ui.tools.AudioTrackActivity;
import com.velbedor.duck.ui.tools.AudioVolumeActivity;
import com.velbedor.duck.ui.tools.RecordActivity;
import com.velbedor.duck.ui.view.AutoScrollTextView;

import java.io.Serializable;

/**
 * Shared click listener; {@code kind} selects which handler runs against {@code target}.
 */
public final class ActionClickListener2 implements View.OnClickListener {

    /**
     * Picks the branch of onClick and never changes after construction, so a given listener always
     * runs the same handler. Values 0 and 2 through 20 have their own cases; any other value falls
     * to default.
     */
    public final int kind;
    /**
     * Object the chosen branch casts and acts on. Its runtime type must match the cast in that
     * branch, or the click throws ClassCastException before anything else in the branch runs.
     */
    public final Object target;

    /**
     * Stores both values without checking them, so a kind paired with the wrong target type is
     * only found out when the view is first clicked.
     */
    public ActionClickListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Runs on each click of the view this listener is attached to, doing only the work of the case
     * matching kind; each case ends in break, so no case falls through into the next.
     */
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // All later work in this case reads fields of the target cast to e.
                e v = (e) target;
                // When this field is null the case skips the disable, the delayed task and both
                // actions, and only records the click.
                d observer = v.匼賍娧肳椇睺;
                if (observer != null) {
                    // The view is disabled before either action runs, so a quick second tap cannot
                    // start it again while it is off; the task built from this listener and the
                    // view is posted 256 ms later on the object held in e's static field.
                    view.setEnabled(false);
                    e.煋扨嘛舓矅.postDelayed(
                            new BackgroundTask(this, view, 5, 0),
                            256L);

                    // The clicked view is compared by identity with two view fields of the target;
                    // a view matching neither gets only the disable and the delayed task.
                    if (view == v.篙窧栃蓟资) {
                        d processor = (d) observer;
                        // The call runs while holding the observer's monitor, so it cannot overlap
                        // other code that synchronizes on that same object.
                        synchronized (processor) {
                            processor.塱悀郩勵壈暠桕刴沵丞();
                        }
                    } else if (view == v.祏奀脎剰) {
                        ((d) observer).棺寫嫈钹錛转萨雽劅赁托(v);
                    }
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                break;
            }

            case 2: {
                // The tab index comes from the view's tag, which must hold an Integer; a view with
                // no tag makes the unboxing throw NullPointerException.
                int tabId = (int) view.getTag();
                SegmentTabLayout segmentTabLayout = (SegmentTabLayout) target;
                // Selecting only when the index differs keeps a tap on the already shown tab from
                // calling setCurrentTab again. Example: tag 1 while tab 1 is current does nothing
                // but record the click.
                if (segmentTabLayout.getCurrentTab() != tabId) {
                    segmentTabLayout.setCurrentTab(tabId);
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                break;
            }

            case 3: {
                SlidingTabLayout slidingTabLayout = (SlidingTabLayout) target;
                // Tabs are located by their position in the container; a view outside the
                // container gives -1 and is ignored.
                // The tab strip's own fields are private, so they are read by reflection.
                int i = ((android.view.ViewGroup) view.getParent()).indexOfChild(view);
                // Reads the pager the tab strip is bound to; for a tapped tab inside the container
                // this must be non-null, because getCurrentItem is called on it straight away.
                ViewPager viewPager = (ViewPager) field(slidingTabLayout, "mViewPager");
                // The -1 test comes first, so the pager is only touched for a real tab. Example:
                // tapping the third child gives i = 2; if the pager already shows item 2 nothing
                // changes, otherwise it moves to 2.
                if (i != -1 && viewPager.getCurrentItem() != i) {
                    // The private snap flag is unboxed from Boolean: true jumps to the page with
                    // no scroll animation, false uses the pager's default smooth change.
                    if ((Boolean) field(slidingTabLayout, "mSnapOnTabClick")) {
                        viewPager.setCurrentItem(i, false);
                    } else {
                        viewPager.setCurrentItem(i);
                    }
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                break;
            }

            case 4: {
                // The clicked view must be a bottom-navigation item view; the menu item it carries
                // is what gets performed.
                MenuItem itemData = ((BottomNavigationItemView) view).getItemData();
                BottomNavigationMenuView bottomNavigationMenuView =
                        (BottomNavigationMenuView) target;
                // Both the menu and the presenter are private fields of the menu view.
                // performItemAction with flags 0 asks the menu to run the item's action; only when
                // that returns false is the item marked checked here.
                if (!((MenuBuilder) field(bottomNavigationMenuView, "menu")).performItemAction(
                        itemData, (MenuPresenter) field(bottomNavigationMenuView, "presenter"), 0)) {
                    itemData.setChecked(true);
                }
                break;
            }

            case 5: {
                // The target must be the calendar itself. The toggle is looked up by exact name
                // with an empty parameter list, so if no class in the chain declares that
                // no-argument method, invoke throws IllegalStateException.
                MaterialCalendar calendar = (MaterialCalendar) target;
                // Only YEAR and DAY toggle each other; any other selector state is left unchanged.
                // The calendar's selector is not public, so its own toggle is called by reflection.
                invoke(calendar, "toggleVisibleSelector", new Class[0]);
                break;
            }

            case 6: {
                // Reaches the edit text through the target's private layout field and clears its
                // contents in place, so the same Editable stays attached to the field.
                Editable text = ((TextInputLayout) field(target, "textInputLayout"))
                        .getEditText().getText();
                // A null Editable is skipped, leaving nothing to clear.
                if (text != null) {
                    text.clear();
                }
                break;
            }

            case 7: {
                Object dropdownDelegate = target;
                // The edit text is cast to AutoCompleteTextView and passed as the single argument;
                // the types array must name exactly that class, since getDeclaredMethod matches
                // parameter types exactly.
                invoke(dropdownDelegate, "showHideDropdown", new Class[]{AutoCompleteTextView.class},
                        (AutoCompleteTextView) ((TextInputLayout) field(dropdownDelegate, "textInputLayout")).getEditText());
                break;
            }

            case 8: {
                Object holder = target;
                // Toggles whether the field masks its text, keeping the cursor where it was.
                EditText editText = ((TextInputLayout) field(holder, "textInputLayout")).getEditText();
                if (editText != null) {
                    // The cursor position is read before the transformation method changes,
                    // because swapping it can move the cursor; it is put back afterwards.
                    int selectionEnd = editText.getSelectionEnd();
                    // When the text is masked now, removing the method shows it in plain text;
                    // otherwise the shared password method masks it. Example: a masked field with
                    // the cursor at 4 becomes plain text with the cursor back at 4.
                    if ((Boolean) invoke(holder, "hasPasswordTransformation", new Class[0])) {
                        editText.setTransformationMethod(null);
                    } else {
                        editText.setTransformationMethod(
                                PasswordTransformationMethod.getInstance());
                    }
                    // getSelectionEnd gives -1 when the field has no selection, so the restore is
                    // skipped in that case.
                    if (selectionEnd >= 0) {
                        editText.setSelection(selectionEnd);
                    }
                }
                break;
            }

            case 9: {
                // Here the target is a settings key; each click stores TRUE under it, and later
                // clicks just write the same value again.
                SettingsStore.put((String) target, Boolean.TRUE);
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                break;
            }

            case 10: {
                LoadingHelper loadingHelper = (LoadingHelper) target;
                // The callback runs before dismiss, so it sees the dialog still shown; it is
                // called with no null check, so it must be set before the dialog can be clicked.
                loadingHelper.callback.onClick();
                loadingHelper.dismiss();
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                break;
            }

            case 11: {
                // The id decides the action: three ids open the audio chooser in the final else,
                // four ids open the image picker, one id runs the VIP-gated action and one toggles
                // playback. Any other id does nothing but get tracked.
                int id = view.getId();
                // The ids excluded here are exactly the ones that open the audio chooser in the
                // final else branch.
                if (id != com.velbedor.duck.R.id.action_click_listener2_id && id != com.velbedor.duck.R.id.action_click_listener2_id_3 && id != com.velbedor.duck.R.id.player_background) {
                    if (id == com.velbedor.duck.R.id.action_click_listener2_id_2 || id == com.velbedor.duck.R.id.action_click_listener2_id_4 || id == com.velbedor.duck.R.id.add_bg || id == com.velbedor.duck.R.id.image_view_bg) {
                        // Opens the media picker in select mode 100 with at most one item; the
                        // result comes back to the activity under request code 66.
                        Intent intent = new Intent();
                        Audio2Mp4Activity activity = (Audio2Mp4Activity) target;
                        intent.setClass(activity, PickerActivity.class);
                        intent.putExtra("select_mode", 100);
                        intent.putExtra("max_select_count", 1);
                        activity.startActivityForResult(intent, 66);
                    } else if (id == com.velbedor.duck.R.id.action_click_listener2_id_5) {
                        Audio2Mp4Activity activity = (Audio2Mp4Activity) target;
                        // With valid media a VIP goes straight to tryPlay(false); anyone else gets
                        // the pay dialog instead.
                        if (activity.mediaSource.isValid()) {
                            if (SessionManager.isVip()) {
                                activity.tryPlay(false);
                            } else {
                                // The pay dialog is created on the first non-VIP tap and kept on
                                // the activity, so later taps show the same instance.
                                if (activity.vipDialog == null) {
                                    activity.vipDialog =
                                            VipPayDialog.createInstance(false);
                                }
                                activity.vipDialog.showSafely(
                                        activity.getSupportFragmentManager());
                            }
                        } else {
                            // Without valid media the user is prompted to log in first, with
                            // cancel and log-in buttons; the callback object is given this
                            // listener.
                            VisitorLoginManager manager = VisitorLoginManager.getInstance();
                            // The tip dialog appears only when bindVisitorIfNeeded returns false; when
                            // it returns true the click ends there.
                            if (!manager.bindVisitorIfNeeded(activity)) {
                                DefaultWorkRecordSeeder.showTipDialog(
                                        activity,
                                        "您尚未登录，请先登录!",
                                        "取消",
                                        "登录",
                                        new ActivityCallback(2, this));
                            }
                        }
                    } else if (id == com.velbedor.duck.R.id.action_click_listener2_id_10) {
                        Audio2Mp4Activity activity = (Audio2Mp4Activity) target;
                        // The play button stops an active player by resetting it and showing the
                        // play icon, or starts playback with tryPlay(true). With invalid media it
                        // opens the login screen directly rather than the prompt used by the
                        // export button.
                        if (activity.mediaSource.isValid()) {
                            if (activity.player.isPlaying()) {
                                activity.player.reset();
                                activity.stateIcon.setImageResource(com.velbedor.duck.R.mipmap.cover_play);
                            } else {
                                activity.tryPlay(true);
                            }
                        } else {
                            VipQuotaUtils.startLoginActivity(activity);
                        }
                    }
                } else {
                    Audio2Mp4Activity activity = (Audio2Mp4Activity) target;
                    // busy is cleared before the chooser opens. The chooser starts only if the
                    // storage permission check passes; a failed check still leaves busy false.
                    activity.busy = false;
                    if (AppUtils.checkStoragePermission(activity)) {
                        AudioSelectActivity.launch(activity);
                    }
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                break;
            }

            case 12: {
                // Same id layout as kind 11 for the cover screen, without the background ids, so
                // only two ids open the audio chooser and two open the image picker.
                int id = view.getId();
                if (id != com.velbedor.duck.R.id.action_click_listener2_id && id != com.velbedor.duck.R.id.action_click_listener2_id_3) {
                    if (id == com.velbedor.duck.R.id.action_click_listener2_id_2 || id == com.velbedor.duck.R.id.action_click_listener2_id_4) {
                        Intent intent = new Intent();
                        AudioAddCoverActivity activity = (AudioAddCoverActivity) target;
                        intent.setClass(activity, PickerActivity.class);
                        intent.putExtra("select_mode", 100);
                        intent.putExtra("max_select_count", 1);
                        activity.startActivityForResult(intent, 66);
                    } else if (id == com.velbedor.duck.R.id.action_click_listener2_id_5) {
                        AudioAddCoverActivity activity = (AudioAddCoverActivity) target;
                        if (activity.mediaSource.isValid()) {
                            if (SessionManager.isVip()) {
                                activity.tryPlay(false);
                            } else {
                                // On this screen the cached pay dialog is kept in
                                // processingDialog.
                                if (activity.processingDialog == null) {
                                    activity.processingDialog =
                                            VipPayDialog.createInstance(false);
                                }
                                activity.processingDialog.showSafely(
                                        activity.getSupportFragmentManager());
                            }
                        } else {
                            VisitorLoginManager manager = VisitorLoginManager.getInstance();
                            // The tip dialog shows only when bindVisitorIfNeeded returns false;
                            // when it returns true this tap ends here.
                            if (!manager.bindVisitorIfNeeded(activity)) {
                                DefaultWorkRecordSeeder.showTipDialog(
                                        activity,
                                        "您尚未登录，请先登录!",
                                        "取消",
                                        "登录",
                                        new TaskResultHandler(0, this));
                            }
                        }
                    } else if (id == com.velbedor.duck.R.id.action_click_listener2_id_10) {
                        AudioAddCoverActivity activity = (AudioAddCoverActivity) target;
                        // Same play toggle as kind 11: reset plus play icon when playing,
                        // tryPlay(true) when stopped, login screen when there is no valid media.
                        if (activity.mediaSource.isValid()) {
                            if (activity.player.isPlaying()) {
                                activity.player.reset();
                                activity.stateIcon.setImageResource(com.velbedor.duck.R.mipmap.cover_play);
                            } else {
                                activity.tryPlay(true);
                            }
                        } else {
                            VipQuotaUtils.startLoginActivity(activity);
                        }
                    }
                } else {
                    AudioAddCoverActivity activity = (AudioAddCoverActivity) target;
                    activity.busy = false;
                    // As in kind 15, this chooser opens without a storage permission check.
                    AudioSelectActivity.launch(activity);
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                break;
            }

            case 13: {
                // Only the export id is handled on this screen; any other view is just tracked.
                if (view.getId() == com.velbedor.duck.R.id.action_click_listener2_id_5) {
                    AudioBlankActivity audioBlankActivity = (AudioBlankActivity) target;
                    // Valid media splits on VIP status exactly as in kind 11: tryPlay(false) for a
                    // VIP, the cached pay dialog for anyone else.
                    if (audioBlankActivity.mediaSource.isValid()) {
                        if (SessionManager.isVip()) {
                            audioBlankActivity.tryPlay(false);
                        } else {
                            if (audioBlankActivity.vipDialog == null) {
                                audioBlankActivity.vipDialog =
                                        VipPayDialog.createInstance(false);
                            }
                            audioBlankActivity.vipDialog.showSafely(
                                    audioBlankActivity.getSupportFragmentManager());
                        }
                    } else {
                        VisitorLoginManager manager = VisitorLoginManager.getInstance();
                        // The tip dialog appears only when bindVisitorIfNeeded returns false.
                        if (!manager.bindVisitorIfNeeded(audioBlankActivity)) {
                            DefaultWorkRecordSeeder.showTipDialog(
                                    audioBlankActivity,
                                    "您尚未登录，请先登录!",
                                    "取消",
                                    "登录",
                                    new ActivityCallback(4, this));
                        }
                    }
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                break;
            }

            case 14: {
                int id = view.getId();
                // Two ids open the audio chooser; of the rest, only the export and play ids do
                // anything.
                if (id != com.velbedor.duck.R.id.action_click_listener2_id && id != com.velbedor.duck.R.id.action_click_listener2_id_3) {
                    if (id == com.velbedor.duck.R.id.action_click_listener2_id_5) {
                        AudioCutActivity activity = (AudioCutActivity) target;
                        if (activity.mediaSource.isValid()) {
                            if (SessionManager.isVip()) {
                                activity.tryPlay(false);
                            } else {
                                // On this screen the cached pay dialog is kept in progressDialog.
                                if (activity.progressDialog == null) {
                                    activity.progressDialog =
                                            VipPayDialog.createInstance(false);
                                }
                                activity.progressDialog.showSafely(
                                        activity.getSupportFragmentManager());
                            }
                        } else {
                            VisitorLoginManager manager = VisitorLoginManager.getInstance();
                            if (!manager.bindVisitorIfNeeded(activity)) {
                                DefaultWorkRecordSeeder.showTipDialog(
                                        activity,
                                        "您尚未登录，请先登录!",
                                        "取消",
                                        "登录",
                                        new TaskResultHandler(3, this));
                            }
                        }
                    } else if (id == com.velbedor.duck.R.id.action_click_listener2_id_10) {
                        AudioCutActivity activity = (AudioCutActivity) target;
                        // The shared playback fields are pointed at this screen's own icon, seek
                        // bar and time text before the toggle, even when the media is invalid, so
                        // later code reading stateIcon, progressBar and currentTimeView finds
                        // these views.
                        activity.stateIcon = activity.playToggleImage;
                        activity.progressBar = activity.seekBar;
                        activity.currentTimeView = activity.currentTimeText;
                        if (activity.mediaSource.isValid()) {
                            if (activity.player.isPlaying()) {
                                // Stopping here only resets the player; the icon is left as it is.
                                activity.player.reset();
                            } else {
                                activity.tryPlay(true);
                            }
                        } else {
                            VipQuotaUtils.startLoginActivity(activity);
                        }
                    }
                } else {
                    AudioCutActivity activity = (AudioCutActivity) target;
                    activity.busy = false;
                    // Storage permission must pass before the chooser opens; busy is cleared
                    // either way.
                    if (AppUtils.checkStoragePermission(activity)) {
                        AudioSelectActivity.launch(activity);
                    }
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                break;
            }

            case 15: {
                int id = view.getId();
                // audioNull is a third id that opens the audio chooser on this screen.
                if (id != com.velbedor.duck.R.id.action_click_listener2_id && id != com.velbedor.duck.R.id.action_click_listener2_id_3 && id != com.velbedor.duck.R.id.audioNull) {
                    if (id == com.velbedor.duck.R.id.action_click_listener2_id_5) {
                        AudioFifoActivity activity = (AudioFifoActivity) target;
                        if (activity.mediaSource.isValid()) {
                            if (SessionManager.isVip()) {
                                activity.tryPlay(false);
                            } else {
                                if (activity.vipDialog == null) {
                                    activity.vipDialog =
                                            VipPayDialog.createInstance(false);
                                }
                                activity.vipDialog.showSafely(
                                        activity.getSupportFragmentManager());
                            }
                        } else {
                            VisitorLoginManager manager = VisitorLoginManager.getInstance();
                            if (!manager.bindVisitorIfNeeded(activity)) {
                                DefaultWorkRecordSeeder.showTipDialog(
                                        activity,
                                        "您尚未登录，请先登录!",
                                        "取消",
                                        "登录",
                                        new ActivityCallback(6, this));
                            }
                        }
                    } else if (id == com.velbedor.duck.R.id.action_click_listener2_id_7) {
                        AudioFifoActivity activity = (AudioFifoActivity) target;
                        // Decrement clamped at 0. Example: at 0 a tap gives -1, which is put back
                        // to 0.
                        activity.quality--;
                        if (activity.quality < 0) {
                            activity.quality = 0;
                        }
                        // The label shows the value followed by the seconds unit, e.g. 5 becomes
                        // 5秒.
                        activity.startLabel.setText(
                                activity.quality + "秒");
                        // busy is cleared after every step change, as it is after each of the four
                        // adjust buttons.
                        activity.busy = false;
                    } else if (id == com.velbedor.duck.R.id.action_click_listener2_id_6) {
                        AudioFifoActivity activity = (AudioFifoActivity) target;
                        // Increment clamped at durationSeconds. Example: with duration 30 and
                        // quality 30, a tap gives 31, which is cut back to 30.
                        activity.quality++;
                        int quality = activity.quality;
                        int duration = activity.durationSeconds;
                        if (quality > duration) {
                            activity.quality = duration;
                        }
                        activity.startLabel.setText(
                                activity.quality + "秒");
                        activity.busy = false;
                    } else if (id == com.velbedor.duck.R.id.action_click_listener2_id_8) {
                        AudioFifoActivity activity = (AudioFifoActivity) target;
                        // channelMode is held to the same 0 to durationSeconds range as quality
                        // but shown on the end label. Example: with duration 10, a tap at 10 stays
                        // 10.
                        activity.channelMode++;
                        int channelMode = activity.channelMode;
                        int duration = activity.durationSeconds;
                        if (channelMode > duration) {
                            activity.channelMode = duration;
                        }
                        activity.endLabel.setText(
                                activity.channelMode + "秒");
                        activity.busy = false;
                    } else if (id == com.velbedor.duck.R.id.action_click_listener2_id_9) {
                        AudioFifoActivity activity = (AudioFifoActivity) target;
                        // Decrement clamped at 0, like the quality step down.
                        activity.channelMode--;
                        if (activity.channelMode < 0) {
                            activity.channelMode = 0;
                        }
                        activity.endLabel.setText(
                                activity.channelMode + "秒");
                        activity.busy = false;
                    } else if (id == com.velbedor.duck.R.id.action_click_listener2_id_10) {
                        AudioFifoActivity activity = (AudioFifoActivity) target;
                        if (activity.mediaSource.isValid()) {
                            // Here the playback fields are rebound only when media is valid; with
                            // invalid media the login screen opens and they keep their old views.
                            activity.stateIcon = activity.playIcon;
                            activity.progressBar = activity.seekBar;
                            activity.currentTimeView = activity.currentTimeText;
                            if (activity.player.isPlaying()) {
                                activity.player.reset();
                                activity.stateIcon.setImageResource(com.velbedor.duck.R.mipmap.cover_play);
                            } else {
                                activity.tryPlay(true);
                            }
                        } else {
                            VipQuotaUtils.startLoginActivity(activity);
                        }
                    }
                } else {
                    AudioFifoActivity activity = (AudioFifoActivity) target;
                    activity.busy = false;
                    // The chooser opens with no permission check, after clearing busy.
                    AudioSelectActivity.launch(activity);
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                break;
            }

            case 16: {
                int id = view.getId();
                if (id != com.velbedor.duck.R.id.action_click_listener2_id && id != com.velbedor.duck.R.id.action_click_listener2_id_3) {
                    if (id == com.velbedor.duck.R.id.action_click_listener2_id_5) {
                        AudioFormatActivity activity = (AudioFormatActivity) target;
                        if (activity.mediaSource.isValid()) {
                            if (SessionManager.isVip()) {
                                activity.tryPlay(false);
                            } else {
                                if (activity.vipDialog == null) {
                                    activity.vipDialog =
                                            VipPayDialog.createInstance(false);
                                }
                                activity.vipDialog.showSafely(
                                        activity.getSupportFragmentManager());
                            }
                        } else {
                            VisitorLoginManager manager = VisitorLoginManager.getInstance();
                            if (!manager.bindVisitorIfNeeded(activity)) {
                                DefaultWorkRecordSeeder.showTipDialog(
                                        activity,
                                        "您还没有登录，请先登录!",
                                        "取消",
                                        "登录",
                                        new TaskResultHandler(4, this));
                            }
                        }
                    } else if (id == com.velbedor.duck.R.id.action_click_listener2_id_10) {
                        AudioFormatActivity activity = (AudioFormatActivity) target;
                        if (activity.mediaSource.isValid()) {
                            // Valid media is not enough here: with no selected track, or one whose
                            // url is empty, an error toast asks for a background audio file, busy
                            // is cleared and the chooser opens if storage permission passes.
                            Mp3Info mp3Info = activity.mp3Info;
                            if (mp3Info == null
                                    || StringUtils.isEmpty(mp3Info.url)) {
                                int mode = AudioFormatActivity.DEFAULT_MODE;
                                activity.showErrorToast("请选择背景音频文件");
                                activity.busy = false;
                                if (AppUtils.checkStoragePermission(activity)) {
                                    AudioSelectActivity.launch(activity);
                                }
                            } else {
                                activity.stateIcon = activity.playIcon;
                                activity.progressBar = activity.seekBar;
                                // The time view bound on this screen is timeView.
                                activity.currentTimeView = activity.timeView;
                                // When a track is set, stopping only resets the player and
                                // starting calls tryPlay(true).
                                if (activity.player.isPlaying()) {
                                    activity.player.reset();
                                } else {
                                    activity.tryPlay(true);
                                }
                            }
                        } else {
                            VipQuotaUtils.startLoginActivity(activity);
                        }
                    }
                } else {
                    AudioFormatActivity activity = (AudioFormatActivity) target;
                    int mode = AudioFormatActivity.DEFAULT_MODE;
                    activity.busy = false;
                    // Opens the chooser only when storage permission passes.
                    if (AppUtils.checkStoragePermission(activity)) {
                        AudioSelectActivity.launch(activity);
                    }
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                break;
            }

            case 17: {
                int id = view.getId();
                if (id != com.velbedor.duck.R.id.action_click_listener2_id && id != com.velbedor.duck.R.id.action_click_listener2_id_3) {
                    if (id == com.velbedor.duck.R.id.action_click_listener2_id_5) {
                        AudioSpeedActivity activity = (AudioSpeedActivity) target;
                        if (activity.mediaSource.isValid()) {
                            if (SessionManager.isVip()) {
                                activity.tryPlay(false);
                            } else {
                                if (activity.vipDialog == null) {
                                    activity.vipDialog =
                                            VipPayDialog.createInstance(false);
                                }
                                activity.vipDialog.showSafely(
                                        activity.getSupportFragmentManager());
                            }
                        } else {
                            VisitorLoginManager manager = VisitorLoginManager.getInstance();
                            if (!manager.bindVisitorIfNeeded(activity)) {
                                DefaultWorkRecordSeeder.showTipDialog(
                                        activity,
                                        "您尚未登录，请先登录!",
                                        "取消",
                                        "登录",
                                        new ActivityCallback(9, this));
                            }
                        }
                    } else if (id == com.velbedor.duck.R.id.action_click_listener2_id_10) {
                        AudioSpeedActivity activity = (AudioSpeedActivity) target;
                        if (activity.mediaSource.isValid()) {
                            // Only the icon and seek bar are rebound; currentTimeView keeps
                            // whatever it held before.
                            activity.stateIcon = activity.playIcon;
                            activity.progressBar = activity.seekBar;
                            if (activity.player.isPlaying()) {
                                activity.player.reset();
                                activity.stateIcon.setImageResource(com.velbedor.duck.R.mipmap.cover_play);
                            } else {
                                activity.tryPlay(true);
                            }
                        } else {
                            VipQuotaUtils.startLoginActivity(activity);
                        }
                    } else if (id == com.velbedor.duck.R.id.action_click_listener2_id_11) {
                        AudioSpeedActivity activity = (AudioSpeedActivity) target;
                        int position = AdvanceSettingsActivity.DEFAULT_POSITION;
                        // Opens the advanced settings screen under request code 1000; any
                        // exception while starting it is printed and the click still goes on to
                        // tracking.
                        try {
                            Intent intent = new Intent(activity, AdvanceSettingsActivity.class);
                            // The cast picks the Serializable overload of putExtra, since a bare
                            // null would match several overloads and not compile.
                            intent.putExtra("advance_data", (Serializable) null);
                            activity.startActivityForResult(intent, 1000);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else {
                    AudioSpeedActivity activity = (AudioSpeedActivity) target;
                    activity.busy = false;
                    // busy is cleared, and the chooser opens only if storage permission passes.
                    if (AppUtils.checkStoragePermission(activity)) {
                        AudioSelectActivity.launch(activity);
                    }
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                break;
            }

            case 18: {
                int id = view.getId();
                if (id != com.velbedor.duck.R.id.action_click_listener2_id && id != com.velbedor.duck.R.id.action_click_listener2_id_3) {
                    if (id == com.velbedor.duck.R.id.action_click_listener2_id_5) {
                        AudioTrackActivity activity = (AudioTrackActivity) target;
                        if (activity.mediaSource.isValid()) {
                            if (SessionManager.isVip()) {
                                activity.tryPlay(false);
                            } else {
                                if (activity.vipDialog == null) {
                                    activity.vipDialog =
                                            VipPayDialog.createInstance(false);
                                }
                                activity.vipDialog.showSafely(
                                        activity.getSupportFragmentManager());
                            }
                        } else {
                            VisitorLoginManager manager = VisitorLoginManager.getInstance();
                            if (!manager.bindVisitorIfNeeded(activity)) {
                                DefaultWorkRecordSeeder.showTipDialog(
                                        activity,
                                        "您尚未登录，请先登录!",
                                        "取消",
                                        "登录",
                                        new TaskResultHandler(7, this));
                            }
                        }
                    } else if (id == com.velbedor.duck.R.id.action_click_listener2_id_10) {
                        AudioTrackActivity activity = (AudioTrackActivity) target;
                        if (activity.mediaSource.isValid()) {
                            // Rebinds the icon and seek bar before toggling, as kind 17 does, then
                            // resets and shows the play icon, or calls tryPlay(true).
                            activity.stateIcon = activity.playIcon;
                            activity.progressBar = activity.seekBar;
                            if (activity.player.isPlaying()) {
                                activity.player.reset();
                                activity.stateIcon.setImageResource(com.velbedor.duck.R.mipmap.cover_play);
                            } else {
                                activity.tryPlay(true);
                            }
                        } else {
                            // With invalid media the login screen opens directly.
                            VipQuotaUtils.startLoginActivity(activity);
                        }
                    }
                } else {
                    AudioTrackActivity activity = (AudioTrackActivity) target;
                    activity.busy = false;
                    if (AppUtils.checkStoragePermission(activity)) {
                        AudioSelectActivity.launch(activity);
                    }
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                break;
            }

            case 19: {
                int id = view.getId();
                // Two ids open the chooser; the export, play and settings ids each have their own
                // branch below.
                if (id != com.velbedor.duck.R.id.action_click_listener2_id && id != com.velbedor.duck.R.id.action_click_listener2_id_3) {
                    if (id == com.velbedor.duck.R.id.action_click_listener2_id_5) {
                        AudioVolumeActivity activity = (AudioVolumeActivity) target;
                        if (activity.mediaSource.isValid()) {
                            if (SessionManager.isVip()) {
                                activity.tryPlay(false);
                            } else {
                                // A non-VIP also goes through bindVisitorIfNeeded before the pay
                                // dialog, so that dialog appears only when binding returns false.
                                VisitorLoginManager manager = VisitorLoginManager.getInstance();
                                if (!manager.bindVisitorIfNeeded(activity)) {
                                    // On this screen the cached pay dialog is kept in
                                    // progressDialog.
                                    if (activity.progressDialog == null) {
                                        activity.progressDialog =
                                                VipPayDialog.createInstance(false);
                                    }
                                    activity.progressDialog.showSafely(
                                            activity.getSupportFragmentManager());
                                }
                            }
                        } else {
                            VisitorLoginManager manager = VisitorLoginManager.getInstance();
                            // Without valid media the tip dialog shows only when binding returns
                            // false, as on the other screens.
                            if (!manager.bindVisitorIfNeeded(activity)) {
                                DefaultWorkRecordSeeder.showTipDialog(
                                        activity,
                                        "您尚未登录，请先登录!",
                                        "取消",
                                        "登录",
                                        new TaskResultHandler(8, this));
                            }
                        }
                    } else if (id == com.velbedor.duck.R.id.action_click_listener2_id_10) {
                        VisitorLoginManager manager = VisitorLoginManager.getInstance();
                        AudioVolumeActivity activity = (AudioVolumeActivity) target;
                        // Playback toggling here also waits on bindVisitorIfNeeded returning false;
                        // when it returns true the tap does nothing else.
                        if (!manager.bindVisitorIfNeeded(activity)) {
                            if (activity.mediaSource.isValid()) {
                                // The icon and the volume seek bar are rebound before the toggle
                                // so later playback updates land on these views.
                                activity.stateIcon = activity.playPauseIcon;
                                activity.progressBar = activity.volumeSeekBar;
                                if (activity.player.isPlaying()) {
                                    activity.player.reset();
                                    ImageView imageView = activity.stateIcon;
                                    // The icon is null-checked before setting the play image,
                                    // unlike the other screens.
                                    if (imageView != null) {
                                        imageView.setImageResource(com.velbedor.duck.R.mipmap.cover_play);
                                    }
                                } else {
                                    activity.tryPlay(true);
                                }
                            } else {
                                // With invalid media, and only after binding returned false, the
                                // login screen opens.
                                VipQuotaUtils.startLoginActivity(activity);
                            }
                        }
                    } else if (id == com.velbedor.duck.R.id.action_click_listener2_id_11) {
                        AudioVolumeActivity activity = (AudioVolumeActivity) target;
                        int position = AdvanceSettingsActivity.DEFAULT_POSITION;
                        try {
                            // Same advanced settings launch as kind 17, with a null advance_data
                            // extra under request code 1000; failures are printed and the click is
                            // still tracked.
                            Intent intent = new Intent(activity, AdvanceSettingsActivity.class);
                            intent.putExtra("advance_data", (Serializable) null);
                            activity.startActivityForResult(intent, 1000);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else {
                    AudioVolumeActivity activity = (AudioVolumeActivity) target;
                    activity.busy = false;
                    // busy is cleared, and the chooser opens only if storage permission passes.
                    if (AppUtils.checkStoragePermission(activity)) {
                        AudioSelectActivity.launch(activity);
                    }
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                break;
            }

            case 20: {
                RecordActivity recordActivity = (RecordActivity) target;
                try {
                    // Asks for the microphone permission under request code 2; the answer comes
                    // back through the activity's permission result callback.
                    ActivityCompat.requestPermissions(
                            recordActivity,
                            new String[]{"android.permission.RECORD_AUDIO"},
                            2);
                } catch (RuntimeException ex) {
                    // If the request throws a RuntimeException, the app's own helper asks instead,
                    // with a title meaning related permissions.
                    PermissionChecker.requestPermission(
                            recordActivity,
                            "相关权限",
                            new OaidProvider(28));
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                break;
            }

            default: {
                // Any kind without its own case lands here. target must still be an
                // AutoScrollTextView or the cast throws; beyond that the click is only tracked.
                AutoScrollTextView autoScrollTextView = (AutoScrollTextView) target;
                int startIndex = AutoScrollTextView.START_INDEX;
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                break;
            }
        }
    }

    /** A field of a library view that keeps it private (looked up through the class chain). */
    static Object field(Object owner, String name) {
        // Walks from the runtime class up to Object, because getDeclaredField sees only fields
        // declared on that exact class; the first class that declares the name wins, so a field in
        // a subclass hides one of the same name higher up.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                // setAccessible lifts the private check so the read that follows can succeed.
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                // An access failure after setAccessible is rethrown unchecked, so the switch cases
                // need no throws clause or try block.
                throw new IllegalStateException(e);
            }
        }
        // Reached only when no class in the chain declares the name; the click then fails with
        // this exception rather than returning null.
        throw new IllegalStateException("no field " + name);
    }

    /** A method of a library class that keeps it private (looked up through the class chain). */
    static Object invoke(Object owner, String name, Class<?>[] types, Object... args) {
        // Searches the chain the same way as field, from the runtime class upward, so a method
        // declared in a subclass is found before one higher up.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                // Matching needs the exact name and parameter types; args must line up with types,
                // or Method.invoke throws IllegalArgumentException, which is not caught here.
                java.lang.reflect.Method m = c.getDeclaredMethod(name, types);
                m.setAccessible(true);
                // Returns the method's result, with primitives boxed and null for a void method;
                // kind 8 unboxes the Boolean it gets back.
                return m.invoke(owner, args);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (ReflectiveOperationException e) {
                // Placed after the NoSuchMethodException catch, so an InvocationTargetException
                // thrown from inside the called method is wrapped too, with the original kept as
                // the cause.
                throw new IllegalStateException(e);
            }
        }
        // Reached only when no class in the chain declares a method with this name and these exact
        // parameter types.
        throw new IllegalStateException("no method " + name);
    }
}
