/*
 * Holds one game's values for the Game interface and lets them cross a Parcel. The constructor
 * sets every field once, and the getters return those fields unchanged. The static helpers
 * describeGame, gamesEqual and hashGame read only through Game getters, so toString, equals and
 * hashCode work from values, not from the class. Writing uses one of two layouts: a tagged layout
 * of 25 numbered fields through ParcelWriter, or a shorter sequential layout of plain Parcel
 * calls. The nested creator reads the sequential layout back in the same order, and hands the
 * tagged case to its superclass.
 */
package app.friends.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.auth.LockedFlagBase;
import app.auth.ObjectHelper;
import app.base.NullableChecks;
import app.parcel.ParcelWriter;

public final class GameEntity extends NullableChecks implements Game {
    /**
     * Set in the static block below; Android finds this field by name when it rebuilds a
     * GameEntity from a Parcel.
     */
    public static final Parcelable.Creator<GameEntity> CREATOR;
    public final String applicationId;
    public final String displayName;
    public final String primaryCategory;
    public final String secondaryCategory;
    public final String description;
    public final String developerName;
    public final int achievementTotalCount;
    public final Uri featuredImageUri;
    /**
     * Each image has a Uri and a deprecated String URL, set from separate constructor arguments;
     * neither is derived from the other, so the two can disagree.
     */
    public final String featuredImageUrl;
    public final Uri hiResImageUri;
    public final String hiResImageUrl;
    public final Uri iconImageUri;
    public final String iconImageUrl;
    public final int leaderboardCount;
    public final boolean playEnabledGame;
    public final boolean instanceInstalled;
    public final String instancePackageName;
    /**
     * Game has no getter for this value; it travels only through the parcel layouts and is left
     * out of equality, hashing and toString.
     */
    public final int instanceVersion;
    public final boolean realTimeMultiplayerEnabled;
    public final boolean turnBasedMultiplayerEnabled;
    public final boolean hasGamepadSupport;
    public final boolean customImageEnabled;
    public final boolean snapshotsEnabled;
    public final boolean featuredEnabled;
    public final String themeColor;

    static {
        CREATOR = new GameEntity.GameEntityCreator();
    }

    /**
     * Argument order differs from field order: the URL strings s2, s3 and s4 come after the two
     * multiplayer flags, and instanceVersion (n) comes before achievementTotalCount (n2). No
     * argument is checked, so any String or Uri may be null and the counts take any int.
     */
    public GameEntity(final String str, final String str2, final String str3, final String str4, final String str5, final String str6, final Uri uri, final Uri uri2, final Uri uri3, final boolean b, final boolean b2, final String s, final int n, final int n2, final int leaderboardCount, final boolean realTimeMultiplayerEnabled, final boolean turnBasedMultiplayerEnabled, final String s2, final String s3, final String s4, final boolean customImageEnabled, final boolean featuredEnabled, final boolean snapshotsEnabled, final String themeColor, final boolean hasGamepadSupport) {
        this.applicationId = str;
        this.displayName = str2;
        this.primaryCategory = str3;
        this.secondaryCategory = str4;
        this.description = str5;
        this.developerName = str6;
        this.iconImageUri = uri;
        this.iconImageUrl = s2;
        this.hiResImageUri = uri2;
        this.hiResImageUrl = s3;
        this.featuredImageUri = uri3;
        this.featuredImageUrl = s4;
        this.playEnabledGame = b;
        this.instanceInstalled = b2;
        this.instancePackageName = s;
        this.instanceVersion = n;
        this.achievementTotalCount = n2;
        this.leaderboardCount = leaderboardCount;
        this.realTimeMultiplayerEnabled = realTimeMultiplayerEnabled;
        this.turnBasedMultiplayerEnabled = turnBasedMultiplayerEnabled;
        this.customImageEnabled = customImageEnabled;
        this.featuredEnabled = featuredEnabled;
        this.snapshotsEnabled = snapshotsEnabled;
        this.themeColor = themeColor;
        this.hasGamepadSupport = hasGamepadSupport;
    }

