/*
 * Makes a fresh PaymentService on every get and asks the executor provider each time, so this
 * provider never shares an instance.
 */
package app.consent;

import java.util.concurrent.Executor;

import app.multidex.Provider;

public final class PaymentServiceProvider implements Provider<PaymentService> {
  public final ValueProvider<Executor> executor;

  public PaymentServiceProvider(ValueProvider<Executor> executor) {
    this.executor = executor;
  }

  @Override
  public final PaymentService get() {
    return new PaymentService(executor.get());
  }
}
