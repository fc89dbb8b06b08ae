/*
 * Bundles many unrelated callback and helper roles into one class, and each instance plays one
 * role, chosen by kind and by the constructor that built it. Every role keeps its state in the two
 * untyped fields target and host, and the methods cast these to the types their role expects.
 * Calling a method that belongs to another role therefore fails with a ClassCastException or a
 * NullPointerException. The roles include a multi-producer linked queue, a bitmap store keyed by
 * size and config, Retrofit and OSS upload result handlers, OAID and OUID lookups through
 * reflection and a binder service, a Gson EnumSet constructor, language pickers and a pay-resource
 * unzip step.
 */
package app.ui.common;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.MediaPaths;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import cn.belnoro.android.utils.HttpCallbacks;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.baidu.ocr.sdk.exception.OCRError;
import com.google.android.material.internal.ViewUtils;
import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;
import com.my.mylib.bizinterface.http.PowerServices;
import com.my.mylib.bizinterface.model.Bills;
import com.my.mylib.bizinterface.model.Data;
import com.my.mylib.bizinterface.model.WechatQrcodeResult;
import com.velbedor.duck.baseutils.utils.RecordDao;
import com.velbedor.duck.ui.adapter.ConfirmCallbackTask;
import com.velbedor.duck.ui.dialog.ConfirmDialogListener;
import app.callback.ItemClickListener;
import com.velbedor.duck.ui.home.FileDetailsActivity;
import com.velbedor.duck.ui.home.SameSpeakActivity;
import com.velbedor.duck.ui.main.usercenter.BillsActivity;
import com.velbedor.duck.ui.tools.RecordActivity;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.model.RecordInfo;

import app.file.AppContext.AppUtils;
import app.file.AppContext.PermissionChecker;
import app.file.AppContext.VoiceUploadHelper;

import app.plugin.source.FileNameUtil;
import app.callback.RecordHost;

import app.upload.DaoSession2;
import app.upload.IdProvider;
import app.upload.OaidException;

import app.ipc.SearchServiceStub;
import app.ipc.ISearchService;
import app.ipc.SearchServiceProxy;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import app.plugin.source.ExtractListener;
import app.plugin.source.ParseOptions;
import app.plugin.source.ParseOptionsPool;

import app.callback2.CommandListener;

import com.bumptech.glide.util.Util;

import app.ai.model.PlaybackStartListener;
import app.ai.model.VideoInfoListener;

import app.concurrent.LinkedQueueNode;
import app.js.JsCallback;
import app.lang.Language;
import callback.LanguageSelectListener;
import logging.Logger;
import app.util2.MediaUtil;
import app.model2.AppContextFunction;
import app.openid.OpenIdCaller;
import app.asr.sync.OssUploader;
import app.pay.PayLog;
import app.payinfo.PayResourceInfo;
import app.pool.BasePool;
import app.progress.ProgressListener;
import io.reactivex.internal.fuseable.SimplePlainQueue;
import io.reactivex.internal.fuseable.SimpleQueue;
import app.oaid.identity.ResultCallback;
import app.session.StoragePaths;
import app.task.WorkTask;
import app.util.FileUtil;
import app.util.FileUtils;
import app.webpay.LocalWebPayManager;
import app.zip.ZipUtil;

/**
 * Multi-purpose callback; {@link #kind} selects which role the instance plays.
 */
