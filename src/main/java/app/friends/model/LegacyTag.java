package app.friends.model;

/**
 * Deprecated marker interface.
 */
@Deprecated
public interface LegacyTag {
}
