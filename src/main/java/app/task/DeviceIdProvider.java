/*
 * Reads a device advertising identifier from vendor identifier services over Binder, and also
 * implements a mix of small callbacks and factories: OCR JSON parsing, Base64 conversion,
 * main-thread checks, collection construction and byte-buffer copying. The final field unused is
 * set once by the chosen constructor and picks the branch each switching method takes, so one
 * instance always behaves the same way. asInterface and queryIdFromBinder are meant to be used as
 * a pair on the same instance: the first wraps a binder in a local interface or proxy, and the
 * second sends the transaction code that matches that branch. Constructor defaults send most calls
 * to their default branches.
 */
package app.task;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Base64;

import cn.belnoro.android.LogoutCallback;
import cn.belnoro.android.SendDryRunResultCallback;

import com.baidu.ocr.sdk.exception.OCRError;
import com.google.gson.internal.ObjectConstructor;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.resource.ActionListener;
import app.resource.ByteResource;
import app.resource.Transcoder;

import app.connect.ConfirmClickListener;
import app.connect.CreaterClickListener;
import app.connect.FileConnector;
import app.connect.ItemsDialogListener;
import app.connect.AudioComparator;
import app.connect.ServiceCaller;
import app.connect.ServiceConnectionWrapper;
import app.connect.StreamSource;

import com.bumptech.glide.load.engine.Resource;
import app.audio.callback.PermissionRequester;

import app.adapter.ServiceAdapter;
import app.binder.BinderCaller;
import app.bitmap.BitmapCallback;
import app.buffer.ByteBuffers;
import app.bus.Event;
import app.bytes.ArrayView;
import app.connection.BinderConnection;
import app.decoder.BufferDecoder;
import app.ipc.AccountServiceProxy;
import app.ipc.IAccountService;
import app.ipc.IMessageService;
import app.ipc.IPrinterService;
import app.ipc.MessageServiceProxy;
import app.ipc.PrinterServiceProxy;
import app.deviceid.samsung;
import app.deviceid.xiaomi;
import app.deviceid.zui;
import app.deviceservice.DeviceIdServiceProxy;
import app.deviceservice.DeviceIdStub;
import app.deviceservice.IDeviceIdService;
import app.drawable.Holder;
import app.error.ErrorHandler;
import app.image.BitmapListener;
import app.lifecycle.DestroyListener;
import logging.Logger;
import app.media.RetrieverInitializer;
import app.oaid.OaidProvider;
import app.ocr.Body;
import app.ocr.Word;
import app.option.TransformOptions;
import app.parser.ResponseParser;
import app.pool.ObjectFactory;
import com.hwangjr.rxbus.thread.ThreadEnforcer;

/** DeviceIdProvider loads the OAID of supported devices and carries several small callbacks,
 * the behaviour of each method being selected by {@link #unused}.
 */
