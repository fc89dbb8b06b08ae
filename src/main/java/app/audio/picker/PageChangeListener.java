/*
 * Forwards each ViewPager page selection to the owning ImportPagerFragment, passing the selected
 * position to selectTab so the tabs follow swipes.
 */
package app.audio.picker;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final ImportPagerFragment owner;

    public PageChangeListener(ImportPagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageSelected(int position) {
        owner.selectTab(position);
    }
}