    /**
     * Builds the debug text from getters, so it works for any Game. instanceVersion,
     * customImageEnabled and featuredEnabled are not included, but the deprecated URL strings are.
     */
    public static String describeGame(final Game game) {
        return ObjectHelper.toStringHelper(game).add("ApplicationId", game.getApplicationId()).add("DisplayName", game.getDisplayName()).add("PrimaryCategory", game.getPrimaryCategory()).add("SecondaryCategory", game.getSecondaryCategory()).add("Description", game.getDescription()).add("DeveloperName", game.getDeveloperName()).add("IconImageUri", game.getIconImageUri()).add("IconImageUrl", game.getIconImageUrl()).add("HiResImageUri", game.getHiResImageUri()).add("HiResImageUrl", game.getHiResImageUrl()).add("FeaturedImageUri", game.getFeaturedImageUri()).add("FeaturedImageUrl", game.getFeaturedImageUrl()).add("PlayEnabledGame", game.isPlayEnabledGame()).add("InstanceInstalled", game.isInstanceInstalled()).add("InstancePackageName", game.getInstancePackageName()).add("AchievementTotalCount", game.getAchievementTotalCount()).add("LeaderboardCount", game.getLeaderboardCount()).add("RealTimeMultiplayerEnabled", game.isRealTimeMultiplayerEnabled()).add("TurnBasedMultiplayerEnabled", game.isTurnBasedMultiplayerEnabled()).add("AreSnapshotsEnabled", game.areSnapshotsEnabled()).add("ThemeColor", game.getThemeColor()).add("HasGamepadSupport", game.hasGamepadSupport()).toString();
    }

    /**
     * The type check runs before the identity check, so a null argument gives false. The method
     * compares 21 getter values and skips the three URL strings and instanceVersion, which is the
     * same set hashGame combines.
     */
    public static boolean gamesEqual(final Game game, final Object o) {
        if (!(o instanceof Game)) {
            return false;
        }
        if (game == o) {
            return true;
        }
        final Game game2 = (Game)o;
        return ObjectHelper.equal(game2.getApplicationId(), game.getApplicationId()) && ObjectHelper.equal(game2.getDisplayName(), game.getDisplayName()) && ObjectHelper.equal(game2.getPrimaryCategory(), game.getPrimaryCategory()) && ObjectHelper.equal(game2.getSecondaryCategory(), game.getSecondaryCategory()) && ObjectHelper.equal(game2.getDescription(), game.getDescription()) && ObjectHelper.equal(game2.getDeveloperName(), game.getDeveloperName()) && ObjectHelper.equal(game2.getIconImageUri(), game.getIconImageUri()) && ObjectHelper.equal(game2.getHiResImageUri(), game.getHiResImageUri()) && ObjectHelper.equal(game2.getFeaturedImageUri(), game.getFeaturedImageUri()) && ObjectHelper.equal(game2.isPlayEnabledGame(), game.isPlayEnabledGame()) && ObjectHelper.equal(game2.isInstanceInstalled(), game.isInstanceInstalled()) && ObjectHelper.equal(game2.getInstancePackageName(), game.getInstancePackageName()) && ObjectHelper.equal(game2.getAchievementTotalCount(), game.getAchievementTotalCount()) && ObjectHelper.equal(game2.getLeaderboardCount(), game.getLeaderboardCount()) && ObjectHelper.equal(game2.isRealTimeMultiplayerEnabled(), game.isRealTimeMultiplayerEnabled()) && ObjectHelper.equal(game2.isTurnBasedMultiplayerEnabled(), game.isTurnBasedMultiplayerEnabled()) && ObjectHelper.equal(game2.isCustomImageEnabled(), game.isCustomImageEnabled()) && ObjectHelper.equal(game2.isFeaturedEnabled(), game.isFeaturedEnabled()) && ObjectHelper.equal(game2.areSnapshotsEnabled(), game.areSnapshotsEnabled()) && ObjectHelper.equal(game2.getThemeColor(), game.getThemeColor()) && ObjectHelper.equal(game2.hasGamepadSupport(), game.hasGamepadSupport());
    }

    /**
     * These forward to helper classes. The creator combines isSafeInteger, getDefaultInteger and
     * isClassNameAllowed to decide whether to read the sequential layout.
     */
    public static boolean isSafeInteger(final Integer n) {
        return NullableChecks.isValid(n);
    }

    public static Integer getDefaultInteger() {
        return LockedFlagBase.getPendingCode();
    }

    /**
     * Hashes the same 21 values that gamesEqual compares. A field added to one method must also be
     * added to the other, or two equal games could hash differently.
     */
    public static int hashGame(final Game game) {
        return ObjectHelper.hashCode(new Object[]{game.getApplicationId(), game.getDisplayName(), game.getPrimaryCategory(), game.getSecondaryCategory(), game.getDescription(), game.getDeveloperName(), game.getIconImageUri(), game.getHiResImageUri(), game.getFeaturedImageUri(), game.isPlayEnabledGame(), game.isInstanceInstalled(), game.getInstancePackageName(), game.getAchievementTotalCount(), game.getLeaderboardCount(), game.isRealTimeMultiplayerEnabled(), game.isTurnBasedMultiplayerEnabled(), game.isCustomImageEnabled(), game.isFeaturedEnabled(), game.areSnapshotsEnabled(), game.getThemeColor(), game.hasGamepadSupport()});
    }

