/*
 * Switches tabs within one container by adding, showing or hiding fragments found by the adapter's
 * tags, so each tab's fragment is created once and kept while hidden.
 */
package base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class TabSwitcher {
    public final DaoSession2 adapter;
    public int currentIndex;
    public final int containerId;
    public final FragmentManager fragmentManager;

    public TabSwitcher(FragmentManager fragmentManager, DaoSession2 adapter, int containerId) {
        this.fragmentManager = fragmentManager;
        this.adapter = adapter;
        this.containerId = containerId;
        // -1 means no tab has been selected yet.
        this.currentIndex = -1;
    }

    /**
     * Example with three tabs, select(1): tab 0 is hidden if present, tab 1 is added on first use
     * or else shown, and tab 2 is hidden if present; an index outside 0..count-1 only hides.
     */
    public final void select(int index) {
        this.currentIndex = index;
        FragmentTransaction ft = this.fragmentManager.beginTransaction();
        int n = this.adapter.getCount();
        int i = 0;
        while (i < n) {
            if (index == i) {
                Fragment f;
                if ((f = this.fragmentManager.findFragmentByTag(this.adapter.getTag(i))) == null) {
                    ft.add(this.containerId, this.adapter.getFragment(i), this.adapter.getTag(i));
                } else {
                    ft.show(f);
                }
            } else {
                Fragment f;
                if ((f = this.fragmentManager.findFragmentByTag(this.adapter.getTag(i))) != null) {
                    ft.hide(f);
                }
            }
            ++i;
        }
        // Commits even after state is saved; in that case the change can be lost if the activity
        // is restored.
        ft.commitAllowingStateLoss();
    }
}
