/*
 * A FriendsApi.Base whose no-argument constructor passes null upward.
 */
package app.friends.model;

public final class DefaultFriendsListItem extends FriendsApi.Base {

    public DefaultFriendsListItem() {
        super(null);
    }

}
