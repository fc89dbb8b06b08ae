package benefit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbedor.duck.R;

/**
 * The list of member benefits: one row per description, with the icon at the same index.
 */
public class BenefitAdapter extends BaseAdapter {
    public final Context context;
    public String[] descriptions = new String[0];
    public int[] iconIds = new int[0];

    public BenefitAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return descriptions.length;
    }

    @Override
    public Object getItem(int position) {
        return descriptions[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_vip_benefit, parent, false);
        }
        ImageView icon = view.findViewById(R.id.benefit_icon);
        if (position < iconIds.length) {
            icon.setImageResource(iconIds[position]);
        }
        ((TextView) view.findViewById(R.id.benefit_text)).setText(descriptions[position]);
        return view;
    }
}
