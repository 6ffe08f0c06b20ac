/*
 * Holds three collaborators that are set once in the constructor; ResultCallbackProvider builds it
 * by asking each of its three providers in turn.
 */
package app.consent;

/** The consent logger: the consent state, the client and the storage it reports on. */
public final class ResultCallback {
  public final PaymentService state;
  public final DrawableIds client;
  public final ParcelWriter storage;

  public ResultCallback(PaymentService state, DrawableIds client, ParcelWriter storage) {
    this.state = state;
    this.client = client;
    this.storage = storage;
  }
}
