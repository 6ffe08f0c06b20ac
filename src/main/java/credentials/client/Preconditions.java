/*
 * Null check that returns its argument unchanged, or throws NullPointerException when it is null.
 */
package credentials.client;

import java.util.Objects;

import org.checkerframework.checker.nullness.compatqual.NonNullDecl;

public final class Preconditions {
    public static @NonNullDecl <T> T checkNotNull(final @NonNullDecl T obj) {
        return Objects.requireNonNull(obj);
    }
}
