/*
 * Rebuilds a FetchRequest from a Parcel by reading tagged fields 1 to 6 until the object's end
 * offset, then passing them to the constructor in field-id order.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import app.safeparcel.ParcelReader;

public final class ParcelableDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        ServiceInfo3 locationHintConfig = null;
        int[] extraCodes = null;
        boolean b2 = false;
        boolean b = false;
        int i = 0;
        int[] codes = null;
        // Each header carries a field id that selects the reader; unknown ids are skipped instead
        // of failing the read, and absent fields stay null, false or 0.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    locationHintConfig = ParcelReader.createParcelable(parcel, header, ServiceInfo3.CREATOR);
                    break;
                case 2:
                    b2 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    b = ParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    codes = ParcelReader.createIntArray(parcel, header);
                    break;
                case 5:
                    i = ParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    extraCodes = ParcelReader.createIntArray(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Argument order follows the field ids: field 2 lands in b2 and becomes the second
        // argument, field 3 the third, and the int arrays from fields 4 and 6 sit on either side
        // of the int from field 5.
        return new FetchRequest(locationHintConfig, b2, b, codes, i, extraCodes);
    }

    @Override
    public final Object[] newArray(int n) {
        return new FetchRequest[n];
    }
}
