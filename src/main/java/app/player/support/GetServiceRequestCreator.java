/*
 * Rebuilds a GetServiceRequest from a Parcel written as tagged fields. The object's end is read
 * first. Each loop turn then reads one header int, picks the field by its id, and lets ErrorUtil
 * read the payload. Unknown ids are skipped, so fields may arrive in any order. After checkEnd,
 * the collected values go to the GetServiceRequest constructor, and fields that were absent keep
 * 0, false or null.
 */
package app.player.support;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.GetServiceRequest;

public final class GetServiceRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ErrorUtil.readObjectEnd(parcel);
        int intField1 = 0;
        Feature[] featureArr = null;
        Bundle bundle = null;
        Scope[] scopeArr = null;
        IBinder iBinder = null;
        String str = null;
        Account account = null;
        Feature[] featureArr2 = null;
        String str2 = null;
        int intField2 = 0;
        int intField3 = 0;
        int intField13 = 0;
        boolean boolField14 = false;
        boolean boolField12 = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting the header to char keeps its low 16 bits as the field id, so a header of
            // 0x00100004 selects case 4.
            switch ((char) header) {
                case 1:
                    intField1 = ErrorUtil.readInt(parcel, header);
                    break;
                case 2:
                    intField2 = ErrorUtil.readInt(parcel, header);
                    break;
                case 3:
                    intField3 = ErrorUtil.readInt(parcel, header);
                    break;
                case 4:
                    str = ErrorUtil.readString(parcel, header);
                    break;
                case 5:
                    iBinder = ErrorUtil.readBinder(parcel, header);
                    break;
                case 6:
                    scopeArr = (Scope[]) ErrorUtil.readTypedArray(parcel, header, Scope.CREATOR);
                    break;
                case 7:
                    int size = ErrorUtil.readSize(parcel, header);
                    int dataPosition = parcel.dataPosition();
                    // A zero-length payload has nothing to read, so the bundle stays null.
                    if (size == 0) {
                        bundle = null;
                        break;
                    } else {
                        bundle = parcel.readBundle();
                        // Jumping to the recorded start plus size puts the position right after
                        // this payload, however many bytes readBundle consumed, so the next header
                        // stays aligned.
                        parcel.setDataPosition(dataPosition + size);
                        break;
                    }
                case 8:
                    account = (Account) ErrorUtil.readParcelable(parcel, header, Account.CREATOR);
                    break;
                case 10:
                    featureArr = (Feature[]) ErrorUtil.readTypedArray(parcel, header, Feature.CREATOR);
                    break;
                case 11:
                    featureArr2 = (Feature[]) ErrorUtil.readTypedArray(parcel, header, Feature.CREATOR);
                    break;
                case 12:
                    boolField12 = ErrorUtil.readBoolean(parcel, header);
                    break;
                // '\r' is char 13, so this case handles field 13.
                case '\r':
                    intField13 = ErrorUtil.readInt(parcel, header);
                    break;
                case 14:
                    boolField14 = ErrorUtil.readBoolean(parcel, header);
                    break;
                case 15:
                    str2 = ErrorUtil.readString(parcel, header);
                    break;
                default:
                    // Ids with no case, such as 9, are passed to skipField so parsing continues
                    // with the next header.
                    ErrorUtil.skipField(parcel, header);
                    break;
            }
        }
        ErrorUtil.checkEnd(parcel, end);
        // The constructor order differs from the id order: field 12 is passed before field 13, and
        // the two Feature arrays come from ids 10 and 11.
        return new GetServiceRequest(intField1, intField2, intField3, str, iBinder, scopeArr, bundle, account, featureArr, featureArr2, boolField12, intField13, boolField14, str2);
    }

    @Override
    public final Object[] newArray(int length) {
        return new GetServiceRequest[length];
    }
}
