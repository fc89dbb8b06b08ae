package app.audio.picker2;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import media.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioSelectFragment4Test {

    private static void touch(File root, String path) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1});
    }

    @Test
    public void allFilesTabListsAudioAnywhereButHiddenFoldersAndTheAppDataFolder() throws Exception {
        File root = Files.createTempDirectory("storage").toFile();
        touch(root, "Music/a.MP3");
        touch(root, "Recordings/2024/b.wav");
        touch(root, "Music/cover.jpg");
        touch(root, ".thumbnails/c.mp3");
        touch(root, "Android/data/com.example/d.m4a");

        ArrayList<MediaItem> found = new ArrayList<>();
        AudioSelectFragment4.scan(root, 0, found);

        ArrayList<String> names = new ArrayList<>();
        for (MediaItem item : found) {
            names.add(item.file.getName());
        }
        Collections.sort(names);
        assertEquals("[a.MP3, b.wav]", names.toString());
    }
}
