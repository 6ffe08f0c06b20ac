/*
 * The private constructor means nothing outside this class can create these options.
 */
package app.authapi;

import app.api.Api;

/** The options of the auth proxy API; clients are built without any (see AuthServiceClient). */
public final class JsonUtil implements Api.ApiOptions {
    private JsonUtil() {
    }
}
