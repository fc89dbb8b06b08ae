/*
 * Parcelable creator that rebuilds ProgressWheel.WheelSavedState objects by passing the Parcel to
 * their constructor, and allocates arrays of them on request.
 */
package com.my.mylib.view;

import android.os.Parcel;
import android.os.Parcelable;

public final class WheelSavedStateCreator implements Parcelable.Creator<ProgressWheel.WheelSavedState> {
    @Override
    public final ProgressWheel.WheelSavedState createFromParcel(Parcel in) {
        return new ProgressWheel.WheelSavedState(in);
    }

    @Override
    public final ProgressWheel.WheelSavedState[] newArray(int size) {
        return new ProgressWheel.WheelSavedState[size];
    }
}
