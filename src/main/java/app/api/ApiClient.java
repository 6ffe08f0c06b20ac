/*
 * Lets a caller reach an API through a shared manager. The constructor checks its inputs, keeps
 * the application context, works out an attribution tag and an ApiKey, and then registers the
 * client with the ApiManager. Later calls either build the underlying Api.Client through the API's
 * ClientBuilder, or hand operations to the manager under a numeric mode. doExecute returns a Task
 * that the manager completes. enqueueTask passes back the same PendingApiCall it was given.
 * buildClientSettings derives the account and scopes from the options and feeds both client
 * creation and sign-in coordination.
 */
package app.api;

import app.auth.BaseGmsClient;
import app.auth.ClientSettings;
import app.auth.Preconditions;

import app.auth2.GoogleSignInAccount;

import app.tasks.CompletionSource;
import app.tasks.Task;

import api.manager.ApiCall;
import api.manager.ApiConnectionManager;
import api.manager.ApiKey;
import api.manager.ApiManager;
import api.manager.ApiManagerAdapter;
import api.manager.DefaultExceptionConverter;
import api.manager.ExceptionConverter;
import api.manager.LifecycleCallbackHelper;
import api.manager.PendingApiCall;
import api.manager.ServiceBrokerClient;
import api.manager.SignInCoordinator;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import java.util.Collections;
import java.util.Set;

/**
 * Base client for an {@link Api}, holding its options, looper and API key.
 */

public abstract class ApiClient<O extends Api.ApiOptions> {
    public final Context appContext;
    public final Api api;
    public final Api.ApiOptions apiOptions;
    public final Looper looper;
    public final ApiKey<O> apiKey;
    public final ExceptionConverter exceptionMapper;
    public final app.api.ApiManager connectionManager;
    public final ApiManager manager;
    public final int clientId;
    public final String attributionTag;

    /**
     * Creates a client for an activity, running on the activity's main looper.
     *
     * @param activity the activity the client belongs to.
     * @param api the API this client talks to.
     * @param options used to configure the API.
     * @param exceptionConverter exception mapper for tasks failure.
     */
    @Deprecated
    public ApiClient(Activity activity, Api<O> api, O options, ExceptionConverter exceptionConverter) {
        // setStatusExceptionMapper rejects a null converter, so this constructor fails fast
        // instead of falling back to DefaultExceptionConverter. The looper is fixed to the
        // activity's main looper.
        this(activity, api, options, new Settings2.Builder().setStatusExceptionMapper(exceptionConverter).setLooper(activity.getMainLooper()).build());
    }

    public ApiClient(Activity activity, Api<O> api, O options, ApiClient.Settings2 settings) {
        // The activity serves both as the context and as the activity, so lifecycle tracking can
        // attach to it.
        this(activity, activity, api, options, settings);
    }

    public ApiClient(Context context, Api<O> api, O options, ApiClient.Settings2 settings) {
        // Passing a null activity means the lifecycle hook in the main constructor is always
        // skipped.
        this(context, (Activity)null, api, options, settings);
    }

