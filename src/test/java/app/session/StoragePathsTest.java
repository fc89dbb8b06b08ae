package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoragePathsTest {

    private static File touch(String dir, String name) throws IOException {
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, name);
        assertTrue(file.createNewFile() || file.exists());
        return file;
    }

    @Test
    public void workFileIsFoundInExternalThenInternalWorks() throws IOException {
        String name = "meeting-" + System.nanoTime() + ".mp3";
        // Not saved anywhere yet: the external works path is where it will go.
        assertEquals(StoragePaths.getExternalWorksDir() + name, StoragePaths.resolveFilePath(name));

        File internal = touch(StoragePaths.getInternalWorksDir(), name);
        if (!StoragePaths.getInternalWorksDir().equals(StoragePaths.getExternalWorksDir())) {
            assertEquals(internal.getPath(), StoragePaths.resolveFilePath(name));
        }

        File external = touch(StoragePaths.getExternalWorksDir(), name);
        assertEquals(external.getPath(), StoragePaths.resolveFilePath(name));
    }

    @Test
    public void directoriesEndWithTheSeparator() {
        for (String dir : new String[]{StoragePaths.getInternalConfDir(), StoragePaths.getExternalTmpDir(),
                StoragePaths.getExternalRecordDir(), StoragePaths.getExternalImageDir()}) {
            assertTrue(dir, dir.endsWith(File.separator));
        }
        assertTrue(StoragePaths.getAnchorsFile().startsWith(StoragePaths.getInternalConfDir()));
    }

    @Test
    public void ossEndpointPutsTheBucketBeforeTheBareHost() {
        StoragePaths.OssConfig config = new StoragePaths.OssConfig();
        config.bucket = "voice";
        config.host = "http://127.0.0.1:8080";
        assertEquals("https://voice.127.0.0.1:8080", config.buildEndpointUrl());
        config.host = "oss.example";
        assertEquals("https://voice.oss.example", config.buildEndpointUrl());
    }
}
