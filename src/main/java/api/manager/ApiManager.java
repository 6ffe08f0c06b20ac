/*
 * A singleton that routes API calls, connection errors and telemetry onto one handler thread,
 * keeping a map from ApiKey to ApiConnectionManager. Public methods may be called from any thread.
 * They wrap each request in a Message, for example 4 for a call, 5 for an unresolved error and 18
 * for a telemetry record. handleMessage then processes these one at a time on the looper, so
 * connection lifecycle work and telemetry batching happen on that thread. A generation counter,
 * bumped under the shared lock on sign-out, lets the handler fail calls that were queued before
 * it. A lifecycle helper registered under the same lock supplies the keys in activeKeys.
 */
package api.manager;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.collection.ArraySet;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.api.ApiClient;
import app.api.Status;

import app.auth.ApiAvailabilityCache;
import app.auth.ClientFactory2;
import app.auth.ConfigHolder;
import app.auth.ResultList;
import app.auth.ServiceConnectionManager;
import app.auth.ServiceInfo2;
import app.auth.ServiceInfo3;
import app.auth.TelemetryLogger;

import handler.MainLooperHandler;

import app.tasks.CompletionSource;

import app.util2.PlatformUtils;

import util.misc.ApiAvailability;
import util.misc.StatusCode;

public class ApiManager implements Handler.Callback {
  public static ApiManager instance;
  /**
   * Both statuses carry code 4. signOutError is what a queued call receives when its generation no
   * longer matches the current one.
   */
  public static final Status signedOutError = new Status(4, "The user must be signed in to make this API call.");
  public static final Status signOutError = new Status(4, "Sign-out occurred while this API call was in progress.");
  /**
   * Guards creation of the singleton, the generation bump with its front-of-queue flush, and the
   * lifecycle helper together with activeKeys.
   */
  public static final Object lock = new Object();
  public final Context context;
  public final Handler handler;
  public final ApiAvailability apiAvailability;
  /**
   * Delay before each idle check (message 12). Messages 1 and 6 switch it between 10000 and 300000
   * milliseconds.
   */
  public long timeoutMs = 10000L;
  /**
   * Starts at 1, so the first nextRequestId() returns 1.
   */
  public final AtomicInteger requestCounter = new AtomicInteger(1);
  /**
   * Captured into every queued call. bumpGenerationAndFlush increments it, so calls queued earlier
   * no longer match.
   */
  public final AtomicInteger generation = new AtomicInteger(0);
  /**
   * Initial capacity 5 and concurrency level 1. getClientHandle may read it off the handler thread
   * while handleMessage writes to it.
   */
  public final Map clientMap = new ConcurrentHashMap<>(5, 0.75F, 1);
  public LifecycleCallbackHelper currentLifecycleHelper = null;
  public final Set activeKeys = new ArraySet<>();
  /**
   * Keys whose client reported isClientAvailable() in getOrCreateClient. Message 10 drops them
   * from clientMap.
   */
  public final Set keysToRemove = new ArraySet<>();
  /**
   * Starts false on a device that PlatformUtils reports as restricted.
   */
  public volatile boolean isEnabled = true;
  public final ApiAvailabilityCache telemetryWriter;
  public TelemetryLogger telemetryLogger;
  /**
   * The telemetry batch that is open and waiting for its delayed flush (message 17), or null when
   * none is open.
   */
  public ResultList currentTelemetryData;
  public boolean telemetryDisabled = false;

  public ApiManager(Context context, Looper looper, ApiAvailability apiAvailability) {
    this.context = context;
    this.handler = new MainLooperHandler(looper, this);
    this.apiAvailability = apiAvailability;
    this.telemetryWriter = new ApiAvailabilityCache(apiAvailability);
    if (PlatformUtils.isRestrictedDevice(context)) {
      this.isEnabled = false;
    }
    // Message 6 sets up foreground tracking on the handler thread, after the manager is fully
    // built.
    this.handler.sendMessage(this.handler.obtainMessage(6));
  }

  @ResultIgnorabilityUnspecified
  public static ApiManager getInstance(Context context) {
    // Only the first caller's context is used, and only its application context is kept. Later
    // calls ignore the argument and return the same manager.
    synchronized (lock) {
      if (instance == null) {
        Looper looper = ServiceConnectionManager.getHandlerThread().getLooper();
        Context appContext = context.getApplicationContext();
        ApiAvailability availability = ApiAvailability.getInstance();
        instance = new ApiManager(appContext, looper, availability);
      }

      return instance;
    }
  }

