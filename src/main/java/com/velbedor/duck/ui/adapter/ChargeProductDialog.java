/*
 * Binds one charge-product row of a MessageAdapter list. The constructor hands the row layout to
 * ClickableViewHolder and caches its views. onItemClick then fills those views from the
 * ChargeInfo.ProductBean at the given position. The background depends on whether the adapter's
 * selectedCount equals the position, so the highlight only moves when a row is bound again.
 */
package com.velbedor.duck.ui.adapter;

import app.file.AppContext;

import android.text.TextUtils;
import android.widget.LinearLayout;

import android.widget.TextView;

import com.my.mylib.bizinterface.model.ChargeInfo;

public final class ChargeProductDialog extends ClickableViewHolder {
    public final LinearLayout background;
    public final TextView divider;
    public final TextView priceView;
    /**
     * Kept so binding can read the product, the selected position and the item count from the same
     * adapter.
     */
    public final MessageAdapter adapter;
    public final TextView timeView;
    public final TextView titleView;

    public ChargeProductDialog(MessageAdapter paramMessageAdapter) {
        // The views below are looked up by id after the superclass has been given the row layout,
        // so they resolve inside that layout.
        super(paramMessageAdapter, com.velbedor.duck.R.layout.dialog_charge_product);
        adapter = paramMessageAdapter;
        background = (LinearLayout) findViewById(com.velbedor.duck.R.id.background);
        titleView = (TextView) findViewById(com.velbedor.duck.R.id.title_view_7);
        timeView = (TextView) findViewById(com.velbedor.duck.R.id.time_view);
        priceView = (TextView) findViewById(com.velbedor.duck.R.id.price_view_2);
        divider = (TextView) findViewById(com.velbedor.duck.R.id.divider_4);
    }

    @Override
    public final void onItemClick(int position) {
        ChargeInfo.ProductBean product = (ChargeInfo.ProductBean) adapter.getItem(position);
        // A missing item ends binding early, so a recycled row keeps whatever an earlier bind put
        // in its views.
        if (product == null) {
            return;
        }
        this.background.setBackgroundResource(((adapter.selectedCount == position)) ? com.velbedor.duck.R.drawable.charge_product_dialog_drawable_2 : com.velbedor.duck.R.drawable.charge_product_dialog_drawable);
        // A null or empty product title falls back to a fixed default title.
        String title = TextUtils.isEmpty(product.getTitle()) ? "积分加油包" : product.getTitle();
        this.titleView.setText(title);
        // The quantity is normalized with stripTrailingZero and compared below as a string. Only
        // exactly "500", "1500" and "3000" map to other minute counts; any other quantity is shown
        // again as the minutes value.
        String quantity = MessageAdapter.stripTrailingZero(product.getSellquantity());
        TextView timeView = this.timeView;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(quantity);
        stringBuilder.append("积分  约");
        // Maps the points package size to the approximate transcription minutes it gives.
        stringBuilder.append(("500".equals(MessageAdapter.stripTrailingZero(product.getSellquantity()))) ? "170" : (("1500".equals(MessageAdapter.stripTrailingZero(product.getSellquantity()))) ? "500" : (("3000".equals(MessageAdapter.stripTrailingZero(product.getSellquantity()))) ? "1000" : MessageAdapter.stripTrailingZero(product.getSellquantity()))));
        stringBuilder.append("分钟转写时长");
        timeView.setText(stringBuilder.toString());
        // The promotion price is formatted with the "#.##" pattern before display.
        priceView.setText(AppContext.AppState.formatDecimal("#.##", product.getPromotionPrice()));
        // 0 is View.VISIBLE and 8 is View.GONE, so only the last row shows the divider. For
        // example, with 3 items only position 2 shows it.
        divider.setVisibility((position == this.adapter.getItemCount() - 1) ? 0 : 8);
    }
}