public class BillsAdapter implements IdProvider, FileNameUtil, ExtractListener, CommandListener,
        OnApplyWindowInsetsListener, ObjectConstructor, ProgressListener, ResultCallback, Callback,
        ItemClickListener, OSSCompletedCallback, SimpleQueue, SimplePlainQueue, OpenIdCaller,
        LanguageSelectListener {

    public static BillsAdapter sInstance;
    /**
     * Selects the role for methods that switch on it: onFailure, onResponse, cmdResult and
     * toString. Other methods ignore it and rely only on what target and host hold.
     */
    public int kind;
    /**
     * Primary role object, such as a queue tail, Handler, Context, Runnable, activity, language
     * array or EnumSet Type, depending on the constructor.
     */
    public Object target;
    /**
     * Secondary role object, such as a queue head, KeyguardManager, MediaMetadataRetriever, keyed
     * bitmap store or activity, depending on the constructor.
     */
    public Object host;

    /**
     * Kind 12 leaves target and host null. Kind 26 builds an empty linked queue. Any other kind
     * builds the keyed bitmap store used by decodeBitmap, onBitmapReady and removeLast.
     */
    public BillsAdapter(int kind) {
        this.kind = kind;
        if (kind != 12) {
            if (kind != 26) {
                target = new ParseOptionsPool(0);
                host = new ConfirmDialogListener(6);
                return;
            }
            // linked queue: target holds the producer node, host the consumer node
            target = new AtomicReference<>();
            host = new AtomicReference<>();
            LinkedQueueNode node = new LinkedQueueNode();
            ((AtomicReference) host).lazySet(node);
            LinkedQueueNode prev = (LinkedQueueNode) ((AtomicReference) target).getAndSet(node);
            return;
        }
    }

    /**
     * Kind 25 keeps the list in target and the listener in host. The one-argument form passes a
     * null list.
     */
    public BillsAdapter(List elements, AppContextFunction listener) {
        this.kind = 25;
        target = elements;
        host = listener;
    }

    public BillsAdapter(AppContextFunction listener) {
        this(null, listener);
        this.kind = 25;
    }

    /**
     * Generic form: the first argument goes to target and the second to host.
     */
    public BillsAdapter(Object owner, Object BillsAdapter, int kind) {
        this.kind = kind;
        target = owner;
        host = BillsAdapter;
    }

    /**
     * The first argument goes to host and the second to target, the reverse of the three-argument
     * form. The extra int only tells the two overloads apart.
     */
    public BillsAdapter(Object BillsAdapter, Object descriptor, int kind, int unused) {
        this.kind = kind;
        host = BillsAdapter;
        target = descriptor;
    }

    /**
     * Kind 17 pairs the VideoView with a MediaMetadataRetriever, which setVideo uses to grab a
     * preview frame before playback.
     */
    public BillsAdapter(VideoView view) {
        this.kind = 17;
        host = new MediaMetadataRetriever();
        target = view;
        view.setOnPreparedListener(new PlaybackStartListener());
        ((VideoView) target).setOnInfoListener(new VideoInfoListener(this));
    }

    /**
     * Kind 1 is the OAID role: host holds the keyguard system service for the reflective calls in
     * isSupported and requestOaid. Any other kind keeps the context in target and a CallbackRelay
     * in host.
     */
    public BillsAdapter(Context context, int kind) {
        this.kind = kind;
        if (kind != 1) {
            host = new CallbackRelay(0, this);
            target = context;
            return;
        }
        target = context;
        // Can be null if the service is unavailable. isSupported and requestOaid check for
        // that.
        host = (KeyguardManager) context.getSystemService("keyguard");
    }

    @Override
    public final void onItemsClick(int type) {
        // Only click type 1 does anything. It runs target as a Runnable when one is set, and every
        // other type is ignored.
        if (type == 1) {
            if (target != null) {
                ((Runnable) target).run();
            }
        }
    }

    @Override
    public final void onReady() {
    }

    @Override
    public final void clear() {
        // drain the queue
        while (poll() != null && !isEmpty()) {
        }
    }

    /**
     * The source-language picker's choice (kind 21), handed on to onIndexSelected with the chosen
     * language's name; an index outside the list is ignored.
     */
    @Override
    public final void onLanguageSelected(boolean sourceMode, int position) {
        Language[] languages = (Language[]) target;
        if (position >= 0 && position < languages.length) {
            // The position travels as a string and is parsed back by onIndexSelected. The
            // sourceMode flag is not used.
            onIndexSelected(languages[position].getLanguage(), String.valueOf(position));
        }
    }

    @Override
    public final void onIndexSelected(String languageName, String indexStr) {
        // A non-numeric string throws NumberFormatException here. A negative value or one past the
        // array end leaves the activity untouched.
        int position = Integer.parseInt(indexStr);
        if (position >= 0) {
            Language[] availableLanguages = (Language[]) target;
            if (position < availableLanguages.length) {
                SameSpeakActivity activity = (SameSpeakActivity) host;
                activity.sourceLanguage = availableLanguages[position];
                activity.sourceLanguageText.setText(languageName);
                // Stores the choice under the key fromIndex, and the adapter is then told the same
                // position so its highlight matches the label.
                PermissionChecker.saveInt(activity, "fromIndex", position);
                activity.asrLanguageAdapter.setSelectedPosition(position);
                activity.logLanguages();
                activity.updatePauseButton();
                TextView arrowText = activity.arrowText;
                if (arrowText != null) {
                    arrowText.setText(">");
                }
            }
        }
    }

    @Override
    public final void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
        // Only the client-side exception is printed. In both cases target, a Handler, receives
        // message 1, while onSuccess sends 0.
        if (clientException != null) {
            clientException.printStackTrace();
        }
        ((Handler) target).sendEmptyMessage(1);
    }

    @Override
    public final void onSuccess(OSSRequest request, OSSResult result) {
        // The result is cast to PutObjectResult, so this callback expects put-object uploads only.
        // Its ETag and request id are logged before the Handler gets message 0.
        PutObjectResult putResult = (PutObjectResult) result;
        Logger.log(2, "PutObject", "UploadSuccess");
        Logger.log(2, "ETag", putResult.getETag());
        Logger.log(2, "RequestId", putResult.getRequestId());
        ((Handler) target).sendEmptyMessage(0);
    }

    @Override
    public final void onSuccess(String result) {
        // Forwards to the wrapped ResultCallback. With no target set, results are dropped
        // silently.
        if (target != null) {
            ((ResultCallback) target).onSuccess(result);
        }
    }

    @Override
    public final void onFailed(String message) {
        if (target != null) {
            ((ResultCallback) target).onFailed(message);
        }
    }

    @Override
    public final void cmdProgress(int progress) {
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat rawInsets) {
        // Hands the target listener a new RelativePadding built from the one kept in host, so the
        // stored padding is passed along with every insets change.
        return ((ViewUtils.OnApplyWindowInsetsListener) target)
                .onApplyWindowInsets(view, rawInsets, new ViewUtils.RelativePadding((ViewUtils.RelativePadding) host));
    }

    @Override
    public final void onError(OCRError error) {
        ((FileNameUtil) target).onError(error);
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // Kind 14 forwards the failure with a null Call. The default branch treats target and host
        // as BillsActivity and sends message 1 to billHandler, carrying the throwable's message as
        // obj.
        switch (kind) {
            case 14:
                ((Callback) target).onFailure(null, t);
                break;
            default:
                ((BillsActivity) target).dismissDialog();
                Message msg = new Message();
                msg.what = 1;
                msg.obj = t.getMessage();
                ((BillsActivity) host).billHandler.sendMessage(msg);
                break;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (kind) {
            case 14:
                // Kind 14 unwraps a WechatQrcodeResult. Only an HTTP success with a body whose own
                // success flag is set and whose data is non-null reaches onResponse, repackaged in
                // a Data with status "0", the server message as descinfo, and the inner data after
                // initExpireTime has run.
                if (response.isSuccessful() && response.body() != null) {
                    WechatQrcodeResult body = (WechatQrcodeResult) response.body();
                    Logger.log(2, PowerServices.TAG, "wechatQrcode response code=" + body.getCode());
                    if (body.isSuccess() && body.getData() != null) {
                        Data data = new Data();
                        data.status = "0";
                        data.descinfo = body.getMsg();
                        (data.data = body.getData()).initExpireTime();
                        ((Callback) target).onResponse(null, Response.success(data));
                    } else {
                        ((Callback) target).onFailure(null, new Throwable("接口返回失败: " + body.getMsg()));
                    }
                } else {
                    // Non-2xx responses or an empty body go to HttpCallbacks.fail instead of
                    // onFailure.
                    HttpCallbacks.fail("网络请求失败", (Callback) target, null);
                }
                break;
            default:
                ((BillsActivity) target).dismissDialog();
                if (response != null) {
                    BillsActivity activity = (BillsActivity) host;
                    // The body is stored even when null. Message 0 is sent only when history has
                    // at least one entry, so an empty or missing history leaves the list without a
                    // refresh message.
                    activity.billData = (Bills) response.body();
                    Bills billData = activity.billData;
                    if (billData != null && billData.getHistory() != null
                            && activity.billData.getHistory().size() >= 1) {
                        activity.billHandler.sendEmptyMessage(0);
                    }
                }
                break;
        }
    }

    @Override
    public final int getBitmapSize(Bitmap bitmap) {
        return Util.getBitmapByteSize(bitmap);
    }

    @Override
    public final boolean isSupported() {
        // A null context or a missing service both report false. So does any failure of the
        // reflective call, including a null result, which requireNonNull turns into a caught
        // exception.
        if (target == null) {
            return false;
        }
        KeyguardManager manager = (KeyguardManager) host;
        if (manager == null) {
            return false;
        }
        try {
            Object result = manager.getClass().getDeclaredMethod("isSupported").invoke((KeyguardManager) host);
            Objects.requireNonNull(result);
            return (Boolean) result;
        } catch (Exception e) {
            RecordDao.print(e);
            return false;
        }
    }

    @Override
    public final void requestOaid(DaoSession2 callback) {
        // Without a context the callback is never invoked. Callers that wait for a result or
        // exception get neither.
        if (target != null) {
            KeyguardManager manager = (KeyguardManager) host;
            if (manager == null) {
                callback.onException(new OaidException("KeyguardManager not found"));
                return;
            }
            try {
                // Reflection failures are logged and reported to the callback as an exception.
                Object result = manager.getClass().getDeclaredMethod("obtainOaid").invoke((KeyguardManager) host);
                // A null result is thrown as OaidException so the catch below passes it on
                // unchanged. Other exceptions are wrapped in a new OaidException carrying their
                // text.
                if (result == null) {
                    throw new OaidException("OAID obtain failed");
                }
                String oaid = result.toString();
                RecordDao.print("OAID obtain success: " + oaid);
                callback.onResult(oaid);
            } catch (Exception e) {
                RecordDao.print(e);
                callback.onException(e instanceof OaidException ? (OaidException) e : new OaidException(e.toString()));
            }
        }
    }

    @Override
    public final Object asInterface(IBinder iBinder) {
        int state = SearchServiceStub.state;
        ISearchService service;
        if (iBinder == null) {
            service = null;
        } else {
            // A binder in the same process returns its local ISearchService directly. A remote
            // binder is wrapped in a SearchServiceProxy, which getOuid casts to and calls through.
            IInterface iface = iBinder.queryLocalInterface("com.heytap.openid.IOpenID");
            service = iface != null && iface instanceof ISearchService
                    ? (ISearchService) iface : new SearchServiceProxy(iBinder);
        }
        return service;
    }

    @Override
    public final Object getOuid(Object serviceObject) throws RemoteException {
        ISearchService service = (ISearchService) serviceObject;
        String ouid = null;
        // A null service yields a null OUID without touching the package manager.
        if (service != null) {
            Context context = (Context) target;
            Signature[] signatures;
            try {
                // 64 = PackageManager.GET_SIGNATURES
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 64);
                if (packageInfo != null) {
                    signatures = packageInfo.signatures;
                } else {
                    signatures = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                signatures = null;
            }
            // hex SHA1 of the app's signing certificate
            String signature;
            if (signatures != null && signatures.length > 0) {
                byte[] certBytes = signatures[0].toByteArray();
                try {
                    MessageDigest digest = MessageDigest.getInstance("SHA1");
                    if (digest != null) {
                        byte[] hash = digest.digest(certBytes);
                        StringBuilder builder = new StringBuilder();
                        for (byte b : hash) {
                            // OR-ing in 0x100 forces three hex digits, and substring(1, 3) keeps
                            // the last two, so every byte becomes two digits. For example, 0x0A
                            // becomes 0x10A, "10a" and then "0a", and -1 becomes 0x1FF, "1ff" and
                            // then "ff".
                            builder.append(Integer.toHexString(b & 0xff | 0x100).substring(1, 3));
                        }
                        signature = builder.toString();
                    } else {
                        signature = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    signature = null;
                }
            } else {
                signature = null;
            }
            // The remote call is made only with a signature. Failure to read the package info or
            // compute the digest leaves the OUID null.
            if (!TextUtils.isEmpty(signature)) {
                String packageName = ((Context) target).getPackageName();
                SearchServiceProxy proxy = (SearchServiceProxy) service;
                // Arguments are written in the order package name, signature, then "OUID". The
                // finally block recycles both parcels even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    data.writeString(packageName);
                    data.writeString(signature);
                    data.writeString("OUID");
                    proxy.remote.transact(1, data, reply, 0);
                    // readException rethrows any exception the remote side reported before the
                    // reply string is read.
                    reply.readException();
                    ouid = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
        return ouid;
    }

    @Override
    public final void onTaskFinished(Object task) {
        // The host is notified of the finished task before the target, so the host's onData sees
        // it first.
        WorkTask workTask = (WorkTask) task;
        ((RecordHost) host).onData(workTask);
        ((FileNameUtil) target).onTaskFinished(workTask);
    }

    @Override
    public final Object construct() {
        Object rawType = target;
        // target must be a parameterized type such as EnumSet<Color>, and its first type argument
        // must be a concrete class. For that example, Color is extracted and an empty EnumSet of
        // Color is returned. A raw EnumSet or EnumSet<T> with a type variable throws
        // JsonIOException.
        if (!((Type) rawType instanceof ParameterizedType)) {
            throw new JsonIOException("Invalid EnumSet type: " + ((Type) target).toString());
        }
        Type elementType = ((ParameterizedType) (Type) rawType).getActualTypeArguments()[0];
        if (!(elementType instanceof Class)) {
            throw new JsonIOException("Invalid EnumSet type: " + ((Type) target).toString());
        }
        return EnumSet.noneOf((Class) elementType);
    }

    @Override
    public final Object poll() {
        // host is the consumer's head node, whose value has already been taken. The element to
        // return lives in the node after it, and that node becomes the new head.
        LinkedQueueNode oldHead = (LinkedQueueNode) ((AtomicReference) host).get();
        LinkedQueueNode firstNode = oldHead.lvNext();
        if (firstNode != null) {
            Object value = firstNode.getAndNullValue();
            ((AtomicReference) host).lazySet(firstNode);
            return value;
        }
        // An empty next link while head differs from tail means a producer in offer has swapped
        // the tail but not yet set the link. Returning null here would wrongly report an empty
        // queue.
        if (oldHead != (LinkedQueueNode) ((AtomicReference) target).get()) {
            // a producer has swapped the tail but not yet linked it; spin until it does
            LinkedQueueNode nextNode;
            do {
                nextNode = oldHead.lvNext();
            } while (nextNode == null);
            Object value = nextNode.getAndNullValue();
            ((AtomicReference) host).lazySet(nextNode);
            return value;
        }
        return null;
    }

    @Override
    public final boolean isEmpty() {
        // Compares the head with the tail. During an offer that has swapped the tail but not yet
        // linked it, this reports non-empty even though poll has to spin for the link.
        return (LinkedQueueNode) ((AtomicReference) host).get() == (LinkedQueueNode) ((AtomicReference) target).get();
    }

    @Override
    public final boolean offer(Object obj) {
        // Null is rejected because poll uses a null return to mean empty.
        if (obj == null) {
            throw new NullPointerException("Null is not a valid element");
        }
        LinkedQueueNode newNode = new LinkedQueueNode(obj);
        // getAndSet claims the tail atomically, so concurrent producers each get a distinct
        // previous tail. The link from that node is published afterwards, which opens the window
        // poll spins on.
        LinkedQueueNode prevTail = (LinkedQueueNode) ((AtomicReference) target).getAndSet(newNode);
        prevTail.soNext(newNode);
        return true;
    }

    @Override
    public final boolean offer(Object first, Object second) {
        // Two separate offers, so another producer's element may land between first and second.
        offer(first);
        offer(second);
        return true;
    }

    @Override
    public final Bitmap removeLast() {
        // Takes a bitmap from the host store through pollFromCache. The keyed lookup path is
        // decodeBitmap.
        return (Bitmap) ((ConfirmDialogListener) host).pollFromCache();
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 6:
                // Kind 6 labels itself and includes the host store's own string form. Every other
                // kind uses the default Object text.
                return "AttributeStrategy:\n  " + (ConfirmDialogListener) host;
            default:
                return super.toString();
        }
    }

    /**
     * Builds the payload with the keys success, random (from host), code and status. A
     * JSONException skips the onData call entirely.
     */
    public final void sendResult(JSONObject data, String reset, boolean sendExtraResult) {
        try {
            ((JsCallback) target).onData(new JSONObject().put("success", sendExtraResult).put("random", (String) host)
                    .put("code", data).put("status", reset));
        } catch (JSONException jsonException) {
            // ignored
        }
    }

    public static Uri parseUri(String uri) {
        Uri parsedUri = null;
        // Null or empty input returns null. A string with no scheme is treated as a file path, so
        // /sdcard/a.mp4 becomes a file: Uri, while a string that already has a scheme is parsed as
        // it stands.
        if (uri != null && uri.length() != 0) {
            parsedUri = Uri.parse(uri);
            if (parsedUri.getScheme() == null) {
                parsedUri = Uri.fromFile(new File(uri));
            }
        }
        return parsedUri;
    }

    public static String formatDescription(int width, int height, Bitmap.Config config) {
        // For example, 100, 50 and ARGB_8888 give "[100x50], ARGB_8888".
        return "[" + width + "x" + height + "], " + config;
    }

    @Override
    public final String describe(int width, int height, Bitmap.Config config) {
        return formatDescription(width, height, config);
    }

    @Override
    public final String describeBitmap(Bitmap bmp) {
        return formatDescription(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
    }

    @Override
    public final Bitmap decodeBitmap(int width, int height, Bitmap.Config config) {
        // A key is taken from the options pool, filled with the requested size and config, and
        // used to look up a stored bitmap.
        ParseOptions options = (ParseOptions) ((ParseOptionsPool) target).getOptions();
        options.width = width;
        options.height = height;
        options.config = config;
        return (Bitmap) ((ConfirmDialogListener) host).getValue(options);
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
        // Stores the bitmap under a key built from its own width, height and config, so a later
        // decodeBitmap with the same three values can find it.
        BasePool holder = (ParseOptionsPool) target;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap.Config config = bitmap.getConfig();
        ParseOptions options = (ParseOptions) holder.getOptions();
        options.width = width;
        options.height = height;
        options.config = config;
        ((ConfirmDialogListener) host).putValue(options, bitmap);
    }

    public final void setVideo(String path) {
        // For a local file, the frame at 1 microsecond is set as the view's background so
        // something shows before playback starts. The video URI is set for every path, local or
        // not.
        if (MediaPaths.isLocalFile(path)) {
            ((MediaMetadataRetriever) host).setDataSource(path);
            Bitmap frameAtTime = ((MediaMetadataRetriever) host).getFrameAtTime(1L);
            ((VideoView) target).setBackground(new BitmapDrawable(null, frameAtTime));
        }
        ((VideoView) target).setVideoURI(parseUri(path));
    }

    @Override
    public final void cmdResult(int result, String tag) {
        // Kind 19 builds a RecordInfo for the file named by target, with empty text, task and
        // URLs, a fee of 0 and a status of "0", then sends message 3 to the activity's handler.
        // Other kinds post a ConfirmCallbackTask to the UI thread of the RecordActivity in host.
        switch (kind) {
            case 19:
                FileDetailsActivity activity = (FileDetailsActivity) host;
                activity.dismissDialog();
                activity.audioListController = new RecordInfo();
                activity.audioListController.setIsPaid(false);
                activity.audioListController.setText("");
                activity.audioListController.setTextLength(0);
                activity.audioListController.setTitle((String) target);
                activity.audioListController.setAudioName((String) target);
                activity.audioListController.setTxtFileName("");
                try {
                    String audioPath = StoragePaths.getExternalWorksDir() + activity.audioListController.getAudioName();
                    // Duration is read only for an existing file. A missing file or any error
                    // while reading leaves it at 0.
                    if (FileUtils.exists(audioPath)) {
                        activity.audioListController.setDuration(MediaUtil.getDuration(audioPath));
                    } else {
                        activity.audioListController.setDuration(0L);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.audioListController.setDuration(0L);
                }
                activity.audioListController.setTaskId("");
                activity.audioListController.setOssUrl("");
                activity.audioListController.setDownloadUrl("");
                activity.audioListController.setCreatTime(FileUtil.getCreateTime());
                activity.audioListController.setStatus("0");
                activity.audioListController.setFee(0);
                activity.audioListController.setExportType("1");
                activity.handler.sendEmptyMessage(3);
                break;
            default:
                Activity recordActivity = (RecordActivity) host;
                String requestId = (String) target;
                recordActivity.runOnUiThread(new ConfirmCallbackTask(this, result, requestId, 8));
                break;
        }
    }

    public final byte[] readBytes(int size) {
        if (host == null) {
            // Without an ArrayPool a fresh array is allocated. Otherwise the array comes from the
            // pool's get, keyed by byte[].
            return new byte[size];
        }
        return (byte[]) ((ArrayPool) host).get(size, byte[].class);
    }

    @Override
    public final void onCancel() {
        ((OSSAsyncTask) OssUploader.getInstance((Context) target).uploadTask).cancel();
    }

    public final void unzipAndVerify() {
        PayLog.debug("LocalWebPayManager", "checkAndUpdateLocalData downloadListener onSuccess");
        LocalWebPayManager boss = (LocalWebPayManager) host;
        PayResourceInfo data1 = (PayResourceInfo) target;
        // With no resource info, nothing is checked, but the updating flag below is still cleared.
        if (data1 != null) {
            PayLog.debug("LocalWebPayManager", "unzipAndCheckSHA256 dataSHA256:" + data1.sha256);
            try {
                File[] fontArray = new File(boss.path).listFiles();
                File zipFile = null;
                // The loop keeps overwriting zipFile, so when several zips exist the last one in
                // listing order is used. A directory that cannot be listed throws here and is
                // logged by the catch.
                for (int i = 0; i < fontArray.length; i++) {
                    if (fontArray[i].getName().endsWith(".zip")) {
                        zipFile = fontArray[i];
                    }
                }
                String localSha256 = FileUtil.sha256(zipFile);
                PayLog.debug("LocalWebPayManager", "unzipAndCheckSHA256 fileSha256:" + localSha256);
                // Unzipping happens only when the local SHA-256 matches the expected one. On a
                // mismatch the files stay as they are, and the step ends after only the two logs
                // above.
                if (TextUtils.equals(localSha256, data1.sha256)) {
                    PayLog.debug("LocalWebPayManager", "unzipAndCheckSHA256 unzip");
                    ZipUtil.unzip(zipFile.getAbsolutePath(), boss.path);
                    File destFile = new File(boss.targetPath);
                    File srcFile = new File(boss.path);
                    // Any existing target is deleted first, and then the whole working directory
                    // is renamed onto targetPath. The rename's boolean result is only logged.
                    if (destFile.exists()) {
                        PermissionChecker.deleteFile(boss.targetPath);
                    }
                    PayLog.debug("LocalWebPayManager", "unzipAndCheckSHA256 resultReNameTo:" + srcFile.renameTo(destFile));
                }
            } catch (Throwable err) {
                PayLog.error(err);
                VoiceUploadHelper.logPair(boss.context, "biz", "LocalWebPayManager.unzipAndCheckSHA256Error", err);
            }
        }
        ((LocalWebPayManager) host).updating = false;
    }
}
