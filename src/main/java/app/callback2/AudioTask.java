package app.callback2;

import com.arthenica.mobileffmpeg.Config;

import adapter.DialogClickListener;
import app.audio.callback.AudioCommandResultHandler;
import ffmpegutil.StringUtils;
import app.file.AppUtils;

public final class AudioTask extends BaseTask {
    public final String argTemplate;
    public String outputPath;

    public AudioTask(String inputPath, String mp3Path, String volumeLevel, AudioCommandResultHandler audioCallback) {
        argTemplate = inputPath;
        outputPath = mp3Path;
        callback = audioCallback;

        if (mp3Path == null) {
            outputPath = AppUtils.getParentDirWithSlash(inputPath) + "volume.mp4";
            defaultOutput = true;
        }

        command = String.format(
                "-i \"%s\" -af: volume=%s  -loglevel quiet %s ",
                inputPath, volumeLevel, outputPath);
        try {
            StringUtils.execute(command, new AudioData(7, this));
        } catch (Exception ignore) {
            callback.cmdResult(-1, "执行失败，失败码：-1");
        }
    }

    public AudioTask(String inputPath, String mp3Path, CommandListener clickListener2) {
        argTemplate = "-y -i \"%s\" -vn -ar 16000 -ac 1 -ab 192k -f mp3 -loglevel quiet \"%s\"";
        outputPath = inputPath;
        callback = clickListener2;

        String fileExtension = AppUtils.getFileExtension(inputPath);

        // 根据输入文件类型动态生成命令
        if (fileExtension.toLowerCase().contains("pcm")) {
            command = String.format(
                    "-hide_banner -y -ac 1 -ar 16000 -f s16le -ss 0.1 -i %s -filter:a volume=%s -c:a libmp3lame -q:a 1  -loglevel quiet %s",
                    inputPath, "1", mp3Path);
        } else {
            command = String.format(
                    "-y -i \"%s\" -vn -ar 16000 -ac 1 -ab 192k -f mp3 -loglevel quiet \"%s\"",
                    inputPath, mp3Path);
        }
        StringUtils.execute(command, new DownloadListener(2, this));
    }

    public AudioTask(String inputPath, String bgmPath, String audioDuration, String bgmVolume, int bgmDuration, int audioVolume, String mp3Path, CommandListener clickListener2) {
        argTemplate = "-i %s -af atrim=%s:%s,volume=%s %scut%s.mp3 -y";
        outputPath = " -i  \"%s\" -vn -i \"%s\"  -vn -y  -filter_complex [0:a]volume=%s[d0];[d0]aloop=loop=-1:size=2e+09[aconcat];[aconcat]atrim=00:%d[acut];[1]adelay=%s|%s,volume=%s[del1];[acut][del1]amix=2:duration=longest  -loglevel quiet %s";
        callback = clickListener2;

        command = String.format(
                " -i  \"%s\" -vn -i \"%s\"  -vn -y  -filter_complex [0:a]volume=%s[d0];[d0]aloop=loop=-1:size=2e+09[aconcat];[aconcat]atrim=00:%d[acut];[1]adelay=%s|%s,volume=%s[del1];[acut][del1]amix=2:duration=longest  -loglevel quiet %s",
                inputPath, bgmPath, audioDuration, audioVolume, bgmDuration, bgmDuration, bgmVolume, mp3Path);

        switch (0) {
            case 0:
                Config.statisticsCallback = new DialogClickListener(29, this);
                break;
            default:
                break;
        }
        StringUtils.execute(command, new AudioData(0, this));
    }

    public AudioTask(String inputPath, String outputPath2, int fadeInDuration, int fadeOutStartPoint, int fadeOutDuration, AudioCommandResultHandler audioCallback) {
        argTemplate = inputPath;
        outputPath = outputPath2;
        this.callback = audioCallback;

        if (outputPath2 == null) {
            outputPath = AppUtils.getParentDirWithSlash(inputPath) + "fifo.mp3";
            this.defaultOutput = true;
        }

        command = String.format("-i \"%s\" -vn -filter: afade=in:st=0:d=%d,afade=out:st=%d:d=%d,volume=1 -loglevel quiet %s", inputPath, fadeInDuration, fadeOutStartPoint, fadeOutDuration, outputPath);
        StringUtils.execute(command, new AudioData(2, this));
    }
}
