/*
 * Holds one friends-list entry as immutable fields and writes them to a parcel as numbered
 * safe-parcel fields. Nested objects such as the owner, counters, friends data and list visibility
 * are written by their own writeToParcel with the same flags. CREATOR is the reader that turns
 * such a parcel back into an entry.
 */
package app.friends.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.base.ParcelableBase;
import game.model.GameEntity;
import safeparcel.ParcelWriter;

/** An entry of a friends list, written under the field ids that FriendsListEntryCreator reads. */
public final class FriendsListEntry extends ParcelableBase {
    /**
     * All reading goes through this creator, so any change of id or type in writeToParcel must be
     * mirrored there.
     */
    public static final Parcelable.Creator<FriendsListEntry> CREATOR = new FriendsListEntryCreator();

    public final String name;
    public final String title;
    public final Uri avatarUri;
    public final Uri coverUri;
    public final long createdAt;
    public final int visibility;
    public final long updatedAt;
    public final String subtitle;
    public final String description;
    public final String location;
    public final GameEntity owner;
    public final TimeRange counters;
    public final boolean isPrivate;
    public final boolean isArchived;
    public final String legacyTitle;
    public final String legacyName;
    public final Uri photoUri;
    public final String legacyStatus;
    public final Uri thumbnailUri;
    public final String legacyLabel;
    public final long instanceId;
    public final ResponseTables friends;
    public final FriendsListVisibility listVisibility;

    /**
     * Stores each argument as given, with no checks, so object fields may hold null. The
     * parameters follow ascending field id, not kind.
     */
    public FriendsListEntry(
            String name, String title, Uri avatarUri, Uri coverUri, long createdAt, int visibility,
            long updatedAt, String subtitle, String description, String location, GameEntity owner,
            TimeRange counters, boolean isPrivate, boolean isArchived, String legacyTitle,
            String legacyName, Uri photoUri, String legacyStatus, Uri thumbnailUri,
            String legacyLabel, long instanceId, ResponseTables friends,
            FriendsListVisibility listVisibility) {
        this.name = name;
        this.title = title;
        this.avatarUri = avatarUri;
        this.coverUri = coverUri;
        this.createdAt = createdAt;
        this.visibility = visibility;
        this.updatedAt = updatedAt;
        this.subtitle = subtitle;
        this.description = description;
        this.location = location;
        this.owner = owner;
        this.counters = counters;
        this.isPrivate = isPrivate;
        this.isArchived = isArchived;
        this.legacyTitle = legacyTitle;
        this.legacyName = legacyName;
        this.photoUri = photoUri;
        this.legacyStatus = legacyStatus;
        this.thumbnailUri = thumbnailUri;
        this.legacyLabel = legacyLabel;
        this.instanceId = instanceId;
        this.friends = friends;
        this.listVisibility = listVisibility;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader returns the start position that finishObjectHeader needs to close the
        // object, so every field write must sit between the two calls.
        int start = ParcelWriter.beginObjectHeader(parcel);
        // Fields go out in ascending id order, and each id is fixed because the reader matches
        // fields by id rather than by position.
        ParcelWriter.writeString(parcel, 1, name, false);
        ParcelWriter.writeString(parcel, 2, title, false);
        ParcelWriter.writeParcelable(parcel, 3, avatarUri, flags, false);
        ParcelWriter.writeParcelable(parcel, 4, coverUri, flags, false);
        ParcelWriter.writeLong(parcel, 5, createdAt);
        ParcelWriter.writeInt(parcel, 6, visibility);
        ParcelWriter.writeLong(parcel, 7, updatedAt);
        ParcelWriter.writeString(parcel, 8, subtitle, false);
        ParcelWriter.writeString(parcel, 9, description, false);
        // The ids jump from 9 to 14 here, and later skip 17, 26 to 28, 30 to 32 and 34; this class
        // writes none of those ids.
        ParcelWriter.writeString(parcel, 14, location, false);
        ParcelWriter.writeParcelable(parcel, 15, owner, flags, false);
        ParcelWriter.writeParcelable(parcel, 16, counters, flags, false);
        // The booleans, like the longs and the int, are primitives, so they are written on every
        // call.
        ParcelWriter.writeBoolean(parcel, 18, isPrivate);
        ParcelWriter.writeBoolean(parcel, 19, isArchived);
        ParcelWriter.writeString(parcel, 20, legacyTitle, false);
        ParcelWriter.writeString(parcel, 21, legacyName, false);
        ParcelWriter.writeParcelable(parcel, 22, photoUri, flags, false);
        ParcelWriter.writeString(parcel, 23, legacyStatus, false);
        ParcelWriter.writeParcelable(parcel, 24, thumbnailUri, flags, false);
        ParcelWriter.writeString(parcel, 25, legacyLabel, false);
        ParcelWriter.writeLong(parcel, 29, instanceId);
        // The friends data is written through ResponseTables, which writes a Payload, so its bytes
        // nest inside field 33.
        ParcelWriter.writeParcelable(parcel, 33, friends, flags, false);
        ParcelWriter.writeParcelable(parcel, 35, listVisibility, flags, false);
        // Closes the object begun at start; any field written after this line would fall outside
        // it.
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
