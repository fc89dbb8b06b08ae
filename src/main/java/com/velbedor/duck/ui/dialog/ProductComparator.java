/*
 * Orders charge products for display: a product with a parsable appsort number comes before one
 * without. Two products that both lack one are compared by price.
 */
package com.velbedor.duck.ui.dialog;

import android.text.TextUtils;
import com.my.mylib.bizinterface.model.ChargeInfo;

import java.util.Comparator;

public final class ProductComparator implements Comparator<ChargeInfo.ProductBean> {
    @Override
    public int compare(ChargeInfo.ProductBean o1, ChargeInfo.ProductBean o2) {
        boolean agreeChecked = VipPayDialog.defaultAgreeChecked;
        // MAX_VALUE marks a sort value that is missing, empty or unparsable, or whose product is
        // null.
        int sort1 = Integer.MAX_VALUE;
        int sort2 = Integer.MAX_VALUE;
        
        if (null != o1) {
            try {
                String appsort1 = o1.getAppsort();
                if (!TextUtils.isEmpty(appsort1)) {
                    sort1 = Integer.parseInt(appsort1.trim());
                }
            } catch (Exception e) {
                sort1 = Integer.MAX_VALUE;
            }
        }
        if (null != o2) {
            try {
                String appsort2 = o2.getAppsort();
                if (!TextUtils.isEmpty(appsort2)) {
                    sort2 = Integer.parseInt(appsort2.trim());
                }
            } catch (Exception e) {
                sort2 = Integer.MAX_VALUE;
            }
        }
        
        // Example: "2" against an empty appsort compares 2 with MAX_VALUE, so the first product
        // sorts earlier. An appsort equal to MAX_VALUE counts as missing.
        if (sort1 != Integer.MAX_VALUE || sort2 != Integer.MAX_VALUE) {
            return Integer.compare(sort1, sort2);
        }
        
        // Products without a usable sort order are ordered by price.
        try {
            double price1 = Double.parseDouble(o1.getPrice());
            double price2 = Double.parseDouble(o2.getPrice());
            return Double.compare(price1, price2);
        } catch (Exception e) {
        }
        // Reached when either price is missing or unparsable, or a product is null. The pair then
        // counts as equal.
        return 0;
    }
}
