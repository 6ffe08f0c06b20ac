/*
 * Decodes a FriendsListEntry from a parcel. createFromParcel delegates to parseEntry. parseEntry
 * reads the object's end offset, then walks tagged fields up to it, storing each known field id in
 * a local variable. Ids 10–13, 17, 26–28, 30–32 and 34 have no case, so they fall to the skip
 * branch. After the loop, every local, read or default, goes in a fixed order to the
 * FriendsListEntry constructor.
 */
package app.friends.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import game.model.GameEntity;
import safeparcel.ParcelReader;

public class FriendsListEntryCreator implements Parcelable.Creator {
  @Override
  public Object createFromParcel(Parcel parcel) {
    // Returns the object parseEntry builds; parseEntry is public and typed, so it can also be
    // called directly without a cast.
    return parseEntry(parcel);
  }

  @Override
  public Object[] newArray(int size) {
    return new FriendsListEntry[size];
  }

  public FriendsListEntry parseEntry(Parcel parcel) {
    int header = ParcelReader.readHeader(parcel);
    String name = null;
    String title = null;
    Uri avatarUri = null;
    Uri coverUri = null;
    long createdAt = 0L;
    // Stays 0 when field 6 is absent.
    int visibility = 0;
    long updatedAt = 0L;
    String subtitle = null;
    String description = null;
    String location = null;
    GameEntity owner = null;
    TimeRange counters = null;
    boolean isPrivate = false;
    boolean isArchived = false;
    String legacyTitle = null;
    String legacyName = null;
    Uri photoUri = null;
    String legacyStatus = null;
    Uri thumbnailUri = null;
    String legacyLabel = null;
    // Defaults to -1 rather than 0, so an entry whose parcel has no field 29 carries -1.
    long instanceId = -1L;
    ResponseTables friends = null;
    FriendsListVisibility listVisibility = null;

    while (parcel.dataPosition() < header) {
      int field = ParcelReader.readFieldHeader(parcel);

      // Repeated ids are not rejected: a later occurrence of the same id simply overwrites the
      // value read earlier.
      switch (ParcelReader.getFieldId(field)) {
        case 1:
          name = ParcelReader.readString(parcel, field);
          break;

        case 2:
          title = ParcelReader.readString(parcel, field);
          break;

        case 3:
          avatarUri = ParcelReader.readParcelable(parcel, field, Uri.CREATOR);
          break;

        case 4:
          coverUri = ParcelReader.readParcelable(parcel, field, Uri.CREATOR);
          break;

        case 5:
          createdAt = ParcelReader.readLong(parcel, field);
          break;

        case 6:
          visibility = ParcelReader.readInt(parcel, field);
          break;

        case 7:
          updatedAt = ParcelReader.readLong(parcel, field);
          break;

        case 8:
          subtitle = ParcelReader.readString(parcel, field);
          break;

        case 9:
          description = ParcelReader.readString(parcel, field);
          break;

        case 14:
          location = ParcelReader.readString(parcel, field);
          break;

        case 15:
          owner = ParcelReader.readParcelable(parcel, field, GameEntity.CREATOR);
          break;

        case 16:
          counters = ParcelReader.readParcelable(parcel, field, TimeRange.CREATOR);
          break;

        case 18:
          isPrivate = ParcelReader.readBoolean(parcel, field);
          break;

        case 19:
          isArchived = ParcelReader.readBoolean(parcel, field);
          break;

        case 20:
          legacyTitle = ParcelReader.readString(parcel, field);
          break;

        case 21:
          legacyName = ParcelReader.readString(parcel, field);
          break;

        case 22:
          photoUri = ParcelReader.readParcelable(parcel, field, Uri.CREATOR);
          break;

        case 23:
          legacyStatus = ParcelReader.readString(parcel, field);
          break;

        case 24:
          thumbnailUri = ParcelReader.readParcelable(parcel, field, Uri.CREATOR);
          break;

        case 25:
          legacyLabel = ParcelReader.readString(parcel, field);
          break;

        case 29:
          instanceId = ParcelReader.readLong(parcel, field);
          break;

        case 33:
          friends = ParcelReader.readParcelable(parcel, field, ResponseTables.CREATOR);
          break;

        case 35:
          listVisibility =
                  ParcelReader.readParcelable(parcel, field, FriendsListVisibility.CREATOR);
          break;

        // An id without a case goes to skipUnknownField instead of ending the parse, and the loop
        // continues with the next field header.
        default:
          ParcelReader.skipUnknownField(parcel, field);
      }
    }

    ParcelReader.ensureEnd(parcel, header);
    // Arguments must follow the constructor's parameter order exactly. Many neighbours share a
    // type, such as the Strings, Uris and longs, so a swap would still compile but put data in the
    // wrong place.
    return new FriendsListEntry(
            name, title, avatarUri, coverUri,
            createdAt, visibility, updatedAt,
            subtitle, description, location, owner,
            counters, isPrivate, isArchived,
            legacyTitle, legacyName, photoUri,
            legacyStatus, thumbnailUri, legacyLabel,
            instanceId, friends, listVisibility);
  }

}
