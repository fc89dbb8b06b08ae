package app.callback3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.my.mylib.bizinterface.model.ChargeInfo;
import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.ui.login.SmsSignIn;
import com.velbedor.duck.ui.main.usercenter.VipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import app.ai.model.AudioFile;
import app.ai.model.ProfileRepository;
import app.session.SessionManager;
import duckserver.LocalBackend;

/**
 * The VIP page's product callbacks: the backend's products are listed and a picked product sets the price to pay;
 * with the backend silent the built-in price list (conf/charge.data) is offered; a member's second VIP screen, opened
 * before the first one received the points packs, lists them too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VipProductsTest {

    @Before
    public void freshStart() {
        LocalBackend.start();
        ShadowEnvironment.addExternalDir("sdcard");
        new MyApplication().attachBaseContext(RuntimeEnvironment.getApplication());
        AudioFile.instance = null;
        VipActivity.couponInfo = null;
    }

    @After
    public void clearBase() {
        System.clearProperty("duck.api.base");
    }

    @Test
    public void withTheBackendSilentTheBuiltInPricesAreOffered() {
        System.setProperty("duck.api.base", "http://127.0.0.1:9/"); // no backend answers there
        VipActivity activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        RecyclerView products = activity.findViewById(R.id.id_record);
        assertEquals(3, products.getAdapter().getItemCount());
        products.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        products.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("确认协议并支付 ¥168", ((TextView) activity.findViewById(R.id.id_set_topay1)).getText().toString());
    }

    @Test
    public void productsArriveAndAPickedOneSetsThePrice() throws Exception {
        VipActivity activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        for (int i = 0; i < 200 && !activity.productsLoaded; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.productsLoaded);
        assertTrue(activity.productList.size() > 1);
        assertEquals(activity.productList.size(), activity.vipAdapter.getItemCount());

        int pick = (activity.getSelectedIndex() + 1) % activity.productList.size();
        activity.vipAdapter.onIndexChangeListener.onIndexChanged(pick);
        ChargeInfo.ProductBean product = activity.productList.get(pick);
        assertEquals(product.getProductId(), activity.selectedProductId);
        assertEquals(Float.parseFloat(product.getPromotionPrice()), activity.totalPrice, 0.001f);
        assertEquals(pick, activity.vipAdapter.selectedPosition);
    }

    @Test
    public void aSecondScreenOpenedBeforeThePointsPacksCameListsThemToo() throws Exception {
        SmsSignIn.freshProcess();
        SmsSignIn.signIn();
        LocalBackend.makeMember(SessionManager.getCurrentUser().getUserid());
        ProfileRepository.getInstance(RuntimeEnvironment.getApplication()).refresh();
        SmsSignIn.waitFor(SessionManager::isVip);
        AudioFile.instance = null;
        // Both screens are made before either hears back, so each starts with no points packs of its own.
        ActivityController<VipActivity> firstScreen = Robolectric.buildActivity(VipActivity.class).create();
        VipActivity second = Robolectric.buildActivity(VipActivity.class).setup().get();
        VipActivity first = firstScreen.start().postCreate(null).resume().visible().get();
        SmsSignIn.waitFor(() -> first.productsLoaded && second.productsLoaded && first.tabsVisible && second.tabsVisible);

        for (VipActivity screen : new VipActivity[] {first, second}) {
            screen.findViewById(R.id.id_answer).performClick(); // the points-pack tab
            assertEquals(2, screen.productList.size());
            assertEquals(2, screen.oilAdapter.getItemCount());
        }
    }
}
