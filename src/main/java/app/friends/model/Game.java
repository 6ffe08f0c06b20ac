/*
 * Read-only view of a game's data: names, categories, description and developer, images as Uri
 * values plus deprecated string URLs, install and instance state, achievement and leaderboard
 * counts, multiplayer, snapshot and gamepad flags, and a theme color. Extends Parcelable so
 * implementations can be passed between Android components.
 */
package app.friends.model;

import android.net.Uri;
import android.os.Parcelable;

public interface Game extends Parcelable{

    String getApplicationId();

    String getDisplayName();

    String getPrimaryCategory();

    String getSecondaryCategory();

    String getDescription();

    String getDeveloperName();

    Uri getIconImageUri();

    Uri getHiResImageUri();

    Uri getFeaturedImageUri();

    boolean isPlayEnabledGame();

    boolean isInstanceInstalled();

    @Deprecated
    String getFeaturedImageUrl();

    String getInstancePackageName();

    int getAchievementTotalCount();

    int getLeaderboardCount();

    boolean isRealTimeMultiplayerEnabled();

    boolean isTurnBasedMultiplayerEnabled();

    @Deprecated
    String getHiResImageUrl();

    @Deprecated
    String getIconImageUrl();

    boolean isCustomImageEnabled();

    boolean isFeaturedEnabled();

    boolean areSnapshotsEnabled();

    String getThemeColor();

    boolean hasGamepadSupport();
}