public final class DeviceIdProvider implements SendDryRunResultCallback, LogoutCallback,
		ResponseParser,
		OaidProvider,
		BinderCaller,
		ThreadEnforcer,
		RetrieverInitializer, CreaterClickListener,
		Transcoder,
		ActionListener, ObjectFactory,
		BitmapCallback,
		DestroyListener,
		ErrorHandler,
		com.orhanobut.hawk.u7383u8ec1u5febu73d9u5567u945cu7246u7562_2,
		ObjectConstructor
{

	@Override
	public String getOaid(Context context)
	{
		// Value 5 talks to the open-device identifier service through a raw Parcel transaction.
		// Every other value uses the device-id service by way of a typed proxy.
		switch (this.unused) {
			case 5: {
				BinderConnection conn = new BinderConnection();
				Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
				intent.setPackage("com.huawei.hwid");
				// A false return means the service could not be bound, so no unbind is needed and
				// null is returned at once.
				if(!context.bindService(intent, conn, Context.BIND_AUTO_CREATE))
					return null;

				try{
					IBinder binder = conn.getBinder();

					Parcel data = Parcel.obtain();
					Parcel reply = Parcel.obtain();
					try{
						data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
						binder.transact(1, data, reply, 0);
						// readException rethrows any exception that the remote side wrote into the
						// reply, so readString only runs on a successful call.
						reply.readException();
						return reply.readString();
					} finally{
						reply.recycle();
						data.recycle();
					}
				} catch(Exception e)
				{
					// the identifier stays unavailable
				} finally
				{
					// This runs on success and on failure alike. It only runs after bindService
					// returned true, so each bind is matched by exactly one unbind.
					context.unbindService(conn);
				}

				return null;
			}
			default: {
				String id = null;
				BinderConnection conn = new BinderConnection(null);
				Intent intent = new Intent();
				intent.setClassName("com.samsung.android.deviceidservice",
						"com.samsung.android.deviceidservice.DeviceIdService");
				if(context.bindService(intent, conn, Context.BIND_AUTO_CREATE))
				{
					try{
						IBinder binder = conn.getBinder();
						final int unused5 = DeviceIdStub.unused;
						IDeviceIdService service;
						if(binder == null)
						{
							service = null;
						} else
						{
							// queryLocalInterface returns the real object only when the binder
							// lives in this process. Otherwise the remote binder is wrapped in a
							// proxy.
							IInterface local = binder.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
							service = local != null && local instanceof IDeviceIdService
									? (IDeviceIdService) local
									: new DeviceIdServiceProxy(binder);
						}
						// The id stays null if the bind failed or the call threw, and callers get
						// that null.
						id = ((DeviceIdServiceProxy) service).getId();
					} catch(Exception e)
					{
						// the identifier stays unavailable
					} finally
					{
						context.unbindService(conn);
					}
				}
				return id;
			}
		}
	}



	/**
	 * Turns an OCR response body into a Body holding the raw text and one Word per entry of
	 * words_result. Any error, including the checked OCRError, is thrown unchanged through
	 * rethrow.
	 */
	@Override
	public Object parse(final String json)
	{
		try
		{
			try
			{
				JSONObject jsonObject = new JSONObject(json);

				// If the reply has an error_code, it becomes an OCRError that carries the code,
				// the message and the log id. That error passes through the outer catch unchanged.
				if(jsonObject.has("error_code"))
				{
					OCRError err = new OCRError(jsonObject.optInt("error_code"),
							jsonObject.optString("error_msg")
					);

					err.setLogId(jsonObject.optLong("log_id"));

					throw err;
				}

				Body resp = new Body();
				jsonObject.optLong("log_id");
				resp.raw = json;
				jsonObject.optInt("direction", -1);
				jsonObject.optInt("words_result_num");

				JSONArray arrayWords = jsonObject.optJSONArray("words_result");
				int size = 0;
				// If words_result is missing or is not an array, size stays 0 and wordsResult
				// becomes an empty list rather than null.
				if(arrayWords != null)
				{
					size = arrayWords.length();
				}

				ArrayList<Word> words = new ArrayList<>();
				for(int i = 0; i < size; i++)
				{
					JSONObject object = arrayWords.optJSONObject(i);
					Word word = new Word();
					word.words = object.optString("words");
					words.add(word);
				}

				resp.wordsResult = words;

				return resp;
			} catch(JSONException e)
			{
				// Only malformed JSON reaches this branch. It uses the fixed code 283505 and puts
				// the whole response text into the message to help with diagnosis.
				throw new OCRError(283505,
						"Server illegal response " + json,
						e
				);
			}
		} catch(Throwable undeclared)
		{
			throw rethrow(undeclared);
		}
	}

	@Override
	public void checkMainThread(final Event event) {
		// On a thread with no Looper, myLooper() returns null, so the check fails and the message
		// reports null as the thread's looper.
		if (Looper.myLooper()!= Looper.getMainLooper()) {
			throw new IllegalStateException("Event bus " + event + " accessed from non-main thread " + Looper.myLooper());
		}
	}

	@Override
	public void onSuccess() {
	}

	@Override
	public void onFailed(String errorMsg) {
	}





	/** Selects which of the merged behaviours the methods of this instance implement. */
	public final int unused;

	public static DeviceIdProvider instance;

	/**
	 * With 25 no switch in this class matches a case, so every switching method takes its default
	 * branch.
	 */
	public DeviceIdProvider() {

		this.unused = 25;
	}

	@SuppressWarnings("unused")
	public DeviceIdProvider(final int unused) {

		this.unused = unused;
	}

	public DeviceIdProvider(final int unused, final int ignored) {

		this.unused = unused;
	}

	/**
	 * With 2, construct returns a TreeSet, and the other switches fall to their defaults.
	 */
	public DeviceIdProvider(final Object ignored) {

		this.unused = 2;
	}

	@Override
	public void onError(final Throwable throwable) {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onFinish() {
	}

	/**
	 * Base64.DEFAULT wraps the output into lines and ends it with a newline. If encoding throws,
	 * the message is logged at level 5 and null is returned.
	 */
	@Override
	public String encodeBase64(final byte[] data) {
		HashMap map = com.orhanobut.hawk.u5657u8db1u657cu640du54f3_2.鼾觛项塘灅荩钭蘸烞愯堣;
		String base64Str = null;
		try {
			base64Str = Base64.encodeToString(data, Base64.DEFAULT);
		}
		catch (Exception ex) {
			Logger.log(5,
					ex.getMessage());

		}
		return base64Str;
	}

	@Override
	public byte[] decodeBase64(final String base64Str) {
		HashMap map = com.orhanobut.hawk.u5657u8db1u657cu640du54f3_2.鼾觛项塘灅荩钭蘸烞愯堣;
		byte[] data = null;
		try {
			// Input that is not valid Base64 makes decode throw. That is logged and turned into a
			// null result.
			data = Base64.decode(base64Str, Base64.DEFAULT);
		}
		catch (Exception ex) {
			Logger.log(5,
					ex.getMessage());
		}
		return data;
	}

	@Override
	public void setRetrieverSource(final MediaMetadataRetriever retriever, final Object value) {
		// value must be a ParcelFileDescriptor, or the cast throws ClassCastException. The
		// descriptor is not closed here.
		retriever.setDataSource(
				((ParcelFileDescriptor) value).getFileDescriptor()
		);
	}

	@Override
	public Object construct() {
		// Maps the selector to a new empty collection: 0 gives ConcurrentHashMap, 1 LinkedHashMap,
		// 2 TreeSet, 3 ArrayDeque, and any other value, such as the default 25, gives
		// ConcurrentSkipListMap.
		switch (this.unused) {
			case 0:
				return new ConcurrentHashMap<>();
			case 1:
				return new LinkedHashMap<>();
			case 2:
				return new TreeSet<>();
			case 3:
				return new ArrayDeque<>();
			default:
				return new ConcurrentSkipListMap<>();
		}
	}

	@Override
	public Object createBuffer() {
		return new PermissionRequester();
	}

	@Override
	public Object asInterface(final IBinder iBinder) {
		Object service = null;
		// Each branch checks for a different descriptor and interface type. A null binder gives
		// null in every branch.
		switch (this.unused) {
			case 22:
			{
				final int unused3 = xiaomi.unused;

				if (iBinder != null) {
					IInterface local = iBinder.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface");
					if (local != null && local instanceof IMessageService) {
						service = (IMessageService) local;
					} else {
						service = new MessageServiceProxy(iBinder);
					}
				}
				return service;
			}
			case 23: {
				final int unused2 = zui.unused;

				if (iBinder != null) {
					IInterface local = iBinder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
					if (local != null && local instanceof IPrinterService) {
						service = (IPrinterService) local;
					} else {
						service = new PrinterServiceProxy(iBinder);
					}
				}
				return service;
			}
			default: {
				final int unused4 = samsung.unused;

				if (iBinder != null) {
					IInterface local = iBinder.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
					if (local != null && local instanceof IAccountService) {
						service = (IAccountService) local;
					} else {
						service = new AccountServiceProxy(iBinder);
					}
				}
				return service;
			}
		}
	}

	@Override
	public Object queryIdFromBinder(Object service) throws RemoteException {
		// The transaction code depends on the branch: 23 sends 1, 22 sends 3 and the default sends
		// 1, and each first writes the interface token its asInterface branch used. Branch 4
		// instead returns a Boolean that is true for null or a NetworkInfo.
		switch (this.unused) {
			case 23: {
				String id = null;
				if (service != null) {
					final IPrinterService zuiService = (IPrinterService) service;
					final Parcel obtain = Parcel.obtain();
					final Parcel obtain2 = Parcel.obtain();
					try {
						obtain.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
						((PrinterServiceProxy) zuiService).remote.transact(1, obtain, obtain2, 0);
						obtain2.readException();
						id = obtain2.readString();
					} finally {
						// The reply and request parcels are recycled in finally so they go back to
						// the pool even when transact or readException throws.
						obtain2.recycle();
						obtain.recycle();
					}
				}
				return id;
			}
			case 4: {
				return (service instanceof NetworkInfo) || service == null;
			}
			case 22:
			{
				String id = null;
				final IMessageService zuiService = (IMessageService) service;
				if (zuiService != null) {
					final Parcel parcel = Parcel.obtain();
					final Parcel parcel2 = Parcel.obtain();
					try {
						parcel.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
						((MessageServiceProxy) zuiService).remote.transact(3, parcel, parcel2, 0);
						parcel2.readException();
						id = parcel2.readString();
					} finally {
						parcel2.recycle();
						parcel.recycle();
					}
				}
				return id;
			}
			default: {
				// Unlike the other branches, this one has no null check, so a null service fails
				// on the cast to the proxy when it reaches remote.
				final IAccountService accountService = (IAccountService) service;
				String id;
				final Parcel accountParcel = Parcel.obtain();
				final Parcel accountServiceParcel = Parcel.obtain();
				try {
					accountParcel.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
					((AccountServiceProxy) accountService).remote.transact(1, accountParcel, accountServiceParcel, 0);
					accountServiceParcel.readException();
					id = accountServiceParcel.readString();
				} finally {
					accountServiceParcel.recycle();
					accountParcel.recycle();
				}
				return id;
			}
		}
	}

	@Override
	public ConfirmClickListener createSource(final AudioComparator comparator) {

		// 12, 13 and 14 build fixed listeners. Every other value builds an ItemsDialogListener
		// over the comparator's stream-to-InputStream resolution.
		switch(this.unused){
			case 12:{
				return new ServiceConnectionWrapper(0,
						new ServiceAdapter(9, this)
				);
			}
			case 13: {
				return new ServiceCaller(0);
			}
			case 14: {
				return new FileConnector(
						comparator.resolve(Uri.class, AssetFileDescriptor.class), 0
				);

			}
			default:{
				return new ItemsDialogListener(
						comparator.resolve(StreamSource.class, InputStream.class)
				);
			}

		}

	}

	@Override
	public void onBitmapLoaded(final Bitmap bitmap, final BitmapListener listener) {
	}

	@Override
	public Resource readBufferBytes(final Resource resource, final TransformOptions options) {
		// asReadOnlyBuffer gives a view with its own position and limit, so reading here does not
		// move the decoder's buffer.
		final ByteBuffer byteBuffer = ((BufferDecoder) ((Holder)resource.get()).mode.loader.decoder).data.asReadOnlyBuffer();
		final int unused6 = ByteBuffers.unused;

		final ArrayView bufferArray;
		// The view is read-only, so this test fails and bufferArray stays null, which sends
		// control into the copying branch below.
		if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
			bufferArray = new ArrayView(byteBuffer.array(), byteBuffer.arrayOffset(), byteBuffer.limit());
		} else {
			bufferArray = null;
		}

		byte[] bytes = null;
		if (bufferArray == null || bufferArray.offset != 0 || bufferArray.length != ((byte[]) bufferArray.array).length) {
			final ByteBuffer copy = byteBuffer.asReadOnlyBuffer();
			bytes = new byte[copy.limit()];
			((Buffer) copy).position(0);
			copy.get(bytes);
		} else {
			bytes = byteBuffer.array();
		}
		return new ByteResource(bytes);
	}

	/** Throws a checked exception without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
		// The cast is erased at run time, so any Throwable, checked ones included, is thrown as it
		// is. The RuntimeException return type lets callers write throw rethrow(e) so the compiler
		// sees the path end.
		throw (T) thrown;
	}

}
