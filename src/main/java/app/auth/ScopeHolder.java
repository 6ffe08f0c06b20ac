/*
 * Holds a mutable set of scopes in one public field.
 */
package app.auth;

import java.util.Set;

public final class ScopeHolder {
    public Set scopes;
}
