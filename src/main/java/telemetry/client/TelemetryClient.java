/*
 * Implements ClientInterface by writing one info log line per batch. The line holds the app's
 * package name, the batch result code and the number of results in the batch.
 */
package telemetry.client;

import android.content.Context;
import android.util.Log;

import app.auth.ResultList;
import app.auth.ClientInterface;
import app.auth.ClientVariant;

/**
 * Logs each telemetry batch. The services app's telemetry service, which would take the batches,
 * is not rebuilt.
 */
public final class TelemetryClient implements ClientInterface {
    private final Context context;
    private final ClientVariant variant;

    public TelemetryClient(Context context, ClientVariant variant) {
        this.context = context;
        this.variant = variant;
    }

    @Override
    public void logTelemetry(ResultList batch) {
        // A null result list counts as zero records instead of failing.
        int count = batch.getResults() == null ? 0 : batch.getResults().size();
        Log.i("TelemetryClient", context.getPackageName() + ": result " + batch.getResultCode() + ", " + count + " records");
    }
}
