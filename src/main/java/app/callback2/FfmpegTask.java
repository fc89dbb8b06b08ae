/*
 * Builds ffmpeg command-line strings in its constructors and starts each one at once through
 * ffmpegutil.StringUtils.execute, so creating an instance launches the job. The four overloads
 * concatenate audio inputs into one MP3, loop a still image over an audio track into a video,
 * convert MP4 audio to MP3, and extract audio at a given bitrate. The command text goes into the
 * inherited command field. Two overloads also store a handler in the inherited callback field.
 * Each overload passes a different listener object wrapping this task.
 */
package app.callback2;

import app.callback3.ActivityCallback;

import app.audio.callback.AudioCommandResultHandler;
import app.logging.DebugLog;
import app.callback.ResultCallback;
import app.upload.AudioWorker;
import com.velbedor.duck.ui.dialog.ConfirmDialogListener;

public final class FfmpegTask extends BaseTask
{
	// 方法1: 拼接音频文件 mp3
	public FfmpegTask(String strInput, String strOutput, CommandListener cmdListener) {
		// Inputs arrive as one '|'-separated string; for example "a.mp3|b.mp3" yields two -i
		// arguments and n=2 in the concat filter.
		String[] inputList = strInput.split("\\|");
		for(int i = 0; i < inputList.length; ++i){
			// Paths are appended quoted, so a path containing spaces stays a single argument.
			command += " -i \"" + inputList[i] + "\"";
		}
		// The concat count must equal the number of inputs; v=0:a=1 keeps a single audio stream,
		// labelled out and mapped to the output, and -y overwrites any existing file.
		command += " -filter_complex [0:0]concat=n=" + inputList.length + ":v=0:a=1[out] -map [out]  -c:a libmp3lame -q:a 2 -y \"" + strOutput + "\"";
		ffmpegutil.StringUtils.execute(command, new ConfirmDialogListener(this, cmdListener, 12, 0));
	}

	// 方法2: 图片加音频转视频
    public FfmpegTask(String strAudio, String strOutput, String strImage, int mediaWidth, int mediaHeight, AudioCommandResultHandler audioCommandResultHandler) {
        command = "-r 5 -loop 1 -i "+ strImage + " -i \"" + strAudio + "\" -s  \"" + mediaWidth + "*" + mediaHeight + "\" -pix_fmt yuvj420p -shortest -y -loglevel quiet \"" + strOutput + "\"";
        callback = audioCommandResultHandler;
        ffmpegutil.StringUtils.execute(command, new DownloadListener(5, this));
	}

	// 方法3: MP4 转 MP3
	public FfmpegTask(String strMp4, String strMp3, ResultCallback mcmDialogHelper) {
        command = " -i \"" + strMp4 + "\" -ar 16000 -ac 2 -acodec libmp3lame -q:a 4 -y \"" + strMp3 + "\"";
        DebugLog.e(5, "#############", "Mp4ToMp3  command==" + command);
        ffmpegutil.StringUtils.execute(command, new AudioWorker(this, mcmDialogHelper, strMp4, 7));
	}

	// 方法4: 提取音频为 mp3
	public FfmpegTask(String inputFile, String outputFile, int bitRate, ActivityCallback callback) {
        this.callback = callback;
        // The bitrate is clamped to at least 16, so 8 becomes "-b:a 16k" while 128 stays "-b:a
        // 128k".
        command = String.format("-i \"%s\" -vn -acodec libmp3lame -b:a %sk -ar 44100 -ac 2 -y -loglevel quiet \"%s\"", inputFile, Math.max(bitRate, 16), outputFile);
        ffmpegutil.StringUtils.execute(command, new AudioData(1, this));
	}

}
