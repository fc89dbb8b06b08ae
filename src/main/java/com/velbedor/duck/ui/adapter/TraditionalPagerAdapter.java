/*
 * Supplies ViewPager guide pages, one per GuidePage, each inflated from the same layout and
 * showing a looping PAG animation with a title and description. instantiateItem adds the inflated
 * view to the container and returns that view as the page key. isViewFromObject matches keys by
 * identity, and destroyItem removes the same view.
 */
package com.velbedor.duck.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.bean.GuidePage;

import java.util.List;

import org.libpag.PAGFile;
import org.libpag.PAGView;

public class TraditionalPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<GuidePage> guidePages;
    private final LayoutInflater inflater;

    private ConfigSelectedListener configListener;
    private int selectedConfig = 1;
    public TraditionalPagerAdapter(Context context, List<GuidePage> guidePages) {
        this.context = context;
        this.guidePages = guidePages;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return guidePages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        GuidePage page = guidePages.get(position);
        View view = inflater.inflate(R.layout.item_guide_page, container, false);
                setupNormalPage(view, page);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }


    private void setupNormalPage(View view, GuidePage page) {
        PAGView pagView = view.findViewById(R.id.pagView);
        TextView title = view.findViewById(R.id.title);
        TextView description = view.findViewById(R.id.description);

        // If the asset cannot be loaded the method returns before the title and description are
        // set, leaving that page with the layout's own text.
        PAGFile pagFile = PAGFile.Load(context.getAssets(), page.getImageResId());
        if (pagFile == null) {
            return;
        }
        pagView.setComposition(pagFile);
        // A repeat count of 0 makes libpag loop the animation indefinitely.
        pagView.setRepeatCount(0);
        pagView.play();

        title.setText(page.getTitle());
        description.setText(page.getDescription());
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager drop and rebuild every page on notifyDataSetChanged,
        // so changes to guidePages appear at the cost of restarting each animation.
        return POSITION_NONE;
    }


    public void setOnConfigSelectedListener(ConfigSelectedListener listener) {
        this.configListener = listener;
    }
}
