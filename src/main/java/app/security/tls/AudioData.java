/*
 * Collects unrelated callbacks in one class: building an OkHttp Handshake from an SSLSession,
 * packing 16-bit samples into bytes, stripping a response body, filtering hop-by-hop header names,
 * and a lazily created singleton that holds a native speech-recognition handle. Static state ties
 * the methods together: kind and target are set together under the class lock, launched limits
 * reportLaunch to one report, and VipQuotaUtils.retryCount and initFlag are shared by onError and
 * onResult to bound OCR restarts. The cookie, transform and listener callbacks return fixed values
 * or pass their input through.
 */
package app.security.tls;

import com.bumptech.glide.load.engine.Resource;
import app.util.Pair;
import app.audio.AppUtils;
import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.tencent.aai.asr.QcloudAsrRealtimeUtilsNative;

import java.io.IOException;
import java.nio.ByteOrder;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import kotlin.collections.EmptyList;
import kotlin.coroutines.u7105u8a16u9185u5d7fu7be7u501cu79ae_2;

import okhttp3.CipherSuite;
import okhttp3.CookieJar;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.TlsVersion;
import okhttp3.u5a61u9509u7aa6;

import utils.FileUtils;
import app.util2.StringUtils;

import ocr.DaoSession2;
import ocr.OcrClient;

import records.RecordDao;

import com.bumptech.glide.load.Options;

import listener.ConfirmClickListener;
import listener.ActionClickListener;
import listener.CreaterClickListener;

/**
 * TLS 握手解析、OCR 回调与启动统计上报
 */
public final class AudioData implements u7105u8a16u9185u5d7fu7be7u501cu79ae_2,u5a61u9509u7aa6,CookieJar,FileUtils,DaoSession2,RecordDao,CreaterClickListener,app.home.Transformation {
	
	/**
	 * Five separate instances that hold no state of their own, since every field of the class is
	 * static.
	 */
	public static final AudioData ZERO=new AudioData();
	public static final AudioData ONE=new AudioData();
	public static final AudioData TWO=new AudioData();
	public static final AudioData titleView=new AudioData();
	public static final AudioData THREE=new AudioData();
	
	/**
	 * 由 SSLSession 构建握手信息
	 */
	public static Handshake get(SSLSession session) throws IOException {
		List arrayList;
		List arrayList2;
		String cipherSuite = session.getCipherSuite();
		if (!(cipherSuite != null)) {
			throw new IllegalStateException("cipherSuite == null".toString());
		}
		// A null suite is a state error, but the null suite name means nothing was negotiated, and
		// that is reported as an IOException. The protocol below is checked the same way against
		// NONE.
		if (!AppUtils.equalsNullable("SSL_NULL_WITH_NULL_NULL", cipherSuite)) {
			CipherSuite suite = CipherSuite.forJavaName(cipherSuite);
			String protocol = session.getProtocol();
			if (!(protocol != null)) {
				throw new IllegalStateException("tlsVersion == null".toString());
			}
			if (!AppUtils.equalsNullable("NONE", protocol)) {
				TlsVersion tlsVersion = TlsVersion.forJavaName(protocol);
				try {
					// An unverified peer yields an empty list instead of failing, so a session
					// without peer certificates still produces a Handshake.
					Certificate[] peerCertificates = session.getPeerCertificates();
					arrayList2 = peerCertificates != null ? lists.ListUtils.immutableList(Arrays.copyOf(peerCertificates, peerCertificates.length)) : EmptyList.INSTANCE;
				} catch (SSLPeerUnverifiedException unused) {
					arrayList2 = EmptyList.INSTANCE;
				}
				Certificate[] localCertificates = session.getLocalCertificates();
				// Local certificates are copied into an immutable list; a null array becomes the
				// empty list.
				arrayList = localCertificates != null ? lists.ListUtils.immutableList(Arrays.copyOf(localCertificates, localCertificates.length)) : EmptyList.INSTANCE;
				return Handshake.get(tlsVersion, suite, arrayList2, arrayList);
			}
			throw new IOException("tlsVersion == NONE");
		}
		throw new IOException("cipherSuite == SSL_NULL_WITH_NULL_NULL");
	}
	
	// 单例
	public static volatile AudioData kind;
	public static long target;
	// 是否已上报
	public static boolean launched;
	public static Pair cachedPair=null;
	public static AudioData audioInstance;
	
