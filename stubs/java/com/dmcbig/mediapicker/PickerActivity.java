// Stand-in for MediaPicker's PickerActivity: lists the device's images and/or videos from
// MediaStore (extra "select_mode": 100 images, 101 images and videos, 102 videos), newest first,
// lets the user tick up to "max_select_count" items (default 40), and returns them on "完成" with
// RESULT_OK as the ArrayList<Media> extra "select_result".
package com.dmcbig.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dmcbig.mediapicker.entity.Media;

import java.io.File;
import java.util.ArrayList;

public class PickerActivity extends Activity {
    public static final String SELECT_MODE = "select_mode";
    public static final String MAX_SELECT_COUNT = "max_select_count";
    public static final String DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_RESULT = "select_result";
    public static final int PICKER_IMAGE = 100;
    public static final int PICKER_IMAGE_VIDEO = 101;
    public static final int PICKER_VIDEO = 102;

    private final ArrayList<Media> medias = new ArrayList<>();
    private final ArrayList<Media> selected = new ArrayList<>();
    private int maxCount;
    private Button done;
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int mode = intent.getIntExtra(SELECT_MODE, PICKER_IMAGE_VIDEO);
        maxCount = intent.getIntExtra(MAX_SELECT_COUNT, 40);
        ArrayList<Media> defaults = intent.getParcelableArrayListExtra(DEFAULT_SELECTED_LIST);
        loadMedia(mode);
        if (defaults != null) {
            for (Media d : defaults) {
                for (Media m : medias) {
                    if (m.path != null && m.path.equals(d.path)) {
                        selected.add(m);
                    }
                }
            }
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        done = new Button(this);
        done.setOnClickListener(v -> {
            Intent result = new Intent();
            result.putParcelableArrayListExtra(EXTRA_RESULT, new ArrayList<>(selected));
            setResult(RESULT_OK, result);
            finish();
        });
        bar.addView(back);
        bar.addView(done);
        root.addView(bar);

        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<Media>(this, android.R.layout.simple_list_item_multiple_choice, medias) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                Media m = getItem(position);
                view.setText(m.name + "  (" + (m.size / 1024) + " KB)");
                view.setTextColor(Color.BLACK);
                return view;
            }
        });
        for (int i = 0; i < medias.size(); i++) {
            list.setItemChecked(i, selected.contains(medias.get(i)));
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            Media m = medias.get(position);
            if (selected.contains(m)) {
                selected.remove(m);
            } else if (selected.size() < maxCount) {
                selected.add(m);
            }
            list.setItemChecked(position, selected.contains(m));
            updateDone();
        });
        if (medias.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有可选的文件");
            empty.setGravity(Gravity.CENTER);
            root.addView(empty);
        }
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        updateDone();
        setContentView(root);
    }

    private void updateDone() {
        done.setText("完成(" + selected.size() + "/" + maxCount + ")");
        done.setEnabled(!selected.isEmpty());
    }

    private void loadMedia(int mode) {
        Uri uri = MediaStore.Files.getContentUri("external");
        String selection;
        if (mode == PICKER_IMAGE) {
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        } else if (mode == PICKER_VIDEO) {
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        } else {
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + " IN (" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                    + "," + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")";
        }
        String[] columns = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.SIZE};
        try (Cursor c = getContentResolver().query(uri, columns, selection, null,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC")) {
            if (c == null) {
                return;
            }
            while (c.moveToNext()) {
                String path = c.getString(1);
                if (path == null) {
                    continue;
                }
                String name = c.getString(2);
                if (name == null) {
                    name = new File(path).getName();
                }
                File parent = new File(path).getParentFile();
                medias.add(new Media(path, name, c.getLong(3), c.getInt(4), c.getLong(5), c.getInt(0),
                        parent == null ? "" : parent.getName()));
            }
        } catch (RuntimeException e) {
            // no media store available: the list stays empty
        }
    }
}
