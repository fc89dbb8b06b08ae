package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.callback3.LoginHelper;
import app.data.AppDataManager;
import app.model.UserData;
import app.session.SessionManager;
import app.session.SettingsStore;
import app.session.StoragePaths;
import duckserver.LocalBackend;

/** The sign-in screen's WeChat/QQ answer (ShareAuthListener kind 0) against the local backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareAuthListenerTest {

    LoginActivity activity;

    @Before
    public void freshStart() {
        LocalBackend.start();
        new MyApplication().attachBaseContext(RuntimeEnvironment.getApplication());
        SettingsStore.instance = null;
        // MyApplication fills the device identity on the main thread at start (on a device with
        // shared storage, which Environment.isExternalStorageManager looks at).
        ShadowEnvironment.addExternalDir("sdcard");
        app.session.DeviceInfo.instance = null;
        app.session.DeviceInfo.getInstance().init();
        LoginHelper.instance = null;
        SessionManager.currentUser = null;
        SessionManager.userId = "";
        AppDataManager.instance = null;
        AppDataManager.init(RuntimeEnvironment.getApplication(), StoragePaths.getInternalConfDir(), "1");
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    void waitForFinish() {
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void aWeChatAnswerSignsTheUserInUnderTheWeChatName() {
        String unionid = "wx-" + System.nanoTime();
        activity.loginCallback.onComplete(SHARE_MEDIA.WEIXIN, 0,
                Map.of("unionid", unionid, "openid", "o-1", "name", "小鸭", "iconurl", "", "gender", "1"));
        waitForFinish();

        assertTrue(activity.isFinishing());
        UserData user = SessionManager.getCurrentUser();
        assertEquals("小鸭", user.getName());
        assertEquals("小鸭", AppDataManager.getInstance().getUser(user.getUserid()).getName());
    }

    @Test
    public void aQqAnswerIsRefusedAndNobodySignsIn() {
        activity.loginCallback.onComplete(SHARE_MEDIA.QQ, 0, Map.of("name", "q", "unionid", "q-1", "gender", "男", "iconurl", ""));
        waitForFinish();

        assertEquals("当前未启用QQ登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", SessionManager.userId);
    }
}