    public ApiClient(Context context, Activity activity, Api<O> api, O options, ApiClient.Settings2 settings) {
        Preconditions.checkNotNullMessage(context, "Null context is not permitted.");
        Preconditions.checkNotNullMessage(api, "Api must not be null.");
        Preconditions.checkNotNullMessage(settings, "Settings must not be null; use Settings.DEFAULT_SETTINGS instead.");
        // Only the application context is kept, so a short-lived context passed in is not
        // retained. The check fails if the context has no application context.
        this.appContext = Preconditions.checkNotNullMessage(context.getApplicationContext(), "The provided context did not have an application context.");
        // Context.getAttributionTag exists only from API 30. Older devices use the overridable
        // default, which returns null here.
        if(Build.VERSION.SDK_INT >= 30) {
            this.attributionTag = context.getAttributionTag();
        } else {
            this.attributionTag = this.getDefaultAttributionTag(context);
        }
        this.api = api;
        this.apiOptions = options;
        this.looper = settings.looper;
        // The key is built after the tag because the tag is one of its inputs.
        this.apiKey = ApiKey.of(this.api, this.apiOptions, this.attributionTag);

        this.connectionManager = new ApiManagerAdapter(this);
        this.manager = ApiManager.getInstance(this.appContext);
        // The manager hands out a fresh id for each client created.
        this.clientId = this.manager.nextRequestId();

        this.exceptionMapper = settings.exceptionMapper;
        // Only a plain activity on the main thread gets lifecycle tracking
        if(activity != null && !(activity instanceof ErrorResolutionFragment) && Looper.myLooper() == Looper.getMainLooper()) {
            LifecycleCallbackHelper.attachToActivity(activity, this.manager, this.apiKey);
        }

        // Registration comes last, so the manager only ever sees a fully initialised client.
        this.manager.registerClientAsync(this);
    }

    public O getApiOptions() { return (O) this.apiOptions; }

    public final Api.Client createClient(Looper looper, ApiConnectionManager apiConnectionManager) {
        // Settings are rebuilt on every call, so they reflect the options' current account and
        // scopes.
        ClientSettings clientSettings = this.buildClientSettings().build();
        Api.ClientBuilder clientBuilder = Preconditions.checkNotNull(this.api.getClientBuilder());
        // The same connection manager is passed as both connection callbacks and failure listener.
        // buildClientLegacy casts both and forwards them to buildClient, which throws
        // UnsupportedOperationException unless the builder overrides it.
        Api.Client client = clientBuilder.buildClientLegacy(this.appContext, looper, clientSettings, this.apiOptions, apiConnectionManager, apiConnectionManager);

        String persistentAttributionTag = this.getAttributionTag();
        // The two instanceof checks are independent, so a client matching both types receives the
        // tag both ways. With a null tag, neither step runs.
        if(persistentAttributionTag != null && client instanceof BaseGmsClient) {
            ((BaseGmsClient) client).setServiceAction(persistentAttributionTag);
        }

        if(persistentAttributionTag != null && client instanceof ServiceBrokerClient) {
            ((ServiceBrokerClient) client).setPendingPackage(persistentAttributionTag);
        }

        return client;
    }

    public final SignInCoordinator createClientHelper(Context appContext, Handler handler) {
        // The coordinator gets its own freshly built settings rather than sharing an instance with
        // any client.
        return new SignInCoordinator(appContext, handler, this.buildClientSettings().build());
    }

    public final Task doExecute(int mode, ApiCall apiCall) {
        // The task is returned at once and completes later, when the manager settles this
        // completion source using the exception mapper.
        final CompletionSource completionSource = new CompletionSource<>();

        ExceptionConverter mapper = this.exceptionMapper;
        this.manager.enqueueApiCallWithTelemetry(this, mode, apiCall, completionSource, mapper);
        return completionSource.getTask();
    }

    public final PendingApiCall enqueueTask(int mode, PendingApiCall operation) {
        // The operation is prepared before it is handed to the manager, because the manager may
        // start running it right away.
        operation.prepareForEnqueue();
        this.manager.enqueueApiCall(this, mode, operation);
        return operation;
    }

    public <A extends Api.ClientType, T extends PendingApiCall<? extends Result, A>> T doRead(T operation) {
        // Reads use mode 0 and writes use mode 1. Both return the same operation object so the
        // caller can keep using it.
        this.enqueueTask(0, operation);
        return operation;
    }

    public <A extends Api.ClientType, T extends PendingApiCall<? extends Result, A>> T doWrite(T operation) {
        this.enqueueTask(1, operation);
        return operation;
    }

    public final int getClientId() { return this.clientId; }

    public app.api.ApiManager getConnectionManager() { return this.connectionManager; }

    public Looper getLooper() { return this.looper; }

    public Context getApplicationContext() { return this.appContext; }

