/*
 * Reacts to the end of a share: for any nonzero kind, a result, error or cancel dismisses the
 * dialog of the WeChatServiceActivity held as the host task's target. Kind 0 ignores every
 * callback, and onStart does nothing.
 */
package app.ui.common;

import com.velbedor.duck.ui.main.usercenter.WeChatServiceActivity;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.oaid.BackgroundTask;

public final class ShareResultListener implements UMShareListener {

  public final int kind;
  /**
   * For a nonzero kind this must be a BackgroundTask whose target is a WeChatServiceActivity, or
   * the casts below throw ClassCastException.
   */
  public final Object host;

  public ShareResultListener(final int kind, final Object host) {
    this.kind = kind;
    this.host = host;
  }

  @Override
  public final void onStart(final SHARE_MEDIA media) {

  }

  @Override
  public final void onResult(final SHARE_MEDIA media) {
    switch (kind) {
      case 0:
        return;
      default:
        ((WeChatServiceActivity) (((BackgroundTask) host).target)).dismissDialog();
    }
  }

  @Override
  public final void onError(final SHARE_MEDIA media, final Throwable throwable) {
    switch (kind) {
      case 0:
        return;
      default:
        ((WeChatServiceActivity) (((BackgroundTask) host).target)).dismissDialog();
    }
  }

  @Override
  public final void onCancel(final SHARE_MEDIA media) {
    switch (kind) {
      case 0:
        return;
      default:
        ((WeChatServiceActivity) (((BackgroundTask) host).target)).dismissDialog();
    }
  }
}
