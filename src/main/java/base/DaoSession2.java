/*
 * Supplies TabSwitcher with the tab count and each tab's fragment and lookup tag.
 */
package base;

import androidx.fragment.app.Fragment;

public interface DaoSession2 {
    int getCount();

    Fragment getFragment(int i);

    String getTag(int i);
}
