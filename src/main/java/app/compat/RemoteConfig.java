package app.compat;

import androidx.fragment.app.Fragment;

/**
 * Supplies the pages of a tabbed screen: how many, the fragment and the tag of each.
 */
public interface RemoteConfig {
    int getCount();

    Fragment getFragment(int position);

    String getFragmentTag(int position);
}
