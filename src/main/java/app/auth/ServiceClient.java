/*
 * Manages one client's binding to a remote service through an integer state kept under stateLock.
 * startConnection enters state 2, which makes setState bind through the supervisor;
 * ClientServiceConnection then installs a ServiceBroker under callbackLock, and getRemoteService
 * sends a GetServiceRequest through that broker. Failures and results are not delivered directly
 * but posted to the handler as numbered messages. A generation counter rises on each disconnect
 * and on each rebind over a live connection, and each connection, callback and message records the
 * value current when it was made. Subclasses supply the service interface, action and name, and
 * may override the account, scope and feature hooks.
 */
package app.auth;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import app.api.Scope;

import util.misc.ErrorResolver;
import util.misc.Feature;
import util.misc.StatusCode;

public abstract class ServiceClient<T extends IInterface> {
    public static final String[] SERVICE_NAMES = {
        "service_esmobile",
        "service_googleme"
    };
    public final Context context;
    public final Looper looper;
    public final ServiceConnectionManager supervisor;
    public final ErrorResolver availability;
    public final Handler handler;
    public final ConnectionCallbacks connectionCallbacks;
    public final ConnectionFailedListener connectionFailedListener;
    public final int baseServiceVersion;
    /**
     * Guarded by stateLock; besides the states listed at setState, state 5 makes getServiceOrThrow
     * throw DeadObjectException.
     */
    public int state;
    public int errorCode;
    public long errorTime;
    public ConnectionConfig connectionConfig;
    public int statusCode;
    public long connectedTime;
    public StatusCode connectionResult = null;
    public volatile String disconnectReason = null;

    public volatile String serviceAction;
    public ConnectResultListener connectResultListener;
    public IInterface service;
    public ClientServiceConnection serviceConnection;
    /**
     * Raised by disconnect and by a forced rebind in setState; connections, callbacks and handler
     * messages capture its value at creation.
     */
    public AtomicInteger generation = new AtomicInteger(0);
    public long statusTime;
    public final String clientTag;
    /**
     * Set by retryConnection when a null binder arrives in state 3; isServiceInstalled returns
     * false while it is true.
     */
    public boolean retrying = false;
    public volatile ConnectionResponse connectionInfo = null;
    public ServiceBroker serviceBroker;
    public final Object stateLock = new Object();
    /**
     * Guards serviceBroker, which ClientServiceConnection and disconnect write and
     * getRemoteService reads and calls.
     */
    public final Object callbackLock = new Object();
    /**
     * Raw list whose entries disconnect casts to ResultBase, releases and then clears.
     */
    public final ArrayList pendingListeners = new ArrayList();

    public ServiceClient(Context context, Looper looper, ServiceConnectionManager supervisor, ErrorResolver availability, int i,
            ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener, String clientTag) {
        // A new client starts disconnected, with no service and no connection.
        this.state = 1;

        Preconditions.checkNotNullMessage(context, "Context must not be null");
        this.context = context;
        Preconditions.checkNotNullMessage(looper, "Looper must not be null");
        this.looper = looper;
        Preconditions.checkNotNullMessage(supervisor, "Supervisor must not be null");
        this.supervisor = supervisor;
        Preconditions.checkNotNullMessage(availability, "API availability must not be null");
        this.availability = availability;
        this.handler = new PaymentService(this, looper);
        this.baseServiceVersion = i;
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
        this.clientTag = clientTag;
    }

    /**
     * The default value feeds both supportsFeatureQuery and the dynamic-lookup check in setState.
     */
    public int getMinApkVersion() {
        return ErrorResolver.SERVICE_VERSION;
    }

    public final void checkConnected() {
        if (!isConnected()) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
    }

    public void setServiceAction(String str) {
        serviceAction = str;
    }

    public abstract T createServiceInterface(IBinder iBinder);

    public Executor getConnectionExecutor() {
        return null;
    }

