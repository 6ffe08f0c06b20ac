/*
 * Keeps the executor exactly as given, and PaymentServiceProvider creates it with its provider's
 * executor.
 */
package app.consent;

import java.util.concurrent.Executor;

/** The consent state, updated on the executor it is given. */
public final class PaymentService {
  public final Executor executor;

  public PaymentService(Executor executor) {
    this.executor = executor;
  }
}