  public final void enqueueApiCall(ApiClient client, int requestId, PendingApiCall operation) {
    OperationCallHandler callHandler = new OperationCallHandler(requestId, operation);
    // The generation is read at enqueue time. If a sign-out bumps it before message 4 runs,
    // handleMessage fails the call with signOutError.
    int gen = this.generation.get();
    Hasher hasher = new Hasher(callHandler, gen, client);
    int msgId = 4;
    Message msg = this.handler.obtainMessage(msgId, hasher);
    this.handler.sendMessage(msg);
  }

  /**
   * The increment happens before message 10 is placed at the front of the queue. So removal of
   * marked clients runs ahead of calls already waiting, and those calls still carry the old
   * generation. If no instance exists yet, nothing happens.
   */
  public static void bumpGenerationAndFlush() {
    synchronized (lock) {
      ApiManager manager = instance;
      if (manager != null) {
        manager.generation.incrementAndGet();
        Handler managerHandler = manager.handler;
        Message msg = managerHandler.obtainMessage(10);
        managerHandler.sendMessageAtFrontOfQueue(msg);
      }

    }
  }

  public final void flushCurrentTelemetry() {
    ResultList data = this.currentTelemetryData;
    if (data != null) {
      // A batch is logged when its result code is positive or telemetry is available. Either way
      // it is cleared, so a batch with code 0 while telemetry is unavailable is dropped.
      if (data.getResultCode() > 0 || this.isTelemetryAvailable()) {
        TelemetryLogger logger = this.getTelemetryLogger();
        logger.logTelemetry(data);
      }
      this.currentTelemetryData = null;
    }

  }

  public final ApiConnectionManager getClientHandle(ApiKey key) {
    return (ApiConnectionManager) this.clientMap.get(key);
  }

  public final void enqueueApiCallWithTelemetry(ApiClient client, int requestId, ApiCall adapter, CompletionSource completionSource, ExceptionConverter exceptionConverter) {
    // The adapter's getMinVersion() value is passed as the method key. A value of 0 makes
    // reportTelemetry add no listener.
    this.reportTelemetry(completionSource, adapter.getMinVersion(), client);
    ApiMethodCall methodCall = new ApiMethodCall(requestId, adapter, completionSource, exceptionConverter);
    Hasher hasher = new Hasher(methodCall, this.generation.get(), client);
    int msgId = 4;
    Message msg = this.handler.obtainMessage(msgId, hasher);
    this.handler.sendMessage(msg);
  }

  public final void requestRefresh() {
    Handler handler = this.handler;
    Message msg = handler.obtainMessage(3);
    handler.sendMessage(msg);
  }

  /**
   * Returns false when the disabled flag is set, or when a config exists and is not enabled.
   * Otherwise it consults the cached availability for 203400000, where -1 or 0 counts as
   * available.
   */
  public final boolean isTelemetryAvailable() {
    if (this.telemetryDisabled) {
      return false;
    } else {
      ServiceInfo3 config = ConfigHolder.getInstance().getConfig();
      if (config != null && !config.isEnabled()) {
        return false;
      } else {
        int availability = this.telemetryWriter.getCachedAvailability(this.context, 203400000);
        return availability == -1 || availability == 0;
      }
    }
  }

  public final void enqueueTelemetryRecord(ServiceInfo2 report, int connectionResult, long timestamp, int maxRetries) {
    // Queued as message 18. timestamp becomes the batch flush delay, or 0 for immediate logging,
    // and maxRetries caps the batch size.
    ReportSnapshot snapshot = new ReportSnapshot(report, connectionResult, timestamp, maxRetries);
    int msgId = 18;
    Message msg = this.handler.obtainMessage(msgId, snapshot);
    this.handler.sendMessage(msg);
  }

  public static ApiAvailability getApiAvailability(ApiManager manager) {
    return manager.apiAvailability;
  }

  public static Handler getHandler(ApiManager manager) {
    return manager.handler;
  }

  public static Status getApiUnavailableStatus(ApiKey key, StatusCode result) {
    return apiUnavailableStatus(key, result);
  }

  public static Status getSignedOutError() {
    return signedOutError;
  }

  public static Object getLock() {
    return lock;
  }

  public static Context getContext(ApiManager manager) {
    return manager.context;
  }

  public static ApiAvailabilityCache getTelemetryWriter(ApiManager manager) {
    return manager.telemetryWriter;
  }

