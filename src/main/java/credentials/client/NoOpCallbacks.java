/*
 * Callbacks implementation that declares no members of its own.
 */
package credentials.client;

import app.api.Callbacks;

public final class NoOpCallbacks implements Callbacks {
}
