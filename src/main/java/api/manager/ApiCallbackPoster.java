/*
 * Adapts the auth client's callback so that each invocation posts a new ApiCallbackRunnable, built
 * around this poster, onto the handler of the owning ApiManager.
 */
package api.manager;

import app.auth.BaseGmsClient;

public final class ApiCallbackPoster implements BaseGmsClient.Callback {
  public final ApiConnectionManager apiInstance;

  public ApiCallbackPoster(ApiConnectionManager apiInstance) {
    this.apiInstance = apiInstance;
  }

  @Override public final void invoke() {
    ApiCallbackRunnable runnable = new ApiCallbackRunnable(this);
    ApiManager.getHandler(apiInstance.owner).post(runnable);
  }
}
