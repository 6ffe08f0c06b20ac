/*
 * Rebuilds a GameEntity from a Parcel of id-tagged fields. createFromParcel hands the parcel to
 * readFromParcel, which walks the fields between the bounds set by ParcelReader.beginHeader and
 * finishHeader. It stores each recognized value in a local and passes all 25 locals to the
 * GameEntity constructor in id order. newArray supplies typed arrays for the Parcelable.Creator
 * contract.
 */
package app.friends.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import serialization.ParcelReader;

/**
 * Raw Parcelable.Creator, so both factory methods are typed as Object; createFromParcel's result
 * is always a GameEntity because it only comes from readFromParcel.
 */
public class RecordCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i)
    {
        // Elements start as null; a negative size throws NegativeArraySizeException.
        return new GameEntity[i];
    }

    public GameEntity readFromParcel(Parcel parcel)
    {
        boolean flagField21 = false;
        // end marks where this object's data stops; the loop below reads only while the position
        // is before it, and finishHeader receives it afterwards.
        int end = ParcelReader.beginHeader(parcel);
        String stringField24 = null;
        String stringField2 = null;
        String stringField3 = null;
        String stringField4 = null;
        String stringField5 = null;
        String stringField6 = null;
        String stringField12 = null;
        int intField13 = 0;
        int intField14 = 0;
        int intField15 = 0;
        boolean flagField16 = false;
        boolean flagField17 = false;
        String stringField18 = null;
        String stringField19 = null;
        String stringField20 = null;
        boolean flagField10 = false;
        boolean flagField11 = false;
        boolean flagField23 = false;
        boolean flagField22 = false;
        String stringField1 = null;
        Uri uriField8 = null;
        Uri uriField9 = null;
        Uri uriField7 = null;
        // Each local keeps its default (null, 0 or false) when its id never appears, so missing
        // fields reach the constructor as those defaults.
        boolean flagField25 = false;

        // Reads each field by its id; unknown ids are skipped.
        while(parcel.dataPosition() < end)
        {
            // Read once per field before the switch, because both the id lookup and every read or
            // skip call below take this same header.
            int header = ParcelReader.readHeader(parcel);
            switch(ParcelReader.getFieldId(header))
            {
            // Any id outside 1 to 25 goes to skipUnknownField instead of into a local.
            default:
                ParcelReader.skipUnknownField(parcel, header);
                break;

            // Fields may arrive in any order, since each case is chosen by id; a repeated id
            // overwrites the earlier value, e.g. two id-1 fields leave stringField1 holding the
            // second string.
            case 1: // '\001'
                stringField1 = ParcelReader.readString(parcel, header);
                break;

            case 2: // '\002'
                stringField2 = ParcelReader.readString(parcel, header);
                break;

            case 3: // '\003'
                stringField3 = ParcelReader.readString(parcel, header);
                break;

            case 4: // '\004'
                stringField4 = ParcelReader.readString(parcel, header);
                break;

            case 5: // '\005'
                stringField5 = ParcelReader.readString(parcel, header);
                break;

            case 6: // '\006'
                stringField6 = ParcelReader.readString(parcel, header);
                break;

            case 7: // '\007'
                // Uri ids 7, 8 and 9 are read through Uri.CREATOR; the locals are declared in the
                // order 8, 9, 7, but the constructor receives them as 7, 8, 9.
                uriField7 = ParcelReader.readParcelable(parcel, header, Uri.CREATOR);
                break;

            case 8: // '\b'
                uriField8 = ParcelReader.readParcelable(parcel, header, Uri.CREATOR);
                break;

            case 9: // '\t'
                uriField9 = ParcelReader.readParcelable(parcel, header, Uri.CREATOR);
                break;

            case 10: // '\n'
                flagField10 = ParcelReader.readBoolean(parcel, header);
                break;

            case 11: // '\013'
                flagField11 = ParcelReader.readBoolean(parcel, header);
                break;

            case 12: // '\f'
                stringField12 = ParcelReader.readString(parcel, header);
                break;

            case 13: // '\r'
                intField13 = ParcelReader.readInt(parcel, header);
                break;

            case 14: // '\016'
                intField14 = ParcelReader.readInt(parcel, header);
                break;

            case 15: // '\017'
                intField15 = ParcelReader.readInt(parcel, header);
                break;

            case 16: // '\020'
                flagField16 = ParcelReader.readBoolean(parcel, header);
                break;

            case 17: // '\021'
                flagField17 = ParcelReader.readBoolean(parcel, header);
                break;

            case 18: // '\022'
                stringField18 = ParcelReader.readString(parcel, header);
                break;

            case 19: // '\023'
                stringField19 = ParcelReader.readString(parcel, header);
                break;

            case 20: // '\024'
                stringField20 = ParcelReader.readString(parcel, header);
                break;

            case 21: // '\025'
                flagField21 = ParcelReader.readBoolean(parcel, header);
                break;

            case 22: // '\026'
                flagField22 = ParcelReader.readBoolean(parcel, header);
                break;

            case 23: // '\027'
                flagField23 = ParcelReader.readBoolean(parcel, header);
                break;

            case 24: // '\030'
                stringField24 = ParcelReader.readString(parcel, header);
                break;

            case 25: // '\031'
                flagField25 = ParcelReader.readBoolean(parcel, header);
                break;
            }
        }

        // Called with the end offset once the loop stops, closing the span opened by beginHeader.
        ParcelReader.finishHeader(parcel, end);
        // Arguments follow field id order 1 to 25, so adding a field means a new local, a new case
        // and a constructor slot at that position.
        GameEntity gameEntity = new GameEntity(stringField1, stringField2, stringField3, stringField4, stringField5, stringField6, uriField7, uriField8, uriField9, flagField10, flagField11, stringField12, intField13, intField14, intField15, flagField16, flagField17, stringField18, stringField19, stringField20, flagField21, flagField22, flagField23, stringField24, flagField25);
        return gameEntity;
    }
}
