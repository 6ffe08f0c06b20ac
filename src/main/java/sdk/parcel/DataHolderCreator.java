/*
 * Rebuilds a DataHolder from a Parcel written by DataHolder.writeToParcel. It reads fields by id
 * up to the end position given by the header, builds the holder from whatever was found, then runs
 * buildIndexes so that column lookups and row counts are ready.
 */
package sdk.parcel;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class DataHolderCreator implements Parcelable.Creator {

    /**
     * 反序列化构造
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int beginHeader = ParcelReader.beginHeader(parcel);
        int k = 0;
        String[] stringValue = null;
        CursorWindow[] cursorWindows = null;
        Bundle bundleValue = null;
        int i = 0;
        // Fields may arrive in any order. Ids not listed here are skipped, and absent fields keep
        // their defaults of null or 0.
        while (parcel.dataPosition() < beginHeader) {
            int readHeader = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(readHeader)) {
                case 1:
                    stringValue = ParcelReader.readStringArray(parcel, readHeader);
                    break;
                case 2:
                    cursorWindows = ParcelReader.readTypedArray(parcel, readHeader, CursorWindow.CREATOR);
                    break;
                case 3:
                    i = ParcelReader.readInt(parcel, readHeader);
                    break;
                case 4:
                    bundleValue = ParcelReader.readBundle(parcel, readHeader);
                    break;
                case 1000:
                    k = ParcelReader.readInt(parcel, readHeader);
                    break;
                default:
                    ParcelReader.skipField(parcel, readHeader);
                    break;
            }
        }
        ParcelReader.finishHeader(parcel, beginHeader);
        DataHolder dataholder = new DataHolder(k, stringValue, cursorWindows, i, bundleValue);
        // The constructor leaves the column map, row offsets and count unset, so this call is
        // needed before the holder is used.
        dataholder.buildIndexes();
        return dataholder;
    }

    @Override
    public final Object[] newArray(int i) {
        return new DataHolder[i];
    }
}
