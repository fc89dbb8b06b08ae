/*
 * Handles an index change from the product list. It moves the adapter's selection and copies the
 * chosen product's price and id into the dialog's fields, then asks the dialog to refresh
 * visibility and selection for that index.
 */
package com.velbedor.duck.ui.dialog;

import com.my.mylib.bizinterface.model.ChargeInfo;
import com.velbedor.duck.ui.adapter.OnIndexChangeListener;
import com.velbedor.duck.ui.adapter.ProductAdapter;

import java.util.List;

/**
 * 将套餐列表的选中与提交回调转发给 VipPayDialog。
 */
public final class ChargeProductSelector
        implements OnIndexChangeListener {

    public final VipPayDialog pickerDialog;

    public ChargeProductSelector(VipPayDialog pickerDialog) {
        this.pickerDialog = pickerDialog;
    }

    @Override
    public final void onIndexChanged(int index) {
        VipPayDialog dialog = pickerDialog;
        List list = dialog.productList;
        if (list == null || list.isEmpty()) {
            return;
        }
        // An empty list, an out-of-range index or the position already selected is ignored, so the
        // dialog state changes only on a real move.
        if (index < 0 || index >= dialog.productList.size()) {
            return;
        }
        ProductAdapter adapter = dialog.productAdapter;
        // 如果选中的是同一个，直接返回
        if (adapter.selectedPosition == index) {
            return;
        }
        // 更新Adapter
        adapter.setSelectedPosition(index);
        // 更新所有相关变量
        dialog.totalPrice = Float.parseFloat(((ChargeInfo.ProductBean) dialog.productList.get(index)).getPromotionPrice());
        dialog.selectedProductId = ((ChargeInfo.ProductBean) dialog.productList.get(index)).getProductId();
        dialog.savedProductId = ((ChargeInfo.ProductBean) dialog.productList.get(index)).getProductId();
        
        dialog.updateProductVisibility(index);
        dialog.selectProduct(index);
    }

    public final void onSubmit() {
        boolean agreeChecked = VipPayDialog.defaultAgreeChecked;
        pickerDialog.hideCoupon(true);
    }
}
