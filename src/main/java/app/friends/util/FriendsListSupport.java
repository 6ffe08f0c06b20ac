/*
 * Final class with no members.
 */
package app.friends.util;

public final class FriendsListSupport {}
