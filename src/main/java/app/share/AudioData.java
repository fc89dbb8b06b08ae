/*
 * Receives third-party authorization callbacks and routes each one by activityType, an integer
 * fixed at construction. Values 0, 1 and 2 cast the activity to LoginActivity, MobileLoginActivity
 * and PreLoginActivity; any other value casts it to VisitorBindActivity, so a mismatched pair
 * throws ClassCastException on the first callback that casts. A successful "wx" or "qq" result
 * becomes a ParamInfo that is handed to LoginHelper. For the bind screen, onStart shows a dialog
 * and posts the activity's timeoutTask, and onCancel, onComplete and onError each remove that
 * pending task.
 */
package app.share;

import android.os.Handler;

import com.my.mylib.bizinterface.model.ParamInfo;
import com.velbedor.duck.ui.login.LoginActivity;
import com.velbedor.duck.ui.login.MobileLoginActivity;
import com.velbedor.duck.ui.login.PreLoginActivity;
import com.velbedor.duck.ui.main.BaseActivity;
import com.velbedor.duck.ui.main.usercenter.VisitorBindActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import app.file.AudioRecord2;
import app.file.PermissionChecker;

import app.callback3.TimeoutTask;
import app.callback3.LoginHelper;

public class AudioData implements UMAuthListener {
	public  final BaseActivity activity;
	/**
	 * Selects the branch in every callback; every value other than 0, 1 and 2 falls to the
	 * VisitorBindActivity path.
	 */
	public  final int activityType;
	public AudioData(BaseActivity activity, int activityType) {
		this.activityType = activityType;
		this.activity = activity;
	}
	/**
	 * Only the bind screen reacts to a cancelled authorization: it stops the timeout posted in
	 * onStart and closes its dialog.
	 */
	@Override
	public final void onCancel(SHARE_MEDIA media, int action) {
		switch (activityType) {
			case 0: {
				break;
			}
			case 1: {
				break;
			}
			case 2: {
				break;
			}
			default: {
				VisitorBindActivity activity = (VisitorBindActivity) this.activity;
				activity.handler.removeCallbacks(activity.timeoutTask);
				activity.dismissDialog();
				break;
			}
		}
	}
	@Override
	public final void onComplete(SHARE_MEDIA media, int action, Map map) {
		int activityType = this.activityType;
		BaseActivity activity = this.activity;
		switch (activityType) {
			case 0: {
				// "wx" is matched by substring while "qq" below must match exactly; fromWechat
				// builds the request straight from the returned map.
				if (media.getName().contains("wx")) {
					ParamInfo paramInfo = ParamInfo.fromWechat(map);
					// A completed "wx" authorization is stored as TRUE under the isWeixinInstalled
					// key.
					PermissionChecker.put(((LoginActivity) activity),"isWeixinInstalled", Boolean.TRUE);
					LoginHelper.getInstance(((LoginActivity) activity)).loginWithParamInfo(paramInfo,false, (LoginActivity) activity);
					return;
				}
				if (media.getName().equals("qq")) {
					// The "qq" result is mapped field by field, and the contact fields get empty
					// strings instead of staying unset.
					ParamInfo paramInfo = new ParamInfo();
					paramInfo.authtype = "qq";
					paramInfo.authname = (String) map.get("name");
					paramInfo.authunionid = (String) map.get("unionid");
					paramInfo.name = (String) map.get("name");
					// Only exactly "男" gives "0"; any other value, including a missing gender,
					// gives "1".
					paramInfo.sex = "男".equals(map.get("gender")) ? "0" : "1";
					paramInfo.qq = "";
					paramInfo.telephone = "";
					paramInfo.weixin = "";
					paramInfo.email = "";
					paramInfo.photo = (String) map.get("iconurl");
					LoginActivity loginActivity = ((LoginActivity) activity);
					int i = LoginActivity.INITIAL_STATE;
					LoginHelper.getInstance(loginActivity).loginWithParamInfo(paramInfo,false, loginActivity);
				}
				return;
			}
			case 1: {
				if (media.getName().contains("wx")) {
					ParamInfo paramInfo = ParamInfo.fromWechat(map);
					MobileLoginActivity activity2 = (MobileLoginActivity) activity;
					LoginHelper.getInstance(((MobileLoginActivity) activity)).loginWithParamInfo(paramInfo,false, activity2);
					return;
				}
				if (media.getName().equals("qq")) {
					ParamInfo paramInfo = new ParamInfo();
					paramInfo.authtype = "qq";
					paramInfo.authname = (String) map.get("name");
					// As in type 0, this branch sets authunionid.
					paramInfo.authunionid = (String) map.get("unionid");
					paramInfo.name = (String) map.get("name");
					paramInfo.sex = "男".equals(map.get("gender")) ? "0" : "1";
					paramInfo.qq = "";
					paramInfo.telephone = "";
					paramInfo.weixin = "";
					paramInfo.email = "";
					paramInfo.photo = (String) map.get("iconurl");
					MobileLoginActivity activity2 = (MobileLoginActivity) activity;
					LoginHelper.getInstance(((MobileLoginActivity) activity)).loginWithParamInfo(paramInfo,false, activity2);
					return;
				}
				return;
			}
			case 2: {
				// This screen handles only "wx"; a "qq" completion falls through and is ignored.
				if (media.getName().contains("wx")) {
					ParamInfo paramInfo = ParamInfo.fromWechat(map);
					LoginHelper.getInstance( (PreLoginActivity) activity).loginWithParamInfo(paramInfo,false,(PreLoginActivity)activity);
				}
				return;
			}
			default: {
				// The timeout is cancelled before the media check, so it stops even when a
				// non-"wx" result is ignored.
				VisitorBindActivity activity3 = (VisitorBindActivity) activity;
				activity3.handler.removeCallbacks(activity3.timeoutTask);
				if (media.getName().contains("wx")) {
					ParamInfo paramInfo = ParamInfo.fromWechat(map);
					PermissionChecker.put(activity3, "isWeixinInstalled", Boolean.TRUE);
					// Only this bind path passes true as the second argument of
					// loginWithParamInfo.
					LoginHelper.getInstance(activity3).loginWithParamInfo(paramInfo,true, activity3);
					return;
				}
				return;
			}
		}
	}
	@Override
	public final void onError(SHARE_MEDIA media, int action, Throwable e) {
		int activityType = this.activityType;
		BaseActivity activity = this.activity;
		switch (activityType) {
			case 0: {
				// Only a failure whose message contains the fixed not-installed text produces a
				// toast; other errors are silent here.
				if (e.getMessage() != null && e.getMessage().contains("没有安装应用")) {
					if (media.getName().contains("wx")) {
						AudioRecord2.showToast(((LoginActivity) activity), "请先安装微信！");
						return;
					}
					if (media.getName().equals("qq")) {
						AudioRecord2.showToast(((LoginActivity) activity), "请先安装QQ！");
						return;
					}
					return;
				}
				return;
			}
			case 1: {
				// The mobile login screen ignores every authorization error.
				return;
			}
			case 2: {
				if (e.getMessage() != null && e.getMessage().contains("没有安装应用")) {
					// The toast names the same client for any media, matching onComplete, where
					// this screen handles only "wx".
					AudioRecord2.showToast(((PreLoginActivity) activity), "请先安装微信！");
				}
				return;
			}
			default: {
				VisitorBindActivity activity2 = (VisitorBindActivity) activity;
				activity2.handler.removeCallbacks(activity2.timeoutTask);
				activity2.dismissDialog();
				// Unlike the other branches, this one accepts a null Throwable, and the dialog is
				// closed before the check.
				if (e == null || e.getMessage() == null || !e.getMessage().contains("没有安装应用")) {
					return;
				}
				AudioRecord2.showToast(activity2, "请先安装微信！");
				return;
			}
		}
	}
	@Override
	public final void onStart(SHARE_MEDIA media) {
		switch (activityType) {
			case 0: {
				return;
			}
			case 1: {
				return;
			}
			case 2: {
				return;
			}
			default: {
				VisitorBindActivity activity = (VisitorBindActivity) this.activity;
				activity.showDialog("绑定中...");
				Handler handler = activity.handler;
				TimeoutTask timeoutTask = activity.timeoutTask;
				// Removing first leaves at most one timeoutTask queued when onStart repeats; it
				// then runs 3000 ms later unless another callback removes it.
				handler.removeCallbacks(timeoutTask);
				handler.postDelayed(timeoutTask, 3000L);
				return;
			}
		}
	}
}
