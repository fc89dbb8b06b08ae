/*
 * One Parcelable.Creator serves several classes: an int type code, fixed at construction, decides
 * what createFromParcel rebuilds and what newArray allocates. Both methods switch on the same
 * codes, so each instance pairs one element class with the matching array type. Code 2 and any
 * unlisted code hand off to existing CREATOR objects. Codes 3 and 4 rebuild sparse arrays field by
 * field, and the remaining codes call the class's Parcel constructor.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.dmcbig.mediapicker.entity.Folder;
import com.dmcbig.mediapicker.entity.Media;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.internal.ParcelableSparseBooleanArray;
import com.google.android.material.internal.ParcelableSparseIntArray;
import com.my.mylib.player.bean.Mp3Info;
import com.yalantis.ucrop.model.AspectRatio;

import pub.devrel.easypermissions.AppSettingsDialog;

public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Any value outside 0 to 6, including negatives, selects AppSettingsDialog in both methods.
     */
    public final int type;

    // type: 0=Folder, 1=Media, 2=BadgeSavedState, 3=ParcelableSparseBooleanArray,
    //       4=ParcelableSparseIntArray, 5=Mp3Info, 6=AspectRatio, else=AppSettingsDialog
    public ParcelCreator(int type) { this.type = type; }

    @Override
    public final Object createFromParcel(Parcel source) {
        switch (this.type) {
            case 0: return new Folder(source);
            case 1: return new Media(source);
            case 2: return BadgeDrawable.SavedState.CREATOR.createFromParcel(source);
            // Reads the layout as an int count, then an int array of keys, then a boolean array of
            // values, in that order. Parcel's readIntArray and readBooleanArray throw when the
            // stored length differs from size. Example: size 2, keys [5, 9] and values [true,
            // false] give the mapping {5: true, 9: false}.
            case 3: {
                int size = source.readInt();
                SparseBooleanArray result = new ParcelableSparseBooleanArray(size);
                int[] keys = new int[size];
                boolean[] values = new boolean[size];
                source.readIntArray(keys);
                source.readBooleanArray(values);
                for (int i = 0; i < size; i++) {
                    result.put(keys[i], values[i]);
                }
                return result;
            }
            // Same layout as case 3, except the values are ints, read with a second readIntArray.
            case 4: {
                int size = source.readInt();
                SparseIntArray result = new ParcelableSparseIntArray(size);
                int[] keys = new int[size];
                int[] values = new int[size];
                source.readIntArray(keys);
                source.readIntArray(values);
                for (int i = 0; i < size; i++) {
                    result.put(keys[i], values[i]);
                }
                return result;
            }
            case 5: return new Mp3Info(source);
            case 6: return new AspectRatio(source);
            default: return AppSettingsDialog.CREATOR.createFromParcel(source);
        }
    }

    /**
     * Must use the same codes as createFromParcel, so the array type matches the objects this
     * instance creates.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (this.type) {
            case 0: return new Folder[size];
            case 1: return new Media[size];
            case 2: return new BadgeDrawable.SavedState[size];
            case 3: return new ParcelableSparseBooleanArray[size];
            case 4: return new ParcelableSparseIntArray[size];
            case 5: return new Mp3Info[size];
            case 6: return new AspectRatio[size];
            default: return new AppSettingsDialog[size];
        }
    }
}
