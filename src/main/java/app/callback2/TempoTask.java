package app.callback2;

import app.audio.callback.AudioCommandResultHandler;
import ffmpegutil.StringUtils;
import java.util.Locale;

public final class TempoTask extends BaseTask {

    public TempoTask(String inputPath, String outputPath, CommandListener clickListener2) {
        callback = clickListener2;
        command = String.format(
                "-i \"%s\" -vn  -loglevel quiet \"%s\"",
                inputPath, outputPath);
        StringUtils.execute(command, new DownloadListener(1, this));
    }

    public TempoTask(String inputPath, String outputPath, int startMillis, int endMillis, AudioCommandResultHandler audioCallback) {
        callback = audioCallback;
        command = String.format(
                "-i \"%s\" -af atrim=%s:%s,volume=%s %s -y -loglevel quiet ",
                inputPath, startMillis / 1000.0, endMillis / 1000.0, 1.0, outputPath);
        StringUtils.execute(command, new DownloadListener(3, this));
    }

    public TempoTask(String inputPath, String outputPath, int channelMode, AudioCommandResultHandler audioCallback) {
        callback = audioCallback;
        switch (channelMode) {
            case 1:
                command = String.format("-i \"%s\"  -ac 2 -loglevel quiet %s", inputPath, outputPath);
                break;
            case 2:
                command = String.format("-i \"%s\"  -af pan=stereo|c0=FL -loglevel quiet %s", inputPath, outputPath);
                break;
            case 3:
                command = String.format("-i \"%s\"  -af pan=stereo|c1=FR -loglevel quiet %s", inputPath, outputPath);
                break;
            case 4:
                command = String.format("-i \"%s\"  -ac 1 -loglevel quiet %s", inputPath, outputPath);
                break;
            default:
                command = String.format("-i \"%s\"  -ac 2 -loglevel quiet %s", inputPath, outputPath);
                break;
        }
        StringUtils.execute(command, new AudioData(4, this));
    }

    public TempoTask(String inputPath, String outputPath, float tempoValue, AudioCommandResultHandler audioCallback) {
        callback = audioCallback;
        command = String.format(Locale.US, "-i \"%s\" -vn -filter:a atempo=%f -vn  -loglevel quiet %s", inputPath, tempoValue, outputPath);
        StringUtils.execute(command, new AudioData(3, this));
    }

    public TempoTask(String inputPath, String outputPath, float tempoValue, float channelMode, CommandListener clickListener2) {
        callback = clickListener2;
        command = String.format("-ss %s -i '%s' -to %s -vn %s -y -loglevel quiet ", tempoValue, inputPath, channelMode, outputPath);
        StringUtils.execute(command, new AudioData(5, this));
    }
}
