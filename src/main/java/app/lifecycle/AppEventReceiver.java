/*
 * Handles broadcasts through one receiver class that picks its reaction from an integer type set
 * at construction, with target holding the object that reaction works on. Type 0 tracks
 * connectivity and acts only when availability changes. Type 1 opens the database for an
 * AppDataManager on first receipt. Types 2, 3 and 5 refresh user or VIP screens for app-defined
 * action strings, and type 4 refreshes on any broadcast. Every other type, including the 6 used
 * for RecordActivity, pauses an active recording when a phone call rings or goes off-hook.
 */
package app.lifecycle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import cn.belnoro.android.utils.u8640u8b77u80a5u7bb4u60bd_2;

import app.data.AppDataManager;
import app.media2.RecordState;
import app.model.AppDaoMaster;
import app.model.DaoSession;
import app.session.SessionManager;
import app.ui.common.MultiTypeHelper;

import com.velbedor.duck.ui.home.FileDetailsActivity2;
import com.velbedor.duck.ui.home.HomeFragment2;
import com.velbedor.duck.ui.home.TranscribeFragment;
import com.velbedor.duck.ui.main.usercenter.VipActivity;
import com.velbedor.duck.ui.tools.RecordActivity;

/** 事件广播接收器 */
public final class AppEventReceiver extends BroadcastReceiver {

    /**
     * Each branch casts this to the class its type expects, so a target that does not match the
     * type throws ClassCastException when a broadcast arrives.
     */
    public final Object target;
    /**
     * Not final, so a new value changes how later broadcasts are handled; values outside 0 to 5
     * all reach the phone-state branch.
     */
    public int type;

    /**
     * Type 1, so the first broadcast received lazily opens this manager's database.
     */
    public AppEventReceiver(AppDataManager dbManager) {
        this(1, dbManager);
    }

    /**
     * Type 6 has no case of its own and falls to the default phone-state branch.
     */
    public AppEventReceiver(RecordActivity activity) {
        this(6, activity);
    }