    public static boolean isClassNameAllowed(final String s) {
        return LockedFlagBase.isValid(s);
    }

    @Override
    public final int getAchievementTotalCount() {
        return this.achievementTotalCount;
    }

    @Override
    public final boolean isRealTimeMultiplayerEnabled() {
        return this.realTimeMultiplayerEnabled;
    }

    @Override
    public final String getThemeColor() {
        return this.themeColor;
    }

    @Override
    public final String getSecondaryCategory() {
        return this.secondaryCategory;
    }

    @Override
    public final String getApplicationId() {
        return this.applicationId;
    }

    @Override
    public final String getPrimaryCategory() {
        return this.primaryCategory;
    }

    @Override
    public final String getHiResImageUrl() {
        return this.hiResImageUrl;
    }

    @Override
    public final boolean hasGamepadSupport() {
        return this.hasGamepadSupport;
    }

    @Override
    public final boolean isTurnBasedMultiplayerEnabled() {
        return this.turnBasedMultiplayerEnabled;
    }

    @Override
    public final boolean isPlayEnabledGame() {
        return this.playEnabledGame;
    }

    @Override
    public final Uri getFeaturedImageUri() {
        return this.featuredImageUri;
    }

    @Override
    public final Uri getIconImageUri() {
        return this.iconImageUri;
    }

    /**
     * Because gamesEqual accepts any Game, a GameEntity can equal another Game implementation that
     * returns the same values.
     */
    @Override
    public final boolean equals(final Object o) {
        return gamesEqual(this, o);
    }

    @Override
    public final String getDescription() {
        return this.description;
    }

    @Override
    public final String getDeveloperName() {
        return this.developerName;
    }

    @Override
    public final int hashCode() {
        return hashGame(this);
    }

    @Override
    public final int getLeaderboardCount() {
        return this.leaderboardCount;
    }

    @Override
    public final Uri getHiResImageUri() {
        return this.hiResImageUri;
    }

    @Override
    public final String getIconImageUrl() {
        return this.iconImageUrl;
    }

    @Override
    public final boolean isCustomImageEnabled() {
        return this.customImageEnabled;
    }

    @Override
    public final boolean areSnapshotsEnabled() {
        return this.snapshotsEnabled;
    }

    @Override
    public final boolean isFeaturedEnabled() {
        return this.featuredEnabled;
    }

    @Override
    public final boolean isInstanceInstalled() {
        return this.instanceInstalled;
    }

    @Override
    public final String getFeaturedImageUrl() {
        return this.featuredImageUrl;
    }

    @Override
    public final String getInstancePackageName() {
        return this.instancePackageName;
    }

    @Override
    public final String getDisplayName() {
        return this.displayName;
    }

