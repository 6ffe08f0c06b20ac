/*
 * Ties a set of ApiKeys to an activity's lifecycle. While the activity is started, it registers
 * with ApiManager so connection failures can be resolved through it. attachToActivity looks up or
 * creates the helper under one tag, adds the key and registers the helper. onStop and onDestroy
 * unregister it, onClearState asks the manager to reconnect all clients, and onError forwards
 * failures to reportError.
 */
package api.manager;

import android.app.Activity;

import androidx.collection.ArraySet;

import app.auth.Preconditions;

import util.misc.ApiAvailability;
import util.misc.StatusCode;

public final class LifecycleCallbackHelper extends ErrorResolutionFragment {
  public final ArraySet clientKeys;
  public final ApiManager manager;

  public LifecycleCallbackHelper(LifecycleHost lifecycleFragment, ApiManager manager,
      ApiAvailability availability) {
    super(lifecycleFragment, availability);
    this.clientKeys = new ArraySet<>();
    this.manager = manager;
    // Registering under this tag is what lets a later findOrAddFragment return this same helper
    // instead of creating another.
    this.delegate.addFragment("ConnectionlessLifecycleHelper", this);
  }

  public final ArraySet getClientKeys() {
    return this.clientKeys;
  }

  public static void attachToActivity(Activity activity, ApiManager manager, ApiKey key) {
    LifecycleHost fragment = LifecycleFragmentHelper.forActivity(activity);
    LifecycleCallbackHelper helper =
        fragment.findOrAddFragment("ConnectionlessLifecycleHelper",
            LifecycleCallbackHelper.class);
    if (helper == null) {
      helper = new LifecycleCallbackHelper(fragment, manager, ApiAvailability.getInstance());
    }
    // The check runs before the key is added, so a null key never reaches clientKeys.
    Preconditions.checkNotNullMessage(key, "ApiKey cannot be null");
    helper.clientKeys.add(key);
    manager.setLifecycleHelper(helper);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    this.manager.removeLifecycleHelper(this);
  }

  @Override
  public final void onClearState() {
    this.manager.requestRefresh();
  }

  @Override
  public final void onStart() {
    super.onStart();
    // While started, the manager holds this helper's failures for resolution; onStop and
    // onDestroy take it back.
    this.notifyManagerIfNeeded();
  }

  public final void notifyManagerIfNeeded() {
    // A helper with no keys does not replace the manager's current helper.
    if (!this.clientKeys.isEmpty()) {
      this.manager.setLifecycleHelper(this);
    }

  }

  @Override
  public final void onStop() {
    super.onStop();
    this.manager.removeLifecycleHelper(this);
  }

  @Override
  public final void onError(StatusCode statusCode, int clientId) {
    this.manager.reportError(statusCode, clientId);
  }
}
