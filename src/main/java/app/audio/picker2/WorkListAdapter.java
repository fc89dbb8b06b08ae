package app.audio.picker2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.model.WorkData;
import app.util2.MediaUtil;

/**
 * Rows of the works tab of the audio picker (AudioSelectFragment3): one work each with its
 * length; ticked works (selectedItems) are highlighted and the one playing (currentPosition) is
 * bold. mp3List is the hand-over list the fragment fills from the ticked works.
 */
public final class WorkListAdapter extends BaseAdapter {
    public final Context context;
    public List items = new ArrayList();
    public final ArrayList selectedItems = new ArrayList();
    public final ArrayList mp3List = new ArrayList();
    /** The row being played, -1 for none. */
    public int currentPosition = -1;

    public WorkListAdapter(Context context) {
        this.context = context;
    }

    public final void setSelectedPosition(int position) {
        currentPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextColor(Color.BLACK);
        WorkData work = (WorkData) items.get(position);
        row.setText(work.getName() + "    " + MediaUtil.formatMillis(work.getDuration()));
        row.setTypeface(null, position == currentPosition ? Typeface.BOLD : Typeface.NORMAL);
        row.setBackgroundColor(selectedItems.contains(work) ? 0xFFDDE6FF : Color.TRANSPARENT);
        return row;
    }
}
