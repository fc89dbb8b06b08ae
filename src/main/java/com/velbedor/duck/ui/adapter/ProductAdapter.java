/*
 * Builds the text shown for charge products and picks row holders for the product list. The static
 * helpers turn a ProductBean into a description, a price and a per-day price. The adapter's own
 * state chooses the row type and tracks the selected row.
 */
package com.velbedor.duck.ui.adapter;

import app.file.AppContext;
import app.file.BillsAdapter;

import android.content.Context;
import android.text.TextUtils;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.my.mylib.bizinterface.model.ChargeInfo;

import java.util.List;

public final class ProductAdapter
        extends StreamInfoListAdapter {
    public int pricingMode = 0;

    public boolean headerShown = false;
    public String emptyHint = "";
    public int selectedPosition = 0;
    public int checkedIndex = -1;
    public boolean enabled = false;

    public ProductAdapter(Context context) {
        super(context);
    }

    /**
     * Null or empty gives "0"; only a literal ".0" ending is cut, so "12.0" becomes "12" while
     * "12.50" is left unchanged.
     */
    public static String trimTrailingZero(String str) {
        if (TextUtils.isEmpty(str)) {
            return "0";
        }
        return (str.endsWith(".0")) ? str.substring(0, str.length() - 2) : str;
    }

    public static String describeProduct(ProductAdapter adapter, ChargeInfo.ProductBean productBean) {
        if (!TextUtils.isEmpty(productBean.getSellquantity())) {
            String trimTrailingZero = trimTrailingZero(productBean.getSellquantity());
            // Sell quantity takes priority, then note, then subtitle. Only the three listed
            // quantities are remapped: "500.0" trims to "500", which maps to "170", giving "500积分
            // 约170分钟转写时长"; other quantities repeat themselves.
            String trimTrailingZero2 = TextUtils.equals("500", trimTrailingZero) ? "170" : TextUtils.equals("1500", trimTrailingZero) ? "500" : TextUtils.equals("3000", trimTrailingZero) ? "1000" : trimTrailingZero;
            return trimTrailingZero(productBean.getSellquantity()) + "积分  约" + trimTrailingZero2 + "分钟转写时长";
        } else if (!TextUtils.isEmpty(productBean.getNote())) {
            return productBean.getNote();
        } else {
            return !TextUtils.isEmpty(productBean.getSubtitle()) ? productBean.getSubtitle() : "";
        }
    }

    /**
     * Promotion price is preferred, then list price, then "0"; the result is formatted with the
     * "#.##" pattern and prefixed with ¥.
     */
    public static String formatPrice(ProductAdapter adapter, ChargeInfo.ProductBean productBean) {
        String str;
        String originalPrice = productBean.getPromotionPrice();
        if (TextUtils.isEmpty(originalPrice)) {
            originalPrice = productBean.getPrice();
        }
        if (TextUtils.isEmpty(originalPrice)) {
            str = "0";
        } else {
            str = originalPrice;
        }
        return "¥" + AppContext.AppState.formatDecimal("#.##", str);
    }

    /**
     * A non-empty appnote wins over every computed value.
     */
    public static String formatDailyPrice(ProductAdapter adapter, ChargeInfo.ProductBean productBean) {
        String formattedUnitPrice;
        if (!TextUtils.isEmpty(productBean.getAppnote())) {
            return productBean.getAppnote();
        }
        // Permanent products skip the division and get a fixed per-day text.
        if (isPermanent(productBean)) {
            return "0.01元/天";
        }
        // An empty duration is treated as "1", so the per-day text then uses the promotion price
        // undivided; any exception from the division yields an empty string.
        String charSequence = TextUtils.isEmpty(productBean.getDuration()) ? "1" : productBean.getDuration();
        try {
            formattedUnitPrice = BillsAdapter.divideToFloat(productBean.getPromotionPrice(), charSequence) + "元/天";
        } catch (Exception e) {
            formattedUnitPrice = "";
        }
        return formattedUnitPrice;
    }

    /**
     * Three independent checks, any one of them enough: ".life" in the product name
     * (case-insensitive), either keyword in the title, or "forever"/"permanent" in the product id
     * (case-insensitive); a null bean is never permanent.
     */
    public static boolean isPermanent(ChargeInfo.ProductBean productBean) {
        if (productBean == null) {
            return false;
        }
        String str = productBean.getProductname();
        if (!TextUtils.isEmpty(str) && str.toLowerCase().contains(".life")) {
            return true;
        }
        String str2 = productBean.getTitle();
        if (!TextUtils.isEmpty(str2) && (str2.contains("终身") || str2.contains("永久"))) {
            return true;
        }
        String str3 = productBean.getProductId();
        return !TextUtils.isEmpty(str3) && (str3.toLowerCase().contains("forever") || str3.toLowerCase().contains("permanent"));
    }

    @Override
    public final int getItemViewType(int i) {
        // Only position 0 of a non-empty list in pricing mode 0 gets type 1; every other row is
        // type 2.
        return (this.pricingMode == 0) && items != null && !items.isEmpty() && i == 0 ? 1 : 2;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return i == 1 ? new SplashActivityHolder(this) : new ChargeProductHolder(this);
    }

    /**
     * Indexes not below the list size, or any call while the list is null, are ignored.
     */
    public final void setSelectedPosition(int i) {
        int i2 = this.selectedPosition;
        if ((items != null) && items.size() > i) {
            this.selectedPosition = i;
            notifyItemChanged(i);
            // The old row is redrawn only if it was set and still lies inside the list;
            // reselecting the same row redraws it twice.
            if (i2 != -1 && items.size() > i2) {
                notifyItemChanged(i2);
            }
        }
    }

}
