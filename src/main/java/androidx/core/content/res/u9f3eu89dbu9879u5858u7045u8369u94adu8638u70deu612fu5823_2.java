package androidx.core.content.res;

import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.my.mylib.bizinterface.model.TextSamplesType;
import com.velbedor.duck.ui.home.ActionListener;
import com.velbedor.duck.ui.home.RttAiBriefDetailActivity;
import com.velbedor.duck.ui.home.TranscribeFragment;
import com.velbedor.duck.ui.main.AIDialogueActivity;
import com.velbedor.duck.ui.main.CallbackHandler;
import com.velbedor.duck.ui.main.EngineModelsUpdater;
import com.velbedor.duck.ui.main.TextSamplesLoadListener;
import com.velbedor.duck.ui.main.TextTemplateActivity;
import com.velbedor.duck.baseutils.service.RttRecordingService;
import com.velbedor.duck.ui.bean.ExternalPcmAudioDataSource;

import java.net.URI;
import java.util.List;

import app.asr.AsrClient;
import app.asr.SocketConnection;
import app.asr.sync.AsrTask;
import app.asr.sync.FileAsrSyncManager;
import app.asr.sync.ResultListener;

/**
 * A task that runs one piece of work for an owner with one value; the type names the work:
 * 5 log an error, 8 report a failed AI stream, 9 hand a response text on, 10 toast a message,
 * 11 mark a file task as timed out, 12 restart capture, 14 deliver session events,
 * 16 open the speech socket, 17 show a retry message, 18 show the keyboard for a text field,
 * 22 open a list item, 23 scroll a chat list down, 28 apply engine models, 29 show template types.
 */
public final class u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 implements Runnable {
    public final Object host;
    public final Object value;
    public final int type;

    public u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(Object host, Object value, int type) {
        this.host = host;
        this.value = value;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 5:
                Log.e("MultiTypeHelper", String.valueOf(value));
                return;
            case 8:
                ((CallbackHandler) host).onRequestError("", (String) value);
                return;
            case 9:
                // TtsRequestTask's responseCallback: the raw answer to parse (VocalSplitCallback).
                ((app.ai.model.ErrorCallback) host).onSuccess((String) value);
                return;
            case 10:
                Toast.makeText((Context) host, (String) value, Toast.LENGTH_SHORT).show();
                return;
            case 11: {
                FileAsrSyncManager manager = (FileAsrSyncManager) host;
                AsrTask task = (AsrTask) value;
                synchronized (manager) {
                    task.syncState = "WAITING_SYNC";
                    task.errorType = "TIMEOUT";
                    manager.persistTask(task);
                    manager.notifyListeners(task, 0);
                }
                return;
            }
            case 12: {
                // Posted by SegmentData's reconnect, 300 ms after the engine was stopped: recognition
                // starts again on the same PCM source while the session is still live.
                RttRecordingService service = (RttRecordingService) host;
                if (RttRecordingService.isActive() && service.recognitionSession != null && service.pendingCapture != null) {
                    service.recognitionSession.start(service.pendingCapture.language, (ExternalPcmAudioDataSource) value);
                }
                return;
            }
            case 14:
                ((ResultListener) host).onEvents((List) value);
                return;
            case 16: {
                AsrClient client = (AsrClient) host;
                client.connecting = true;
                try {
                    client.socket = new SocketConnection(client, URI.create((String) value));
                    client.socket.connect();
                } catch (RuntimeException e) {
                    client.connecting = false;
                    client.socket = null;
                }
                return;
            }
            case 17: {
                Object target = ((callback2.StringUtils) host).target;
                ((RttAiBriefDetailActivity) target).showRetry((String) value);
                return;
            }
            case 18: {
                EditText editText = (EditText) value;
                InputMethodManager imm = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
                return;
            }
            case 22:
                ((TranscribeFragment) host).onItemClick((com.velbedor.duck.ui.adapter.AudioItem) value);
                return;
            case 23: {
                AIDialogueActivity activity = (AIDialogueActivity) host;
                List items = (List) value;
                activity.scrolling = false;
                if (activity.chatList != null && !items.isEmpty()) {
                    activity.chatList.scrollToPosition(items.size() - 1);
                }
                return;
            }
            case 28: {
                ((EngineModelsUpdater) host).activity.applyEngineModels((List) value);
                return;
            }
            case 29: {
                TextTemplateActivity activity = ((TextSamplesLoadListener) host).activity;
                TextSamplesType samplesType = (TextSamplesType) value;
                activity.types.clear();
                if (samplesType != null && samplesType.getItems() != null) {
                    activity.types.addAll(samplesType.getItems());
                }
                activity.selectTypeIndexById();
                activity.typeAdapter.notifyDataSetChanged();
                activity.loadSamples();
                return;
            }
            default:
        }
    }
}