    /**
     * State 5 is tested before checkConnected, so a dead service surfaces as DeadObjectException,
     * while states 1 to 3 throw IllegalStateException.
     */
    public final T getServiceOrThrow() throws DeadObjectException {
        synchronized (this.stateLock) {
            if (this.state == 5) {
                throw new DeadObjectException();
            }
            checkConnected();
            IInterface serviceInterface = this.service;
            Preconditions.checkNotNullMessage(serviceInterface, "Client is connected but service is null");
            return (T) serviceInterface;
        }
    }

    public final String getClientTag() {
        // This tag is passed to both bindServiceImpl and unbindService.
        return this.clientTag == null ? this.context.getClass().getName() : this.clientTag;
    }

    public Account getAccount() {
        return null;
    }

    public boolean requiresSignIn() {
        return false;
    }

    public int getBaseServiceVersion() {
        return this.baseServiceVersion;
    }

    public FetchRequest getConnectionAccount() {
        // The volatile field is read once into a local so the null check and the field access use
        // the same response.
        ConnectionResponse connectionInfo = this.connectionInfo;
        if (connectionInfo == null) {
            return null;
        }
        FetchRequest connectionResult = connectionInfo.connectionResult;
        return connectionResult;
    }

    /**
     * States 2 and 3 both count as connecting.
     */
    public boolean isConnecting() {
        boolean z;
        synchronized (this.stateLock) {
            z = this.state == 2 || this.state == 3;
        }
        return z;
    }

    public abstract String getStartServiceAction();

    // State 1 is disconnected, 2 and 3 are connecting, 4 is connected; a service is held only in state 4.
    public final void setState(int state, IInterface iInterface) {
        ConnectionConfig clientServiceConnection;
        // A service must be given with state 4 and only with state 4; any other pairing fails
        // here.
        Preconditions.checkArgument((state == 4) == (iInterface != null));
        synchronized (this.stateLock) {
            this.state = state;
            this.service = iInterface;
            // Unbinding reuses the config saved at bind time; connectionConfig itself is kept and
            // only the connection reference is dropped.
            if (state == 1) {
                ClientServiceConnection serviceConnection = this.serviceConnection;
                if (serviceConnection != null) {
                    String packageName = this.connectionConfig.getPackageName();
                    Preconditions.checkNotNull(packageName);
                    this.supervisor.unbindService(packageName, this.connectionConfig.getAction(), 4225, serviceConnection,
                            getClientTag(), this.connectionConfig.isDynamic());
                    this.serviceConnection = null;
                }
            } else if (state == 2 || state == 3) {
                // A connection left over from an earlier connect is unbound first and the
                // generation raised, so the new ClientServiceConnection carries a different id
                // from the old one.
                if (!(this.serviceConnection == null || this.connectionConfig == null)) {
                    Log.e("GmsClient", "Calling connect() while still connected, missing disconnect() for " + this.connectionConfig.getPackageName() + " on " + this.connectionConfig.getAction());
                    String packageName = this.connectionConfig.getPackageName();
                    Preconditions.checkNotNull(packageName);
                    this.supervisor.unbindService(packageName, this.connectionConfig.getAction(), 4225, this.serviceConnection, getClientTag(), this.connectionConfig.isDynamic());
                    this.generation.incrementAndGet();
                }
                this.serviceConnection = new ClientServiceConnection(this, this.generation.get());
                // this.state was set above, so the attribution config is chosen only when entering
                // state 3 with a non-null getAttributionTag(); it binds to this app's own package
                // with isDynamic true and no feature query.
                if (this.state != 3 || this.getAttributionTag() == null) {
                    clientServiceConnection = new ConnectionConfig(getDefaultPackage(), getStartServiceAction(), false, 4225, supportsFeatureQuery());
                } else {
                    clientServiceConnection = new ConnectionConfig(getContext().getPackageName(), this.getAttributionTag(), true, 4225, false);
                }
                this.connectionConfig = clientServiceConnection;
                // Dynamic lookup needs getMinApkVersion() of at least 17895000, otherwise
                // connecting fails with IllegalStateException.
                if (this.connectionConfig.isDynamic() && this.getMinApkVersion() < 17895000) {
                    throw new IllegalStateException("Internal Error, the minimum apk version of this BaseGmsClient is too low to support dynamic lookup. Start service action: " + this.connectionConfig.getPackageName());
                }
                String packageName = this.connectionConfig.getPackageName();
                Preconditions.checkNotNull(packageName);
                // A failed bind is reported as code 16 through the handler rather than thrown, so
                // the caller still returns normally with the new state set.
                if (!this.supervisor.bindServiceImpl(new ConnectionKey(packageName, this.connectionConfig.getAction(), 4225, this.connectionConfig.isDynamic()), this.serviceConnection, this.getClientTag(), this.getConnectionExecutor())) {
                    Log.w("GmsClient", "unable to connect to service: " + this.connectionConfig.getPackageName() + " on " + this.connectionConfig.getAction());
                    sendCallbackMessage(16, null, this.generation.get());
                }
            } else if (state == 4) {
                Preconditions.checkNotNull(iInterface);
                // onConnectedService runs while stateLock is still held.
                onConnectedService((T) iInterface);
            }
        }
    }

