/*
 * Rebuilds a zzs from a parcel laid out as tagged fields. It reads the object header to find the
 * end offset, then reads field headers up to that offset and sends each one to the matching
 * reader. After the loop, the position is checked against the end. Fields that are never seen keep
 * null or false.
 */
package app.player.support;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.zzs;

public final class ConnectionInfoCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = ErrorUtil.validateObjectHeader(parcel);
		String str = null;
		IBinder binder = null;
		boolean firstFlag = false;
		boolean secondFlag = false;

		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// Casting to char keeps the low 16 bits of the header as the field id. Ids 1 to 4 fill
			// the string, the binder and the two flags; other ids are skipped.
			switch ((char) header) {
				case 1:
					str = ErrorUtil.createString(parcel, header);
					break;
				case 2:
					binder = ErrorUtil.readIBinder(parcel, header);
					break;
				case 3:
					firstFlag = ErrorUtil.readBoolean(parcel, header);
					break;
				case 4:
					secondFlag = ErrorUtil.readBoolean(parcel, header);
					break;
				default:
					ErrorUtil.skipUnknownField(parcel, header);
					break;
			}
		}

		ErrorUtil.ensureAtEnd(parcel, end);

		return new zzs(str, binder, firstFlag, secondFlag);
	}

	@Override
	public final Object[] newArray(int n) {
		return new zzs[n];
	}
}
