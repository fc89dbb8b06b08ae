/*
 * ListView adapter over a list of Bills.HistoryBean records. Each row is inflated from item_bills
 * once, and its AudioData holder is kept in the view tag so recycled rows skip the lookups. bills
 * is not set by the constructor, so it must be assigned before the list first calls getCount,
 * which dereferences it.
 */
package app.callback3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.my.mylib.bizinterface.model.Bills;

import java.util.List;

public final class BillsAdapter extends BaseAdapter {
    public List bills;
    public final Context context;

    public BillsAdapter(Context context) {
        this.context = context;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.bills.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        return this.bills.get(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        return i;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        AudioData audioData;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(com.velbedor.duck.R.layout.item_bills, (ViewGroup) null);
            audioData = new AudioData(view);
            view.setTag(audioData);
        } else {
            audioData = (AudioData) view.getTag();
        }
        Bills.HistoryBean historyBean = (Bills.HistoryBean) this.bills.get(i);
        // The type string must be numeric, or parseInt throws and the row fails to bind.
        int parseInt = Integer.parseInt(historyBean.getType());
        if (parseInt == 0) {
            audioData.clearText.setText(historyBean.getFee() + "分钟");
            audioData.cacheSizeText.setText(historyBean.getDescription());
        } else if (parseInt == 19) {
            if (historyBean.getFee().startsWith("-")) {
                audioData.cacheSizeText.setText("客服减少会员");
            } else {
                audioData.cacheSizeText.setText("客服增加会员");
            }
            audioData.clearText.setText(historyBean.getFee() + "天");
        } else {
            audioData.cacheSizeText.setText(historyBean.getDescription());
            audioData.clearText.setText(historyBean.getFee() + "天");
        }
        // The trade number and the time share one text view on two lines.
        audioData.versionText.setText("NO. " + historyBean.getTradeno() + "\n" + historyBean.getTime());
        return view;
    }
}