    /**
     * The listener is stored before entering state 2 so it is already in place when the bind
     * outcome is posted.
     */
    public void startConnection(ConnectResultListener connectResultListener) {
        Preconditions.checkNotNullMessage(connectResultListener, "Connection progress callbacks cannot be null.");
        this.connectResultListener = connectResultListener;
        setState(2, null);
    }

    public void sendDisconnectError(int i) {
        // Posts message 6 with the current generation as arg1 and the given code as arg2.
        this.handler.sendMessage(this.handler.obtainMessage(6, this.generation.get(), i));
    }

    public boolean allowsAutoReconnect() {
        return false;
    }

    public abstract String getServiceName();

    public final Feature[] getConnectionFeatures() {
        // Same single volatile read as getConnectionAccount, so null check and field access agree.
        ConnectionResponse connectionInfo = this.connectionInfo;
        if (connectionInfo == null) {
            return null;
        }
        Feature[] featureArr = connectionInfo.features;
        return featureArr;
    }

    public final Context getContext() {
        return this.context;
    }

    public Set<Scope> getScopes2() {
        return Collections.emptySet();
    }

    /**
     * The generation is raised first, so callbacks made under the old value carry a stale id;
     * pending listeners are then released, the broker is cleared, and setState(1) unbinds.
     */
    public void disconnect() {
        this.generation.incrementAndGet();
        synchronized (this.pendingListeners) {
            int size = this.pendingListeners.size();
            for (int i = 0; i < size; i++) {
                ((ResultBase) this.pendingListeners.get(i)).release();
            }
            this.pendingListeners.clear();
        }
        synchronized (this.callbackLock) {
            this.serviceBroker = null;
        }
        setState(1, null);
    }

    public boolean isConnected() {
        boolean z;
        synchronized (this.stateLock) {
            z = this.state == 4;
        }
        return z;
    }

    public Feature[] getAvailableFeatures() {
        return EMPTY_FEATURES;
    }

    public static final Feature[] EMPTY_FEATURES = new Feature[0];

    public boolean supportsFeatureQuery() {
        // True only when getMinApkVersion() is at least 211700000; setState passes this into the
        // default ConnectionConfig.
        return getMinApkVersion() >= 211700000;
    }

