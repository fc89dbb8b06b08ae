/*
 * Fills one ChargeInfo.ProductBean card in a ProductAdapter list: background, title, subtitle,
 * price, struck-through original price and coupon line. All of this runs in onItemClick(position).
 * It reads the adapter's selectedPosition, headerShown, pricingMode, checkedIndex, enabled and
 * emptyHint, and gets its texts from ProductAdapter's static formatters. The views are looked up
 * in field initializers. These run after the ClickableViewHolder constructor, so itemView and
 * findViewById must work by then.
 */
package com.velbedor.duck.ui.adapter;

import app.file.AppContext;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.my.mylib.bizinterface.model.ChargeInfo;

public final class SplashActivityHolder extends ClickableViewHolder {
    public final ProductAdapter adapter;
    public final ConstraintLayout container = (ConstraintLayout) this.itemView.findViewById(com.velbedor.duck.R.id.container);
    /**
     * The same object as container, so the background and the top padding land on one view.
     */
    public final ConstraintLayout cardView = container;
    public final ImageView icon = (ImageView) this.findViewById(com.velbedor.duck.R.id.badge_view_2);
    public final TextView priceBadge = (TextView) this.findViewById(com.velbedor.duck.R.id.price_badge);
    public final TextView titleView = (TextView) this.findViewById(com.velbedor.duck.R.id.title_view_6);
    public final TextView subtitleView = (TextView) this.findViewById(com.velbedor.duck.R.id.subtitle_view);
    public final TextView detailView = (TextView) this.findViewById(com.velbedor.duck.R.id.subtitle_view_3);
    public final TextView originalPriceView = (TextView) this.findViewById(com.velbedor.duck.R.id.original_price_view);
    public final TextView couponView = (TextView) this.findViewById(com.velbedor.duck.R.id.coupon_view);
    public final TextView couponTagView = (TextView) this.findViewById(com.velbedor.duck.R.id.coupon_tag_view);

    public SplashActivityHolder(ProductAdapter adapter) {
        super(adapter, com.velbedor.duck.R.layout.item_splash_activity);
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(int position) {
        ChargeInfo.ProductBean bean = (ChargeInfo.ProductBean) this.adapter.getItem(position);
        // A missing bean leaves the card showing whatever it held before.
        if (bean == null) {
            return;
        }
        boolean selected = adapter.selectedPosition == position;
        // Four backgrounds, picked by headerShown and by whether this row is the adapter's
        // selected position.
        int cardRes = adapter.headerShown
                ? (selected ? com.velbedor.duck.R.drawable.charge_product_holder_drawable_4 : com.velbedor.duck.R.drawable.charge_product_holder_drawable_3)
                : (selected ? com.velbedor.duck.R.drawable.charge_product_dialog_drawable_2 : com.velbedor.duck.R.drawable.charge_product_dialog_drawable);
        cardView.setBackgroundResource(cardRes);

        // Each mode has its own fixed fallback title, used when the bean's title is empty.
        String displayTitle = TextUtils.isEmpty(bean.getTitle()) ? "终身会员" : bean.getTitle();
        // pricingMode 1 shows the describeProduct subtitle, hides the price badge and sets an 18dp
        // top padding. Every other mode shows the daily price and the badge.
        if (adapter.pricingMode == 1) {
            displayTitle = TextUtils.isEmpty(bean.getTitle()) ? "积分加油包" : bean.getTitle();
            subtitleView.setText(ProductAdapter.describeProduct(adapter, bean));
            subtitleView.setTextColor(adapter.headerShown
                    ? 0xFF666666
                    : (selected ? 0xFFDADFFF : 0xFF9EA5BB));
            icon.setVisibility(View.GONE);
            priceBadge.setVisibility(View.GONE);
            // 顶部内边距 18dp
            int paddingTop = (int) (18 * itemView.getContext().getResources().getDisplayMetrics().density + 0.5f);
            if (container != null) {
                container.setPadding(
                        container.getPaddingLeft(),
                        paddingTop,
                        container.getPaddingRight(),
                        container.getPaddingBottom());
            }
        } else {
            subtitleView.setText(ProductAdapter.formatDailyPrice(adapter, bean));
            subtitleView.setTextColor(adapter.headerShown
                    ? 0xFF666666
                    : (selected ? 0xFFDEE2FF : 0xFFBFC4D6));
            icon.setVisibility(View.GONE);
            priceBadge.setVisibility(View.VISIBLE);
        }
        titleView.setText(displayTitle);
        detailView.setText(ProductAdapter.formatPrice(adapter, bean));

        // 标题、价格、原价、券信息的文字颜色
        if (adapter.headerShown) {
            // Two fixed palettes, chosen only by headerShown, for the title, price, original price
            // and coupon text.
            titleView.setTextColor(0xFF333333);
            detailView.setTextColor(0xFFFF2E1F);
            originalPriceView.setTextColor(0xFF8A8F9E);
            couponView.setTextColor(0xFFFFFFFF);
        } else {
            titleView.setTextColor(0xFFFFFFFF);
            detailView.setTextColor(0xFFFFFFFF);
            originalPriceView.setTextColor(0xFF9EA5BB);
            couponView.setTextColor(0xFFFFFFFF);
        }

        // 原价高于促销价时显示划线原价
        if (originalPriceView != null) {
            String original = bean.getOrginalprice();
            String promotion = bean.getPromotionPrice();
            // The struck original price shows only when both prices parse and original >
            // promotion. For example, "99" over "68" shows "¥99". Equal prices, empty values or a
            // parse failure hide it.
            if (!TextUtils.isEmpty(original) && !TextUtils.isEmpty(promotion)) {
                try {
                    if (Double.parseDouble(original) > Double.parseDouble(promotion)) {
                        originalPriceView.setText("¥" + AppContext.AppState.formatDecimal("#.##", original));
                        // setFlags replaces all paint flags, which is why anti-aliasing is turned
                        // back on right after.
                        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        originalPriceView.getPaint().setAntiAlias(true);
                        originalPriceView.setVisibility(View.VISIBLE);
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

        // 显示优惠券信息
        if (couponTagView != null && couponView != null) {
            boolean showCoupon;

            // 判断是否应该显示优惠券
            if (adapter.checkedIndex >= 0) {
                showCoupon = adapter.checkedIndex == position;
            } else {
                showCoupon = ProductAdapter.isPermanent(
                        (ChargeInfo.ProductBean) adapter.getItem(position));
            }

            // 只有优惠券可用且当前产品应该显示时才显示
            if (adapter.enabled && showCoupon && !TextUtils.isEmpty(adapter.emptyHint)) {
                couponView.setVisibility(View.VISIBLE);
                couponView.setText("优惠券立减¥" + adapter.emptyHint);
                couponTagView.setVisibility(View.GONE);
            } else {
                couponView.setVisibility(View.GONE);
                couponTagView.setVisibility(View.GONE);
            }
        }
    }
}
