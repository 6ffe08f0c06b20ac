/*
 * Implementors report the status as a plain int through one getter.
 */
package app.friends.model;

/** The visibility of a player's friends list. */
public interface VisibilityStatus {
    int getVisibilityStatus();
}
