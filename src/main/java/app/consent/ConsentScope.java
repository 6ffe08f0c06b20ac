/*
 * Keeps the storage, manager and loader it is handed and answers status queries by reading the
 * status code from the storage; the manager and loader are only stored as fields.
 */
package app.consent;

public final class ConsentScope 
        implements app.status.ConsentStatusListener {
  public final ParcelWriter consentStorage;
  public final ConsentManager consentManagerRef;
  public final ZipCollector consentLoader;

  public ConsentScope(
      ParcelWriter consentStorage,
      ConsentManager consentManagerRef,
      ZipCollector consentLoader) {
    this.consentStorage = consentStorage;
    this.consentManagerRef = consentManagerRef;
    this.consentLoader = consentLoader;
  }

  @Override
  public final int getStatusCode() {
    return consentStorage.readStatusCode();
  }
}
