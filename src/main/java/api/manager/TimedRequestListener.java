/*
 * Records telemetry for one API request. create decides at request time whether to track the
 * request and, if timings are to be captured, notes the wall-clock and elapsed start times.
 * onComplete runs when the task finishes, classifies its outcome, and hands a ServiceInfo2 report
 * to ApiManager.enqueueTelemetryRecord. Both steps consult the global config from ConfigHolder.
 * When the client is a connected BaseGmsClient, they also use the per-connection FetchRequest
 * picked by findMatchingConfig, whose timeout caps how many requests a connection may record
 * through its retry counter.
 */
package api.manager;

import android.os.SystemClock;

import app.api.ApiException;
import app.api.Status;
import app.auth.BaseGmsClient;
import app.auth.ConfigHolder;
import app.auth.FetchRequest;
import app.auth.ServiceInfo2;
import app.auth.ServiceInfo3;
import app.tasks.OnCompleteListener;
import app.tasks.Task;
import app.util2.ArrayUtils;
import util.misc.StatusCode;

public final class TimedRequestListener implements OnCompleteListener {

    public final int requestCode;
    public final ApiManager client;
    public final ApiKey<?> clientKey;
    public final long startTimeMillis;
    public final long startElapsedMillis;

    public static TimedRequestListener create(ApiManager client, int requestCode, ApiKey<?> clientKey) {
        // Returns null, meaning no listener and no record, in four cases: telemetry is off, config
        // disables it, the client is not a BaseGmsClient, or no FetchRequest matches.
        if (!client.isTelemetryAvailable()) {
            return null;
        }

        boolean captureTimings;
        ServiceInfo3 config = ConfigHolder.getInstance().getConfig();
        if (config != null) {
            if (!config.isEnabled()) {
                // Don't record if disabled by config.
                return null;
            }
            captureTimings = config.isSecure();
            ApiConnectionManager connectionManager = client.getClientHandle(clientKey);
            if (connectionManager != null) {
                if (!(connectionManager.getApiClient() instanceof BaseGmsClient)) {
                    return null;
                }
                BaseGmsClient gmsClient = (BaseGmsClient) connectionManager.getApiClient();
                // The per-connection setting is consulted only once the client has connection info
                // and is no longer connecting. Before that, the global config alone decides.
                if (gmsClient.hasConnectionInfo() && !gmsClient.isConnecting()) {
                    FetchRequest sdkConfig = findMatchingConfig(
                            connectionManager, gmsClient, requestCode);
                    if (sdkConfig == null) {
                        // Don't record if disabled by SDK config.
                        return null;
                    }
                    // Counts this request against the connection, so findMatchingConfig stops
                    // matching once the count reaches the FetchRequest timeout.
                    connectionManager.incrementRetry();
                    captureTimings = sdkConfig.isAllowCache();
                }
            }
        }
        else {
            captureTimings = true;
        }
        // Zero start times mark the request as untimed. onComplete reads startTimeMillis > 0 as
        // its sampling flag.
        long startTimeMillis = captureTimings ? System.currentTimeMillis() : 0L;
        long startElapsedMillis = captureTimings ? SystemClock.elapsedRealtime() : 0L;
        return new TimedRequestListener(client, requestCode, clientKey, startTimeMillis,
                startElapsedMillis, null, null);
    }

    public TimedRequestListener(ApiManager client, int requestCode, ApiKey<?> clientKey,
                                long startTimeMillis, long startElapsedMillis,
                                String hostPackageName, String remoteClassName) {
        this.client = client;
        this.requestCode = requestCode;
        this.clientKey = clientKey;
        this.startTimeMillis = startTimeMillis;
        this.startElapsedMillis = startElapsedMillis;
    }

