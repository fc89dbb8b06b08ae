package com.velbedor.duck.ui.main;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.Gson;
import com.my.mylib.bizinterface.model.LanguageListResult;
import com.velbedor.duck.ui.bean.WebSocketInfo;

import app.data.AppDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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

    @Test
    public void aFinalResultIsShownAndKeptAsATranslationRecord() {
        TranslateActivity activity = screenWithChineseToEnglish();
        WebSocketInfo info = new WebSocketInfo();
        info.type = "result";
        info.sourceText = "你好";
        info.translatedText = "Hello";
        info.isFinal = true;
        new ActivityTaskRunnable(new TranslateListener(activity, 0), info, 4).run();

        assertEquals("你好", activity.titleText.getText().toString());
        assertEquals(1, activity.records.size());
        assertEquals("zh", activity.records.get(0).getFromLgAbbr());
        assertEquals("Hello", activity.records.get(0).getToTxt());
        assertEquals("Hello", AppDataManager.getInstance().getTranslateList().get(0).getToTxt());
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
