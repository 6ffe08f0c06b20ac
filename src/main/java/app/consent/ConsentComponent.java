/*
 * Wires the consent objects for one Application. The constructor creates each provider in
 * dependency order and hands the providers built earlier to the ones built later. getConsentStatus
 * returns the ConsentScope taken from the last provider in that chain. CachingProvider wraps
 * storage, timer, form loader, state and scope, while appData, repository, client, logger and
 * manager are used unwrapped.
 */
package app.consent;

import android.app.Application;

public final class ConsentComponent extends ComponentBase {

  /**
   * Holds this so that the static selfOf can return the component from a reference; instanceCache
   * also wraps this same component.
   */
  public final ConsentComponent self = this;

  public final ValueProvider<Application> application;

  public final ValueProvider<ParcelWriter> consentStorage;

  public final ValueProvider<LifecycleFragments> consentTimer;

  public final ValueProvider<Object> instanceCache;

  public final ValueProvider<ZipCollector> consentFormLoader;

  public final ValueProvider<AppData> appData;

  public final ValueProvider<Hasher> consentRepository;

  public final ValueProvider<PaymentService> consentState;

  public final ValueProvider<DrawableIds> consentClient;

  public final ValueProvider<ResultCallback> consentLogger;

  public final ValueProvider<ConsentManager> consentManager;

  public final ValueProvider<ConsentScope> consentScope;

  /**
   * Fields are assigned from top to bottom, and each provider takes fields assigned above it, so
   * moving a line above its inputs would pass a null provider.
   */
  public ConsentComponent(Application applicationParam, ComponentProvider handlerParam) {
    this.application = InstanceProvider.of(applicationParam);
    this.consentStorage = CachingProvider.wrap(new ParcelWriterProvider(this.application));
    this.consentTimer = CachingProvider.wrap(LifecycleFragmentsProvider.create());
    this.instanceCache = new ComponentProvider(this);
    this.consentFormLoader = CachingProvider.wrap(new ZipCollectorProvider(this.instanceCache));
    this.appData = new AppDataProvider(this.application);
    this.consentRepository = new HasherProvider(this.application, this.appData, this.consentStorage);
    this.consentState = CachingProvider.wrap(new PaymentServiceProvider(ExtractionContext.create()));
    this.consentClient = new ConsentClientProvider(this.application, this.consentStorage, ExtractionContext.create());
    this.consentLogger = new ResultCallbackProvider(this.consentState, this.consentClient, this.consentStorage);
    // Can only come after the storage, timer, form loader, repository, logger and state fields,
    // because it takes all of them.
    this.consentManager = new ConsentManagerProvider(this.application, this.consentTimer, ConfigProvider.create(), ExtractionContext.create(), this.consentStorage, this.consentFormLoader, this.consentRepository, this.consentLogger, this.consentState);
    this.consentScope = CachingProvider.wrap(new ConsentScopeProvider(this.consentStorage, this.consentManager, this.consentFormLoader));
  }

  public static ConsentComponent selfOf(ConsentComponent component) {
    return component.self;
  }

  /**
   * Reads consentScope, which is the last provider the constructor builds.
   */
  @Override
  public final ConsentScope getConsentStatus() {
    return consentScope.get();
  }
}