  // Always disables telemetry; the flag argument is not used.
  public static void setTelemetryDisabled(ApiManager manager, boolean disabled) {
    manager.telemetryDisabled = disabled;
  }

  public static LifecycleCallbackHelper getLifecycleHelper(ApiManager manager) {
    return manager.currentLifecycleHelper;
  }

  public static Status apiUnavailableStatus(ApiKey key, StatusCode result) {
    String apiName = key.getApiName();
    String resultText = String.valueOf(result);
    // Builds a status such as "API: X is not available on this device. Connection failed with: "
    // followed by the String.valueOf form of the result, keeping the result's code.
    return new Status(result, "API: " + apiName + " is not available on this device. Connection failed with: " + resultText);
  }

  public static Set getActiveKeys(ApiManager manager) {
    return manager.activeKeys;
  }

  public static long getTimeoutMs(ApiManager manager) {
    return manager.timeoutMs;
  }

  public static boolean isEnabled(ApiManager manager) {
    return manager.isEnabled;
  }

  public static Map getClientMap(ApiManager manager) {
    return manager.clientMap;
  }

  public final void removeLifecycleHelper(LifecycleCallbackHelper helper) {
    synchronized (lock) {
      // Only the current helper can clear the keys. A helper that stops or is destroyed after
      // being replaced leaves the newer helper's keys untouched.
      if (this.currentLifecycleHelper == helper) {
        this.currentLifecycleHelper = null;
        this.activeKeys.clear();
      }

    }
  }

  public final void setLifecycleHelper(LifecycleCallbackHelper helper) {
    synchronized (lock) {
      // Switching to a different helper drops the previous helper's keys. Re-registering the same
      // helper merges its keys into the set.
      if (this.currentLifecycleHelper != helper) {
        this.currentLifecycleHelper = helper;
        this.activeKeys.clear();
      }

      this.activeKeys.addAll(helper.getClientKeys());
    }
  }

  public final void reportTelemetry(CompletionSource completionSource, int methodKey, ApiClient client) {
    if (methodKey != 0) {
      TimedRequestListener listener = TimedRequestListener.create(this, methodKey, client.getApiKey());
      if (listener != null) {
        // handler::post serves as the executor, so the listener runs on the manager's thread when
        // the task completes. No listener is added if create returns null.
        completionSource.getTask().addOnCompleteListener(this.handler::post, listener);
      }
    }
  }

  public final int nextRequestId() {
    // Returns the value before the increment, so ids are 1, 2, 3 and so on, wrapping like any
    // AtomicInteger.
    return this.requestCounter.getAndIncrement();
  }

  public final void reportError(StatusCode error, int clientId) {
    // Message 5 is sent only when resolveError did not handle the error. clientId travels in arg1
    // so the handler can find the matching connection.
    if (!this.tryResolveError(error, clientId)) {
      Handler handler = this.handler;
      int msgId = 5;
      Message msg = handler.obtainMessage(msgId, clientId, 0, error);
      handler.sendMessage(msg);
    }
  }

  @ResultIgnorabilityUnspecified
  public final boolean tryResolveError(StatusCode error, int clientId) {
    ApiAvailability availability = this.apiAvailability;
    Context context = this.context;
    return availability.resolveError(context, error, clientId);
  }

