/*
 * Has only a private constructor, so no instance exists and callers pass null, as
 * BinderHolderCreator does.
 */
package app.auth;

/** Marks BinderHolder's constructor that only its creator calls. */
public final class BinderHolderAccess {
    private BinderHolderAccess() {
    }
}
