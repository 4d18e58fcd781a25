package app.player.support;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;

public final class FeatureCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ErrorUtil.readHeaderEnd(parcel);
        String name = null;
        int intValue = 0;
        long longValue = -1L;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char) header;
            if (fieldId != '\u0001') {
                if (fieldId != '\u0002') {
                    if (fieldId != '\u0003') {
                        ErrorUtil.skipField(parcel, header);
                        continue;
                    }
                    ErrorUtil.validateSize(parcel, header, 8);
                    longValue = parcel.readLong();
                    continue;
                }
                intValue = ErrorUtil.readIntField(parcel, header);
                continue;
            }
            name = ErrorUtil.readStringField(parcel, header);
        }
        ErrorUtil.finishHeader(parcel, end);
        return new Feature(name, intValue, longValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Feature[size];
    }
}
