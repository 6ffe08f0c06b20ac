/*
 * Runs one API client's connection and its queue of calls on the owner's handler thread. Calls go
 * through enqueue: they run at once when the client is connected and offers the features they
 * need, or they wait in pendingCalls until a connection succeeds and cleanUp drains the queue.
 * Connection callbacks that arrive on other threads are reposted to the handler's looper, and
 * checkHandlerThread guards most state changes. Failures from connect, sign-in or the client go to
 * onFailure, which reports to listeners, records or replays lastError, fails queued calls, or
 * keeps them waiting while resuming. Missing features schedule delayed messages 15 and 16 keyed by
 * a FeatureKey, and dropFeatureRequest cancels both messages and fails the calls still waiting on
 * that feature.
 */
package api.manager;

import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import app.api.Api;
import app.api.ApiClient;
import app.api.ApiManager.Callbacks;
import app.api.ApiManager.ResultCallbacks;
import app.api.JumpResult;
import app.api.Status;

import app.auth.ObjectHelper;
import app.auth.Preconditions;

import app.tasks.CompletionSource;

import app.util2.ArrayUtils;

import telemetry.client.TelemetryServiceClient;

import util.misc.Feature;
import util.misc.StatusCode;

public final class ApiConnectionManager implements Callbacks,
        ResultCallbacks {

    /**
     * Fails every queued call with this status through failPending, with no type filter; a null
     * status makes failPending throw, because it then has neither a status nor an exception.
     */
    public final void failAllPending(final Status status) {
        Preconditions.checkHandlerThread(ApiManager.getHandler(this.owner));
        this.failPending(status, null, false);
    }

    /**
     * Set by handleSuspension or by a failure with error code 18; while it is true, failures keep
     * calls queued for a retry. Only cancelResumeTimeouts clears it.
     */
    public boolean resuming;
    public final Api.Client client;
    public final ApiKey clientKey;
    /**
     * FIFO of RemoteCallHandler calls that wait for a connection or a feature; calls leave it when
     * run, when failed, or through dropFeatureRequest.
     */
    public final Queue pendingCalls;
    public final ListenerRegistry authState;
    /**
     * ResultCollector listeners that receive exactly one result from notifyListeners, which then
     * empties the set.
     */
    public final Set listeners;
    public int retryCount;
    /**
     * Non-null only for clients that require an account; connect starts it before startConnection,
     * and onFailure disconnects it.
     */
    public final SignInCoordinator cancelToken;
    /**
     * Registrations keyed by ListenerKey; while the map is not empty, disconnectIfIdle never drops
     * the connection.
     */
    public final Map registrations;
    /**
     * Set only when a failure arrives with nothing queued; the next enqueue replays it if it has a
     * resolution, instead of connecting.
     */
    public StatusCode lastError;
    public final int clientVersion;
    /**
     * FeatureKeys that have pending messages 15 and 16; lookups go through equals, so a request
     * for the same key and feature is found again.
     */
    public final List featureRequests;
    public final ApiManager owner;

    @Override
    public final void onResult(final StatusCode status) {
        this.onFailure(status, null);
    }

    @Override
    public final void onConnectionSuspended(final int reason) {
        // The callback may arrive on another thread; posting to the handler keeps handleSuspension
        // on the looper that owns this state.
        if (Looper.myLooper() != ApiManager.getHandler(this.owner).getLooper()) {
            ApiManager.getHandler(this.owner)
                    .post(new DeferredInvocation(this, reason));
        } else {
            this.handleSuspension(reason);
        }
    }

    @Override
    public final void onConnected(final Bundle connectionSettings) {
        // On the handler's looper the queue is drained at once; otherwise a ConnectedRunnable is
        // posted to get there first.
        if (Looper.myLooper() == ApiManager.getHandler(this.owner).getLooper()) {
            this.cleanUp();
        } else {
            ApiManager.getHandler(this.owner).post(new ConnectedRunnable(this));
        }
    }

    public final void addListener(final ResultCollector listener) {
        Preconditions.checkHandlerThread(ApiManager.getHandler(this.owner));
        this.listeners.add(listener);
    }

    public final void onFailure(final StatusCode status, final Exception exception) {
        Preconditions.checkHandlerThread(ApiManager.getHandler(this.owner));
        // Stops any account helper first, then clears the stored error and the writer's cache
        // before listeners see the status.
        if (this.cancelToken != null) {
            this.cancelToken.disconnect();
        }
        this.clearLastError();
        ApiManager.getTelemetryWriter(this.owner).clearCache();
        this.notifyListeners(status);
        // A telemetry client that fails with any code other than 24 turns telemetry off and posts
        // message 19 after 300000 ms.
        if (this.client instanceof TelemetryServiceClient && status.getErrorCode() != 24) {
            ApiManager.setTelemetryDisabled(this.owner, true);
            final ApiManager owner = this.owner;
            ApiManager.getHandler(owner).sendMessageDelayed(ApiManager.getHandler(owner).obtainMessage(19), 300000L);
        }

        // Branch order matters: code 4 fails everything; an empty queue only stores the error; a
        // passed exception fails all calls with it; the remaining branches depend on whether the
        // owner is enabled.
        if (status.getErrorCode() == 4) {
            this.failAllPending(ApiManager.getSignedOutError());
        } else if (this.pendingCalls.isEmpty()) {
            this.lastError = status;
        } else if (exception != null) {
            Preconditions.checkHandlerThread(ApiManager.getHandler(this.owner));
            this.failPending(null, exception, false);
        } else if (ApiManager.isEnabled(this.owner)) {
            // Calls of type 2 fail first. The rest wait only if neither the lifecycle helper nor
            // the owner takes over resolving the error.
            this.failPending(ApiManager.apiUnavailableStatus(this.clientKey, status), null, true);
            if (!this.pendingCalls.isEmpty() && !this.notifyClientError(status)
                    && !this.owner.tryResolveError(status, this.clientVersion)) {
                // Code 18 forces resuming, so the queue waits for message 9 after 5000 ms instead
                // of failing at once.
                if (status.getErrorCode() == 18) {
                    this.resuming = true;
                }

                if (this.resuming) {
                    final ApiManager owner = this.owner;
                    ApiManager.getHandler(owner)
                            .sendMessageDelayed(
                                    Message.obtain(ApiManager.getHandler(owner), 9, this.clientKey),
                                    5000L);
                } else {
                    this.failAllPending(ApiManager.apiUnavailableStatus(this.clientKey, status));
                }
            }
        } else {
            this.failAllPending(ApiManager.apiUnavailableStatus(this.clientKey, status));
        }

    }

    public static void suspendFrom(final ApiConnectionManager manager, final int reason) {
        manager.handleSuspension(reason);
    }

    /**
     * Marks the connection as resuming and records the reason with the client's disconnect text.
     * It posts message 9 after 5000 ms and message 11 after 120000 ms for this key;
     * cancelResumeTimeouts removes both. Finally it runs each registration's clientKey member.
     */
    public final void handleSuspension(final int reason) {
        this.clearLastError();
        this.resuming = true;
        final String message = this.client.getDisconnectReason();
        this.authState.markSuspended(reason, message);
        ApiManager.getHandler(this.owner).sendMessageDelayed(Message.obtain(ApiManager.getHandler(this.owner), 9,
                this.clientKey), 5000L);
        ApiManager.getHandler(this.owner).sendMessageDelayed(Message
                        .obtain(ApiManager.getHandler(this.owner), 11,
                                this.clientKey),
                120000L);
        ApiManager.getTelemetryWriter(this.owner).clearCache();

        for (final ListenerRegistration registration : (Collection<ListenerRegistration>) this.registrations.values()) {
            registration.clientKey.run();
        }

    }

    public static void cleanUpNow(final ApiConnectionManager manager) {
        manager.cleanUp();
    }

    /**
     * Fails every queued call with the signed-out status, resets authState, queues a removal call
     * for each registered listener, and then reports status 4 to the listeners.
     */
    public final void onConnected() {
        Preconditions.checkHandlerThread(ApiManager.getHandler(this.owner));
        this.failAllPending(ApiManager.signOutError);
        this.authState.reset();
        // Keys are copied into an array first, so the loop never walks the live key set while
        // calls are enqueued.
        for (final ListenerKey registrationKey : (ListenerKey[]) this.registrations.keySet()
                .toArray(new ListenerKey[0])) {
            this.enqueue(new ListenerRemovalCall(registrationKey,
                    new CompletionSource<>()));
        }
        this.notifyListeners(new StatusCode(4));

        // The callback poster only runs while the client is still connected.
        if (this.client.isConnected()) {
            this.client.runCallback(new ApiCallbackPoster(this));
        }
    }

    public static void reconnectForFeature(final ApiConnectionManager manager, final FeatureKey featureKey) {
        // Acts only while the feature is still requested and the connection is not resuming: it
        // connects when disconnected, otherwise it retries the queue.
        if (manager.featureRequests.contains(featureKey) && !manager.resuming) {
            if (!manager.client.isConnected()) {
                manager.connect();
            } else {
                manager.drainQueue();
            }
        }
    }

    public static boolean disconnectIfIdleFor(final ApiConnectionManager manager, final boolean flag) {
        return manager.disconnectIfIdle(false);
    }

    /**
     * Removes any pending message 12 for this key before posting a new one, so at most one idle
     * check is pending. Its delay is the owner's timeout.
     */
    public final void scheduleHeartbeat() {
        ApiManager.getHandler(this.owner)
                .removeMessages(12, this.clientKey);
        ApiManager.getHandler(this.owner).sendMessageDelayed(
                ApiManager.getHandler(this.owner).obtainMessage(12, this.clientKey),
                ApiManager.getTimeoutMs(this.owner));
    }

    public static Api.Client getClient(final ApiConnectionManager manager) {
        return manager.client;
    }

    public static void cancelPendingWith(final ApiConnectionManager manager, final Status status) {
        manager.failAllPending(status);
    }

    public static void dropFeatureRequest(final ApiConnectionManager manager, final FeatureKey featureKey) {
        // Acts only if the key was requested; it first cancels both delayed messages for that key.
        if (manager.featureRequests.remove(featureKey)) {
            ApiManager.getHandler(manager.owner).removeMessages(15, featureKey);
            ApiManager.getHandler(manager.owner)
                    .removeMessages(16, featureKey);
            final Feature desiredFeature = FeatureKey.getFeature(featureKey);
            // Matching calls are collected first and removed afterwards, so the queue is not
            // changed while it is being iterated. For example, with calls A (needs X), B (needs
            // nothing) and C (needs X, Y), dropping X fails A and C and leaves B.
            final List affectedCalls = new ArrayList(manager.pendingCalls.size());

            for (final RemoteCallHandler pendingCall : (Queue<RemoteCallHandler>) manager.pendingCalls) {
                if (pendingCall instanceof FeatureCall) {
                    final FeatureCall featureCall = (FeatureCall) pendingCall;
                    final Feature[] requiredFeatures = featureCall.getRequiredFeatures(manager);
                    if (requiredFeatures != null && ArrayUtils
                            .contains(requiredFeatures, desiredFeature)) {
                        affectedCalls.add(pendingCall);
                    }
                }
            }

            final int affectedCount = affectedCalls.size();

            for (int i = 0; i < affectedCount; ++i) {
                final RemoteCallHandler affectedCall = (RemoteCallHandler) affectedCalls.get(i);
                manager.pendingCalls.remove(affectedCall);
                // Each affected call fails with a JumpResult that names the feature it lacked.
                affectedCall.onError(new JumpResult(desiredFeature));
            }

        }
    }

    public final void clearLastError() {
        Preconditions.checkHandlerThread(ApiManager.getHandler(this.owner));
        this.lastError = null;
    }

    public static boolean isResuming(final ApiConnectionManager manager) {
        return manager.resuming;
    }

    public static ApiKey getKey(final ApiConnectionManager manager) {
        return manager.clientKey;
    }

    public final void incrementRetry() {
        this.retryCount++;
    }

    public final boolean isConnected() {
        return this.client.isConnected();
    }

    public final void drainQueue() {
        // Iterates a snapshot, because calls are removed from pendingCalls inside the loop. It
        // stops at the first point where the client is no longer connected. Calls for which
        // executeCall returns false stay queued in their order.
        final List queued = new ArrayList<>(this.pendingCalls);
        final int queuedCount = queued.size();

        for (int i = 0; i < queuedCount; ++i) {
            final Object item = queued.get(i);
            final RemoteCallHandler pendingCall = (RemoteCallHandler) item;
            if (!this.client.isConnected()) {
                break;
            }
            if (this.executeCall(pendingCall)) {
                this.pendingCalls.remove(pendingCall);
            }
        }

    }

    public final void enqueue(final RemoteCallHandler call) {
        Preconditions.checkHandlerThread(ApiManager.getHandler(this.owner));
        // When connected, a call that runs re-arms the idle heartbeat; a call still waiting on a
        // feature goes into the queue.
        if (this.client.isConnected()) {
            if (this.executeCall(call)) {
                this.scheduleHeartbeat();
                return;
            }

            this.pendingCalls.add(call);
        } else {
            this.pendingCalls.add(call);
            // When disconnected, the call is queued first, so that a replayed failure or a later
            // connection can see it.
            if (this.lastError != null && this.lastError.hasResolution()) {
                this.onFailure(this.lastError, null);
            } else {
                this.connect();
            }
        }

    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    /**
     * Runs the call if the connected service offers every feature it needs.
     * Returns false when the call stays queued while a missing feature may still be resolved.
     */
    public final boolean executeCall(final RemoteCallHandler call) {
        if (call instanceof FeatureCall) {
            final FeatureCall featureCall = (FeatureCall) call;
            final Feature unsatisfied = this.findUnsatisfiedFeature(featureCall.getRequiredFeatures(this));
            if (unsatisfied != null) {
                Log.w("GoogleApiManager",
                        this.client.getClass().getName() + " could not execute call because it requires feature (" + unsatisfied.getName() + ", " + unsatisfied.getVersion() + ").");
                // Auto-resolution needs the owner enabled and the call's consent; otherwise the
                // call fails at once below.
                if (ApiManager.isEnabled(this.owner) && featureCall.shouldAutoResolve(this)) {
                    final FeatureKey requestKey = new FeatureKey(this.clientKey, unsatisfied, null);
                    final int pendingIndex = this.featureRequests.indexOf(requestKey);
                    // An existing request for the same key only pushes message 15 back by another
                    // 5000 ms; message 16 keeps its first 120000 ms deadline.
                    if (pendingIndex >= 0) {
                        final FeatureKey queued = (FeatureKey) this.featureRequests.get(pendingIndex);
                        ApiManager.getHandler(this.owner)
                                .removeMessages(15, queued);
                        ApiManager.getHandler(this.owner)
                                .sendMessageDelayed(Message.obtain(ApiManager.getHandler(this.owner), 15, queued),
                                        5000L);
                    } else {
                        this.featureRequests.add(requestKey);
                        ApiManager.getHandler(this.owner)
                                .sendMessageDelayed(Message.obtain(ApiManager.getHandler(this.owner), 15, requestKey),
                                        5000L);
                        ApiManager.getHandler(this.owner)
                                .sendMessageDelayed(Message.obtain(ApiManager.getHandler(this.owner), 16, requestKey),
                                        120000L);
                        // A new request offers error code 2 to the lifecycle helper, or else to
                        // the owner, to resolve the missing feature.
                        final StatusCode error = new StatusCode(
                                2, null);
                        if (!this.notifyClientError(error)) {
                            this.owner.tryResolveError(error, this.clientVersion);
                        }
                    }

                    return false;
                }

                // Returns true even though the call failed, so callers drop it from the queue.
                featureCall.onError(new JumpResult(unsatisfied));
                return true;
            }
        }

        this.runCall(call);
        return true;
    }

    public final boolean disconnectIfIdle(final boolean b) {
        Preconditions.checkHandlerThread(ApiManager.getHandler(this.owner));
        // Only a connected client with no registrations is considered. If authState is not expired
        // it disconnects and returns true. Otherwise, when b is set, the heartbeat is re-armed to
        // check again later.
        if (this.client.isConnected() && this.registrations.isEmpty()) {
            if (!this.authState.isExpired()) {
                this.client.disconnectWithReason("Timing out service connection.");
                return true;
            }

            if (b) {
                this.scheduleHeartbeat();
            }
        }

        return false;
    }

    public ApiConnectionManager(final ApiManager owner, final ApiClient apiClient) {
        this.owner = owner;
        this.pendingCalls = new LinkedList<>();
        this.listeners = new HashSet<>();
        this.registrations = new HashMap<>();
        this.featureRequests = new ArrayList<>();
        this.lastError = null;
        this.retryCount = 0;
        this.client = apiClient.createClient(ApiManager.getHandler(owner).getLooper(), this);
        this.clientKey = apiClient.getApiKey();
        this.authState = new ListenerRegistry();
        this.clientVersion = apiClient.getClientId();
        if (this.client.requiresAccount()) {
            this.cancelToken = apiClient.
                    createClientHelper(ApiManager.getContext(owner),
                            ApiManager.getHandler(owner));
        } else {
            this.cancelToken = null;
        }
    }

    public final Api.Client getApiClient() {
        return this.client;
    }

    public final boolean isClientAvailable() {
        return this.client.requiresAccount();
    }

    public final boolean notifyClientError(final StatusCode status) {
        // Under the owner's lock, the error goes to the lifecycle helper only if one exists and
        // this client's key is among its active keys. True means the helper now owns the
        // resolution.
        synchronized (ApiManager.getLock()) {
            if (ApiManager.getLifecycleHelper(this.owner) != null && ApiManager
                    .getActiveKeys(this.owner).contains(this.clientKey)) {
                ApiManager.getLifecycleHelper(this.owner)
                        .startResolution(status, this.clientVersion);
                return true;
            }

        }

        return false;
    }

    public final StatusCode getLastError() {
        Preconditions.checkHandlerThread(ApiManager.getHandler(this.owner));
        return this.lastError;
    }

    public final void notifyListeners(final StatusCode status) {
        final Iterator e = this.listeners.iterator();
        while (e.hasNext()) {
            final ResultCollector listener = (ResultCollector) e.next();
            String package1 = null;
            // The connected package is reported only with SUCCESS; for any other status listeners
            // receive null.
            if (ObjectHelper.equal(status, StatusCode.SUCCESS)) {
                package1 = this.client.getConnectedPackage();
            }
            listener.recordResult(this.clientKey, status, package1);
        }
        this.listeners.clear();
    }

    public final void cancelResumeTimeouts() {
        // Removes messages 11 and 9 for this key and clears resuming; it does nothing when not
        // resuming.
        if (this.resuming) {
            ApiManager.getHandler(this.owner).removeMessages(11, this.clientKey);
            ApiManager.getHandler(this.owner).removeMessages(9, this.clientKey);
            this.resuming = false;
        }
    }

    /**
     * Returns the first required feature that the client does not offer in at least the required version.
     */
    public final Feature findUnsatisfiedFeature(final Feature[] requiredFeatures) {
        // Null or empty requirements return null. Available versions are indexed by name, and a
        // null list counts as empty. For example, with available (a, 3) and required [(a, 2), (b,
        // 1)], a passes because 3 >= 2, b is absent, so b is returned.
        if (requiredFeatures != null && requiredFeatures.length != 0) {
            Feature[] availableFeatures = this.client.getConnectionFeatures();
            if (availableFeatures == null) {
                availableFeatures = new Feature[0];
            }
            final Map versions = new ArrayMap<>(availableFeatures.length);
            for (int i = 0; i < availableFeatures.length; i++) {
                final Feature available = availableFeatures[i];
                versions.put(available.getName(), available.getVersion());
            }
            for (final Feature required : requiredFeatures) {
                final Long version = (Long) versions.get(required.getName());
                if (version == null || version < required.getVersion()) {
                    return required;
                }
            }
        }
        return null;
    }

    public final void onResumeTimeout() {
        Preconditions.checkHandlerThread(ApiManager.getHandler(this.owner));
        if (this.resuming) {
            this.cancelResumeTimeouts();
            // Status 21 is chosen when the availability check returns 18; any other result gives
            // status 22. The client is then disconnected.
            this.failAllPending(ApiManager.getApiAvailability(this.owner)
                    .getAvailability(ApiManager.getContext(this.owner)) == 18
                    ? new Status(21, "Connection timed out waiting for Google Play services update to complete.")
                    : new Status(22, "API failed to connect while resuming due to an unknown error."));
            this.client.disconnectWithReason("Timing out connection while resuming.");
        }
    }

    public final void resumeIfNeeded() {
        Preconditions.checkHandlerThread(ApiManager.getHandler(this.owner));
        if (this.resuming) {
            this.connect();
        }
    }

    public final void runCall(final RemoteCallHandler call) {
        // Hands the call the auth state and whether the client requires an account before the
        // remote call is made.
        call.onComplete(this.authState, this.isClientAvailable());
        try {
            call.callService(this);
        } catch (DeadObjectException e) {
            this.onConnectionSuspended(1);
            this.client.disconnectWithReason("DeadObjectException thrown while running ApiCallRunner.");
        }
    }

    @ResultIgnorabilityUnspecified
    public final boolean checkIdle() {
        return this.disconnectIfIdle(true);
    }

    /**
     * Runs once a connection succeeds: it clears the stored error, reports SUCCESS with the
     * connected package, stops the resume messages, then drains the queue and arms the idle
     * heartbeat.
     */
    public final void cleanUp() {
        this.clearLastError();
        this.notifyListeners(StatusCode.SUCCESS);
        this.cancelResumeTimeouts();
        final Iterator iterator = this.registrations.values().iterator();
        // Any registration left at this point is not supported and fails immediately.
        if (iterator.hasNext()) {
            ((ListenerRegistration) iterator.next()).getClass();
            throw null;
        }
        this.drainQueue();
        this.scheduleHeartbeat();
    }

    public final int getClientVersion() {
        return this.clientVersion;
    }

    public final void connect() {
        Preconditions.checkHandlerThread(ApiManager.getHandler(this.owner));
        // Does nothing while the client is connected or connecting.
        if (!this.client.isConnected() && !this.client.isConnecting()) {
            try {
                // A non-zero availability fails the connection with that code. An
                // IllegalStateException, or a SecurityException from startConnection, fails with
                // code 10 and carries the exception.
                final int availability = ApiManager.getTelemetryWriter(this.owner)
                        .resolveAvailability(ApiManager.getContext(this.owner), this.client);
                if (availability != 0) {
                    final StatusCode result = new StatusCode(availability, null);
                    Log.w("GoogleApiManager",
                            "The service for " + this.client.getClass().getName() + " is not available: " + result.toString());
                    this.onFailure(result, null);
                    return;
                }
            } catch (IllegalStateException e) {
                this.onFailure(new StatusCode(10), e);
                return;
            }
            final ConnectionCallbackBridge bridge = new ConnectionCallbackBridge(this.owner, this.client, this.clientKey);
            // Account clients start their helper with the same bridge before the connection itself
            // starts.
            if (this.client.requiresAccount()) {
                Preconditions.checkNotNull(this.cancelToken).start(bridge);
            }
            try {
                this.client.startConnection(bridge);
            } catch (SecurityException e) {
                this.onFailure(new StatusCode(10), e);
            }
        }
    }

    /**
     * Fails queued calls with either a status or an exception; with onlyType2 set, only calls of type 2 are failed.
     */
    public final void failPending(final Status status, final Exception exception, final boolean onlyType2) {
        Preconditions.checkHandlerThread(ApiManager.getHandler(this.owner));
        // Exactly one of status and exception must be non-null. With (status, null) the sides are
        // 0 and 1, so the call proceeds; with (null, null) both sides are 1, so it throws.
        if ((status != null ? 0 : 1) == (exception != null ? 0 : 1)) {
            throw new IllegalArgumentException("Status XOR exception should be null");
        }
        final Iterator iterator = this.pendingCalls.iterator();
        while (iterator.hasNext()) {
            final RemoteCallHandler call = (RemoteCallHandler) iterator.next();
            // With onlyType2, calls whose clientVersion field is not 2 stay queued untouched.
            if (onlyType2 && call.clientVersion != 2) {
                continue;
            }
            if (status != null) {
                call.onResult(status);
            } else {
                call.onError(exception);
            }
            iterator.remove();
        }
    }

    public final Map getRegistrations() {
        return this.registrations;
    }

    public final void onSignInFailed(final StatusCode status) {
        Preconditions.checkHandlerThread(ApiManager.getHandler(this.owner));
        final Api.Client client = this.client;
        // The client is disconnected before the failure is processed, and the disconnect reason
        // names the client class and the status.
        client.disconnectWithReason("onSignInFailed for " + client.getClass().getName() + " with " + status);
        this.onFailure(status, null);
    }

}
