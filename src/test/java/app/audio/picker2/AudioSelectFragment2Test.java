package app.audio.picker2;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioSelectFragment2Test {

    private static void touch(File root, String path) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
    }

    @Test
    public void downloadTabGroupsAudioByFolderAndSkipsOtherFiles() throws Exception {
        File root = Files.createTempDirectory("storage").toFile();
        touch(root, "Download/meeting.mp3");
        touch(root, "Download/notes.txt");
        touch(root, "Android/data/com.tencent.mm/MicroMsg/Download/voice.M4A");
        touch(root, "Android/data/com.tencent.mobileqq/Tencent/QQfile_recv/photo.jpg");

        AudioSelectFragment2 fragment = new AudioSelectFragment2();
        fragment.scanDownloads(root);

        // The QQ folder holds no audio, so it gets no group; the extension match ignores case.
        assertEquals(2, fragment.groups.size());
        assertEquals("系统下载", fragment.groupTitles.get(0));
        assertEquals("meeting.mp3", fragment.groups.get(0).get(0).title);
        assertEquals(1, fragment.groups.get(0).size());
        assertEquals("微信", fragment.groupTitles.get(1));
        assertEquals(new File(root, "Android/data/com.tencent.mm/MicroMsg/Download/voice.M4A").getPath(),
                fragment.groups.get(1).get(0).url);
    }
}
