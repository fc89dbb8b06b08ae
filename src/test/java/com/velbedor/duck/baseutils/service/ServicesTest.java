package com.velbedor.duck.baseutils.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.Process;
import android.provider.MediaStore;

import com.velbedor.duck.ui.home.RttSegmentDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ai.model.MediaSelectedEvent;
import app.asr.sync.AiTaskHelper;
import app.asr.sync.AudioSource;
import app.asr.sync.RecordingConfig;
import app.asr.sync.RecordingState;
import app.model.RecordInfo;
import app.player.PlayerEvent;
import app.recording.RecordEvent;
import bus.MessageBus;
import io.reactivex.plugins.RxJavaPlugins;

/** The app's services, each started with the intent the app gives it: foreground, notification, work. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServicesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void media() {
        // every media file plays for two seconds (the device's decoder is not in the sandbox)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        MusicService.mediaPlayer = null;
        MusicService.isPaused = false;
    }

    @After
    public void microphone() {
        ShadowAudioRecord.clearSource();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void recordServiceRecordsTheMicrophoneIntoAWavFile() throws Exception {
        // a microphone giving a steady level, 100 ms per read
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] samples, int offset, int size, boolean blocking) {
                java.util.Arrays.fill(samples, offset, offset + size, (short) 1000);
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        ServiceController<RecordService> controller = Robolectric.buildService(RecordService.class).create().startCommand(0, 1);
        RecordService service = controller.get();
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("正在录音中", shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT));

        String dir = folder.getRoot().getAbsolutePath() + File.separator + "rec" + File.separator;
        MessageBus.getInstance().post(new RecordEvent(1, 3, dir), "record");
        idle();
        File wav = new File(dir + "3.wav");
        await(() -> wav.length() > 44 + 3200 * 3);

        MessageBus.getInstance().post(new RecordEvent(3, 3, dir), "record");
        idle();
        assertNull(service.recorder);
        try (RandomAccessFile in = new RandomAccessFile(wav, "r")) {
            byte[] header = new byte[46];
            in.readFully(header);
            assertEquals("RIFF", new String(header, 0, 4, "US-ASCII"));
            long dataLength = (header[40] & 0xff) | (header[41] & 0xff) << 8 | (header[42] & 0xff) << 16 | (long) (header[43] & 0xff) << 24;
            assertEquals(in.length() - 44, dataLength);
            assertEquals(1000, (short) ((header[44] & 0xff) | header[45] << 8));
        }

        controller.destroy();
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    /** The device's media library, holding the one mp3 the test made (none when path is null). */
    public static class MediaLibrary extends ContentProvider {
        static String path;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
                    MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.IS_MUSIC});
            if (path != null) {
                cursor.addRow(new Object[]{7L, "tone", "test", "album", 1, 2000L, new File(path).length(), path, 1});
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void musicServicePlaysTheLibrarysMp3AndTellsItsClient() throws Exception {
        File mp3 = folder.newFile("tone.mp3");
        java.lang.Process ffmpeg = new ProcessBuilder("/usr/bin/ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi",
                "-i", "sine=frequency=440:duration=2", mp3.getAbsolutePath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        MediaLibrary.path = mp3.getAbsolutePath();
        Robolectric.setupContentProvider(MediaLibrary.class, MediaStore.AUTHORITY);
        // all-files access granted on a device with shared storage
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);

        List<Message> told = new ArrayList<>();
        Messenger client = new Messenger(new Handler(Looper.getMainLooper(), m -> told.add(Message.obtain(m))));
        ServiceController<MusicService> controller = Robolectric.buildService(MusicService.class,
                new Intent(app, MusicService.class).putExtra("messenger", client)).create().startCommand(0, 1);
        MusicService service = controller.get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertEquals(1, service.playlist.size());

        MessageBus.getInstance().post(new PlayerEvent("com.velbedor.duck.musicplayer.playitem"), "music");
        idle();
        assertTrue(MusicService.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(mp3.getAbsolutePath()), shadowOf(MusicService.mediaPlayer).getDataSource());
        Message started = told.get(told.size() - 1);
        assertEquals(2, started.what);
        assertEquals(Boolean.TRUE, started.obj);

        MessageBus.getInstance().post(new PlayerEvent("com.velbedor.duck.musicplayer.pause"), "music");
        idle();
        assertFalse(MusicService.mediaPlayer.isPlaying());
        assertEquals(3, told.get(told.size() - 1).what);

        controller.destroy();
        idle();
        assertNull(MusicService.mediaPlayer);
        assertEquals(4, told.get(told.size() - 1).what);
    }

    @Test
    public void musicServicesNextDoesNothingWhenTheLibraryHasNoMp3() {
        MediaLibrary.path = null;
        Robolectric.setupContentProvider(MediaLibrary.class, MediaStore.AUTHORITY);
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ServiceController<MusicService> controller = Robolectric.buildService(MusicService.class,
                new Intent(app, MusicService.class)).create().startCommand(0, 1);
        assertEquals(0, controller.get().playlist.size());

        // what a handler throws reaches the app's uncaught-exception handler: on a device the app dies
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            MessageBus.getInstance().post(new PlayerEvent("com.velbedor.duck.musicplayer.next"), "music");
            idle();
        } finally {
            RxJavaPlugins.reset();
        }
        assertEquals(new ArrayList<Throwable>(), crashes);
        assertTrue(MusicService.mediaPlayer == null || !MusicService.mediaPlayer.isPlaying());
        controller.destroy();
    }

    @Test
    public void playerServiceKeepsItselfAliveUntilPlaybackIsStopped() throws Exception {
        ServiceController<PlayerService> controller = Robolectric.buildService(PlayerService.class).create().startCommand(0, 1);
        PlayerService service = controller.get();
        assertEquals("文字转语音", shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
        await(() -> service.keepAlivePlayer.isPlaying());

        // destroyed by the system: it starts itself again
        controller.destroy();
        Intent again = shadowOf(app).getNextStartedService();
        assertEquals(PlayerService.class.getName(), again.getComponent().getClassName());

        // the text-to-speech screen's stop: it stays down
        ServiceController<PlayerService> second = Robolectric.buildService(PlayerService.class).create().startCommand(0, 1);
        await(() -> second.get().keepAlivePlayer.isPlaying());
        MessageBus.getInstance().post(new MediaSelectedEvent("stop_play"), "refresh");
        idle();
        second.destroy();
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(second.get().keepAlivePlayer.isPlaying());
    }

    @Test
    public void keepAliveServiceHoldsAWakeLockAndASilentLoopWhileItRuns() {
        ServiceController<RttKeepAliveService> controller = Robolectric.buildService(RttKeepAliveService.class).create().startCommand(0, 1);
        RttKeepAliveService service = controller.get();
        assertEquals(2026, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("正在实时转写", shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT));
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        assertTrue(service.mediaPlayer.isPlaying());
        assertTrue(service.mediaPlayer.isLooping());
        assertEquals(0f, shadowOf(service.mediaPlayer).getLeftVolume(), 0f);

        controller.destroy();
        assertFalse(lock.isHeld());
        assertNull(service.mediaPlayer);
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void aiGenerationServiceShowsTheTaskAndOpensItsRecordFromTheNotification() {
        RecordInfo record = new RecordInfo();
        Intent intent = new Intent(app, RttAiGenerationService.class).setAction("com.velbedor.duck.action.AI_GENERATION_START")
                .putExtra("extra_notification_text", "正在生成摘要").putExtra("extra_tab", 2).putExtra("extra_record", record);
        ServiceController<RttAiGenerationService> controller = Robolectric.buildService(RttAiGenerationService.class, intent).create().startCommand(0, 1);
        RttAiGenerationService service = controller.get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("ai_generation", shown.getChannelId());
        assertEquals("正在生成摘要", shown.extras.getString(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(RttSegmentDetailsActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(2, opens.getIntExtra("default_tab", -1));
        assertNotNull(opens.getSerializableExtra("record"));
        assertTrue(service.wakeLock.isHeld());

        PowerManager.WakeLock lock = service.wakeLock;
        controller.destroy();
        assertFalse(lock.isHeld());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void rttRecordingServiceRecordsTheMicrophoneSessionUntilStopped() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] samples, int offset, int size, boolean blocking) {
                java.util.Arrays.fill(samples, offset, offset + size, (short) -300);
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        // the real-time screen binds the service and starts a microphone session with its file
        ServiceController<RttRecordingService> controller = Robolectric.buildService(RttRecordingService.class).create();
        RttRecordingService service = controller.get();
        AiTaskHelper binder = (AiTaskHelper) service.onBind(new Intent(app, RttRecordingService.class));
        File wav = new File(folder.getRoot(), "rtt/session.wav");
        assertTrue(binder.startSession(new RecordingConfig(AudioSource.MICROPHONE, wav.getAbsolutePath(), "zh", 0,
                Integer.MAX_VALUE, 0L, 1L)));
        assertEquals(2026, shadowOf(service).getLastForegroundNotificationId());
        await(() -> RttRecordingService.state.state == RecordingState.RECORDING && wav.length() > 44 + 6400);

        service.onStartCommand(new Intent(app, RttRecordingService.class).setAction("com.velbedor.duck.rtt.action.STOP"), 0, 2);
        await(() -> service.micThread == null);
        assertEquals(RecordingState.COMPLETED, RttRecordingService.state.state);
        assertTrue(shadowOf(service).isForegroundStopped());
        try (RandomAccessFile in = new RandomAccessFile(wav, "r")) {
            byte[] header = new byte[46];
            in.readFully(header);
            long dataLength = (header[40] & 0xff) | (header[41] & 0xff) << 8 | (header[42] & 0xff) << 16 | (long) (header[43] & 0xff) << 24;
            assertEquals(in.length() - 44, dataLength);
            assertEquals(-300, (short) ((header[44] & 0xff) | header[45] << 8));
        }
        controller.destroy();
    }

    @Test
    public void rttPlaybackAndInPhoneRecordingServicesGoForeground() {
        RttAudioPlaybackService.startRttPlayback(app);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(RttAudioPlaybackService.class.getName(), start.getComponent().getClassName());
        ServiceController<RttAudioPlaybackService> playback = Robolectric.buildService(RttAudioPlaybackService.class, start).create().startCommand(0, 1);
        assertEquals(10242, shadowOf(playback.get()).getLastForegroundNotificationId());
        playback.destroy();
        assertTrue(shadowOf(playback.get()).isForegroundStopped());

        ServiceController<MediaProjectionForegroundService> projection = Robolectric.buildService(MediaProjectionForegroundService.class).create().startCommand(0, 1);
        assertTrue(MediaProjectionForegroundService.isRunning);
        assertEquals("正在录制手机内部声音", shadowOf(projection.get()).getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT));
        projection.destroy();
        assertFalse(MediaProjectionForegroundService.isRunning);
    }
}