	// 流转 Short 转 byte
	public static byte[] shortsToBytes(short[] rawData){
        // The output is twice the input length, and each sample's two bytes follow native order:
        // 0x1234 becomes 0x34, 0x12 on little-endian and 0x12, 0x34 on big-endian.
        byte[] bytes = new byte[rawData.length * 2];
        for (int i = 0; i < rawData.length; i++) {
            short MineAchievementsActivity=rawData[i];
            boolean Y=ByteOrder.nativeOrder()==ByteOrder.BIG_ENDIAN;
            byte[] SYSTEMDICTIONARYDAO=new byte[2];
            if(Y){
                // On big-endian the low byte is written to the last slot first, so the high byte
                // ends up at the lower index.
                for(int Z=SYSTEMDICTIONARYDAO.length-1;Z>=0;Z--){
                    SYSTEMDICTIONARYDAO[Z]=(byte)(MineAchievementsActivity&0xff);
                    MineAchievementsActivity>>=8;
                }
            }else{
                for(int Z=0;Z<SYSTEMDICTIONARYDAO.length;Z++){
                    SYSTEMDICTIONARYDAO[Z]=(byte)(MineAchievementsActivity&0xff);
                    MineAchievementsActivity>>=8;
                }
            }
            for(int Z=0;Z<SYSTEMDICTIONARYDAO.length;Z++){
                bytes[(i*2)+Z]=SYSTEMDICTIONARYDAO[Z];
            }
        }
        return bytes;
	}
	
	/**
	 * 字段非空时，通过 Builder 复制一份并将该字段置空
	 */
	public static final Response clearCache(Response value) {
		// A null response, or one without a body, is returned as is; only a response with a body
		// is rebuilt.
		if ((value != null ? value.body() : null) != null) {
			Response.Builder builder = value.newBuilder();
			builder.body(null);
			value = builder.build();
		}
		return value;
	}
	
	/**
	 * 单例启动方法
	 */
	public static AudioData getInstance() {
		// Double-checked locking: kind is volatile, so the unlocked read sees a fully built
		// instance, and the locked recheck stops two threads from both running the native init.
		if (kind == null) {
			synchronized (AudioData.class) {
				if (kind == null) {
					// 释放旧的原生句柄后重新初始化
					if (target != 0L) {
						QcloudAsrRealtimeUtilsNative.uninit(target);
					}
					target = QcloudAsrRealtimeUtilsNative.init(16000, 1);
					// Published only after the native init, so a caller that sees the instance
					// without the lock also sees its handle.
					kind = new AudioData();
				}
			}
		}
		return kind;
	}
	
	@Override
	public List loadForRequest(HttpUrl url) {
		// No cookies are ever attached, and saveFromResponse discards them, so this jar keeps
		// nothing.
		return EmptyList.INSTANCE;
	}
	
	/**
	 * 确认该请求头是否为端对端（非逐跳）头部
	 */
	public static boolean isEndToEnd(String name) {
		// The comparisons ignore case, so "keep-alive" returns false and "Content-Type" returns
		// true.
		return !kotlin.text.StringsKt.equals("Connection", name, true)
				&& !kotlin.text.StringsKt.equals("Keep-Alive", name, true)
				&& !kotlin.text.StringsKt.equals("Proxy-Authenticate", name, true)
				&& !kotlin.text.StringsKt.equals("Proxy-Authorization", name, true)
				&& !kotlin.text.StringsKt.equals("TE", name, true)
				&& !kotlin.text.StringsKt.equals("Trailers", name, true)
				&& !kotlin.text.StringsKt.equals("Transfer-Encoding", name, true)
				&& !kotlin.text.StringsKt.equals("Upgrade", name, true);
	}
	
	@Override
	public void saveFromResponse(HttpUrl url, List list) {
	}
	
	@Override
	public void onError(com.baidu.ocr.sdk.exception.OCRError error) {
		error.printStackTrace();
		// The counter rises before the test, so the error that brings it to 10 no longer restarts.
		// A result already received through onResult also blocks the restart.
		VipQuotaUtils.retryCount++;
		// 需要重试
		if (VipQuotaUtils.retryCount < 10 && MyApplication.getContext()!=null && !VipQuotaUtils.initFlag) {
			// A new instance is passed as the listener, so the restarted client reports back to
			// onError or onResult here.
			OcrClient.getInstance(MyApplication.getContext()).start(new AudioData(),MyApplication.getContext());
		}
	}
	
	
	@Override
	public void onResult(Object parse) {
		// Any result marks init as done, whatever is parsed, which stops later retries in onError.
		VipQuotaUtils.initFlag=true;
	}
	
	@Override
	public ConfirmClickListener getConfirmListener(listener.ListenerRegistry Checktransactions) {
		return ActionClickListener.INSTANCE;
	}
	
	// 首次启动上报
	public synchronized void reportLaunch() {
		if (launched) {
			return;
		}
		// The flag is set before sending, so later calls return early whether or not the send
		// succeeds.
		launched = true;
		report.ReportEvent audioData = new report.ReportEvent("launch_app");
		audioData.code = "2";
		audioData.extra = null;
		audioData.send("Convert:EventReporterV2");
	}
	
	/**
	 * 原样返回资源
	 */
	@Override
	public Resource transform(Resource loadFromNetworkResult,
	                          Options T) {
        // The options are ignored, and the same resource object comes back unchanged.
        return loadFromNetworkResult;
	}

	@Override
	public StringUtils createUtils(transform.TransformContext retryErrorParser) {
		// The same shared instance is returned whatever context is passed.
		return utils.UtilsHolder.INSTANCE;
	}
}
