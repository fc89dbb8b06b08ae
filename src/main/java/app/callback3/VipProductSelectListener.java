package app.callback3;

import com.my.mylib.bizinterface.model.ChargeInfo;
import com.velbedor.duck.ui.adapter.MessageAdapter;
import com.velbedor.duck.ui.adapter.OnIndexChangeListener;
import com.velbedor.duck.ui.adapter.ProductAdapter;
import com.velbedor.duck.ui.main.usercenter.VipActivity;
import java.util.List;

public final class VipProductSelectListener
        implements OnIndexChangeListener {
    public final int mode;
    public final VipActivity activity;

    public VipProductSelectListener(VipActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(int index) {
        int mode = this.mode;
        VipActivity activity = this.activity;
        switch (mode) {
            case 0: {
                List<ChargeInfo.ProductBean> list = activity.productList;
                // Guards against an empty or unloaded list and out-of-range indexes before any
                // adapter or price state changes, so a stale index is ignored.
                if (list == null || list.isEmpty() || index < 0 || index >= activity.productList.size()) {
                    return;
                }
                MessageAdapter adapter = activity.oilAdapter;
                // Reselecting the current item does nothing, which keeps the price and payType
                // as they are.
                if (adapter.selectedCount != index) {
                    // The old index must be kept before overwriting so both the previously
                    // selected and the newly selected rows get redrawn.
                    int oldIndex = adapter.selectedCount;
                    adapter.selectedCount = index;
                    adapter.notifyItemChanged(oldIndex);
                    adapter.notifyItemChanged(adapter.selectedCount);
                    activity.oilSelectedIndex = index;
                    // Throws if the promotion price is null or not numeric. By then the
                    // adapter selection has already moved, so the two can disagree.
                    activity.totalPrice =
                            Float.parseFloat(activity.productList.get(index).getPromotionPrice());
                    String productId = activity.productList.get(index).getProductId();
                    activity.selectedProductId = productId;
                    // Only on tab 0 does a subscribed product force payType back to 0; other
                    // tabs keep the chosen pay type.
                    if (activity.tabIndex == 0 && activity.isSubscribed(index)) {
                        activity.payType = 0;
                    }
                    // Runs last so it sees the updated index, price and product id.
                    activity.updateTotalPrice(index);
                    return;
                }
                return;
            }
            default: {
                List<ChargeInfo.ProductBean> list = activity.productList;
                if (list == null || list.isEmpty() || index < 0 || index >= activity.productList.size()) {
                    return;
                }
                ProductAdapter adapter = activity.vipAdapter;
                // setSelectedPosition is relied on to refresh the rows itself; this branch
                // makes no notify calls.
                if (adapter.selectedPosition != index) {
                    adapter.setSelectedPosition(index);
                    activity.selectedIndex = index;
                    activity.totalPrice =
                            Float.parseFloat(activity.productList.get(index).getPromotionPrice());
                    String productId = activity.productList.get(index).getProductId();
                    activity.selectedProductId = productId;
                    if (activity.tabIndex == 0 && activity.isSubscribed(index)) {
                        activity.payType = 0;
                    }
                    activity.updateTotalPrice(index);
                    return;
                }
                return;
            }
        }
    }
}
