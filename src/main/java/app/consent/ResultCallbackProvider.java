/*
 * Builds a new ResultCallback on each get from three value providers.
 */
package app.consent;

import app.multidex.Provider;

public final class ResultCallbackProvider implements Provider<ResultCallback> {
  public final ValueProvider<PaymentService> state;
  public final ValueProvider<DrawableIds> client;
  public final ValueProvider<ParcelWriter> storage;

  public ResultCallbackProvider(ValueProvider<PaymentService> state,
      ValueProvider<DrawableIds> client, ValueProvider<ParcelWriter> storage) {
    this.state = state;
    this.client = client;
    this.storage = storage;
  }

  @Override
  public final ResultCallback get() {
    // The providers are asked in argument order (state, then client, then storage) and a fresh
    // ResultCallback is made each time, so any reuse must happen inside the providers.
    return new ResultCallback(state.get(), client.get(), storage.get());
  }
}
