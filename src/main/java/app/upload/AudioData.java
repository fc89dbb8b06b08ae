/*
 * Bundles many unrelated callback interfaces into one object whose constructor stores up to three
 * untyped references in target, second and value and records a kind code. Each callback casts
 * those slots to the types its caller expects, so an instance only works for the callbacks
 * matching the constructor that built it. cmdResult, onResult and onUploadFinish branch on kind;
 * the other callbacks rely on slot types alone. Several paths release a CountDownLatch so a
 * blocked thread can read the stored result, and the list-scroll and tab-selection methods forward
 * along a chain of AudioData instances held in value.
 */
package app.upload;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.dialog.ClipboardDialog;
import com.velbedor.duck.ui.home.RttSegmentDetailsActivity;
import com.velbedor.duck.ui.home.SegmentItem;
import com.velbedor.duck.ui.main.AddMediaActivity;
import com.velbedor.duck.ui.main.RttActivity;
import com.velbedor.duck.ui.main.SplashActivity;
import com.velbedor.duck.ui.main.AudioPageResult;
import com.velbedor.duck.ui.main.MetaResolveTask;
import com.velbedor.duck.ui.main.FailureListener;
import com.velbedor.duck.ui.main.FileTaskCallback;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.WebSocket;

import org.json.JSONObject;



import app.asr.sync.AsrTask;
import app.asr.sync.FileAsrSyncManager;
import app.asr.sync.UploadCallback;
import app.asr.sync.AiTaskListener;

import app.auth.AudioRecord2;
import app.auth.AuthSession;

import device.DeviceInfo;
import app.record.RecordOuter;
import app.ai.model.ExtractTask;
import app.ai.model.MediaSelectedEvent;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import bus.MessageBus;
import app.pager.PageScrollListener;
import app.callback.OnCompleteListener;
import app.callback.RecordBridge;
import app.callback.CompletionListener;
import app.callback2.CommandListener;
import app.speech.AudioChunk;
import app.speech.SpeechSession;
import app.session.SettingsStore;
import app.audio.picker.TextInputFragment;
import app.home.RecordResponseHandler;
import app.home.Transformation;
import app.asr.sync.AudioSessionManager;
import app.util.FileUtils;
import app.util2.MediaUtil;
import app.file.ConvertUtils;
import okio.ByteString;

