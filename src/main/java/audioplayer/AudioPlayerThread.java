/*
 * Plays raw PCM audio from a file source through an Android AudioTrack on a background thread.
 * startPlayback works out the duration and buffer size from the track info, builds the track with
 * a 10 ms periodic notification and an end-of-data marker, then starts a thread that runs run().
 * run feeds the track chunk by chunk through getDatas until the data ends or a stop is requested.
 * The state, position and endNotified fields are shared between the caller, the playback thread
 * and the AudioTrack callbacks.
 */
package audioplayer;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import audio.TrackInfo;
import app.login.DefaultWorkRecordSeeder;
import cn.belnoro.android.u92adu9989u6033u847cu588cu6266_2;
import localmedia.FileMediaSource;
import media.MediaSource;
import app.player.PlaybackListener;

import java.io.IOException;
import java.io.RandomAccessFile;

public final class AudioPlayerThread extends DefaultWorkRecordSeeder implements Runnable,
        AudioTrack.OnPlaybackPositionUpdateListener {
	/**
	 * position is in milliseconds: startPlayback seeds it from startPosition, and each periodic
	 * notification adds 10.
	 */
	public int durationMs = 0, bufferSize = 0, position = 0;
	public byte[] buffer = null;
	public MediaSource source;

	public TrackInfo trackInfo;
	public PlayerState state = PlayerState.UNINIT;

	@Override
	public final void onMarkerReached(AudioTrack track) {
		state = PlayerState.READY;

		handleMarkerReached();
	}

	// Called every 10 ms of played audio.
	@Override
	public final void onPeriodicNotification(AudioTrack track) {
		position += 10;
	}

	public Thread playThread;
	public boolean stopRequested = false, endNotified = false;

	@Override
	public final void run() {
		AudioTrack track = audioTrack;

		try {
			final MediaSource srcTmp = source;
			int total_read = 0;
			final int dataSize = (int) ((FileMediaSource) srcTmp).length;

			final byte[] buf = buffer;
			int readed = getDatas(srcTmp, buf);
			total_read += readed;
			track.write(buf, 0, readed);
			track.play();

			// The loop also exits when stopPlayback nulls playThread or audioTrack, or interrupts
			// the thread.
			while (total_read <= dataSize && playThread != null && audioTrack != null && !Thread.interrupted()) {
				final int readed2 = getDatas(source, buffer);
				if (readed2 <= 0) {
					break;
				}
				total_read += readed2;

				// Writes are synchronized on this player, so other code that locks this object
				// cannot run while a chunk is being written.
				synchronized (this) {
					track.write(buffer, 0, readed2);
				}

				// While paused, the loop polls every 100 ms and reads no further data until the
				// state changes.
				while (state == PlayerState.PAUSED) {
					Thread.sleep(100);
				}
			}

			// Message 0 is posted with a 200 ms delay; handleMarkerReached removes it if the
			// marker fires first.
			handler.sendEmptyMessageDelayed(0, 200);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The track captured at the start is released even after stopPlayback has nulled the
		// field.
		if (null != track) {
			track.release();
		}
	}

	// Opens the source file lazily at its data offset and reads the next chunk.
	private static final int getDatas(MediaSource source, byte[] dst) throws IOException {
		FileMediaSource localSrc = (FileMediaSource) source;

		// The file is opened on first use, and the first skipOffset bytes are skipped so reads
		// start at the data.
		if (localSrc.file == null) {
			int skipReferCount = localSrc.skipOffset;
			localSrc.file = new RandomAccessFile(localSrc.path, "r");
			localSrc.file.skipBytes(skipReferCount);
		}

		// At end of file this returns -1, which makes run break out of its loop.
		return localSrc.file.read(dst);
	}

	public final void handleMarkerReached() {
		state = PlayerState.READY;

		// After stopPlayback has set stopRequested, a late marker neither reports the end nor
		// removes message 0.
		if (!stopRequested) {
			// endNotified keeps the end report (onPlaybackReset) to at most one call per startPlayback.
			if (null != listener && !endNotified) {
				endNotified = true;
				listener.onPlaybackReset();
			}
		} else {
			return;
		}

		handler.removeMessages(0);
	}

	public final u92adu9989u6033u847cu588cu6266_2 handler = new u92adu9989u6033u847cu588cu6266_2(6, this);

	public PlaybackListener listener;

	public final void stopPlayback() {
		try {
			// The flag is set first so that a marker callback arriving during shutdown is ignored.
			stopRequested = true;

			if (null != playThread) {
				playThread.interrupt();
				playThread = null;
			}

			if (null != audioTrack) {
				try {
					audioTrack.stop();
				} catch (Exception e) {
					e.printStackTrace();
				}
				audioTrack = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (source != null) {
			try {
				FileMediaSource localSrc = (FileMediaSource) source;
				if (localSrc.file != null) {
					localSrc.file.close();
					localSrc.file = null;
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
			source = null;
		}

		state = PlayerState.READY;
		if (null != listener) {
			listener.onStopped();
		}
	}

	public AudioTrack audioTrack;

	public final void startPlayback(FileMediaSource dataSource) {
		stopRequested = false;
		endNotified = false;
		state = PlayerState.OPENING;

		if (null != listener) {
			listener.onOpening();
		}

		source = dataSource;
		position = dataSource.startPosition;
		trackInfo = dataSource.trackInfo;

		// Without track info, the method returns while still in OPENING, with no track and no
		// thread.
		if (null == trackInfo) {
			return;
		}

		int dataSize = (int) dataSource.length;
		dataSize = trackInfo.channels == 2 ? dataSize / 2 : dataSize;
		// The arithmetic runs in long to avoid overflow. For example, 1,764,000 stereo bytes are
		// halved to 882,000, and at 16 bits and 44100 Hz give 1000*882000*8/(16*44100) = 10,000
		// ms.
		durationMs = (int) (1000L * dataSize * 8 / (trackInfo.bitsPerSample * trackInfo.sampleRate));

		int channelConfig = trackInfo.channels == 1 ? AudioFormat.CHANNEL_CONFIGURATION_MONO : AudioFormat.CHANNEL_CONFIGURATION_STEREO;
		int audioFormat = trackInfo.bitsPerSample == 8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
		bufferSize = AudioTrack.getMinBufferSize(trackInfo.sampleRate, channelConfig, audioFormat);

		if (durationMs >= 2000) {
			buffer = new byte[bufferSize];
			audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, trackInfo.sampleRate, channelConfig, audioFormat, bufferSize,
                    AudioTrack.MODE_STREAM);
		} else
		// Short clips try a quarter-size buffer and fall back to the minimum size if it is rejected.
		try {
			buffer = new byte[bufferSize / 4];
			audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, trackInfo.sampleRate, channelConfig, audioFormat, bufferSize / 4,
                    AudioTrack.MODE_STREAM);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			buffer = new byte[bufferSize];
			audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, trackInfo.sampleRate, channelConfig, audioFormat, bufferSize,
                    AudioTrack.MODE_STREAM);
		}

		// sampleRate/100 frames equals 10 ms, for example 441 frames at 44100 Hz.
		audioTrack.setPositionNotificationPeriod(trackInfo.sampleRate / (1000 / 10));
		// The marker is measured in frames, for example 44100*10000/1000 = 441,000 for a 10 s
		// clip.
		int markerPos = (int) (trackInfo.sampleRate * (long) (durationMs) / 1000L);
		audioTrack.setNotificationMarkerPosition(markerPos);
		audioTrack.setPlaybackPositionUpdateListener(this);
		state = PlayerState.PLAYING;

		if (null != listener) {
			listener.onStarted();
		}

		playThread = new Thread(this);
		playThread.start();
	}
}
