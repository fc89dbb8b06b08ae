package com.velbedor.duck.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.velbedor.duck.baseutils.utils.RecordDao;
import com.velbedor.duck.ui.dialog.RefreshHintDialog;
import com.velbedor.duck.ui.login.SmsSignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import app.ai.model.OssCredentialManager;
import app.data.AppDataManager;
import app.model.RecordInfo;
import app.player.PlaybackManager;
import app.session.StoragePaths;

/** A record's details: the text becomes the segment list, its audio plays, its AI tabs generate and keep their texts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RttSegmentDetailsActivityTest {

    @Before
    public void freshProcess() {
        SmsSignIn.freshProcess();
        PlaybackManager.instance = null;
    }

    private static File mp3() throws Exception {
        File works = new File(StoragePaths.getExternalWorksDir());
        works.mkdirs();
        File mp3 = new File(works, "rtt_" + System.nanoTime() + ".mp3");
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=2", mp3.getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        return mp3;
    }

    @Test
    public void finishedRecordShowsItsSentencesAndPlays() throws Exception {
        SmsSignIn.signIn();
        File mp3 = mp3();
        String name = mp3.getName();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        RecordInfo record = new RecordInfo();
        record.setTitle("周会");
        record.setAudioName(name);
        record.setText("第一句话\n第二句话");
        record.setTextLength(8);
        record.setDuration(2000);
        record.setStatus("2");
        record.setExportType("1");
        AppDataManager.getInstance().addRecord(record);

        // the file library opens a finished record this way
        FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RttSegmentDetailsActivity.notifyUpload(list, record);
        Intent open = shadowOf(list).getNextStartedActivity();
        RttSegmentDetailsActivity activity = Robolectric.buildActivity(RttSegmentDetailsActivity.class, open).setup().get();
        SmsSignIn.waitFor(() -> activity.loadState == LoadState.LOADED);
        assertEquals(2, activity.segments.size());
        // the transcript tab lists them
        SmsSignIn.waitFor(() -> activity.segmentAdapter != null && activity.segmentAdapter.getItemCount() == 2);
        assertEquals("第一句话\n第二句话", activity.getTranscriptText());

        activity.findViewById(2131297207).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mp3.getPath(), PlaybackManager.getInstance().currentUrl);
        SmsSignIn.waitFor(() -> PlaybackManager.getInstance().isPlaying());

        // 纪要 tab: the minutes are generated, and 保存 keeps them and shows where to find them
        activity.findViewById(2131297271).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ActionListener minutes = activity.tabFragments[1];
        minutes.getView().findViewById(2131297007).performClick(); // 开始生成纪要
        SmsSignIn.waitFor(() -> minutes.mLastState == 2);
        minutes.getView().findViewById(2131297142).performClick(); // 保存
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RefreshHintDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void newRecordsToDoTabListsTheGeneratedItems() throws Exception {
        SmsSignIn.signIn();
        OssCredentialManager.fetchCredential(); // the upload credential, as the app's start fetches it
        File mp3 = mp3();
        // a picked audio that is not stored yet, handed over as the to-do screen does
        RecordInfo record = new RecordInfo();
        record.setAudioName(mp3.getName());
        record.setTitle(mp3.getName());
        record.setExportType("4");
        record.setStatus("0");
        assertNull(record.getId());
        FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RttSegmentDetailsActivity.launchWithAudio(list, record, mp3.getPath(), 2, true);
        RttSegmentDetailsActivity activity = Robolectric.buildActivity(RttSegmentDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // the transcript stores the record, which gives it an id
        SmsSignIn.waitFor(() -> activity.recordInfo.getId() != null && !activity.getTranscriptText().isEmpty());

        assertEquals(2, activity.viewPager.getCurrentItem()); // the 待办 tab it was sent to shows, and generates its items
        ActionListener todo = activity.tabFragments[2];
        SmsSignIn.waitFor(() -> todo.mLastState == 2);
        assertFalse(todo.mTodoItems.isEmpty());
        assertTrue(todo.mItemContainer.getChildCount() >= todo.mTodoItems.size());

        // opened again as the list's 查看 does: the stored items show, nothing is generated again
        SmsSignIn.waitFor(() -> RecordDao.findRecordState(record) != null && !RecordDao.findRecordState(record).label.isEmpty());
        RttSegmentDetailsActivity.launchWithAudio(list, record, mp3.getPath(), 2, true);
        RttSegmentDetailsActivity again = Robolectric.buildActivity(RttSegmentDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        SmsSignIn.waitFor(() -> again.loadState == LoadState.LOADED);
        assertEquals(RecordDao.findRecordState(record).label, again.tabFragments[2].mSavedResult);
        assertEquals(0, again.tabFragments[2].mLastState);
    }
}
