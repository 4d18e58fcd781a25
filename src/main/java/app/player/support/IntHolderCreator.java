/*
 * Rebuilds a zzai holding one int from a tagged parcel. Field 1 supplies the value, unknown fields
 * are skipped, and a missing field leaves the value 0.
 */
package app.player.support;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.zzai;

public final class IntHolderCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = ErrorUtil.validateObjectHeader(parcel);
		int value = 0;

		// Reads field headers until the end offset given by the object header.
		while (parcel.dataPosition() < end) {
			int readInt = parcel.readInt();
			switch ((char) readInt) {
				case 1:
					value = ErrorUtil.readInt(parcel, readInt);
					break;
				default:
					ErrorUtil.skipUnknownField(parcel, readInt);
					break;
			}
		}

		ErrorUtil.ensureAtEnd(parcel, end);
		return new zzai(value);
	}

	@Override
	public final Object[] newArray(int n) {
		return new zzai[n];
	}
}
