/*
 * Moves a pair of strings through an Android Parcel; both constructors hand their data to
 * BaseParcelable.
 */
package parcelable;

import parcel.BaseParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableStringPair extends BaseParcelable {
    public ParcelableStringPair(String first, String second) {
        super(first, second);
    }

    public ParcelableStringPair(Parcel in) {
        super(in);
    }

    /**
     * Android finds this static CREATOR field by name to rebuild instances from a Parcel and to
     * size arrays.
     */
    public static final Parcelable.Creator<ParcelableStringPair> CREATOR = new Parcelable.Creator<ParcelableStringPair>() {
        @Override
        public ParcelableStringPair createFromParcel(Parcel parcel) {
            return new ParcelableStringPair(parcel);
        }

        @Override
        public ParcelableStringPair[] newArray(int size) {
            return new ParcelableStringPair[size];
        }
    };
}
