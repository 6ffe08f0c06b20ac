/*
 * Reads the resolution from its launching intent, starts it for a result, and finishes with
 * whatever result comes back, so the caller sees the resolution's outcome as this activity's own
 * result.
 */
package app.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;
import android.os.Bundle;
import android.content.Intent;

/**
 * The invisible activity that launches an error's resolution (see ResolutionIntents) and hands
 * its result back to the activity that asked for it.
 */
public class ErrorResolutionFragment extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the resolution is already running, so it is not launched a second time;
        // its result still reaches onActivityResult.
        if (savedInstanceState != null) {
            return;
        }
        PendingIntent resolution = getIntent().getParcelableExtra(ResolutionIntents.EXTRA_PENDING_INTENT);
        if (resolution == null) {
            finish();
            return;
        }
        try {
            startIntentSenderForResult(resolution.getIntentSender(), 1, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            // A resolution that can't be sent ends the activity as cancelled.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
    }
}