    /**
     * Subclasses can override this to supply a tag below API 30. Otherwise the tag is null and
     * createClient skips applying it.
     */
    public String getDefaultAttributionTag(Context context) { return null; }

    public String getAttributionTag() { return this.attributionTag; }

    @ResultIgnorabilityUnspecified
    public <TResult, A extends Api.ClientType> Task<TResult> enqueue(ApiCall<A, TResult> apiCall) {
        // Goes through doExecute with mode 1. enqueueWrite uses mode 2, which differs from the 0
        // and 1 used by doRead and doWrite.
        return this.doExecute(1, apiCall);
    }

    @ResultIgnorabilityUnspecified
    public <TResult, A extends Api.ClientType> Task<TResult> enqueueWrite(ApiCall<A, TResult> apiCall) {
        return this.doExecute(2, apiCall);
    }

    public ClientSettings.Builder buildClientSettings() {
        ClientSettings.Builder builder = new ClientSettings.Builder();
        Account account = null;
        GoogleSignInAccount signInAccount;

        // A signed-in account wins; otherwise fall back to the options' own account
        if(this.apiOptions instanceof Api.ApiOptions.HasCredential
                && (signInAccount = ((Api.ApiOptions.HasCredential) this.apiOptions).getCredential()) != null) {
            // If the options carry a credential but getCredential returns null, the branch falls
            // through to the HasAccount check. If that check also fails, the account stays null.
            account = signInAccount.getAccount();
        } else if(this.apiOptions instanceof Api.ApiOptions.HasAccount) {
            account = ((Api.ApiOptions.HasAccount) this.apiOptions).getAccount();
        }
        builder.setAccount(account);

        // Scopes come only from a non-null credential. Options that only provide an account still
        // get an empty scope set.
        Set<Scope> scopes = Collections.emptySet();
        if(this.apiOptions instanceof Api.ApiOptions.HasCredential) {
            GoogleSignInAccount credential = ((Api.ApiOptions.HasCredential) this.apiOptions).getCredential();
            if(credential != null) {
                scopes = credential.getAllScopes();
            }
        }
        builder.addScopes(scopes);

        // The class name recorded is that of the application context, not of this client.
        builder.setClientClassName(this.appContext.getClass().getName());
        builder.setCallingPackage(this.appContext.getPackageName());

        return builder;
    }

    public final ApiKey<O> getApiKey() {
        return apiKey;
    }

    public static class Settings2 {
        /**
         * Built with no overrides, so it holds a DefaultExceptionConverter and the main looper.
         */
        public static final Settings2 DEFAULT_SETTINGS = (new Builder()).build();

        public final ExceptionConverter exceptionMapper;
        public final Looper looper;
        public Settings2(ExceptionConverter exceptionMapper, Account account, Looper looper) {
            this.exceptionMapper = exceptionMapper;
            this.looper = looper;
        }

        public static class Builder {
            public ExceptionConverter exceptionMapper;
            public Looper looper;

            public Builder() {
            }
            public ApiClient.Settings2.Builder setStatusExceptionMapper(ExceptionConverter exceptionMapper) {
                Preconditions.checkNotNullMessage(exceptionMapper, "StatusExceptionMapper must not be null.");
                this.exceptionMapper = exceptionMapper;
                return this;
            }

            public ApiClient.Settings2.Builder setLooper(Looper looper) {
                Preconditions.checkNotNullMessage(looper, "Looper must not be null.");
                this.looper = looper;
                return this;
            }

            public ApiClient.Settings2 build() {
                // Missing values are written back into the builder's fields. A second build() call
                // therefore reuses the same converter instance and does not create a new one.
                if(this.exceptionMapper == null) {
                    this.exceptionMapper = new DefaultExceptionConverter();
                }

                if(this.looper == null) {
                    this.looper = Looper.getMainLooper();
                }

                // The account argument is passed as null.
                return new ApiClient.Settings2(this.exceptionMapper, null, this.looper);
            }
        }
    }
}
