/*
 * Has only a private constructor, so no instance can be made.
 */
package app.dynamic;

/** An object handed across a binder wrapped, as IAuthService.getResult returns it. */
public final class ObjectWrapper {
    private ObjectWrapper() {
    }
}
