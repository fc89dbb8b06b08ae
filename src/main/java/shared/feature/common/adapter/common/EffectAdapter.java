package shared.feature.common.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbedor.duck.R;

import java.util.ArrayList;

import shared.feature.common.adapter.EffectItem;

/**
 * Grid of voice effects; the effect being played is highlighted.
 */
public class EffectAdapter extends BaseAdapter {

    /**
     * The screen that holds the effect players, released with them.
     */
    public interface Releasable {
        void releaseResources();
    }

    public final Context context;
    public final ArrayList<EffectItem> items;
    public final Releasable releasable;
    public int playingPosition = -1;

    public EffectAdapter(Context context, ArrayList<EffectItem> items, Releasable releasable) {
        this.context = context;
        this.items = items;
        this.releasable = releasable;
    }

    /**
     * Marks position as playing (or nothing when playing is false) and redraws the grid.
     */
    public void updatePlayState(int position, boolean playing) {
        playingPosition = playing ? position : -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_voice_effect, parent, false);
        }
        EffectItem item = items.get(position);
        ((ImageView) view.findViewById(R.id.effect_icon)).setImageResource(item.resId);
        TextView name = view.findViewById(R.id.effect_name);
        name.setText(item.name);
        name.setTextColor(position == playingPosition ? 0xFF7082FF : 0xFF333333);
        return view;
    }
}
