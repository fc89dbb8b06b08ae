package app.callback3;

import com.google.gson.Gson;
import com.my.mylib.bizinterface.model.ChargeInfo;
import com.velbedor.duck.ui.main.usercenter.VipActivity;

import app.ai.model.AudioFile;
import app.ai.model.ChargeManager;
import app.session.StoragePaths;
import app.settings.SettingsStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the VIP product request of VipActivity; caches the received
 * products and falls back to the cached ones when none arrive.
 */
public final class VipProductCallback implements Callback {

    private final VipActivity activity;

    public VipProductCallback(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Results that arrive after the activity has begun finishing are dropped so that no state
        // is written to a dead screen.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ChargeInfo info = (ChargeInfo) response.body();
        List products = info != null ? info.getProduct() : null;

        if (products != null && !products.isEmpty()) {
            AudioFile mgr = ChargeManager.getInstance();
            // The comparison is made before the cache is replaced; after the assignment both lists
            // would always be equal.
            boolean productsChanged = !ChargeManager.isSameProducts(mgr.cachedProducts, products);
            mgr.cachedProducts = new ArrayList<>(products);
            SettingsStore.putLong("oil_time", System.currentTimeMillis() / 1000);
            // The file is rewritten only when the products have changed or the file is missing,
            // which keeps the stored copy in step with the cache.
            if (productsChanged || !new File(StoragePaths.getOilDataFile()).exists()) {
                ChargeInfo toWrite = new ChargeInfo();
                toWrite.setProduct(new ArrayList<>(mgr.cachedProducts));
                mgr.writeFileAtomic(StoragePaths.getOilDataFile(), new Gson().toJson(toWrite));
            }
            // oilHasProducts is true when new, different products arrived, or when the screen still
            // has none (another VIP screen may have cached the same products already); an unchanged
            // list leaves a list the screen already has as it was.
            activity.oilHasProducts = productsChanged || activity.oilProducts == null || activity.oilProducts.isEmpty();
            if (activity.oilHasProducts) {
                activity.oilProducts = new ArrayList<>(ChargeManager.getInstance().cachedProducts);
            }
        } else {
            activity.oilHasProducts = false;
            // With no products received, the cached list is used only when the activity has none
            // of its own; an existing list is kept.
            if (activity.oilProducts == null || activity.oilProducts.isEmpty()) {
                activity.oilProducts = new ArrayList<>(ChargeManager.getInstance().cachedProducts);
            }
        }
        VipActivity.refreshState(activity);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.oilHasProducts = false;
        if (activity.oilProducts == null || activity.oilProducts.isEmpty()) {
            activity.oilProducts = new ArrayList<>(ChargeManager.getInstance().cachedProducts);
        }
        VipActivity.refreshState(activity);
    }
}
