/*
 * Shows a list of Mp3Info songs and tracks two song paths, playingId and selectedId, that drive
 * the row icons and the calls to OnSongSelectListener. Each getView call fills in the title, the
 * album-or-artist text and an mm:ss duration, and attaches two click handlers. A handler updates
 * the ids, reports the path to the listener and calls notifyDataSetChanged, so every visible row
 * redraws its icons.
 */
package com.velbedor.duck.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.baseutils.view.CircleImageView;
import com.velbedor.duck.R;

import java.util.List;

import app.util2.StringUtils;
import core.module.main.ui.listener.OnSongSelectListener;
import core.util.text.format.MediaType;

public class AudioAdapter extends BaseAdapter {

    public List<Mp3Info> songs;
    public Context context;
    public OnSongSelectListener listener;

    public String playingId;//用于保存当前播放的歌曲id
    public String selectedId;//用于保存当前选择的歌曲id

    public AudioAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be shown before songs is assigned.
        return songs == null ? 0 : songs.size();
    }

    @Override
    public Object getItem(int i) {
        return songs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_audio, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Handlers are set on every call, not only on inflation, so a recycled row always acts on
        // its current position.
        holder.mHeadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the head icon toggles. A second click on the playing path reports
                // true and clears playingId; any other path becomes playingId and is reported with
                // false.
                String id = songs.get(position).path;
                selectedId = id;
                //如果当前歌曲再次播放
                if (TextUtils.equals(playingId, id)) {
                    ((OnSongSelectListener) listener).onSelected(id, true);
                    playingId = null;//数据复原
                } else {
                    playingId = id;//保存播放的音频
                    ((OnSongSelectListener) listener).onSelected(id, false);
                }
                notifyDataSetChanged();
            }
        });

        holder.mTitleTv.setText(songs.get(position).title);
        // The album text is preferred, and the artist is shown only when the album is empty.
        if (StringUtils.isEmpty(songs.get(position).album)) {
            holder.mArtistTv.setText(songs.get(position).artist);
        } else {
            holder.mArtistTv.setText(songs.get(position).album);
        }
        long millis = songs.get(position).duration;
        long minuts = millis / 60000;
        String m23 = minuts + "";
        // The remainder is the milliseconds within the current minute, 0 to 59999. Its digit count
        // picks one to four leading zeros so that, together with the remainder, five characters
        // are passed on, and substring(0, 2) below keeps the first two as seconds. For example,
        // 125000 ms gives minutes 2 and remainder 5000, a four-digit value, so one zero is chosen.
        // A remainder of 45000 has five digits and is used as is, giving 45.
        long secends = millis % 60000;
        String s45 = secends + "";
        if (m23.length() < 2) { // 保证分钟是两位数
            m23 = MediaType.zeroPad("0", minuts, "");
        } else {
            m23 = MediaType.toText(minuts, "");
        }
        if (s45.length() == 4) {
            s45 = MediaType.zeroPad("0", secends, "");
        } else if (s45.length() == 3) {
            s45 = MediaType.zeroPad("00", secends, "");
        } else if (s45.length() == 2) {
            s45 = MediaType.zeroPad("000", secends, "");
        } else if (s45.length() == 1) {
            s45 = MediaType.zeroPad("0000", secends, "");
        }
        StringBuilder join = MediaType.join(m23, ":");
        String s5 = s45.trim().substring(0, 2);
        join.append(s5);
        String s = join.toString();
        holder.mDurationTv.setText(s);
        String id = songs.get(position).path;
        // The tag icon follows selectedId, while the head icon follows playingId.
        boolean playing = TextUtils.equals(selectedId, id);
        boolean choiced = TextUtils.equals(playingId, id);
        holder.mChoiceIv.setImageResource(playing ? R.mipmap.icon_anchor_tag : R.mipmap.icon_record_file_doc);
        holder.mHeadIv.setImageResource(choiced ? R.mipmap.close_circle : R.mipmap.close_gray);

        holder.mRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row click sets both ids to this path and always reports false, unlike the
                // toggling head icon.
                String id = songs.get(position).path;
                selectedId = id;
                playingId = id;
                ((OnSongSelectListener) listener).onSelected(id, false);
                notifyDataSetChanged();
            }
        });
        return view;
    }

    public static class ViewHolder {
        @BindView(R.id.mHeadIv)
        public CircleImageView mHeadIv;
        @BindView(R.id.mTitleTv)
        public TextView mTitleTv;
        @BindView(R.id.mArtistTv)
        public TextView mArtistTv;
        @BindView(R.id.mDurationTv)
        public TextView mDurationTv;
        @BindView(R.id.mChoiceIv)
        public ImageView mChoiceIv;
        @BindView(R.id.mRootLl)
        public LinearLayout mRootLl;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);//绑定xml布局
        }
    }
}
