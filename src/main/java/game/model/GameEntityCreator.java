/*
 * Rebuilds a GameEntity from the tagged parcel that GameEntity.writeToParcel writes. Fields are
 * matched by id in whatever order they appear, and a repeated id keeps its last value.
 */
package game.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class GameEntityCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // The returned value is the end offset of this object's data, and the loop stops once the
        // parcel position reaches it.
        int valid = ParcelReader.validateObjectHeader(parcel);
        // Every field starts at null or zero, so an id that never appears leaves that value unset
        // in the new entity.
        String gameId = null;
        String gameName = null;
        Uri gameIconImageUri = null;
        Uri gameHiResImageUri = null;
        Uri gameFeaturedImageUri = null;
        long activityTimestampMillis = 0L;
        while (parcel.dataPosition() < valid)
        {
            int part = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(part))
                {
                case 1:
                    gameId = ParcelReader.readString(parcel, part);
                    break;

                case 2:
                    gameName = ParcelReader.readString(parcel, part);
                    break;

                case 3:
                    activityTimestampMillis = ParcelReader.readLong(parcel, part);
                    break;

                case 4:
                    gameIconImageUri = ParcelReader.readParcelable(parcel, part, Uri.CREATOR);
                    break;

                case 5:
                    gameHiResImageUri = ParcelReader.readParcelable(parcel, part, Uri.CREATOR);
                    break;

                case 6:
                    gameFeaturedImageUri = ParcelReader.readParcelable(parcel, part, Uri.CREATOR);
                    break;

                // Unrecognized ids are skipped rather than rejected, so a parcel with extra fields
                // still decodes.
                default:
                    ParcelReader.skipUnknownField(parcel, part);
                    break;
                }
        }
        // Called with the same end offset after the loop exits, to check the final read position
        // against it.
        ParcelReader.ensureAtEnd(parcel, valid);
        return new GameEntity(gameId, gameName, activityTimestampMillis, gameIconImageUri,
                gameHiResImageUri, gameFeaturedImageUri);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new GameEntity[size];
    }
}
