/*
 * Static shared threading for consent work: a Handler bound to the main looper and one named
 * worker executor.
 */
package app.consent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ConsentThreads {
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());
  public static final Executor consentWorker = new WorkerExecutor("Google consent worker");
}
