/*
 * Parcelable.Creator that rebuilds NavigationTabStrip.SavedState objects from a Parcel and
 * allocates typed arrays of them when Android restores saved view state.
 */
package com.velbedor.duck.baseutils.utils;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioListAdapter3 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new NavigationTabStrip.SavedState(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new NavigationTabStrip.SavedState[size];
    }
}
