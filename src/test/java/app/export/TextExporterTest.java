package app.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.Map;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.data.AppDataManager;
import app.model.RecordInfo;
import app.session.StoragePaths;

/** Export of a record's text to other apps: the text is written to a file and shared through the app's FileProvider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextExporterTest {
    private Activity activity;

    @Before
    public void open() throws Exception {
        // A fresh process: the works folder lies under the external storage the FileProvider serves.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(StoragePaths.EXTERNAL_ROOT));
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map) paths.get(null)).clear();
        TextExporter.instance = null;
        AppDataManager.instance = null;
        AppDataManager.init(RuntimeEnvironment.getApplication(), StoragePaths.getInternalConfDir(), "1");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static RecordInfo record(String status) {
        RecordInfo record = new RecordInfo();
        record.setTitle("minutes " + System.nanoTime() + ".mp3");
        record.setText("会议纪要：下周发布");
        record.setStatus(status);
        return record;
    }

    @Test
    public void transcribedTextIsSharedAsAReadableFile() throws Exception {
        RecordInfo record = record("2");
        TextExporter.getInstance(activity).exportText(ExportType.ExportToOther, record);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.velbedor.duck.fileprovider", uri.getAuthority());
        assertEquals(record.getTitle().replace(".mp3", ".txt"), record.getTxtFileName());
        assertEquals(record.getTxtFileName(), uri.getLastPathSegment());
        File text = new File(StoragePaths.getExternalWorksDir(), record.getTxtFileName());
        assertEquals("会议纪要：下周发布", new String(Files.readAllBytes(text.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void untranscribedRecordIsNotExported() {
        TextExporter.getInstance(activity).exportText(ExportType.ExportToOther, record("0"));
        assertEquals("音频未转写，请转写后再导出文本", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
