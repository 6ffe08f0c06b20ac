package app.api;

import app.auth.AccountAccessor;
import app.auth.BaseGmsClient;
import app.auth.ClientSettings;
import app.auth.Preconditions;

import api.manager.ConnectionCallbacks;
import api.manager.StatusCallback;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import java.util.Set;

import app.auth2.GoogleSignInAccount;

import util.misc.Feature;

/**
 * A definition of an Api to be used in a {@link ApiManager}.
 */
public final class Api<O extends Api.ApiOptions> {

    /**
     * Base builder used to construct an {@link Api}.
     *
     * @param <T> the {@link ClientType} to which this builder belongs.
     * @param <O> the {@link ApiOptions} for the {@link Api} to which this builder corresponds.
     */
    public abstract static class ApiBase<T extends ClientType, O> {}

    /**
     * Builder used to construct an {@link Api}.
     *
     * @param <T> the {@link ClientType} to which this builder belongs.
     * @param <O> the {@link ApiOptions} for the {@link Api} to which this builder corresponds.
     */
    public abstract static class ClientBuilder<T extends Client, O> extends ApiBase<T, O> {

        /**
         * Works only because Callbacks extends ConnectionCallbacks and ResultCallbacks extends
         * StatusCallback, so both casts succeed for non-null arguments.
         */
        @Deprecated
        public T buildClientLegacy(Context context, Looper looper, ClientSettings clientSettings, O options, ApiManager.Callbacks callbacks, ApiManager.ResultCallbacks resultCallbacks) {
            return buildClient(context, looper, clientSettings, options, (ConnectionCallbacks) callbacks, (StatusCallback) resultCallbacks);
        }

        /**
         * Subclasses must override this; the default always throws, so the legacy path above
         * throws too unless this is overridden.
         */
        public T buildClient(Context context, Looper looper, ClientSettings clientSettings,
                             O options, ConnectionCallbacks callbacks, StatusCallback onFailedListener) {
            throw new UnsupportedOperationException("buildClient must be implemented");
        }
    }

    /** Represents a specific {@link ClientType}. */
    public static class ClientKeyBase<C extends ClientType> {}

    public interface ApiOptions {

        interface HasCredential extends ApiOptions {
            GoogleSignInAccount getCredential();
        }

        interface HasAccount extends ApiOptions {
            Account getAccount();
        }
    }

    public interface ClientType {}

    public interface Client extends ClientType {
        void runCallback(BaseGmsClient.Callback callback);
        void disconnectWithReason(String reason);
        void startConnection(BaseGmsClient.ConnectResultListener listener);

        String getDisconnectReason();

        /**
         * The scopes granted by the server are passed in here; they are a separate argument from
         * the client's own getScopes().
         */
        void getRemoteService(AccountAccessor accountAccessor, Set<Scope> serverScopes);

        Feature[] getConnectionFeatures();

        int getMinApkVersion();

        boolean isConnecting();

        boolean shouldRetry();

        void disconnect();

        boolean isConnected();

        boolean requiresAccount();

        Set<Scope> getScopes();

        String getConnectedPackage();
    }

    public static final class ClientKey<C extends Client> extends ClientKeyBase<C> {
    }

    public final ClientBuilder clientBuilder;
    public final ClientKey clientKey;
    public final String name;

    /**
     * The shared type parameter C ties the builder and the key to the same client type. Builder
     * and key must be non-null, but name is not checked and may be null.
     */
    public <C extends Client> Api(String name, ClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey) {
        Preconditions.checkNotNullMessage(clientBuilder, "Cannot construct an Api with a null ClientBuilder");
        Preconditions.checkNotNullMessage(clientKey, "Cannot construct an Api with a null ClientKey");
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }

    public final String getName() { return this.name; }
    /**
     * Returned as the base key type, so callers lose the client type C.
     */
    public final ClientKeyBase getClientKey() { return this.clientKey; }
    public final ClientBuilder getClientBuilder() { return this.clientBuilder; }
}
