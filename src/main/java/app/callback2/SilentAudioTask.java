/*
 * Generates a silent audio file of the given duration from ffmpeg's anullsrc source, starting the
 * job as soon as it is constructed.
 */
package app.callback2;

public final class SilentAudioTask extends BaseTask
{
	public SilentAudioTask(String audioMs, String outputAudio, CommandListener cmdListener) {
		callback = cmdListener;
        command = String.format("-f lavfi -t %s -i anullsrc -loglevel quiet %s", audioMs, outputAudio);
        ffmpegutil.StringUtils.execute(command, new DownloadListener(4, this));
	}
	
}
