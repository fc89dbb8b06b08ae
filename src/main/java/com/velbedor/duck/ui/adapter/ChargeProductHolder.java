/*
 * Binds one purchasable product from a ProductAdapter into a row of views. onItemClick looks up
 * the item at the given position and fills the title, the price lines, the background and the
 * original price from it. Three adapter fields steer the result. selectedPosition and headerShown
 * pick the background, and headerShown also sets fixed text colours. pricingMode 1 swaps which
 * price text goes into the subtitle and price views.
 */
package com.velbedor.duck.ui.adapter;

import app.file.AppContext;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.mylib.bizinterface.model.ChargeInfo;

public final class ChargeProductHolder extends ClickableViewHolder {

    /**
     * Source of the items, the selection state and the shared price-formatting helpers used on
     * each binding.
     */
    public final ProductAdapter adapter;
    public final LinearLayout tagContainer;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView priceView;
    public final ImageView badgeView;
    public final TextView divider;
    public final TextView originalPriceView;

    @Override
    public final void onItemClick(int position) {

        final ProductAdapter productAdapter = adapter;
        // A position with no item returns early and leaves the row's views as they were from the
        // last binding.
        ChargeInfo.ProductBean productBean = (ChargeInfo.ProductBean) productAdapter.getItem(position);
        if (productBean == null) {
            return;
        }

        boolean selected = false;

        if (productAdapter.selectedPosition == position) {
            selected = true;
        }

        boolean headerShown = productAdapter.headerShown;
        // With the header shown, the background is holder_drawable_4 when selected and
        // holder_drawable_3 otherwise. Without the header it is holder_drawable_2 or
        // holder_drawable.
        int backgroundRes = headerShown
                ? headerShown ? selected ? com.velbedor.duck.R.drawable.charge_product_holder_drawable_4 : com.velbedor.duck.R.drawable.charge_product_holder_drawable_3 : selected ? com.velbedor.duck.R.drawable.charge_product_dialog_drawable_2 : com.velbedor.duck.R.drawable.charge_product_dialog_drawable
                : selected ? com.velbedor.duck.R.drawable.charge_product_holder_drawable_2 : com.velbedor.duck.R.drawable.charge_product_holder_drawable;
        tagContainer.setBackgroundResource(backgroundRes);

        // The product's own title wins. Otherwise the label comes from the quantity string: "12"
        // and "1" get fixed labels, and any other value such as "3" becomes the quantity followed
        // by a fixed suffix. This fallback is used only outside pricing mode 1.
        String title;
        if (!TextUtils.isEmpty(productBean.getTitle())) {
            title = productBean.getTitle();
        } else if ("12".equals(productBean.getQuantity())) {
            title = "\u5e74\u4f1a\u5458";
        } else if ("1".equals(productBean.getQuantity())) {
            title = "\u6708\u4f1a\u5458";
        } else {
            title = productBean.getQuantity() + "\u4e2a\u6708\u4f1a\u5458";
        }
        int pricingMode = productAdapter.pricingMode;
        // Pricing mode 1 puts the formatted price in the subtitle and the product description in
        // the price view, and always hides the original price.
        if (pricingMode == 1) {
            titleView.setText(TextUtils.isEmpty(productBean.getTitle()) ? "\u52a0\u6cb9\u5305" : productBean.getTitle());
            subtitleView.setText(ProductAdapter.formatPrice(productAdapter, productBean));
            priceView.setText(ProductAdapter.describeProduct(productAdapter, productBean));
            priceView.setVisibility(View.VISIBLE);
            badgeView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            originalPriceView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            priceView.setText(ProductAdapter.formatPrice(productAdapter, productBean));
            priceView.setVisibility(View.VISIBLE);
            subtitleView.setText(ProductAdapter.formatDailyPrice(productAdapter, productBean));
            badgeView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            String orginalprice = productBean.getOrginalprice();
            String promotionPrice = productBean.getPromotionPrice();
            // The original price shows only when both prices parse as numbers and the original is
            // higher, e.g. 30 against 25. Equal prices, a lower original or a parse failure hide
            // it.
            if (!TextUtils.isEmpty(orginalprice) && !TextUtils.isEmpty(promotionPrice)) {
                try {
                    double d = Double.parseDouble(orginalprice);
                    double d2 = Double.parseDouble(promotionPrice);
                    if (d > d2) {
                        TextView origPriceView = originalPriceView;
                        originalPriceView.setText("\u00a5" + AppContext.AppState.formatDecimal("#.##", orginalprice));
                        // setFlags replaces the whole paint flag set, so anti-aliasing has to be
                        // switched back on afterwards.
                        origPriceView.getPaint().setFlags(16);
                        origPriceView.getPaint().setAntiAlias(true);
                        origPriceView.setVisibility(View.VISIBLE);
                    } else {
                        originalPriceView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    originalPriceView.setVisibility(View.GONE);
                }
            } else {
                originalPriceView.setVisibility(View.GONE);
            }
        }
        // Colours are set only in header mode; otherwise the row keeps whatever colours its views
        // already carry.
        if (productAdapter.headerShown) {
            titleView.setTextColor(-13421773);
            subtitleView.setTextColor(-10066330);
            priceView.setTextColor(-53729);
        }
    }

    public ChargeProductHolder(ProductAdapter productAdapter) {
        // The superclass takes the adapter and the item_charge_product layout. All view fields are
        // final, so every lookup happens here once.
        super(productAdapter, com.velbedor.duck.R.layout.item_charge_product);
        adapter = productAdapter;
        tagContainer = (LinearLayout) findViewById(com.velbedor.duck.R.id.tag_container);
        titleView = (TextView) findViewById(com.velbedor.duck.R.id.title_view_6);
        subtitleView = (TextView) findViewById(com.velbedor.duck.R.id.subtitle_view_3);
        priceView = (TextView) findViewById(com.velbedor.duck.R.id.price_view);
        badgeView = (ImageView) findViewById(com.velbedor.duck.R.id.badge_view_2);
        divider = (TextView) findViewById(com.velbedor.duck.R.id.divider_3);
        originalPriceView = (TextView) findViewById(com.velbedor.duck.R.id.original_price_view);
    }
}