    public void getRemoteService(AccountAccessor accountAccessor, Set<Scope> set) {
        Bundle extras = createExtras();
        String str = this.serviceAction;
        Scope[] scopeArr = GetServiceRequest.EMPTY_SCOPES;
        Bundle bundle = new Bundle();
        int i = this.baseServiceVersion;
        Feature[] featureArr = GetServiceRequest.EMPTY_FEATURES;
        // The request starts with empty scopes and features and serviceAction as its last
        // argument; the lines below overwrite package name, extras, scopes, account and features.
        GetServiceRequest getServiceRequest = new GetServiceRequest(6, i, ErrorResolver.SERVICE_VERSION, null, null, scopeArr, bundle, null, featureArr, featureArr, true, 0, false, str);
        getServiceRequest.packageName = this.context.getPackageName();
        getServiceRequest.extras = extras;
        // A null scope set keeps the empty default array.
        if (set != null) {
            getServiceRequest.scopes = (Scope[]) set.toArray(new Scope[set.size()]);
        }
        if (requiresAccount()) {
            Account account = getAccount();
            // When an account is required and getAccount returns null, a placeholder account of
            // type com.google is sent instead.
            getServiceRequest.account = account != null ? account : new Account("<<default account>>", "com.google");
            if (accountAccessor != null) {
                getServiceRequest.binder = accountAccessor.asBinder();
            }
        } else if (allowsAutoReconnect()) {
            getServiceRequest.account = getAccount();
        }
        getServiceRequest.features = EMPTY_FEATURES;
        getServiceRequest.extraFeatures = getAvailableFeatures();
        if (requiresClientTag()) {
            getServiceRequest.restricted = true;
        }
        Exception exception;
        try {
            // The broker is read and called under callbackLock so it cannot be swapped or cleared
            // mid-call; a null broker only logs and drops the request.
            synchronized (this.callbackLock) {
                ServiceBroker serviceBroker = this.serviceBroker;
                if (serviceBroker != null) {
                    serviceBroker.getService(new GetServiceCallback(this, this.generation.get()), getServiceRequest);
                } else {
                    Log.w("GmsClient", "mServiceBroker is null, client disconnected");
                }
                return;
            }
        } catch (DeadObjectException e) {
            exception = e;
            Log.w("GmsClient", "IGmsServiceBroker.getService failed", exception);
            sendDisconnectError(3);
            return;
        } catch (SecurityException e2) {
            throw e2;
        } catch (RemoteException e3) {
            exception = e3;
        } catch (RuntimeException e4) {
            exception = e4;
        }
        // Any other remote or runtime failure is posted as a connected callback with code 8 and no
        // binder, tagged with the current generation.
        Log.w("GmsClient", "IGmsServiceBroker.getService failed", exception);
        sendConnectedCallback(8, null, null, this.generation.get());
    }

    public String getAttributionTag() {
        return null;
    }

    public boolean requiresAccount() {
        return false;
    }

    public void recordError(int i) {
        // Stores the code with the wall-clock time it was recorded.
        this.errorCode = i;
        this.errorTime = System.currentTimeMillis();
    }

    public String getDisconnectReason() { return disconnectReason; }

    public Bundle getExtraArgs() {
        return null;
    }

    public String getDefaultPackage() {
        return "com.google.android.gms";
    }

    public boolean requiresClientTag() {
        return false;
    }

    public String getConnectedPackage() {
        // Returns the config's action, not its package name, and throws when not connected or no
        // config exists.
        if (isConnected() && connectionConfig != null) {
            return connectionConfig.getAction();
        }
        throw new RuntimeException("Failed to connect when checking package");
    }

    public void onConnectedService(T iInterface) {
        // Records the wall-clock time at which state 4 was entered.
        connectedTime = System.currentTimeMillis();
    }

    public boolean hasConnectionInfo() {
        return connectionInfo != null;
    }

    public void runCallback(Callback callback) {
        callback.invoke();
    }

    public interface Callback {
        void invoke();
    }

    public void disconnectWithReason(String reason) {
        disconnectReason = reason;
        disconnect();
    }

    public boolean shouldRetry() {
        return true;
    }

    /**
     * The Bundle is ignored; the FailureStep receives only the code, and message 7 carries the
     * given generation as arg1 and -1 as arg2.
     */
    public final void sendCallbackMessage(int i, Bundle bundle, int i2) {
        FailureStep callback = new FailureStep(this, i, null);
        Message message = this.handler.obtainMessage(7, i2, -1, callback);
        this.handler.sendMessage(message);
    }

    public void sendConnectedCallback(int i, IBinder iBinder, Bundle bundle, int i2) {
        Handler handler = this.handler;
        Handler handler2 = this.handler;
        // Message 1 carries a ConnectedCallback holding the result code, binder and bundle, with
        // the generation as arg1.
        handler.sendMessage(handler2.obtainMessage(1, i2, -1, new ConnectedCallback(this, i, iBinder, bundle)));
    }

    public void setStatus(StatusCode statusCode) {
        // Keeps only the numeric code and the time, not the StatusCode object.
        this.statusCode = statusCode.getStatusCode();
        statusTime = System.currentTimeMillis();
    }

