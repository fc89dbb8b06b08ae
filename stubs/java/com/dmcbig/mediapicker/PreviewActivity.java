// Stand-in for MediaPicker's PreviewActivity: pages through the media of the extra
// "pre_raw_List" (ArrayList<Media>), one page fragment per item (the app's copy of the library's
// preview fragment, mediapreview.ActivityHolder, made by name through the FragmentFactory as the
// framework does on restore, so this stand-in builds without the app's classes), with a
// top bar (岽牕给枍酤) and a bottom bar (揫埨楸氐澷钍) that a tap on the image shows or hides.
// "完成" returns the list as "select_result" with RESULT_OK.
package com.dmcbig.mediapicker;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dmcbig.mediapicker.entity.Media;

import java.util.ArrayList;

public class PreviewActivity extends FragmentActivity {
    /** The page fragment: reads the Parcelable argument "media". */
    static final String PAGE_FRAGMENT = "mediapreview.ActivityHolder";
    public static final String PRE_RAW_LIST = "pre_raw_List";

    /** The top bar. */
    public LinearLayout 岽牕给枍酤;
    /** The bottom bar. */
    public LinearLayout 揫埨楸氐澷钍;
    private ArrayList<Media> medias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        medias = getIntent().getParcelableArrayListExtra(PRE_RAW_LIST);
        if (medias == null) {
            medias = new ArrayList<>();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);

        岽牕给枍酤 = new LinearLayout(this);
        岽牕给枍酤.setGravity(Gravity.CENTER_VERTICAL);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(v -> finish());
        TextView title = new TextView(this);
        title.setTextColor(Color.WHITE);
        岽牕给枍酤.addView(back);
        岽牕给枍酤.addView(title);
        root.addView(岽牕给枍酤);

        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                        .instantiate(getClassLoader(), PAGE_FRAGMENT);
                Bundle args = new Bundle();
                args.putParcelable("media", medias.get(position));
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return medias.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                title.setText((position + 1) + "/" + medias.size());
            }
        });
        title.setText(medias.isEmpty() ? "0/0" : "1/" + medias.size());
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        揫埨楸氐澷钍 = new LinearLayout(this);
        揫埨楸氐澷钍.setGravity(Gravity.END);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> {
            Intent result = new Intent();
            result.putParcelableArrayListExtra(PickerActivity.EXTRA_RESULT, medias);
            setResult(RESULT_OK, result);
            finish();
        });
        揫埨楸氐澷钍.addView(done);
        root.addView(揫埨楸氐澷钍);
        setContentView(root);
    }
}