    @Override
    public final String toString() {
        return describeGame(this);
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        // When useLegacyFormat() returns false, the tagged layout is written and the early return
        // skips the sequential branch.
        if (!this.useLegacyFormat()) {
            // The header returned here must be passed to finishObject after the last field, so the
            // two calls enclose every field write.
            final int header = ParcelWriter.beginObject(parcel);
            // Each field has its own numeric id from 1 to 25. Changing or reusing an id changes
            // the layout that readers of this parcel depend on.
            ParcelWriter.writeString(parcel, 1, this.getApplicationId(), false);
            ParcelWriter.writeString(parcel, 2, this.getDisplayName(), false);
            ParcelWriter.writeString(parcel, 3, this.getPrimaryCategory(), false);
            ParcelWriter.writeString(parcel, 4, this.getSecondaryCategory(), false);
            ParcelWriter.writeString(parcel, 5, this.getDescription(), false);
            ParcelWriter.writeString(parcel, 6, this.getDeveloperName(), false);
            ParcelWriter.writeParcelable(parcel, 7, this.getIconImageUri(), n, false);
            ParcelWriter.writeParcelable(parcel, 8, this.getHiResImageUri(), n, false);
            ParcelWriter.writeParcelable(parcel, 9, this.getFeaturedImageUri(), n, false);
            // Some fields are read directly rather than through their getters; each getter returns
            // only its field, so the written value is the same.
            ParcelWriter.writeBoolean(parcel, 10, this.playEnabledGame);
            ParcelWriter.writeBoolean(parcel, 11, this.instanceInstalled);
            ParcelWriter.writeString(parcel, 12, this.instancePackageName, false);
            ParcelWriter.writeInt(parcel, 13, this.instanceVersion);
            ParcelWriter.writeInt(parcel, 14, this.getAchievementTotalCount());
            ParcelWriter.writeInt(parcel, 15, this.getLeaderboardCount());
            ParcelWriter.writeBoolean(parcel, 16, this.isRealTimeMultiplayerEnabled());
            ParcelWriter.writeBoolean(parcel, 17, this.isTurnBasedMultiplayerEnabled());
            ParcelWriter.writeString(parcel, 18, this.getIconImageUrl(), false);
            ParcelWriter.writeString(parcel, 19, this.getHiResImageUrl(), false);
            ParcelWriter.writeString(parcel, 20, this.getFeaturedImageUrl(), false);
            ParcelWriter.writeBoolean(parcel, 21, this.customImageEnabled);
            ParcelWriter.writeBoolean(parcel, 22, this.featuredEnabled);
            ParcelWriter.writeBoolean(parcel, 23, this.areSnapshotsEnabled());
            ParcelWriter.writeString(parcel, 24, this.getThemeColor(), false);
            ParcelWriter.writeBoolean(parcel, 25, this.hasGamepadSupport());
            ParcelWriter.finishObject(parcel, header);
            return;
        }
        // Legacy layout: plain sequential values, only the first fifteen fields
        parcel.writeString(this.applicationId);
        parcel.writeString(this.displayName);
        parcel.writeString(this.primaryCategory);
        parcel.writeString(this.secondaryCategory);
        parcel.writeString(this.description);
        parcel.writeString(this.developerName);
        String toString;
        // Each Uri is written as its string form, and a missing Uri as a null string, so the
        // creator can restore it with Uri.parse or leave it null.
        if (this.iconImageUri == null) {
            toString = null;
        }
        else {
            toString = this.iconImageUri.toString();
        }
        parcel.writeString(toString);
        String string;
        if (this.hiResImageUri == null) {
            string = null;
        }
        else {
            string = this.hiResImageUri.toString();
        }
        parcel.writeString(string);
        String string2;
        if (this.featuredImageUri == null) {
            string2 = null;
        }
        else {
            string2 = this.featuredImageUri.toString();
        }
        parcel.writeString(string2);
        // A boolean is written as 1 or 0. The creator treats any value above zero as true, so true
        // and false both read back unchanged.
        parcel.writeInt(this.playEnabledGame ? 1 : 0);
        parcel.writeInt(this.instanceInstalled ? 1 : 0);
        parcel.writeString(this.instancePackageName);
        // This order sets the read order: package name, then instanceVersion, achievement count
        // and leaderboard count. The creator reads them in the same sequence.
        parcel.writeInt(this.instanceVersion);
        parcel.writeInt(this.achievementTotalCount);
        parcel.writeInt(this.leaderboardCount);
    }

    /**
     * Decodes GameEntity instances for CREATOR. The untyped createFromParcel delegates here, so
     * both entry points share one decoder.
     */
    public static final class GameEntityCreator extends RecordCreator {
        @Override
        public final Object createFromParcel(final Parcel parcel) {
            return this.readFromParcel(parcel);
        }

        @Override
        public final GameEntity readFromParcel(final Parcel parcel) {
            // Legacy layout, mirroring the legacy branch of writeToParcel
            if (!isSafeInteger(getDefaultInteger()) && !isClassNameAllowed(GameEntity.class.getCanonicalName())) {
                final String string = parcel.readString();
                final String string2 = parcel.readString();
                final String string3 = parcel.readString();
                final String string4 = parcel.readString();
                final String string5 = parcel.readString();
                final String string6 = parcel.readString();
                // The three Uri strings follow the six text fields. A null string stays a null
                // Uri, and any other string is parsed.
                final String string7 = parcel.readString();
                Uri uri;
                if (string7 == null) {
                    uri = null;
                }
                else {
                    uri = Uri.parse(string7);
                }
                final String string8 = parcel.readString();
                Uri uri2;
                if (string8 == null) {
                    uri2 = null;
                }
                else {
                    uri2 = Uri.parse(string8);
                }
                final String string9 = parcel.readString();
                Uri uri3;
                if (string9 == null) {
                    uri3 = null;
                }
                else {
                    uri3 = Uri.parse(string9);
                }
                // Java evaluates arguments left to right, so the inline reads take play-enabled,
                // installed, package name, instanceVersion, achievement count and leaderboard
                // count in the order they were written. Fields that the sequential layout lacks
                // get false or null, so the URL strings come back null even when the matching Uri
                // is set.
                return new GameEntity(string, string2, string3, string4, string5, string6, uri, uri2, uri3, parcel.readInt() > 0, parcel.readInt() > 0, parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt(), false, false, null, null, null, false, false, false, null, false);
            }
            return (GameEntity)super.readFromParcel(parcel);
        }
    }
}