    public Bundle createExtras() {
        return new Bundle();
    }

    public interface ConnectionCallbacks {
        void onConnectionSuspended(int i);

        void onConnected2(Bundle bundle);
    }

    public interface ConnectionFailedListener {
        void onConnectionFailed(StatusCode statusCode);
    }

    public interface ConnectResultListener {
        void onConnectResult(StatusCode statusCode);
    }

    public class ConnectResultHandler implements ConnectResultListener {
        @Override
        public final void onConnectResult(StatusCode statusCode) {
            // Success goes straight on to request the service with the subclass's scopes and no
            // account accessor; a failure with no listener is dropped.
            if (statusCode.isSuccess()) {
                getRemoteService(null, getScopes2());
            } else if (connectionFailedListener != null) {
                connectionFailedListener.onConnectionFailed(statusCode);
            }
        }
    }

    public static ArrayList getPendingListeners(ServiceClient client) {
        return client.pendingListeners;
    }

    /**
     * Compare-and-set on state: stateLock is held across the check and the transition so no other
     * transition can interleave; for example, (client, 2, 3, null) moves state 2 to 3 and returns
     * true, and in any other state it returns false. setState takes the same monitor again, which
     * Java's reentrant locks allow.
     */
    public static boolean setStateIfMatch(ServiceClient client, int i, int i2, IInterface iInterface) {
        synchronized (client.stateLock) {
            if (client.state != i) {
                return false;
            } else {
                client.setState(i2, iInterface);
                return true;
            }
        }
    }

    public static Object getCallbackLock(ServiceClient client) {
        return client.callbackLock;
    }

    public static StatusCode getConnectionResult(ServiceClient client) {
        return client.connectionResult;
    }

    public static boolean isRetrying(ServiceClient client) {
        return client.retrying;
    }

    public static void setStateWithoutService(ServiceClient client, int state, IInterface iInterface) {
        // The service argument is always replaced by null, so calling this with state 4 fails
        // setState's check.
        client.setState(state, null);
    }

    public static ConnectionFailedListener getConnectionFailedListener(ServiceClient client) {
        return client.connectionFailedListener;
    }

    public static ConnectionCallbacks getConnectionCallbacks(ServiceClient client) {
        return client.connectionCallbacks;
    }

    public static void setConnectionInfo(ServiceClient client, ConnectionResponse connectionResponse) {
        client.connectionInfo = connectionResponse;
        // Only when requiresClientTag is true are the options of the response's FetchRequest, or
        // null when it has none, stored in the shared ConfigHolder.
        if (client.requiresClientTag()) {
            FetchRequest result = connectionResponse.connectionResult;
            ConfigHolder.getInstance().setConfig(result == null ? null : result.getOptions());
        }
    }

    public static void setServiceBroker(ServiceClient client, ServiceBroker serviceBroker) {
        client.serviceBroker = serviceBroker;
    }

    public static void setConnectionResult(ServiceClient client, StatusCode statusCode) {
        client.connectionResult = statusCode;
    }

    public static boolean isServiceInstalled(ServiceClient client) {
        // True only when not retrying, both getServiceName and getAttributionTag are non-empty,
        // and a class with the service name can be loaded.
        if (!client.retrying && !TextUtils.isEmpty(client.getServiceName()) && !TextUtils.isEmpty(client.getAttributionTag())) {
            try {
                Class.forName(client.getServiceName());
                return true;
            } catch (ClassNotFoundException e) {
            }
        }
        return false;
    }

    public static void retryConnection(ServiceClient client, int errorCode) {
        int stateLocal;
        int value;
        synchronized (client.stateLock) {
            // Only the read of state is locked; the message below is posted after the lock is
            // released.
            stateLocal = client.state;
        }
        // In state 3 the client marks itself retrying and posts message 5, and in any other state
        // it posts message 4; in both cases arg1 is the current generation and arg2 is 16.
        if (stateLocal == 3) {
            client.retrying = true;
            value = 5;
        } else {
            value = 4;
        }
        client.handler.sendMessage(client.handler.obtainMessage(value, client.generation.get(), 16));
    }
}
