package com.velbedor.duck.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.adapter.AudioItem;
import com.velbedor.duck.ui.login.SmsSignIn;
import com.velbedor.duck.ui.main.Image2TxtActivity;
import com.dmcbig.mediapicker.entity.Media;

import java.util.ArrayList;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.data.AppDataManager;
import app.export.ExportType;
import app.export.TextExporter;
import app.model.RecordInfo;
import app.session.StoragePaths;
import ocr.OcrRequestTaskTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TranscribeFragmentTest {

    @Test
    public void importedNamesAreTrimmedDeduplicatedAndBlanksDropped() {
        assertEquals(Arrays.asList("a.mp3", "b.mp3"),
                TranscribeFragment.distinctTrimmed(Arrays.asList(" a.mp3", "a.mp3 ", null, "  ", "b.mp3")));
        assertTrue(TranscribeFragment.distinctTrimmed(null).isEmpty());
    }

    @Test
    public void aFinishedRecordIsListedOpensItsDetailsIsRenamedAndCanBeDeleted() throws Exception {
        SmsSignIn.freshProcess();
        SmsSignIn.signIn();
        File works = new File(StoragePaths.getExternalWorksDir());
        works.mkdirs();
        String name = "lib_" + System.nanoTime() + ".mp3";
        File mp3 = new File(works, name);
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=1", mp3.getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        RecordInfo record = new RecordInfo();
        record.setTitle("访谈.mp3");
        record.setAudioName(name);
        record.setText("你好");
        record.setStatus("2");
        record.setExportType("1");
        record.setOssUrl("");
        AppDataManager.getInstance().addRecord(record);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_2_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(home).clearNextStartedActivities();
        TranscribeFragment library = (TranscribeFragment) home.fragments.get(2);
        AudioItem item = null;
        for (AudioItem each : library.loadRecordList(0)) {
            if (each.recordInfo != null && name.equals(each.recordInfo.getAudioName())) item = each;
        }
        assertEquals("访谈.mp3", item.displayName);
        assertEquals("导入", item.sourceLabel);

        // a tap (past the click guard after a refresh) opens the record's details
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        library.onItemClick(item);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(RttSegmentDetailsActivity.class.getName(), open.getComponent().getClassName());

        // 导出文本 once, then . . . -> 重命名: the record's files take the new name, as 修改标题 gives them
        TextExporter.getInstance(home).exportText(ExportType.ExportToPhone, item.recordInfo);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the list's click guard
        FilesTab.find(FilesTab.row(home, "访谈.mp3"), ". . .").performClick();
        FilesTab.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重命名");
        Dialog rename = ShadowDialog.getLatestDialog();
        String title = "纪要" + System.nanoTime();
        ((EditText) rename.findViewById(2131297794)).setText(title);
        rename.findViewById(2131297434).performClick();
        RecordInfo renamed = AppDataManager.getInstance().getRecordByAudioName(title + ".mp3");
        assertTrue(new File(works, title + ".mp3").exists());
        TextExporter.getInstance(home).exportText(ExportType.ExportToPhone, renamed);
        assertEquals(title + ".txt", renamed.getTxtFileName());
        assertTrue(new File(works, title + ".txt").exists());

        library.removeWork(renamed, true);
        assertNull(AppDataManager.getInstance().getRecordByAudioName(title + ".mp3"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureTurnedIntoTextAndSavedIsListedAndOpensAgain() throws Exception {
        FilesTab.member();
        File picture = OcrRequestTaskTest.image("HELLO 42");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get(); // it readies the OCR client
        Image2TxtActivity scan = Robolectric.buildActivity(Image2TxtActivity.class,
                new Intent().putExtra("title", "图片转文字").putExtra("index", "1")).setup().get();
        scan.findViewById(R.id.zhe_jian_tujian_selectimage).performClick();
        Intent picker = shadowOf(scan).getNextStartedActivity();
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(picture.getPath(), picture.getName(), 0, 1, picture.length(), 1, picture.getParent()));
        shadowOf(scan).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));
        FilesTab.await(() -> scan.resultText.getText().toString().contains("HELLO"), 60, () -> ShadowToast.getTextOfLatestToast());
        scan.findViewById(R.id.save).performClick();
        assertTrue(scan.isFinishing());

        shadowOf(Looper.getMainLooper()).idle(); // the save's broadcast turns home to the files tab
        Activity opened = FilesTab.open(home, scan.txtFileName);
        assertEquals(Image2TxtActivity.class, opened.getClass());
        assertTrue(((Image2TxtActivity) opened).resultText.getText().toString().contains("HELLO"));
    }
}
