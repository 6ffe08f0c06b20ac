/*
 * A read-only, parcelable view of a friends list entry. Its getters cover names, image URIs,
 * timestamps, visibility, counters, owner and the private flag. Four legacy string getters are
 * deprecated.
 */
package app.friends.model;

import android.net.Uri;
import android.os.Parcelable;

public interface FriendsListItem extends Parcelable {
  String getName();

  String getTitle();

  Uri getAvatarUri();

  Uri getThumbnailUri();

  Uri getCoverUri();

  long getCreatedAt();

  long getUpdatedAt();

  VisibilityStatus getVisibility();

  String getSubtitle();

  String getDescription();

  String getLocation();

  TimeRange getCounters();

  GameInfo getOwner();

  boolean isPrivate();

  @Deprecated
  String getLegacyTitle();

  @Deprecated
  String getLegacyName();

  Uri getPhotoUri();

  @Deprecated
  String getLegacyStatus();

  @Deprecated
  String getLegacyLabel();
}
