/*
 * Listens for MediaScannerConnection scan results. On each completed scan, it sends the scanned
 * content Uri back out as a MEDIA_SCANNER_SCAN_FILE broadcast through the stored context.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
* <p>类说明：用于系统媒体库扫描之后，发送媒体扫描广播</p>
*/
public final class MediaScanNotifier implements MediaScannerConnection.OnScanCompletedListener{
	/**
	 * 上下文对象
	 */
	public final Context appContext;

	/**
	 * 构造器，传入上下文引用
	 * @param context
	 */
	public MediaScanNotifier(final Context context) {
        this.appContext = context;
        
    }
	
	@Override
	public final void onScanCompleted(final String path, final Uri uri) {
		// The scanner passes a null uri when a scan fails, and that null is set on the intent as
		// given.
		final Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(uri);
        this.appContext.sendBroadcast(intent);
    }
}