    public AppEventReceiver(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (type) {
            // 网络状态监听
            case 0:
                DaoSession2 monitor = (DaoSession2) target;
                // The old flag is kept before re-checking, so only a change from connected to
                // disconnected or back does any work; a repeated broadcast in the same state does
                // nothing.
                boolean wasConnected = monitor.networkAvailable;
                monitor.networkAvailable = DaoSession2.checkNetwork(context);
                if (wasConnected != monitor.networkAvailable) {
                    if (Log.isLoggable("ConnectivityMonitor", 3)) {
                        boolean connected = monitor.networkAvailable;
                    }
                    MultiTypeHelper helper = monitor.helper;
                    if (monitor.networkAvailable) {
                        // The reconnect call runs while holding helper.host, so it cannot overlap
                        // other code that locks the same object.
                        synchronized (helper.host) {
                            ((u8640u8b77u80a5u7bb4u60bd_2) helper.target).婡锉窦();
                        }
                    } else {
                        helper.getClass();
                    }
                }
                return;
            // 数据库连接
            case 1:
                AppDataManager dbManager = (AppDataManager) target;
                // The null check makes the open run once; later broadcasts return without touching
                // the database.
                if (dbManager.database == null) {
                    // The assignment inside the argument stores the opened database in the field
                    // before addGuestIdColumn receives it, and that step runs before any session
                    // is built on it.
                    AppDataManager.addGuestIdColumn(dbManager.database = AppDataManager.dbHelper.getEncryptedWritableDb("YOUR_DB_PASSWORD"));
                    AppDaoMaster daoMaster = new AppDaoMaster(dbManager.database);
                    // The DAO fields below stay null until the first type 1 broadcast arrives and
                    // are copied from this new session.
                    DaoSession daoSession = dbManager.daoSession = daoMaster.newSession();
                    dbManager.workDataDao = daoSession.workDataDao;
                    dbManager.videoDataDao = daoSession.videoDataDao;
                    dbManager.audioDataDao = daoSession.audioDataDao;
                    dbManager.userDataDao = daoSession.userDataDao;
                    dbManager.keyDataDao = daoSession.keyDataDao;
                    dbManager.imageDataDao = daoSession.imageDataDao;
                }
                return;

            // 用户信息更新时刷新详情页
            case 2:
                // Actions other than the user-info update are ignored here.
                if ("mp3ypzh_user_info_update".equals(intent.getAction())) {
                    ((FileDetailsActivity2) target).refreshVipState();
                }
                return;
            // 首页用户信息更新
            case 3:
                String action = intent.getAction();
                // Unregister, login and info-update all refresh user info the same way; the
                // update-data action causes no refresh.
                if ("mp3ypzh_user_unregister".equals(action)) {
                    // 注销登录/删除账号：刷新用户信息
                    HomeFragment2 fragment2 = (HomeFragment2) target;
                    fragment2.refreshUserInfo();
                    return;
                }
                if ("mp3ypzh_login_complete".equals(action)) {
                    // 账号登录：刷新用户信息
                    HomeFragment2 fragment2 = (HomeFragment2) target;
                    fragment2.refreshUserInfo();
                    return;
                }
                if ("mp3ypzh_user_info_update".equals(action)) {
                    // 用户会员状态刷新
                    HomeFragment2 fragment2 = (HomeFragment2) target;
                    fragment2.refreshUserInfo();
                    return;
                }
                if ("mp3ypzh_update_data".equals(action)) {
                    // 数据更新
                    ((HomeFragment2) target).getClass();
                }
                return;
            // 刷新转写页面
            case 4:
                TranscribeFragment fragment = (TranscribeFragment) target;
                fragment.refreshViews();
                return;
            // 会员页面：用户状态变化时刷新
            case 5:
                String userInfoAction = intent.getAction();
                if ("mp3ypzh_user_unregister".equals(userInfoAction)) {
                    // 注销登录/删除账号：刷新用户信息
                    ((VipActivity) target).refreshUserState();
                    return;
                }
                if ("mp3ypzh_login_complete".equals(userInfoAction)) {
                    // 账号登录
                    ((VipActivity) target).refreshUserState();
                    return;
                }
                if ("mp3ypzh_update_data".equals(userInfoAction)) {
                    // 更新数据
                    ((VipActivity) target).refreshUserState();
                    return;
                }
                if ("mp3ypzh_user_info_update".equals(userInfoAction)) {
                    // 用户会员状态刷新
                    VipActivity vipActivity = (VipActivity) target;
                    vipActivity.refreshUserState();
                    // VIP users or an expired VIP hide the coupon; otherwise, with valid userInfo,
                    // a coupon already present is shown and couponShown is set, or one is loaded;
                    // with null or invalid userInfo nothing more happens.
                    if (SessionManager.isVip() || vipActivity.vipExpired) {
                        vipActivity.hideCoupon(true);
                    } else if (VipActivity.userInfo != null && VipActivity.userInfo.isValid()) {
                        if (vipActivity.hasCoupon()) {
                            vipActivity.couponShown = true;
                            vipActivity.showCoupon();
                        } else {
                            vipActivity.loadCoupon();
                        }
                    }
                    return;
                }
                return;
            // 录音期间来电或通话时暂停录音
            default:
                if ("android.intent.action.PHONE_STATE".equals(intent.getAction())) {
                    String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                    int lastState = RecordActivity.initialIndex;
                    RecordActivity activity = (RecordActivity) target;
                    // RINGING or OFFHOOK count as an active call; IDLE or a missing extra gives
                    // false, since equals with null is false.
                    boolean callActive = TelephonyManager.EXTRA_STATE_RINGING.equals(state)
                            || TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state);
                    // Pausing needs all three: not stopped, state equal to RecordState.pause and
                    // the recording flag set; otherwise the broadcast is ignored.
                    if (callActive && !activity.stopped
                            && activity.state == RecordState.pause
                            && activity.recording) {
                        if (activity.ringAnim != null) {
                            activity.ringAnim.stop();
                        }
                        activity.pauseRecording();
                        // Adds this run's length to the stored total, e.g. startTime 10000 ms and
                        // now 25000 ms adds 15000 ms; elapsedRealtime keeps counting through deep
                        // sleep.
                        activity.elapsedBase += SystemClock.elapsedRealtime() - activity.startTime;
                        activity.state = RecordState.resume;
                        activity.timer.stop();
                        activity.releaseListeners();
                        activity.recording = false;
                        // The text is read after the timer stops, so it holds the final displayed
                        // time.
                        activity.pausedText = activity.timer.getText().toString();
                        activity.checkInterrupt();
                        // Resuming is allowed only when checkInterrupt leaves interruptCount at 0,
                        // and this also picks which toast message is shown.
                        activity.resumeAllowed = (activity.interruptCount == 0);
                        String msg = activity.resumeAllowed
                                ? "通话占用麦克风，录音已暂停，可点击录制按钮继续"
                                : "通话占用麦克风，录音已暂停";
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                return;
        }
    }
}
