/*
 * Shows a two-pane picker of text-to-speech anchors: a category list on the left and the anchors
 * of the selected category, or of a name search, on the right. Data comes from AnchorManager,
 * whose load callback fills the category list and then the anchor list, and each type's list is
 * further filtered by id prefix using a stored setting and a remote config flag. Both adapters
 * read the shared categories, currentAnchors and selectedCategoryIndex fields, so every change to
 * them is followed by notifyDataSetChanged. Tapping a row's preview plays a sample through one
 * MediaPlayer at a time, and tapping the row saves the anchor and returns its id and name to the
 * caller.
 */
package com.velbedor.duck.ui.tts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.my.mylib.bizinterface.model.AnchorTypes;
import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.view.CircleImageView;
import com.velbedor.duck.ui.main.BaseActivity;
import com.velbedor.duck.ui.view.GradientView;
import com.umeng.analytics.MobclickAgent;

import app.image.ImageLoader;
import app.session.RemoteConfig;
import app.util2.StringUtils;
import app.session.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AnchorActivity extends BaseActivity {

    public static final String EXTRA_SELECTED_ANCHOR_ID = "selected_anchor_id";
    public static final String EXTRA_SELECTED_ANCHOR_NAME = "selected_anchor_name";

    /**
     * Backing lists for the two adapters; they are cleared and refilled in place, never replaced,
     * so the adapters keep the same list references.
     */
    private final List<AnchorTypes.ItemsBean> categories = new ArrayList<>();
    private final List<Anchor> currentAnchors = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    private AnchorAdapter anchorAdapter;
    private EditText searchEt;
    private ListView categoryLv;
    private ListView anchorLv;
    private MediaPlayer mediaPlayer;
    /**
     * Id passed in by the caller; rows whose anchor id matches it draw their avatar fully opaque.
     */
    private String selectedAnchorId;
    private int selectedCategoryIndex;

    /**
     * Builds a new loader per bind with the icon URL as its tag, and dims unselected avatars to
     * 0.92 alpha.
     */
    private void bindAvatar(CircleImageView avatarView, Anchor anchor, boolean selected) {
        ImageLoader loader = new ImageLoader(this);
        loader.tag = anchor.getIconUrl();
        loader.setShape("circle");
        loader.load(avatarView);
        avatarView.setAlpha(selected ? 1.0f : 0.92f);
    }

    /**
     * Clamps the stored index into the category range before use, so an index of 5 with 3
     * categories becomes 2, and an empty category list just empties the anchor list.
     */
    private void fillAnchorsByCurrentCategory() {
        currentAnchors.clear();
        if (categories.isEmpty()) {
            anchorAdapter.notifyDataSetChanged();
            scrollAnchorsToTop();
            return;
        }
        selectedCategoryIndex = Math.max(0, Math.min(selectedCategoryIndex, categories.size() - 1));
        currentAnchors.addAll(getAnchorList(categories.get(selectedCategoryIndex).getType()));
        anchorAdapter.notifyDataSetChanged();
        scrollAnchorsToTop();
    }

    /**
     * Runs on every text change; an empty keyword restores the category pane and its anchors,
     * while any other keyword hides the pane and shows search results instead.
     */
    private void filterAnchors() {
        String keyword = searchEt.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            categoryLv.setVisibility(View.VISIBLE);
            fillAnchorsByCurrentCategory();
            return;
        }
        categoryLv.setVisibility(View.GONE);
        currentAnchors.clear();
        List<Anchor> result = AnchorManager.instance().searchByName(keyword);
        // The list is cleared and redrawn before the toast, so no stale rows remain when nothing
        // matches.
        if (result == null || result.isEmpty()) {
            anchorAdapter.notifyDataSetChanged();
            scrollAnchorsToTop();
            Toast.makeText(this, "没有搜索到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        currentAnchors.addAll(result);
        anchorAdapter.notifyDataSetChanged();
        scrollAnchorsToTop();
    }

    /**
     * Drops anchors by id prefix based on two switches: the stored isShowYZS setting and a remote
     * ShowSbcVoice value of "1". With isShowYZS on, sbc_ anchors are dropped unless ShowSbcVoice
     * is on, in which case the manager's list is returned as is. With isShowYZS off, xzs_ anchors
     * are always dropped and sbc_ anchors are kept only when ShowSbcVoice is on.
     */
    private List<Anchor> getAnchorList(String type) {
        List<Anchor> showAnchorsByType = AnchorManager.instance().getShowAnchorsByType(type);
        List<Anchor> list = new ArrayList<>();
        boolean isShowYZS = (boolean) SettingsStore.get(false, "isShowYZS");
        HashMap<String, String> configMap = RemoteConfig.getInstance().configMap;
        boolean showSBC = false;
        if (configMap != null && !StringUtils.isEmpty(configMap.get("ShowSbcVoice"))) {
            String ShowSbcVoice = configMap.get("ShowSbcVoice");
            showSBC = TextUtils.equals("1", ShowSbcVoice);
        }
        if (isShowYZS) {
            if (!showSBC) {
                for (Anchor voiceBean : showAnchorsByType
                ) {
                    if (voiceBean.getId().startsWith(Anchor.SBCTAG)) {
                        continue;
                    } else {
                        list.add(voiceBean);
                    }
                }
                showAnchorsByType = list;
            }
        } else {
            for (Anchor voiceBean : showAnchorsByType
            ) {
                if (voiceBean.getId().startsWith(Anchor.XZSTAG)) {
                    continue;
                } else {
                    if (showSBC) {
                        list.add(voiceBean);
                        continue;
                    }
                    if (voiceBean.getId().startsWith(Anchor.SBCTAG)) {
                        continue;
                    } else {
                        list.add(voiceBean);
                    }
                }
            }
            showAnchorsByType = list;
        }
        return showAnchorsByType;
    }

    /**
     * Wires both lists to their adapters and makes the search box refilter on each change through
     * onTextChanged.
     */
    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackClicked(v));
        searchEt = findViewById(R.id.et_search);
        categoryLv = findViewById(R.id.lv_category);
        anchorLv = findViewById(R.id.lv_anchor);
        categoryAdapter = new CategoryAdapter();
        anchorAdapter = new AnchorAdapter();
        categoryLv.setAdapter(categoryAdapter);
        anchorLv.setAdapter(anchorAdapter);
        categoryLv.setOnItemClickListener((parent, view, position, id) -> onCategoryItemClicked(parent, view, position, id));
        anchorLv.setOnItemClickListener((parent, view, position, id) -> onAnchorItemClicked(parent, view, position, id));
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                filterAnchors();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void onBackClicked(View v) {
        finish();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Re-tapping the selected category only records the click; a new index redraws the highlight
     * and reloads that category's anchors.
     */
    private void onCategoryItemClicked(AdapterView<?> parent, View view, int position, long id) {
        if (selectedCategoryIndex == position) {
            GravityEngineAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        selectedCategoryIndex = position;
        categoryAdapter.notifyDataSetChanged();
        fillAnchorsByCurrentCategory();
        GravityEngineAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * The position indexes currentAnchors directly, since that list backs the anchor adapter in
     * both category and search mode.
     */
    private void onAnchorItemClicked(AdapterView<?> parent, View view, int position, long id) {
        Anchor anchor = currentAnchors.get(position);
        returnSelectedAnchor(anchor);
        GravityEngineAutoTrackHelper.trackListView(parent, view, position);
    }

    private void onPreviewCompleted(MediaPlayer mp) {
        stopPreview();
    }

    /**
     * Skips the scroll when the list is empty, so there is never a selection at position 0 with no
     * rows.
     */
    private void scrollToTopSelection() {
        if (anchorAdapter == null || anchorAdapter.getCount() <= 0) {
            return;
        }
        anchorLv.setSelectionFromTop(0, 0);
    }

    /**
     * On success, replaces the categories and then fills anchors, which relies on the category
     * adapter being created in initView first; on failure only a toast is shown and the lists keep
     * their contents.
     */
    private void loadAnchors() {
        AnchorManager.instance().loadData(new AnchorManager.ILoadListener() {
            @Override
            public void onLoadFinish() {
                AnchorTypes anchorTypes = AnchorManager.instance().getAnchorTypes();
                categories.clear();
                if (anchorTypes != null && anchorTypes.getItems() != null) {
                    categories.addAll(anchorTypes.getItems());
                }
                categoryAdapter.notifyDataSetChanged();
                fillAnchorsByCurrentCategory();
            }

            @Override
            public void onLoadFail() {
                Toast.makeText(AnchorActivity.this, "主播数据加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Stops any earlier preview first, so at most one player exists; playback is prepared
     * asynchronously, and an empty preview URL or any setup exception releases the player and
     * shows a toast.
     */
    private void previewAnchor(Anchor anchor) {
        stopPreview();
        String url = anchor.getPreviewUrl();
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "暂无试听样音", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new MediaPreparedListener());
            mediaPlayer.setOnCompletionListener(mp -> onPreviewCompleted(mp));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            stopPreview();
            Toast.makeText(this, "试听失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Persists the choice through the manager before returning the id and name to the caller and
     * closing.
     */
    private void returnSelectedAnchor(Anchor anchor) {
        AnchorManager.instance().saveSelectedAnchor(anchor);
        Intent data = new Intent();
        data.putExtra(EXTRA_SELECTED_ANCHOR_ID, anchor.getId());
        data.putExtra(EXTRA_SELECTED_ANCHOR_NAME, anchor.getName());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Posts the scroll so it runs after the list has handled the data change.
     */
    private void scrollAnchorsToTop() {
        if (anchorLv == null) {
            return;
        }
        anchorLv.post(() -> scrollToTopSelection());
    }

    /**
     * Static entry points that forward to the private click, completion and scroll handlers for
     * code outside this class.
     */
    public static void invokeBackClick(AnchorActivity activity, View v) {
        activity.onBackClicked(v);
    }

    public static void invokeCategoryItemClick(AnchorActivity activity, AdapterView<?> parent, View view, int position, long id) {
        activity.onCategoryItemClicked(parent, view, position, id);
    }

    public static void invokeAnchorItemClick(AnchorActivity activity, AdapterView<?> parent, View view, int position, long id) {
        activity.onAnchorItemClicked(parent, view, position, id);
    }

    public static void invokePreviewCompletion(AnchorActivity activity, MediaPlayer mp) {
        activity.onPreviewCompleted(mp);
    }

    public static void scrollAnchorsToTop(AnchorActivity activity) {
        activity.scrollToTopSelection();
    }

    /**
     * Opens the picker for a result, passing the currently selected anchor id, which may be null.
     */
    public static void startThis(Activity activity, int requestCode, @Nullable String selectedAnchorId) {
        Intent intent = new Intent(activity, AnchorActivity.class);
        intent.putExtra(EXTRA_SELECTED_ANCHOR_ID, selectedAnchorId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The stop call is guarded because isPlaying and stop can throw in some player states; release
     * and nulling always run, so a second call returns immediately.
     */
    private void stopPreview() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (Exception ignored) {
        }
        mediaPlayer.release();
        mediaPlayer = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor);
        hideStatusBar(findViewById(R.id.title));
        // Read before initView and loadAnchors so the first row binds already know which anchor to
        // highlight.
        selectedAnchorId = getIntent().getStringExtra(EXTRA_SELECTED_ANCHOR_ID);
        initView();
        loadAnchors();
        MobclickAgent.onEvent(this, "page_visit", "主播选择");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases any playing preview so the player does not outlive the screen.
        stopPreview();
    }

    /**
     * Caches a recycled row's child views, stored as the row's tag.
     */
    public static class ViewHolder {
        final CircleImageView avatarTv;
        final TextView nameTv;
        final TextView descTv;
        final TextView previewTv;
        final GradientView bgView;

        public ViewHolder(View view) {
            avatarTv = view.findViewById(R.id.tv_avatar);
            nameTv = view.findViewById(R.id.tv_name);
            descTv = view.findViewById(R.id.tv_desc);
            previewTv = view.findViewById(R.id.tv_preview);
            bgView = view.findViewById(R.id.bg_view);
        }

    }

    public class CategoryAdapter extends BaseAdapter {
        private CategoryAdapter() {
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView item = convertView == null
                    ? (TextView) LayoutInflater.from(AnchorActivity.this).inflate(R.layout.item_anchor_category, parent, false)
                    : (TextView) convertView;
            item.setText(categories.get(position).getName());
            // The highlight follows selectedCategoryIndex, so any change to it needs
            // notifyDataSetChanged for the colours to update.
            boolean selected = position == selectedCategoryIndex;
            item.setTextColor(getResources().getColor(selected ? android.R.color.white : R.color.sixif));
            item.setBackgroundColor(getResources().getColor(selected ? R.color.theme_color : android.R.color.transparent));
            return item;
        }
    }

    public class AnchorAdapter extends BaseAdapter {
        private AnchorAdapter() {
        }

        @Override
        public int getCount() {
            return currentAnchors.size();
        }

        @Override
        public Object getItem(int position) {
            return currentAnchors.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            ViewHolder holder;
            // New rows get a holder stored in their tag; recycled rows reuse it instead of looking
            // up views again.
            if (rowView == null) {
                rowView = LayoutInflater.from(AnchorActivity.this).inflate(R.layout.item_anchor, parent, false);
                holder = new ViewHolder(rowView);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }
            Anchor anchor = currentAnchors.get(position);
            holder.nameTv.setText(anchor.getName());
            holder.descTv.setText(anchor.getDescription());
            // Gold badge for svip anchors, purple badge for all others.
            if (anchor.isSVip()){
                holder.bgView.setText("金牌主播");
                holder.bgView.setContentColor(Color.parseColor("#C68B0C"));
                holder.bgView.setBgColor(Color.parseColor("#FDECC5"));
            } else {
                holder.bgView.setText("普通主播");
                holder.bgView.setContentColor(Color.parseColor("#8162F7"));
                holder.bgView.setBgColor(Color.parseColor("#D8D0FF"));
            }
            // Rebound on every bind so a recycled row previews the anchor it now shows, not the
            // anchor it showed earlier.
            holder.previewTv.setOnClickListener(v -> onPreviewClicked(anchor, v));
            bindAvatar(holder.avatarTv, anchor, TextUtils.equals(anchor.getId(), selectedAnchorId));
            return rowView;
        }

        public static void invokePreviewClick(AnchorAdapter adapter, Anchor anchor, View v) {
            adapter.onPreviewClicked(anchor, v);
        }

        private void onPreviewClicked(Anchor anchor, View v) {
            previewAnchor(anchor);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
