/*
 * Identifies a client by the combination of an Api, its options and an account name, so it can
 * serve as a map or set key. Equality compares all three fields with ObjectHelper.equal, and the
 * hash is computed once when the key is constructed.
 */
package api.manager;

import app.api.Api;
import app.auth.ObjectHelper;

public final class ApiKey<O extends Api.ApiOptions> {

    public final Api api;
    public final Api.ApiOptions options;
    public final String accountName;
    /**
     * Fixed at construction from the same three fields that equals compares, so keys that are
     * equal report equal hashes.
     */
    public final int hash;

    public final String getApiName() {
        return api.getName();
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null)
            return false;
        if (this == o)
            return true;
        if (!(o instanceof ApiKey))
            return false;
        ApiKey other = (ApiKey) o;
        return ObjectHelper.equal(api, other.api) &&
                ObjectHelper.equal(options, other.options) &&
                ObjectHelper.equal(accountName, other.accountName);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    public static <O extends Api.ApiOptions> ApiKey<O> of(Api<O> api, O options, String accountName) {
        return new ApiKey<>(api, options, accountName);
    }

    public ApiKey(Api api, Api.ApiOptions options, String accountName) {
        this.api = api;
        this.options = options;
        this.accountName = accountName;
        this.hash = ObjectHelper.hashCode(api, options, accountName);
    }
}
