/*
 * Feeds a ListView with bill history rows. getView reuses a recycled row's ViewHolder from its
 * tag. It picks the label and the unit for the amount by the entry's numeric type, then shows the
 * trade number and time as two lines.
 */
package com.velbedor.duck.ui.main.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.mylib.bizinterface.model.Bills;
import com.velbedor.duck.R;

import java.util.List;

/**
 * Rows are bill history entries; data must be set before the list asks for a count, since
 * it starts null.
 */
public class BillsAdapter extends BaseAdapter {
    public Context context;
    public List<Bills.HistoryBean> data;

    public BillsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Throws if data was never assigned.
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position, so ids are not stable across data changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means the list has no recycled row. A new row is inflated and its holder is
        // stored in the tag, so later calls skip the lookups.
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.item_bill, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Bills.HistoryBean historyBean = data.get(i);

        // getType must hold an integer string. Text that is not a number makes parseInt throw, and
        // the row is not drawn.
        switch (Integer.parseInt(historyBean.getType())) {
            case 19:
                // For type 19, a fee such as "-30" picks the decrease label (客服减少会员), and any
                // other fee picks the increase label (客服增加会员). The amount is shown in days (天).
                if (historyBean.getFee().startsWith("-")) {
                    viewHolder.mBillTv.setText("客服减少会员");
                } else {
                    viewHolder.mBillTv.setText("客服增加会员");
                }
                viewHolder.mNumTv.setText(historyBean.getFee() + "天");
                break;

            case 0:
                // Type 0 shows the fee in minutes (分钟), with the entry's own description as the
                // label.
                viewHolder.mNumTv.setText(historyBean.getFee() + "分钟");
                viewHolder.mBillTv.setText(historyBean.getDescription());
                break;

            default:
                // Any other type uses the description, and the fee is shown in days.
                viewHolder.mBillTv.setText(historyBean.getDescription());
                viewHolder.mNumTv.setText(historyBean.getFee() + "天");
                break;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("NO. ");
        sb.append(historyBean.getTradeno());
        sb.append("\n");
        sb.append(historyBean.getTime());
        // For trade number 123, the text is "NO. 123", then a newline, then the time string.
        viewHolder.mTimeTv.setText(sb.toString());
        return view;
    }

    public static class ViewHolder extends Object {
        @BindView(R.id.bill_tv)
        public TextView mBillTv;
        @BindView(R.id.time_tv)
        public TextView mTimeTv;
        @BindView(R.id.num_tv)
        public TextView mNumTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
