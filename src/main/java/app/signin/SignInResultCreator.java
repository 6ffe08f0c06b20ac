/*
 * Parcelable creator that reads a header-framed object holding an int version, an int status code
 * and a Bundle, and builds a PathRenderer from them.
 */
package app.signin;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class SignInResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the object's end position, which bounds the field loop and is
        // checked again by ensureAtEnd.
        int header = ParcelReader.validateObjectHeader(parcel);

        // A field missing from the parcel keeps its default here: 0, 0 and a null bundle.
        int version = 0;
        int statusCode = 0;
        
        Bundle bundle = null;

        while (parcel.dataPosition() < header) {
            int fieldHeader = ParcelReader.readHeader(parcel);

            switch (ParcelReader.getFieldId(fieldHeader)) {
                case 1: {
                    version = ParcelReader.readInt(parcel, fieldHeader);
                    break;
                }
                case 2: {
                    statusCode = ParcelReader.readInt(parcel, fieldHeader);
                    break;
                }
                case 3: {
                    bundle = ParcelReader.createBundle(parcel, fieldHeader);
                    break;
                }
                default: {
                    // Unknown field ids are skipped rather than rejected, so extra fields do not
                    // stop decoding.
                    ParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
                }
            }
        }

        ParcelReader.ensureAtEnd(parcel, header);

        return new PathRenderer(version, statusCode, bundle);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PathRenderer[size];
    }
}
