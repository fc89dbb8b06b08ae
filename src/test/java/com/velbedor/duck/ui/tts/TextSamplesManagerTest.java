package com.velbedor.duck.ui.tts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import com.my.mylib.bizinterface.model.TextSamples;
import com.my.mylib.bizinterface.model.TextSamplesType;
import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.ui.main.TextTemplateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import app.session.SettingsStore;
import duckserver.LocalBackend;

/**
 * The text templates of the text-to-speech page, fetched from the backend on a first start; with the backend silent
 * the built-in ones (conf/text_samples*.data) are shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextSamplesManagerTest {

    private static <T> T await(AtomicReference<T> answer) throws InterruptedException {
        for (int i = 0; i < 300 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return answer.get();
    }

    @Before
    public void freshApp() {
        Context app = RuntimeEnvironment.getApplication();
        new MyApplication().attachBaseContext(app);
        SettingsStore.instance = new SettingsStore(app);
        ShadowEnvironment.addExternalDir("sdcard");
    }

    @After
    public void clearBase() {
        System.clearProperty("duck.api.base");
    }

    @Test
    public void withTheBackendSilentTheBuiltInSamplesAreShown() {
        System.setProperty("duck.api.base", "http://127.0.0.1:9/"); // no backend answers there
        TextTemplateActivity screen = Robolectric.buildActivity(TextTemplateActivity.class).setup().get();
        ListView types = screen.typeList;
        assertEquals(2, types.getAdapter().getCount());
        types.performItemClick(types.getChildAt(1), 1, types.getItemIdAtPosition(1)); // the type "故事"
        assertEquals("小兔子", ((TextSamples.ItemsBean) screen.samples.get(0)).getTitle());
    }

    @Test
    public void theTypesAndTheSamplesOfOneTypeComeFromTheBackend() throws Exception {
        LocalBackend.start();
        Context app = RuntimeEnvironment.getApplication();
        AtomicReference<TextSamplesType> types = new AtomicReference<>();
        AtomicReference<TextSamples> stories = new AtomicReference<>();

        TextSamplesManager.instance().getTextSamplesType(app, new TextSamplesManager.TextSamplesTypeListener() {
            @Override
            public void onFail() {
            }

            @Override
            public void onSuccess(TextSamplesType typeData) {
                types.set(typeData);
            }
        });
        TextSamplesManager.instance().getTextSamplesByType(app, "2", new TextSamplesManager.TextSamplesListener() {
            @Override
            public void onFail() {
            }

            @Override
            public void onSuccess(TextSamples textSamples) {
                stories.set(textSamples);
            }
        });

        assertEquals(2, await(types).getItems().size());
        assertEquals("故事", types.get().getItems().get(1).getName());
        assertEquals(1, await(stories).getItems().size());
        assertEquals("小兔子", stories.get().getItems().get(0).getTitle());
    }
}
