/*
 * Lets one class play many unrelated callback and factory roles, chosen by the integer kind, while
 * target holds the object that role works on. Each method casts target to the type its role
 * expects, so the constructor used and the kind set must match the methods later called; a
 * mismatch fails with ClassCastException. The roles include device-id lookups over a binder or
 * content provider, forwarding of OCR and engine-initialisation results, window-inset handling for
 * several Material views, a small pool of reusable entries, stream-to-file copying and permission
 * callbacks.
 */
package app.deviceid;

import android.animation.Animator;
import android.app.Activity;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.ObjectsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import cn.belnoro.android.InitializeCallback;
import cn.belnoro.engine.GravityEngineCocosCreatorAPI;
import cn.belnoro.engine.GravityEngineLayaAPI;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.m.b0.e;
import com.bumptech.glide.manager.RequestManagerFragment;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.internal.u6008u8d8eu5f07u6210u8ff5u7600u59d7u6659_2;
import com.google.android.material.internal.u7195u4f23u942e;
import com.hjq.permissions.PermissionFragment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Queue;
import java.util.Stack;

import org.json.JSONObject;

import app.audio.AssetPathFetcher;
import app.audio.AudioRecord2;
import app.audio.ContentFetcher;
import app.audio.LocalFetcher;

import app.bus.Subscriber;

import app.cache.DigestContainer;
import app.cache.KeyCache;
import app.cache.PooledEntry;

import app.callback.TaskCallback;

import app.lifecycle.PermissionEvents;

import app.compat.intent.HandoverLauncher;
import app.compat.intent.PermissionCallback;

import app.coolpad.DeviceIdManager;
import app.coolpad.DeviceIdProxy;
import app.coolpad.DeviceIdStub;

import app.error.Errors;

import app.event.EventHandler;

import app.func.ContextCheck;

import app.identity.IdType;
import app.identity.IdentityManager;

import app.idresult.IdResult;

import app.listener.SizeSource;

import app.loader.DataConverter;

import app.model.DelegatingLoader;

import app.oaid.OaidException;
import app.oaid.RemoteCaller;

import app.ocr.OcrListener;
import app.ocr.OcrRequest;
import app.ocr.model.OcrResult;

import app.pool.ArrayPool;

import app.ui.ActionClickListener2;

import app.adapter.ClickListener2;
import app.adapter.AudioListFragment;
import app.adapter.AttemptKey;

import app.preview.gesture.SplitOuter;

import app.file.AudioFile;
import app.file.ProviderConfig;
import app.file.ValueHolder;

import app.text.TransformOptions;
import app.text.StringUtils;

import app.sdk.AssetFetcherFactory;
import app.sdk.AssetLoader;
import app.sdk.CachedLoader;
import app.sdk.LoaderFactory;
import app.sdk.ServiceConnectionWrapper;
import app.sdk.RecordingSession;
import app.sdk.CaptureSource;
import app.sdk.CreaterClickListener;
import app.sdk.ConfirmClickListener;

