/*
 * Keeps one shared object for each of forty callback2 interfaces in public static fields. A single
 * static initializer fills all of them by asking VisibilityCreator.INSTANCE to create an object
 * for each interface class. The fields are set the first time the class is initialized, so any
 * read triggers that initializer first. Each field's declared type, not its name, tells which
 * interface it holds.
 */
package app.registry;

import app.callback2.NativeService;
import app.callback2.AdFlag;
import app.callback2.LifecycleHooks;
import app.callback2.KeyValueStore;
import app.callback2.PlaybackControl;
import app.callback2.ConfigListener;
import app.callback2.NetworkCallback;
import app.callback2.ConsentChecker;
import app.callback2.ReportMarker;
import app.callback2.AppLifecycle;
import app.callback2.ProductListener;
import app.callback2.TrackerCallback;
import app.callback2.DownloadCallback;
import app.callback2.MusicPlayerService;
import app.callback2.LifecycleCallbacks;
import app.callback2.ScriptCallback;
import app.callback2.ViewCallback;
import app.callback2.FullscreenLifecycle;
import app.callback2.Dismissible;
import app.callback2.ClickMarker;
import app.callback2.ServiceKey;
import app.callback2.EventTracker;
import app.callback2.PermissionHandler;
import app.callback2.DialogCallback;
import app.callback2.ExtraMarker;
import app.callback2.ErrorCallback;
import app.callback2.MarkerOne;
import app.callback2.MarkerTwo;
import app.callback2.ResponseHandler;
import app.callback2.MarkerThree;
import app.callback2.WebViewBridge;
import app.callback2.ResultLifecycle;
import app.callback2.TaskCallback;
import app.callback2.StateMachine;
import app.callback2.MediaController;
import app.callback2.StateProvider;
import app.callback2.ShareCallback;
import app.callback2.ContextInitializer;
import app.callback2.MarkerFour;
import app.callback2.JsonBridge;

/**
 * None of the fields is final, so any code can replace one after initialization, and readers then
 * get whatever object was stored last.
 */
public class ServiceRegistry {
    /**
     * Declared without initializers so the static block below sets every field in one place and
     * one order; each interface type is used by exactly one field.
     */
    public static FullscreenLifecycle clockSource;
    public static EventTracker consentStatus;
    public static MusicPlayerService consentRepositoryRef;
    public static ResultLifecycle threadPool;
    public static LifecycleCallbacks vendorStoreRef;
    public static LifecycleHooks requestQueue;
    public static ServiceKey formLoaderRef;
    public static AppLifecycle clientProviderRef;
    public static MediaController consentComponentRef;
    public static DownloadCallback consentStorageRef;
    public static TaskCallback providerFactory;
    public static StateProvider consentThreads;
    public static StateMachine providerLookup;
    public static PermissionHandler scopeFactory;
    public static ErrorCallback consentClient;
    public static WebViewBridge dataFactory;
    public static ShareCallback consentClientProvider;
    public static PlaybackControl networkClient;
    public static TrackerCallback appContext;
    public static NativeService fileStore;
    public static NetworkCallback timerTask;
    public static ConfigListener consentLogger;
    public static ClickMarker dispatcherFactory;
    public static MarkerOne consentFormLoader;
    public static AdFlag prefsReader;
    public static MarkerThree vendorList;
    public static ConsentChecker requestBuilder;
    public static ContextInitializer eventBus;
    public static Dismissible cookieStore;
    public static JsonBridge ownerScope;
    public static DialogCallback lifecycleObserver;
    public static KeyValueStore consentSubmitter;
    public static ProductListener consentManagerProvider;
    public static ReportMarker consentDispatcher;
    public static ExtraMarker consentWorkerRef;
    public static MarkerTwo consentLocator;
    public static MarkerFour consentScopeRef;
    public static ScriptCallback consentManager;
    public static ViewCallback consentFlow;
    public static ResponseHandler moduleBinder;

    static {
        // Read once into a local variable so that all forty create calls go to the same creator
        // object.
        VisibilityCreator holder = VisibilityCreator.INSTANCE;
        // The Class literal selects what to build, and the result is stored without a cast, so
        // create's return value must already be assignable to the field's type.
        clockSource = holder.create(FullscreenLifecycle.class);
        consentStatus = holder.create(EventTracker.class);
        consentRepositoryRef = holder.create(MusicPlayerService.class);
        threadPool = holder.create(ResultLifecycle.class);
        vendorStoreRef = holder.create(LifecycleCallbacks.class);
        requestQueue = holder.create(LifecycleHooks.class);
        formLoaderRef = holder.create(ServiceKey.class);
        clientProviderRef = holder.create(AppLifecycle.class);
        consentComponentRef = holder.create(MediaController.class);
        consentStorageRef = holder.create(DownloadCallback.class);
        providerFactory = holder.create(TaskCallback.class);
        consentThreads = holder.create(StateProvider.class);
        providerLookup = holder.create(StateMachine.class);
        scopeFactory = holder.create(PermissionHandler.class);
        consentClient = holder.create(ErrorCallback.class);
        dataFactory = holder.create(WebViewBridge.class);
        consentClientProvider = holder.create(ShareCallback.class);
        networkClient = holder.create(PlaybackControl.class);
        appContext = holder.create(TrackerCallback.class);
        fileStore = holder.create(NativeService.class);
        // If any create call throws, class initialization fails with ExceptionInInitializerError,
        // the later fields are never assigned, and any further use of ServiceRegistry raises
        // NoClassDefFoundError.
        timerTask = holder.create(NetworkCallback.class);
        consentLogger = holder.create(ConfigListener.class);
        dispatcherFactory = holder.create(ClickMarker.class);
        consentFormLoader = holder.create(MarkerOne.class);
        prefsReader = holder.create(AdFlag.class);
        vendorList = holder.create(MarkerThree.class);
        requestBuilder = holder.create(ConsentChecker.class);
        eventBus = holder.create(ContextInitializer.class);
        cookieStore = holder.create(Dismissible.class);
        ownerScope = holder.create(JsonBridge.class);
        lifecycleObserver = holder.create(DialogCallback.class);
        consentSubmitter = holder.create(KeyValueStore.class);
        consentManagerProvider = holder.create(ProductListener.class);
        consentDispatcher = holder.create(ReportMarker.class);
        consentWorkerRef = holder.create(ExtraMarker.class);
        consentLocator = holder.create(MarkerTwo.class);
        consentScopeRef = holder.create(MarkerFour.class);
        consentManager = holder.create(ScriptCallback.class);
        consentFlow = holder.create(ViewCallback.class);
        // Once this last assignment returns, class initialization is complete, and the JVM
        // guarantees that any other thread using ServiceRegistry afterwards sees every field as
        // set here.
        moduleBinder = holder.create(ResponseHandler.class);
    }
}