    @Override
    public final void onComplete(Task task) {
        if (!client.isTelemetryAvailable()) {
            return;
        }

        ServiceInfo3 config = ConfigHolder.getInstance().getConfig();
        if (config != null && !config.isEnabled()) {
            // Don't record if disabled by config.
            return;
        }

        ApiConnectionManager connectionManager = client.getClientHandle(clientKey);
        if (connectionManager != null && connectionManager.getApiClient() instanceof BaseGmsClient) {
            BaseGmsClient gmsClient = (BaseGmsClient) connectionManager.getApiClient();
            // Sampling needs a recorded start time and, when config exists, isSecure as well. A
            // matching FetchRequest then replaces that decision with its own isAllowCache flag.
            boolean isSampled = this.startTimeMillis > 0;
            int serviceVersion = gmsClient.getBaseServiceVersion();
            int samplePct;
            int retryCount;
            int sampleRate;
            if (config != null) {
                isSampled &= config.isSecure();
                retryCount = config.getRetryCount();
                sampleRate = config.getLimit();
                samplePct = config.getVersion();
                if (gmsClient.hasConnectionInfo() && !gmsClient.isConnecting()) {
                    FetchRequest sdkConfig = findMatchingConfig(
                            connectionManager, gmsClient, requestCode);
                    if (sdkConfig == null) {
                        return;
                    }
                    isSampled = sdkConfig.isAllowCache() && this.startTimeMillis > 0;
                    sampleRate = sdkConfig.getTimeout();
                }
            }
            else {
                samplePct = 0;
                retryCount = 5000;
                sampleRate = 100;
            }

            int resultCode;
            int apiStatusCode;
            // Outcomes map to codes as follows. Success gives 0 and 0, and cancellation gives 100
            // and -1. An ApiException gives its status code plus the connection result's error
            // code, or -1 if there is none. Any other exception gives 101 and -1.
            if (task.isSuccessful()) {
                resultCode = 0;
                apiStatusCode = 0;
            }
            else if (task.isCanceled()) {
                resultCode = 100;
                apiStatusCode = -1;
            }
            else {
                Exception error = task.getException();
                if (error instanceof ApiException) {
                    Status status = ((ApiException) error).getStatus();
                    resultCode = status.getCode();
                    StatusCode code = status.getConnectionResult();
                    if (code != null) {
                        apiStatusCode = code.getErrorCode();
                    }
                    else {
                        apiStatusCode = -1;
                    }
                }
                else {
                    resultCode = 101;
                    apiStatusCode = -1;
                }
            }

            final long startTime;
            final long createTime;
            final int durationMillis;
            // Duration comes from elapsedRealtime, which is unaffected by wall-clock changes; for
            // example, a start at elapsed 10000 and a finish at 10250 give 250. Unsampled reports
            // carry zero times and a duration of -1.
            if (isSampled) {
                startTime = this.startTimeMillis;
                long startElapsedMillis = this.startElapsedMillis;
                createTime = System.currentTimeMillis();
                durationMillis = (int) (SystemClock.elapsedRealtime() - startElapsedMillis);
            }
            else {
                startTime = 0L;
                createTime = 0L;
                durationMillis = -1;
            }
            ServiceInfo2 report = new ServiceInfo2(requestCode,
                    resultCode, apiStatusCode, startTime, createTime,
                    null, null, serviceVersion, durationMillis);
            // The report is built and enqueued only when the client is a BaseGmsClient; for other
            // clients nothing is recorded.
            client.enqueueTelemetryRecord(report, samplePct, retryCount, sampleRate);
        }
    }

    /**
     * Returns the connection's FetchRequest only when three conditions hold: it has isForceRefresh
     * set, the request code passes its filter, and the connection's retry count is still below its
     * timeout. Otherwise returns null.
     */
    public static FetchRequest findMatchingConfig(ApiConnectionManager connectionManager, BaseGmsClient gmsClient, int requestCode) {
        FetchRequest sdkConfig = gmsClient.getConnectionAccount();
        if (sdkConfig != null && sdkConfig.isForceRefresh()) {
            int[] pageIds = sdkConfig.getPageIds();
            // pageIds, when present, is an allow list, so the code must appear in it. Only when
            // pageIds is absent are flags checked, and they act as a deny list.
            if (pageIds != null) {
                if (!ArrayUtils.containsInt(pageIds, requestCode)) {
                    return null;
                }
            }
            else {
                int[] flags = sdkConfig.getFlags();
                if (flags != null && ArrayUtils.containsInt(flags, requestCode)) {
                    return null;
                }
            }
            if (connectionManager.getRetryCount() < sdkConfig.getTimeout()) {
                return sdkConfig;
            }
        }
        return null;
    }
}