public final class AudioData
        implements RemoteCaller, AttemptKey, InitializeCallback, SplitOuter, OcrListener, AudioRecord2,
        TaskCallback, CreaterClickListener, LoaderFactory, AssetFetcherFactory, StringUtils, CaptureSource,
        PermissionEvents, AudioFile, EventHandler, DataConverter, OnApplyWindowInsetsListener,
        u6008u8d8eu5f07u6210u8ff5u7600u59d7u6659_2, ActionClickListener2, HandoverLauncher, SizeSource
{
   // Selects which of the merged roles this instance plays.
   public int kind;
   /**
    * Runtime type depends on kind: for example a Queue for the entry pool, an OcrRequest for the
    * OCR callbacks or a view for the inset handlers.
    */
   public Object target;

   /**
    * Stores both values as given; the per-kind defaults of the single-argument constructor are not
    * applied here.
    */
   public AudioData(int kind, Object target)
   {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Target must be an IdRequest; the id is stored under GAID in the store of that request's
    * source before being published.
    */
   @Override
   public final void onIdReceived(String id)
   {
      IdentityManager.get(((IdRequest) target).source).store.put(IdType.GAID, id);
      DeviceIds.publish(id);
   }

   /**
    * Forwards the event only while the subscriber is enabled, so a disabled subscriber silently
    * drops it.
    */
   @Override
   public final void accept(Object event)
   {
      try {
         // invoke() may throw InvocationTargetException without declaring it
         if (false) {
            throw (InvocationTargetException) null;
         }
         Subscriber subscriber = (Subscriber) target;
         if (subscriber.enabled) {
            subscriber.invoke(event);
         }
      } catch (InvocationTargetException e) {
         // The message names both the event's class and the subscriber so the wrapped failure can
         // be traced to one dispatch.
         String message = "Could not dispatch event: " + String.valueOf(event.getClass()) + " to subscriber "
                 + (Subscriber) target;
         Errors.rethrow(message, e);
         // rethrow() does not return
         throw null;
      }
   }

   @Override
   public final void onStart()
   {
   }

   /**
    * Width and height both return the collapsed size, so the layout params built from them are
    * square.
    */
   @Override
   public final int getHeight()
   {
      return ((ExtendedFloatingActionButton) target).getCollapsedSize();
   }

   @Override
   public final int getWidth()
   {
      return ((ExtendedFloatingActionButton) target).getCollapsedSize();
   }

   /**
    * Insets are kept only when the layout fits system windows; otherwise null is stored, which
    * clears any earlier insets.
    */
   @Override
   public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets)
   {
      CollapsingToolbarLayout layout = (CollapsingToolbarLayout) target;
      WindowInsetsCompat newInsets;
      if (ViewCompat.getFitsSystemWindows(layout)) {
         newInsets = insets;
      } else {
         newInsets = null;
      }
      // The null-tolerant comparison means requestLayout runs only when the stored insets change,
      // including a change to or from null.
      if (!ObjectsCompat.equals(layout.lastInsets, newInsets)) {
         layout.lastInsets = newInsets;
         layout.requestLayout();
      }
      // The returned insets have their system-window part consumed.
      return insets.consumeSystemWindowInsets();
   }

   /**
    * Kind 2 reports through the javaCallCocos bridge under "__initializeCallBackForNative"; every
    * other kind uses the onNativeCallLaya bridge under "ge_initialize". A message of "timeout"
    * arrives as "initError:timeout".
    */
   @Override
   public final void onFailed(String message, JSONObject data)
   {
      switch (kind) {
         case 2:
            ((GravityEngineCocosCreatorAPI) target).javaCallCocos("__initializeCallBackForNative", "initError:" + message);
            return;
         default:
            ((GravityEngineLayaAPI) target).onNativeCallLaya("ge_initialize", "initError:" + message);
            return;
      }
   }

   /**
    * Same routing as onFailed, but the response JSON is passed as its string form with no prefix;
    * data is not read.
    */
   @Override
   public final void onSuccess(JSONObject response, JSONObject data)
   {
      switch (kind) {
         case 2:
            ((GravityEngineCocosCreatorAPI) target).javaCallCocos("__initializeCallBackForNative", response.toString());
            return;
         default:
            ((GravityEngineLayaAPI) target).onNativeCallLaya("ge_initialize", response.toString());
            return;
      }
   }

   /**
    * Only kind 17 appends its fragment; every other kind prints the default object description.
    */
   @Override
   public final String toString()
   {
      switch (kind) {
         case 17:
            return super.toString() + "{fragment=" + (RequestManagerFragment) target + "}";
         default:
            return super.toString();
      }
   }

   /**
    * The granted list, the all-granted flag and the callback go to a static helper; activity and
    * the full permission list are not passed on.
    */
   @Override
   public final void grantedPermissionRequest(Activity activity, ArrayList allPermissions, ArrayList grantedPermissions,
                                              boolean all, PermissionCallback callback)
   {
      org.apache.poi.hssf.usermodel.AppHelpers.deliverGranted(grantedPermissions, all,
              callback);
   }

   /**
    * Caps the pool at 10 entries; an entry offered to a full pool is not stored. Locking on the
    * queue itself pairs with obtain, which locks the same queue.
    */
   public final void recycle(PooledEntry entry)
   {
      Queue queue = (Queue) target;
      synchronized (queue) {
         if (queue.size() < 10) {
            queue.offer(entry);
         }
      }
   }

   /**
    * Copies the whole input stream into the file and returns true only if every read, write and
    * the close succeed; any IOException yields false.
    */
   @Override
   public final boolean encode(Object data, File file, TransformOptions options)
   {
      InputStream input = (InputStream) data;
      ArrayPool arrayPool = (ArrayPool) target;
      // A 64 KiB buffer (65536 bytes) is borrowed from the shared pool, and each read fills at
      // most that many bytes.
      byte[] buffer = (byte[]) arrayPool.get(65536, byte[].class);
      boolean success = false;
      OutputStream output = null;
      try {
         output = new FileOutputStream(file);
         int read;
         while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
         }
         // Closing inside the try makes a failed close count as failure; the close in finally
         // covers the path where an exception skipped this line.
         output.close();
         success = true;
      } catch (IOException e) {
         // reported through the return value
      } finally {
         if (output != null) {
            try {
               output.close();
            } catch (IOException ignored) {
            }
         }
         // The buffer returns to the pool on every path, success or failure.
         arrayPool.put(buffer);
      }
      return success;
   }

   /**
    * The image file is deleted before the listener is checked, so it is removed even when no
    * listener is set.
    */
   @Override
   public final void onError(com.baidu.ocr.sdk.exception.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 error)
   {
      OcrRequest request = (OcrRequest) target;
      ((File) request.imageFile).delete();
      if ((OcrListener) request.listener != null) {
         ((OcrListener) request.listener).onError(error);
      }
   }

   /**
    * The method declares only RemoteException, so OaidException, caught alongside it, is
    * unchecked; both pass through unchanged, and any other exception is wrapped in an
    * OaidException.
    */
   @Override
   public final String callRemoteInterface(IBinder binder) throws RemoteException
   {
      try {
         return ((AudioListFragment) target).query(binder);
      } catch (OaidException | RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new OaidException(e);
      }
   }

   /**
    * Mirrors onError: the image file is deleted first, then the result goes to the listener if one
    * is set.
    */
   @Override
   public final void onResult(Object result)
   {
      OcrResult ocrResult = (OcrResult) result;
      OcrRequest request = (OcrRequest) target;
      ((File) request.imageFile).delete();
      Object listener = request.listener;
      if ((OcrListener) listener != null) {
         ((OcrListener) listener).onResult(ocrResult);
      }
   }

   /**
    * Kind 10 builds an AssetLoader over an AssetManager, kind 12 a CachedLoader over the
    * ClickListener2 made by the constructor, kind 15 a ServiceConnectionWrapper around this
    * instance, and any other kind a DelegatingLoader over a nested AudioData (kind 16 creates
    * one).
    */
   @Override
   public final RecordingSession build(ConfirmClickListener factory)
   {
      switch (kind) {
         case 10:
            return new AssetLoader((AssetManager) target, this);
         case 12:
            return new CachedLoader(1, (ClickListener2) target);
         case 15:
            return new ServiceConnectionWrapper(this);
         default:
            return new DelegatingLoader((AudioData) target);
      }
   }

   /**
    * Kind 22 handles a BottomAppBar; every other kind treats target as a BottomSheetBehavior.
    */
   @Override
   public final WindowInsetsCompat 揫埨楸氐澷钍(View view, WindowInsetsCompat insets,
                                         u7195u4f23u942e initialPadding)
   {
      switch (kind) {
         case 22: {
            BottomAppBar bar = (BottomAppBar) target;
            // The bottom inset is recorded but never triggers repositioning; only left or right
            // changes do.
            if (bar.paddingBottomSystemWindowInsets) {
               bar.bottomInset = insets.getSystemWindowInsetBottom();
            }
            boolean leftInsetChanged = false;
            if (bar.paddingLeftSystemWindowInsets) {
               // The change is measured against the previous value before it is overwritten. A
               // left inset going from 0 to 48 sets this flag.
               leftInsetChanged = bar.leftInset != insets.getSystemWindowInsetLeft();
               bar.leftInset = insets.getSystemWindowInsetLeft();
            }
            boolean rightInsetChanged = false;
            if (bar.paddingRightSystemWindowInsets) {
               rightInsetChanged = bar.rightInset != insets.getSystemWindowInsetRight();
               bar.rightInset = insets.getSystemWindowInsetRight();
            }
            // Any running menu or mode animation is cancelled before the cutout, FAB translation
            // and action-menu position are recomputed from the new insets.
            if (leftInsetChanged || rightInsetChanged) {
               Animator menuAnimator = bar.menuAnimator;
               if (menuAnimator != null) {
                  menuAnimator.cancel();
               }
               Animator modeAnimator = bar.modeAnimator;
               if (modeAnimator != null) {
                  modeAnimator.cancel();
               }
               bar.setCutoutStateAndTranslateFab();
               bar.setActionMenuViewPosition();
            }
            return insets;
         }
         default:
            ((BottomSheetBehavior) target).gestureInsetBottom = insets.getMandatorySystemGestureInsets().bottom;
            ((BottomSheetBehavior) target).祏奀脎剰();
            return insets;
      }
   }

   @Override
   public final Object getValue()
   {
      return target;
   }

   @Override
   public final LocalFetcher buildFetcher(Uri uri)
   {
      return new ContentFetcher((ContentResolver) target, uri, 1);
   }

   @Override
   public final void teardown()
   {
   }

   @Override
   public final ViewGroup.LayoutParams getLayoutParams()
   {
      return new ViewGroup.LayoutParams(getWidth(), getHeight());
   }

   /**
    * Takes a pooled entry if one is queued, otherwise allocates a fresh one, so callers always get
    * an entry; pairs with recycle.
    */
   public final PooledEntry obtain()
   {
      PooledEntry entry;
      Queue queue = (Queue) target;
      synchronized (queue) {
         entry = (PooledEntry) queue.poll();
      }
      return entry == null ? new PooledEntry() : entry;
   }

   /**
    * A null context returns false without consulting the check; otherwise the check's result is
    * unboxed.
    */
   @Override
   public final boolean isSupported(Context context)
   {
      if (context == null) {
         return false;
      }
      return (Boolean) ((ContextCheck) target).apply(context);
   }

   @Override
   public final void cleanup()
   {
   }

   /**
    * Each call builds a new SHA-256 digest container; SHA-256 support is mandatory on the Java
    * platform, so the wrapped exception is not expected.
    */
   @Override
   public final Object create()
   {
      try {
         return new DigestContainer(MessageDigest.getInstance("SHA-256"));
      } catch (NoSuchAlgorithmException e) {
         throw new RuntimeException(e);
      }
   }

   /**
    * Wraps the byte array in a stream without copying it, matching the InputStream type reported
    * by getDataClass.
    */
   @Override
   public final Object convert(byte[] bytes)
   {
      return new ByteArrayInputStream(bytes);
   }

   /**
    * Forwards the denied list and the never-ask-again flag; a null callback means the outcome is
    * dropped.
    */
   @Override
   public final void deniedPermissionRequest(Activity activity, ArrayList allPermissions, ArrayList deniedPermissions,
                                             boolean never, PermissionCallback callback)
   {
      if (callback != null) {
         callback.onDenied(deniedPermissions, never);
      }
   }

   /**
    * The permission list is copied into a new ArrayList before being handed over, together with
    * this instance and the callback.
    */
   @Override
   public final void launchPermissionRequest(Activity activity, ArrayList permissions, PermissionCallback callback)
   {
      PermissionFragment.鼾觛项塘灅荩钭蘸烞愯堣(activity, new ArrayList<>(permissions), this, callback);
   }

   @Override
   public final AssetPathFetcher buildAssetFetcher(AssetManager assetManager, String path)
   {
      return new AssetPathFetcher(assetManager, path, 1);
   }

   /**
    * On failure an empty id is published instead of the error.
    */
   @Override
   public final void onIdError(Exception error)
   {
      DeviceIds.publish("");
   }

   @Override
   public final Class getDataClass()
   {
      return InputStream.class;
   }

   /**
    * Kind 8 creates the queue used by obtain and recycle, 12 a ClickListener2 bound to this, 16 a
    * nested kind-13 instance, 19 a ValueHolder, 24 leaves target null, and any other kind a Stack
    * used by dismiss.
    */
   public AudioData(int kind)
   {
      this.kind = kind;
      switch (kind) {
         case 8:
            target = new ArrayDeque<>();
            break;
         case 12:
            target = new ClickListener2(10, this);
            break;
         case 16:
            target = new AudioData();
            break;
         case 19:
            target = new ValueHolder(1, 0);
            break;
         case 24:
            break;
         default:
            target = new Stack<>();
            break;
      }
   }

   /**
    * A null binder gives null. An in-process DeviceIdManager is returned directly; any other
    * binder is wrapped in a DeviceIdProxy that talks to it through transactions.
    */
   @Override
   public final Object asInterface(IBinder binder)
   {
      int code = DeviceIdStub.code;
      DeviceIdManager manager;
      if (binder == null) {
         manager = null;
      } else {
         IInterface local = binder.queryLocalInterface("com.coolpad.deviceidsupport.IDeviceIdManager");
         manager = local != null && local instanceof DeviceIdManager
                 ? (DeviceIdManager) local
                 : new DeviceIdProxy(binder);
      }
      return manager;
   }

   /**
    * Returns null when the provider gives no cursor or anything throws. It returns a result whose
    * value is null when the cursor is already closed or has no "value" column. The cursor is
    * closed in every case.
    */
   @Override
   public final IdResult queryOaid(Context context)
   {
      Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
      ContentResolver contentResolver = context.getContentResolver();
      Cursor cursor = null;
      try {
         // The string "oaid" is passed as the single selection argument, with no projection,
         // selection or sort order.
         cursor = contentResolver.query(uri, null, null, new String[]{"oaid"}, null);
         if (cursor == null) {
            return null;
         }
         IdResult result = new IdResult();
         String value = null;
         if (!cursor.isClosed()) {
            // On an empty cursor the read below throws, which the Throwable handler turns into a
            // null result.
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex("value");
            if (columnIndex >= 0) {
               value = cursor.getString(columnIndex);
            }
         }
         result.value = value;
         return result;
      } catch (Throwable t) {
         t.printStackTrace();
         return null;
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }
   }

   /**
    * Kind 4 hands off to AuthTask; other kinds call the same method on each element of the stack,
    * then clear it, and an empty stack is left untouched.
    */
   @Override
   public final void dismiss()
   {
      switch (kind) {
         case 4:
            AuthTask.a((AuthTask) target);
            return;
         default:
            Stack stack = (Stack) target;
            if (!stack.isEmpty()) {
               Iterator iterator = stack.iterator();
               while (iterator.hasNext()) {
                  ((e) iterator.next()).溌錌婳儷藔堫滷鯺钠繰霐冔();
               }
               stack.clear();
            }
            return;
      }
   }

   /**
    * A null manager yields null; otherwise the manager must be a DeviceIdProxy so its remote
    * binder can be used directly.
    */
   @Override
   public final Object callService(Object service) throws RemoteException
   {
      DeviceIdManager manager = (DeviceIdManager) service;
      String oaid;
      if (manager == null) {
         oaid = null;
      } else {
         String packageName = ((ProviderConfig) target).context.getPackageName();
         DeviceIdProxy proxy = (DeviceIdProxy) manager;
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();
         try {
            // The request carries the interface token and then this app's package name as its only
            // argument, sent as transaction code 2.
            data.writeInterfaceToken("com.coolpad.deviceidsupport.IDeviceIdManager");
            data.writeString(packageName);
            if (!proxy.remote.transact(2, data, reply, 0)) {
               // the value is not used; only the stub class is touched
               int code = DeviceIdStub.code;
            }
            // readException must come first: it consumes the reply's status header and rethrows
            // any exception raised on the remote side before the id string is read.
            reply.readException();
            oaid = reply.readString();
         } finally {
            // Both parcels return to the pool even when the transaction or a read throws.
            reply.recycle();
            data.recycle();
         }
      }
      return oaid;
   }

   /**
    * Kind 13 with a KeyCache bound to this instance; the kind-16 constructor uses this as its
    * nested target.
    */
   public AudioData()
   {
      kind = 13;
      target = new KeyCache(this);
   }

   /**
    * Wraps a platform fragment as kind 28.
    */
   public AudioData(Fragment fragment)
   {
      this(28, fragment);
   }
}
