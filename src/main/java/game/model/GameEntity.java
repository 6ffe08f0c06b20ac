/*
 * Immutable value holder for a game's ID, name, activity timestamp and three image URIs that can
 * also write itself into a tagged parcel format. equals, hashCode and toString each delegate to a
 * public static helper that reads only through the Game getters. Another Game implementation can
 * therefore reuse these helpers and compare equal to a GameEntity that holds the same six values.
 * writeToParcel emits fields under ids 1 to 6, and GameEntityCreator reads them back by those same
 * ids, so the two must be changed together.
 */
package game.model;

import app.auth.ObjectHelper;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelWriter;

import app.base.ParcelableBase;

public final class GameEntity extends ParcelableBase implements Game
{
    /**
     * Parcel uses this creator to rebuild instances, decoding the field ids that writeToParcel
     * produces.
     */
    public static final Parcelable.Creator<GameEntity> CREATOR = new GameEntityCreator();

    public final String gameId;
    public final String gameName;
    public final long activityTimestampMillis;
    public final Uri iconImageUri;
    public final Uri hiResImageUri;
    public final Uri featuredImageUri;

    /**
     * Values are stored exactly as passed, with no null checks; the timestamp is the third
     * argument, between the name and the URIs.
     */
    public GameEntity(String gameId, String gameName, long activityTimestampMillis,
                       Uri iconImageUri, Uri hiResImageUri, Uri featuredImageUri)
    {
        this.gameId = gameId;
        this.gameName = gameName;
        this.activityTimestampMillis = activityTimestampMillis;
        this.iconImageUri = iconImageUri;
        this.hiResImageUri = hiResImageUri;
        this.featuredImageUri = featuredImageUri;
    }

    @Override
    public final String getGameId()
    {
        return gameId;
    }


    @Override
    public final String getGameName()
    {
        return gameName;
    }

    @Override
    public final Uri getIconImageUri()
    {
        return iconImageUri;
    }

    @Override
    public final Uri getHiResImageUri()
    {
        return hiResImageUri;
    }

    @Override
    public final Uri getFeaturedImageUri()
    {
        return featuredImageUri;
    }

    @Override
    public final long getActivityTimestampMillis()
    {
        return activityTimestampMillis;
    }

    @Override
    public final boolean equals(Object obj)
    {
        return gameEquals(this, obj);
    }

    /**
     * The instanceof test runs first, so a null obj returns false before the identity shortcut.
     * After that, all six getter values must match under ObjectHelper.equal, and the timestamp is
     * compared in boxed form.
     */
    public static boolean gameEquals(Game game, Object obj)
    {
        if (!(obj instanceof Game)) return false;
        if (game == obj) return true;
        Game otherGame = (Game) obj;
        return ObjectHelper.equal(otherGame.getGameId(), game.getGameId())
                && ObjectHelper.equal(otherGame.getGameName(), game.getGameName())
                && ObjectHelper.equal(otherGame.getActivityTimestampMillis(), game.getActivityTimestampMillis())
                && ObjectHelper.equal(otherGame.getIconImageUri(), game.getIconImageUri())
                && ObjectHelper.equal(otherGame.getHiResImageUri(), game.getHiResImageUri())
                && ObjectHelper.equal(otherGame.getFeaturedImageUri(), game.getFeaturedImageUri());
    }

    @Override
    public final int hashCode()
    {
        return computeHashCode(this);
    }

    /**
     * Hashes the same six values that gameEquals compares, so equal games get equal hash codes; a
     * field added to one helper must also be added to the other.
     */
    public static int computeHashCode(Game game)
    {
        return ObjectHelper.hashCode(
                game.getGameId(),
                game.getGameName(),
                game.getActivityTimestampMillis(),
                game.getIconImageUri(),
                game.getHiResImageUri(),
                game.getFeaturedImageUri());
    }

    @Override
    public final String toString()
    {
        return gameToString(this);
    }

    public static String gameToString(Game game)
    {
        return ObjectHelper.toStringHelper(game)
                .add("GameId", game.getGameId())
                .add("GameName", game.getGameName())
                .add("ActivityTimestampMillis", game.getActivityTimestampMillis())
                .add("GameIconUri", game.getIconImageUri())
                .add("GameHiResUri", game.getHiResImageUri())
                .add("GameFeaturedUri", game.getFeaturedImageUri())
                .toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        // The header is opened before any field and closed after the last one, and
        // finishObjectHeader needs the start offset returned here.
        int valStart = ParcelWriter.beginObjectHeader(dest);
        // The reader identifies each value by its field id, not by write order: id 3 carries the
        // timestamp, and ids 4 to 6 carry the icon, high-resolution and featured URIs.
        ParcelWriter.writeString(dest, 1, getGameId(), false);
        ParcelWriter.writeString(dest, 2, getGameName(), false);
        ParcelWriter.writeLong(dest, 3, getActivityTimestampMillis());
        ParcelWriter.writeParcelable(dest, 4, getIconImageUri(), flags, false);
        ParcelWriter.writeParcelable(dest, 5, getHiResImageUri(), flags, false);
        ParcelWriter.writeParcelable(dest, 6, getFeaturedImageUri(), flags, false);
        ParcelWriter.finishObjectHeader(dest, valStart);
    }
}