// Callback object shared by several call sites; kind selects the behaviour.
public class AudioData implements DaoSession2,
        IdProvider,
        AudioRecognizeTask,
        PageScrollListener,
        Transformation,
        CompletionListener,
        OnGetOaidListener,
        CommandListener,
        UploadCallback,
        RecordBridge,
        OnCompleteListener,
        FileTaskCallback {

    /**
     * Read only by cmdResult, onResult and onUploadFinish; each treats any unlisted kind as its
     * default branch.
     */
    public int kind;
    /**
     * target, second and value are untyped slots; a slot holding the wrong type fails with
     * ClassCastException only when a callback casts it.
     */
    public final Object target;
    public Object second;
    public Object value;

    /**
     * Argument order is kind, target, second, value; the constructor further down takes value
     * first and kind last, so the two are easy to confuse.
     */
    public AudioData(int kind, Object target, Object second, Object value) { this.kind = kind; this.target = target; this.second = second; this.value = value; }

    public AudioData(SplashActivity activity, SplashActivity listener) { kind = 6; this.target = activity; this.second = listener; this.value = "YOUR_PLACEMENT_ID"; }
    @Override
    public final void syncServerTime() {
        // The agreement flag is stored before the dialog is called back; this method reads target
        // as a Context, second as a String and value as the dialog.
        SettingsStore.put("clipboard_agreed", Boolean.TRUE);
        ((ClipboardDialog) this.value).onAgreed((Context) this.target, (String) this.second);
    }

    /**
     * Unlike most constructors, the latch goes into second and the context into value.
     */
    public AudioData(AuthSession session, Context context, CountDownLatch latch) { kind = 4; this.target = session; this.value = context; this.second = latch; }
    @Override
    public final void onComplete() { CountDownLatch latch = (CountDownLatch) this.second; ((AuthSession) this.target).toast.toast = "51128"; latch.countDown(); }
    @Override
    public final void onException(Exception e) { ((Exception[]) this.value)[0] = e; ((CountDownLatch) this.second).countDown(); }
    @Override
    public final void onError(Exception e) { ((RecordResponseHandler) this.target).postError(e); }
    @Override
    public final void onProgress(float progress) { }

    /**
     * With an empty list and a zero-length start array, findSegmentAt always returns null.
     */
    public AudioData() { kind = 13; this.target = new ArrayList<>(); this.second = new HashMap<>(); this.value = new long[0]; }

    public AudioData(int unused) { this(); }

    /**
     * target here holds only the class name string; the session is in value and the chunk in
     * second, which checkSilenceAndSend reads.
     */
    public AudioData(SpeechSession session, AudioChunk chunk) { kind = 17; this.value = session; this.target = AudioData.class.getName(); this.second = chunk; }

    public AudioData(Object value, Object target, Object second, int kind) { this.kind = kind; this.value = value; this.target = target; this.second = second; }

    /**
     * value stays null, so selectItem on this instance forwards to nothing.
     */
    public AudioData(ArrayList list, int[] drawables) { kind = 2; this.target = list; this.second = drawables; }

    @Override
    public final void onSuccess(String url) { ExtractTask.submitVoice((ExtractTask) this.value, url, (FailureListener) this.second); }

    @Override
    public final void onFailed(String message) { FailureListener listener = (FailureListener) this.second; listener.onFailure(TextUtils.isEmpty(message) ? "文件上传失败" : message); }

    /**
     * If the class lookup fails, second and value both stay null; if only instantiation fails,
     * second is set and value is null; requestOaid checks both.
     */
    public AudioData(Context context) {
        kind = 1; this.target = context;
        try { this.second = Class.forName("com.android.id.impl.IdProviderImpl"); this.value = ((Class<?>) this.second).newInstance(); }
        catch (Exception e) { Log.d("IdProvider", String.valueOf(e)); }
    }
    @Override
    public final void requestOaid(DaoSession2 callback) {
        // A null context means the callback is never invoked at all.
        Context ctx = (Context) this.target;
        if (ctx != null) {
            if ((Class<?>) this.second != null && this.value != null) {
                try {
                    String oaid = (String) ((Class<?>) this.second).getMethod("getOAID", Context.class).invoke(this.value, ctx);
                    // A null or empty id is thrown into the catch below, so every failure reaches
                    // the callback through onException.
                    if (oaid == null || oaid.length() == 0) { throw new OaidException("OAID query failed"); }
                    Log.d("IdProvider", String.valueOf("OAID query success: ".concat(oaid)));
                    callback.onResult(oaid);
                } catch (Exception e) {
                    Log.d("IdProvider", String.valueOf(e));
                    callback.onException(e);
                }
                // Returning here keeps the provider-missing error below for the case where
                // reflection setup failed.
                return;
            }
            callback.onException(new OaidException("Xiaomi IdProvider not exists"));
        }
    }

    @Override
    public final void cmdProgress(int progress) { }
    @Override
    public final void cmdResult(int code, String message) {
        switch (this.kind) {
            case 14:
                // Only success builds and posts the media event and finishes the activity; the
                // progress dialog is dismissed in both cases.
                if (code == 0) {
                    Mp3Info info = new Mp3Info();
                    info.title = FileUtils.getFileName((String) this.target);
                    // The chained assignment sets url and path to the same second path before its
                    // duration is measured.
                    info.duration = MediaUtil.getDuration(info.url = info.path = (String) this.second);
                    MediaSelectedEvent event = new MediaSelectedEvent("update_audio");
                    event.info = info;
                    event.mediaType = "video";
                    MessageBus.getInstance().post(event, "refresh");
                    ((AddMediaActivity) this.value).finish();
                }
                ((AddMediaActivity) this.value).dismissDialog();
                return;
            default:
                TextInputFragment fragment = (TextInputFragment) this.value;
                // When the fragment is detached nothing runs, so the input file in second is not
                // deleted.
                if (fragment.getActivity() != null) {
                    if (code == 0) {
                        String outputPath = (String) this.target;
                        // Success also needs the output file in target to exist; otherwise control
                        // falls through to the failure branch.
                        if (FileUtils.exists(outputPath)) {
                            // After a confirmed output, the input file is deleted, one quota use
                            // is recorded and metadata is resolved on the UI thread.
                            FileUtils.delete((String) this.second);
                            VipQuotaUtils.recordUsage(1, "vip_quota_audio_video_tools");
                            fragment.requireActivity().runOnUiThread(new MetaResolveTask(this, outputPath, 3));
                            return;
                        }
                    }
                    // Failure also deletes the input file before posting the error message.
                    FileUtils.delete((String) this.second);
                    TextInputFragment.postMessage(fragment, "\u97f3\u9891\u63d0\u53d6\u5931\u8d25");
                }
                return;
        }
    }

    @Override
    public final void onFileReady(File file) {
        Context context = (Context) this.second;
        String name = (String) this.value;
        AudioPageResult result = (AudioPageResult) this.target;
        // The work runs on a new named thread, so onFileReady returns at once to its caller.
        AiTaskListener reader = new AiTaskListener(2, context, file, name, result);
        new Thread(reader, "split-result-save").start();
    }

    @Override
    public final void onStarted() { }

    @Override
    public final void onGetOaid(String oaid) {
        if (!FileUtils.isEmpty(oaid)) {
            try {
                // An exception from build or the preference write is only logged; the listener
                // below is still notified.
                DeviceInfo ids = ((RecordOuter) this.value).build();
                if (!FileUtils.isEmpty(oaid)) { ConvertUtils.writePreference("KEY_OAID", oaid); }
                ids.oaidCache = oaid;
            } catch (Exception e) { Log.e("MySdk", String.valueOf(e.getMessage())); }
            // A null listener is allowed; the id is then only cached.
            OnGetOaidListener listener = (OnGetOaidListener) this.target;
            if (listener != null) { listener.onGetOaid(oaid); }
        } else {
            RecordOuter host = (RecordOuter) this.value;
            // The retry counter lives on the host rather than here; it goes 0, 1, 2, 3, so at most
            // three retries are scheduled, each after 5000 ms on the main looper.
            int count = host.retryCount;
            if (count < 3) { count++; host.retryCount = count; new Handler(Looper.getMainLooper()).postDelayed(new cn.belnoro.engine.u5a61u9509u7aa6(6, this), 5000L); }
        }
    }

    @Override
    public final void onResult(String response) {
        // Kind 0 only hands the raw response to the waiter through a String array cell and the
        // latch.
        if (this.kind == 0) { ((String[]) this.target)[0] = response; ((CountDownLatch) this.second).countDown(); return; }
        String token = "";
        String resultCode;
        try {
            JSONObject body = new JSONObject(response).getJSONObject("body");
            resultCode = body.getString("resultCode");
            // Only this result code yields a token, with the code rewritten to "01128"; any other
            // code is stored as received with an empty token.
            if ("103000".equals(resultCode)) {
                String receivedToken = body.getString("token");
                resultCode = "01128";
                token = receivedToken;
            }
        } catch (Exception e) {
            // Bad JSON or a missing body or resultCode field ends up here.
            resultCode = "51128";
        }
        // Every record field is overwritten, the error count reset to 0 and the timestamp set,
        // before the latch is released.
        AudioRecord2 record = ((AuthSession) this.target).toast;
        record.token = token;
        record.toast = resultCode;
        record.authType = "1";
        record.channel = "1";
        record.errorCount = 0;
        record.timestamp = System.currentTimeMillis();
        ((CountDownLatch) this.second).countDown();
    }

    @Override
    public final void onUploadFinish(boolean success, String message, String audioUrl) {
        switch (this.kind) {
            case 8:
                if (success) { ((app.callback.ResultCallback) this.target).onSuccess(audioUrl); }
                else { Context ctx = (Context) this.second; if (!((Activity) ctx).isFinishing()) { new AlertDialog.Builder(ctx).setTitle(null).setMessage(message).setPositiveButton(ctx.getString(com.velbedor.duck.R.string.action_click_listener2_string), null).show(); } }
                return;
            case 9: {
                Object callback = this.target;
                if (success) { ((RecordBridge) callback).onSuccess(audioUrl); }
                else {
                    Context ctx = (Context) this.second;
                    // Kind 9 always calls onFailed; the dialog is shown in addition only when the
                    // activity is not finishing and is not an RttActivity.
                    if (!((Activity) ctx).isFinishing() && !(ctx instanceof RttActivity)) {
                        new AlertDialog.Builder(ctx).setTitle(null).setMessage(message).setPositiveButton(ctx.getString(com.velbedor.duck.R.string.action_click_listener2_string), null).show();
                        ((RecordBridge) callback).onFailed(message);
                    } else { ((RecordBridge) callback).onFailed(message); }
                }
                return;
            }
            default:
                break;
        }

        // Upload of one audio chunk finished (success or failure)
        FileAsrSyncManager manager = (FileAsrSyncManager) this.value;
        // second is the upload attempt and target is the token it was started with.
        AsrTask attempt = (AsrTask) this.second;
        // Locking the manager makes the token check and the removals atomic with other code that
        // locks the same manager.
        synchronized (manager) {
            // A callback whose token no longer matches the one stored for its key is stale, for
            // example after a newer attempt replaced it, and is ignored.
            if (((String) this.target).equals(manager.uploadTokens.get(attempt.key))) {
                manager.uploadTokens.remove(attempt.key);
                FileAsrSyncManager.removeIfSameAttempt(manager.uploadAttempts, attempt);
                AsrTask task = manager.findMatchingTask(attempt);
                if (task != null) {
                    // Any scheduled query for this key is cancelled before the task's phase
                    // changes.
                    manager.cancelScheduled(attempt.key, manager.queryFutures);
                    // A success flag with an empty URL is still treated as a network failure.
                    if (success && !TextUtils.isEmpty(audioUrl)) {
                        // READY_SUBMIT: ready for submission to transcription API
                        task.audioUrl = audioUrl; task.phase = "READY_SUBMIT";
                        // The task is persisted with its new phase before submission starts.
                        manager.persistTask(task);
                        manager.submitAudio(task);
                    } else { manager.markUploadFailed(task, "NETWORK"); }
                }
            }
        }
    }

    @Override
    public final void onCommandResult(int status) { Object callback = this.target; if (status == 0) { ((app.callback.ResultCallback) callback).onSuccess((String) this.second); } else { ((app.callback.ResultCallback) callback).onFailed("导出MP4文件失败"); } }

    @Override
    public final boolean isSupported() { return this.value != null; }

    @Override
    public final Resource transform(Resource resource, Options options) {
        Drawable drawable = (Drawable) resource.get();
        if (drawable instanceof BitmapDrawable) { resource = ((Transformation) this.second).transform(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), (BitmapPool) this.target), options); }
        else if (drawable instanceof GifDrawable) { resource = ((Transformation) this.value).transform(resource, options); }
        else { resource = null; }
        return resource;
    }

    /**
     * Forwards along the chain of AudioData objects in value; the chain ends at the first null.
     */
    public final void onItemClick(RecyclerView view, int dx, int dy) {
        if (this.value != null) {
            ((AudioData) this.value).onItemClick(view, dx, dy);
        }
    }

    public final void joinParts(RecyclerView view, int state) {
        if (this.value != null) {
            ((AudioData) this.value).joinParts(view, state);
        }
    }

    /**
     * index must be a valid icon position and the drawable array needs at least two entries; with
     * 3 icons and index 1, icon 1 gets drawables[1] and icons 0 and 2 get drawables[0].
     */
    public final void selectItem(int index) {
        List<ImageView> icons = (List<ImageView>) this.target;
        int[] drawables = (int[]) this.second;
        for (int i = 0, size = icons.size(); i < size; i++) {
            icons.get(index).setImageResource(drawables[1]);
            if (index != i) icons.get(i).setImageResource(drawables[0]);
        }
        if (this.value != null) ((AudioData) this.value).selectItem(index);
    }

    // Segment that starts at or before the given time, else the first one after it
    public final SegmentItem findSegmentAt(String time) {
        boolean empty = TextUtils.isEmpty(time);
        SegmentItem segment = null;
        if (!empty) {
            // target and the long array in value must be parallel, with start times in ascending
            // order.
            ArrayList segments = (ArrayList) this.target;
            if (!segments.isEmpty()) {
                long position = RttSegmentDetailsActivity.parseTimeMillis(time);
                long[] starts = (long[]) this.value;
                // Binary search keeps found as the last start not after the position and next as
                // the first start after it.
                int high = starts.length - 1;
                int next = starts.length;
                int low = 0;
                int found = -1;
                while (low <= high) {
                    // The addition is done before the shift, and the unsigned shift keeps the
                    // midpoint correct even if the sum overflows.
                    int mid = low + high >>> 1;
                    if (((long[]) this.value)[mid] <= position) {
                        low = mid + 1;
                        found = mid;
                        continue;
                    }
                    high = mid - 1;
                    next = mid;
                }
                // With starts 0, 5000 and 12000 and a position of 7000, found ends as 1 and that
                // segment is returned; a position before every start leaves found at -1 and next
                // at 0.
                if (found >= 0) {
                    return (SegmentItem) segments.get(found);
                }
                if (next < segments.size()) {
                    segment = (SegmentItem) segments.get(next);
                }
            }
        }
        // Null for an empty time string, an empty list, or when next is out of range.
        return segment;
    }

    public final void checkSilenceAndSend() {
        AudioChunk data = (AudioChunk) this.second;
        byte[] pcmData;
        if (data != null) {
            // With rawBytes set, the chunk's own bytes are sent unchanged.
            if (((SpeechSession) this.value).config.rawBytes) {
                pcmData = data.toByteArray();
            } else {
                // 16-bit samples to little-endian bytes
                short[] samples = data.buffer.samples;
                int length = samples.length;
                // Two bytes per sample, low byte first: the sample 0x1234 becomes 0x34 followed by
                // 0x12.
                pcmData = new byte[length * 2];
                int i = 0;
                int j = 0;
                while (i < samples.length) {
                    short sample = samples[i];
                    pcmData[j] = (byte) (sample & 0xff);
                    pcmData[j + 1] = (byte) (sample >> 8 & 0xff);
                    i++;
                    j += 2;
                }
            }
            // A zero-length buffer counts as nothing to send.
            if (pcmData.length <= 0) pcmData = null;
        } else {
            pcmData = null;
        }
        SpeechSession task = (SpeechSession) this.value;
        boolean stopRequested = task.stopRequested;
        WebSocket socket = task.activeClient;
        // With no active socket, the chunk is dropped.
        if (socket != null) {
            // A stop request takes priority: the end message is sent and any pending audio in this
            // chunk is not.
            if (stopRequested) {
                socket.send("{\"type\": \"end\"}");
            } else if (pcmData != null) {
                ByteString block = ByteString.of(pcmData);
                WebSocket client = ((SpeechSession) this.value).activeClient;
                client.send(block);
            }
        }
    }
}
