package com.velbedor.duck.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import android.app.Application;

import com.google.gson.Gson;
import com.my.mylib.bizinterface.model.LanguageListResult;
import com.velbedor.duck.ui.login.SmsSignIn;

import app.asr.AsrClient;
import app.model.TranslationRecord;

import app.data.AppDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TranslateActivityTest {

    @Before
    public void freshDatabase() {
        // the records screen reads the data manager: one of this test's own, not one an earlier
        // test left open on its files
        AppDataManager.instance = null;
        AppDataManager.init(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getFilesDir() + "/conf/", "1");
    }

    private static LanguageListResult.SourceLanguage language(String code, String name) {
        return new Gson().fromJson("{\"sourceCode\":\"" + code + "\",\"sourceName\":\"" + name + "\"}",
                LanguageListResult.SourceLanguage.class);
    }

    private static TranslateActivity screenWithChineseToEnglish() {
        TranslateActivity activity = Robolectric.buildActivity(TranslateActivity.class).setup().get();
        activity.sourceLanguages.add(language("zh", "中文"));
        activity.sourceLanguages.add(language("en", "英语"));
        activity.selectSource(0, false);
        activity.selectTarget(activity.findTargetIndex("en"));
        return activity;
    }

    /** Taps the item of the language dialog the button opened. */
    private static void pick(int index) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        list.performItemClick(list.getChildAt(index), index, list.getItemIdAtPosition(index));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void spokenSentenceIsTranslatedShownAndStored() throws Exception {
        SmsSignIn.freshProcess();
        SmsSignIn.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SpokenMicrophone.speak("你好。");
        AsrClient.instance = null;
        TranslateActivity activity = Robolectric.buildActivity(TranslateActivity.class).setup().get();
        try {
            // the backend's language list (its enabled entries) fills both pickers
            SmsSignIn.waitFor(() -> activity.sourceAdapter.names != null && activity.sourceAdapter.names.length == 4);
            activity.mFromLangBtn.performClick();
            pick(0);
            activity.mToLangBtn.performClick();
            pick(1);
            assertEquals("中文", activity.mFromLangName.getText().toString());
            assertEquals("英语", activity.mToLangName.getText().toString());
            SmsSignIn.waitFor(() -> AsrClient.getInstance().isConnected());

            activity.mRecordBtn.performClick();
            assertEquals("停止翻译", activity.mRecordText.getText().toString());
            SmsSignIn.waitFor(() -> !activity.records.isEmpty());
            TranslationRecord record = activity.records.get(0);
            assertEquals("zh", record.getFromLgAbbr());
            assertTrue(record.getFromTxt(), record.getFromTxt().startsWith("第1段语音"));
            assertTrue(record.getToTxt(), record.getToTxt().startsWith("Speech segment 1"));
            assertTrue(activity.titleText.getText().toString().startsWith("第1段语音"));
            assertEquals(record.getToTxt(), AppDataManager.getInstance().getTranslateList().get(0).getToTxt());
        } finally {
            activity.stopIfRecording();
            AsrClient.getInstance().disconnect();
            ShadowAudioRecord.clearSource();
        }
    }

    @Test
    public void exchangeSwapsSourceAndTarget() {
        TranslateActivity activity = screenWithChineseToEnglish();
        activity.exchangeLanguages();
        assertEquals("en", activity.selectedSource.getSourceCode());
        assertEquals("zh", activity.selectedTarget.getCode());
        assertEquals("英语", activity.mFromLangName.getText().toString());
    }
}
