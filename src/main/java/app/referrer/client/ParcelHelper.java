package app.referrer.client;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Nullable parcelables in binder calls: a leading int says whether a value follows.
 */
public final class ParcelHelper {

    private ParcelHelper() {
    }

    public static void writeBundle(Parcel parcel, Bundle bundle) {
        if (bundle == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            bundle.writeToParcel(parcel, 0);
        }
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
