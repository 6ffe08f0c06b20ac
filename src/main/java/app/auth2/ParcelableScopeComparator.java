/*
 * Compares scopes by the natural String order of getScopeUri, so uppercase letters sort before
 * lowercase ones; INSTANCE is one shared, stateless comparator.
 */
package app.auth2;

import java.util.Comparator;

import app.api.Scope;

/** Orders scopes by their URI. */
public final class ParcelableScopeComparator implements Comparator<Scope> {
    public static final ParcelableScopeComparator INSTANCE = new ParcelableScopeComparator();

    @Override
    public int compare(Scope first, Scope second) {
        return first.getScopeUri().compareTo(second.getScopeUri());
    }
}
