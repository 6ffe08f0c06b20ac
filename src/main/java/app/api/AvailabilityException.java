/*
 * Carries a map from ApiKey to status code and builds its message from it on demand. Each entry
 * becomes "name: status", and the whole message is prefixed with whether none or only some of the
 * APIs succeeded.
 */
package app.api;

import app.auth.Preconditions;

import api.manager.ApiKey;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.util.ArrayList;

import util.misc.StatusCode;

/**
 * Exception thrown when one or more {@link Api} requested by the client are
 * unavailable on the system.
 */
public class AvailabilityException extends Exception {
    public final ArrayMap availabilityByApi;
    public AvailabilityException(ArrayMap availabilities) {
        super();
        this.availabilityByApi = availabilities;
    }

    @Override
    public String getMessage() {
        ArrayList messages = new ArrayList();
        boolean allUnavailable = true;

        for(Object key: availabilityByApi.keySet()) {
            ApiKey apiKey = (ApiKey) key;
            StatusCode connectionResult = (StatusCode) this.availabilityByApi.get(apiKey);

            // A key mapped to null fails this check and throws, so no message is built.
            Preconditions.checkNotNull(connectionResult);
            // Stays true only while every status so far is unsuccessful. With three entries and
            // one success the flag turns false. An empty map leaves it true, giving the "None"
            // wording with an empty list.
            allUnavailable &= !connectionResult.isSuccess();

            messages.add(apiKey.getApiName() + ": " + connectionResult);
        }

        return (allUnavailable ? "None of the queried APIs are available. " : "Some of the queried APIs are unavailable. ") + TextUtils.join("; ", (Iterable)messages);
    }
}