  @Override
  public final boolean handleMessage(Message message) {
    int what = message.what;
    // Used by message 1 when the app is not in the foreground.
    long backgroundTimeoutMs = 300000L;
    ApiConnectionManager target = null;
    switch (what) {
      case 1:
        // A true Boolean selects 10000 and false selects 300000. Pending idle checks are then
        // cancelled and one is rescheduled for every client at the new delay.
        this.timeoutMs = ((Boolean) message.obj).booleanValue() ? 10000L : backgroundTimeoutMs;
        this.handler.removeMessages(12);
        for (ApiKey key : (Set<ApiKey>) this.clientMap.keySet()) {
          Handler handler = this.handler;
          handler.sendMessageDelayed(handler.obtainMessage(12, key), this.timeoutMs);
        }
        break;
      case 2: {
        // Each key gets a result immediately when possible: code 13 for an unknown key, which also
        // ends the loop; SUCCESS with the connected package; or the connection's last error.
        // Otherwise the request listens on the connection and a connect starts.
        ResultCollector request = (ResultCollector) message.obj;
        for (ApiKey key : (Set<ApiKey>) request.getKeys()) {
          ApiConnectionManager connection = (ApiConnectionManager) this.clientMap.get(key);
          if (connection == null) {
            request.recordResult(key, new StatusCode(13), null);
            break;
          }
          if (connection.isConnected()) {
            request.recordResult(key, StatusCode.SUCCESS, connection.getApiClient().getConnectedPackage());
            continue;
          }
          StatusCode lastResult = connection.getLastError();
          if (lastResult != null) {
            request.recordResult(key, lastResult, null);
            continue;
          }
          connection.addListener(request);
          connection.connect();
        }
        break;
      }
      case 3:
        // Clears each client's last error before reconnecting, so a later status check does not
        // report the old failure.
        for (ApiConnectionManager connection : (Collection<ApiConnectionManager>) this.clientMap.values()) {
          connection.clearLastError();
          connection.connect();
        }
        break;
      case 4:
      case 8:
      case 13: {
        // Messages 4, 8 and 13 carry a queued call. A client not yet in the map is created and
        // connected before the call is handled.
        Hasher queued = (Hasher) message.obj;
        ApiConnectionManager connection = (ApiConnectionManager) this.clientMap.get(queued.client.getApiKey());
        if (connection == null) {
          connection = this.getOrCreateClient(queued.client);
        }
        // Calls queued before a sign-out belong to an older generation and are failed.
        if (connection.isClientAvailable() && this.generation.get() != queued.generation) {
          queued.call.onResult(signOutError);
          connection.onConnected();
          break;
        }
        // Calls from the current generation are handed to the connection.
        connection.enqueue(queued.call);
        break;
      }
      case 5: {
        int instanceId = message.arg1;
        StatusCode result = (StatusCode) message.obj;
        // Finds the connection whose getClientVersion() equals the clientId passed by reportError.
        for (ApiConnectionManager connection : (Collection<ApiConnectionManager>) this.clientMap.values()) {
          if (connection.getClientVersion() == instanceId) {
            target = connection;
            break;
          }
        }
        if (target != null) {
          Status status;
          // Error code 13 is turned into status 17, with the error string and original message.
          // Any other code becomes the not-available status for that connection's key.
          if (result.getErrorCode() == 13) {
            String errorString = this.apiAvailability.getErrorString(result.getErrorCode());
            String errorMessage = result.getErrorMessage();
            status = new Status(17,
                "Error resolution was canceled by the user, original error message: " + errorString + ": "
                + errorMessage);
          } else {
            status = apiUnavailableStatus(ApiConnectionManager.getKey(target), result);
          }
          ApiConnectionManager.cancelPendingWith(target, status);
          break;
        }
        // No connection matched, so the failure is logged with a stack trace and no calls are
        // failed.
        Log.wtf("GoogleApiManager",
            "Could not find API instance " + instanceId + " while trying to fail enqueued calls.",
            new Exception());
        break;
      }
      case 6:
        // Tracking is only registered when the application context is an Application.
        if (this.context.getApplicationContext() instanceof Application) {
          ForegroundTracker.register((Application) this.context.getApplicationContext());
          ForegroundTracker.getInstance().addListener(new BackgroundStateListener(this));
          if (!ForegroundTracker.getInstance().checkBackgrounded(true)) {
            // When checkBackgrounded(true) returns false, the idle delay starts at 300000
            // milliseconds.
            this.timeoutMs = 300000L;
          }
        }
        break;
      case 7:
        // Message 7 comes from registerClientAsync.
        this.getOrCreateClient((ApiClient) message.obj);
        break;
      case 9:
        // Messages 9, 11 and 12 ignore keys no longer in the map, such as a delayed idle check for
        // a removed client.
        if (this.clientMap.containsKey(message.obj)) {
          ((ApiConnectionManager) this.clientMap.get(message.obj)).resumeIfNeeded();
        }
        break;
      case 10:
        // Each marked key is removed from clientMap and its connection gets onConnected(). The
        // marks are then cleared, so a later getOrCreateClient starts a new connection.
        for (ApiKey key : (Set<ApiKey>) this.keysToRemove) {
          ApiConnectionManager connection = (ApiConnectionManager) this.clientMap.remove(key);
          if (connection != null) {
            connection.onConnected();
          }
        }
        this.keysToRemove.clear();
        break;
      case 11:
        if (this.clientMap.containsKey(message.obj)) {
          ((ApiConnectionManager) this.clientMap.get(message.obj)).onResumeTimeout();
        }
        break;
      case 12:
        if (this.clientMap.containsKey(message.obj)) {
          ((ApiConnectionManager) this.clientMap.get(message.obj)).checkIdle();
        }
        break;
      case 14: {
        ConnectionCheckRequest request = (ConnectionCheckRequest) message.obj;
        ApiKey key = request.getApiKey();
        CompletionSource completionSource;
        Boolean healthy;
        // An unknown key completes with FALSE. Otherwise the result is what disconnectIfIdleFor
        // returns for that connection.
        if (!this.clientMap.containsKey(key)) {
          completionSource = request.getCompletionSource();
          healthy = Boolean.FALSE;
        } else {
          boolean connected = ApiConnectionManager.disconnectIfIdleFor((ApiConnectionManager) this.clientMap.get(key), false);
          completionSource = request.getCompletionSource();
          healthy = connected;
        }
        completionSource.setResult(healthy);
        break;
      }
      case 15: {
        FeatureKey request = (FeatureKey) message.obj;
        // Messages 15 and 16 act only if the feature's ApiKey still has a connection.
        if (this.clientMap.containsKey(FeatureKey.getApiKey(request))) {
          ApiConnectionManager.reconnectForFeature((ApiConnectionManager) this.clientMap.get(FeatureKey.getApiKey(request)), request);
        }
        break;
      }
      case 16: {
        FeatureKey request = (FeatureKey) message.obj;
        if (this.clientMap.containsKey(FeatureKey.getApiKey(request))) {
          ApiConnectionManager.dropFeatureRequest((ApiConnectionManager) this.clientMap.get(FeatureKey.getApiKey(request)), request);
        }
        break;
      }
      case 17:
        // The delayed flush scheduled when a batch was opened.
        this.flushCurrentTelemetry();
        break;
      case 18: {
        ReportSnapshot snapshot = (ReportSnapshot) message.obj;
        // A zero timestamp bypasses batching and logs this single report at once.
        if (snapshot.timestampMillis == 0L) {
          ResultList immediate = new ResultList(snapshot.resultCode,
              Arrays.asList(new ServiceInfo2[]{snapshot.report}));
          this.getTelemetryLogger().logTelemetry(immediate);
          break;
        }
        ResultList pending = this.currentTelemetryData;
        if (pending != null) {
          List results = pending.getResults();
          // The report joins the open batch only if the result code matches and the batch has
          // fewer than retryCount entries. With retryCount 3, reports one to three share a batch;
          // the fourth cancels the pending flush, flushes the three and opens a new batch.
          if (pending.getResultCode() == snapshot.resultCode && (results == null || results.size() < snapshot.retryCount)) {
            this.currentTelemetryData.addResult(snapshot.report);
          } else {
            this.handler.removeMessages(17);
            this.flushCurrentTelemetry();
          }
        }
        if (this.currentTelemetryData == null) {
          ArrayList results = new ArrayList<>();
          results.add(snapshot.report);
          this.currentTelemetryData = new ResultList(snapshot.resultCode, results);
          Handler handler = this.handler;
          // Only a newly opened batch schedules a flush, so appended reports keep the first
          // report's delay.
          handler.sendMessageDelayed(handler.obtainMessage(17), snapshot.timestampMillis);
        }
        break;
      }
      case 19:
        // Message 19 turns telemetry back on after setTelemetryDisabled.
        this.telemetryDisabled = false;
        break;
      default:
        Log.w("GoogleApiManager", "Unknown message id: " + what);
        // Returning false lets the Handler run its own handleMessage for ids this callback does
        // not know.
        return false;
    }

    return true;
  }

  public final void registerClientAsync(ApiClient client) {
    Handler handler = this.handler;
    // Message 7 creates and connects the client on the handler thread.
    handler.sendMessage(handler.obtainMessage(7, client));
  }

  @ResultIgnorabilityUnspecified
  public final ApiConnectionManager getOrCreateClient(ApiClient client) {
    Map map = this.clientMap;
    ApiKey key = client.getApiKey();
    // One connection per ApiKey. connect() is called on every lookup, whether the connection is
    // new or existing.
    ApiConnectionManager connection = (ApiConnectionManager) map.get(key);
    if (connection == null) {
      connection = new ApiConnectionManager(this, client);
      this.clientMap.put(key, connection);
    }
    // An available client is marked so the next message 10 removes it from the map.
    if (connection.isClientAvailable()) {
      this.keysToRemove.add(key);
    }
    connection.connect();
    return connection;
  }

  public final TelemetryLogger getTelemetryLogger() {
    // The logger is created on first use and reused afterwards.
    if (this.telemetryLogger == null) {
      this.telemetryLogger = ClientFactory2.createDefault(this.context);
    }
    return this.telemetryLogger;
  }
}
