package app.translate;

import app.callback2.CommandListener;

/**
 * Listener of a media conversion run by ffmpeg (MP4 to MP3 in FfmpegTask): the command's result
 * and progress.
 */
public interface TranslateListener extends CommandListener {
}
