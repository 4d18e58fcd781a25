/*
 * Rebuilds a zzq from a parcel. It reads a header that gives the end position, then reads field
 * ids until that position: field 1 is a boolean, 2 a string and 3 an int, and unknown ids are
 * skipped.
 */
package app.player.support;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.zzq;

public final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int p = ErrorUtil.readHeader(parcel);
        boolean z = false;
        String str = null;
        int i = 0;
        while (parcel.dataPosition() < p) {
            int k = parcel.readInt();
            // Casting to char keeps only the low 16 bits of the int as the field id, while the
            // full int is still passed to the ErrorUtil readers.
            char c = (char) k;
            if (c != 1) {
                if (c != 2) {
                    if (c != 3) {
                        ErrorUtil.skipUnknown(parcel, k);
                    } else {
                        i = ErrorUtil.readInt(parcel, k);
                    }
                } else {
                    str = ErrorUtil.readString(parcel, k);
                }
            } else {
                z = ErrorUtil.readBoolean(parcel, k);
            }
        }
        // Fields absent from the parcel keep the defaults false, null and 0.
        ErrorUtil.finishRead(parcel, p);
        return new zzq(z, str, i);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzq[i];
    }
}
