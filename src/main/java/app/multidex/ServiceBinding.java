/*
 * Keeps a lazily created binding to a service described by an Intent and queues work until that
 * binding connects. bindAndRun either runs a task at once, queues it while a bind is in progress,
 * or starts bindService and queues it; a failed bind fails every queued task. Static accessors
 * expose the shared state (connection, service, binding flag, queue, lock and retry counter) to
 * collaborating classes. Once linkDeath registers it, the death recipient either notifies a weakly
 * held listener or fails the queued callbacks, and then fails every tracked CompletionSource.
 * Delivery and cleanup work runs on one HandlerThread per thread name, shared by all instances.
 */
package app.multidex;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import app.tasks.CompletionSource;

import app.provider.InstallStateListener;

/**
 * Manages binding to external services.
 */
public final class ServiceBinding {

  /**
   * Shared by all instances, with one Handler per thread name, so bindings with the same name
   * reuse one background thread; access is guarded by synchronizing on the map itself.
   */
  public static final Map handlers = new HashMap();
  public final Context context;
  public final SplitLogger logger;
  public final String threadName;
  public final Intent serviceIntent;
  public final InstallStateListener listener;
  /**
   * Held weakly so this binding does not keep the listener alive; once it is collected, binder
   * death falls back to failing the queued callbacks here.
   */
  public final WeakReference deathListenerRef;
  public final List<ServiceTask> pendingCallbacks = new ArrayList<>();
  /**
   * Sources still outstanding; each is removed once its task completes, and any left are failed
   * with a RemoteException on binder death.
   */
  public final Set<CompletionSource> pendingTasks = new HashSet<>();
  public final Object lock = new Object();
  public final IBinder.DeathRecipient deathRecipient;
  public final AtomicInteger retryCount = new AtomicInteger(0);
  public ServiceConnection connection;
  /**
   * Set while a bind started by bindAndRun is outstanding; it is reset here on bind failure or
   * through clearBinding.
   */
  public boolean binding;
  public IInterface service;

  public ServiceBinding(
      Context context,
      SplitLogger logger,
      String serviceName,
      Intent serviceIntent,
      InstallStateListener listener,
      BinderDeathListener binderDeathListener) {
    this.context = context;
    this.logger = logger;
    // Fixed name that serves both as the key for the shared handler thread and as the prefix of
    // binder-death messages.
    this.threadName = "SplitInstallService";
    this.serviceIntent = serviceIntent;
    this.listener = listener;
    this.deathListenerRef = new WeakReference(binderDeathListener);
    // If the listener is still reachable it alone handles the death; otherwise each queued
    // callback fails with a RemoteException and the queue empties. In both cases the tracked
    // sources are then failed under the lock.
    this.deathRecipient =
        () -> {
          logger.info("reportBinderDeath");
          BinderDeathListener deathListener = (BinderDeathListener) deathListenerRef.get();
          if (deathListener != null) {
            logger.info("calling onBinderDied");
            deathListener.onBinderDied();
          } else {
            logger.info("%s : Binder has died.", threadName);
            for (ServiceTask task : pendingCallbacks) {
              task.fail(createDeadException());
            }
            pendingCallbacks.clear();
          }
          synchronized (lock) {
            notifyTasks();
          }
        };
  }

  public static void notifyPending(ServiceBinding serviceBinding) {
    serviceBinding.notifyTasks();
  }

  /**
   * Runs the task at once when connected; otherwise queues it and starts binding to the service
   * unless a bind is already in progress.
   */
  public static void bindAndRun(ServiceBinding serviceBinding, ServiceTask task) {
    // Two calls made before connecting show the order: the first sees service null and binding
    // false, so it queues and binds; the second sees binding true and only queues.
    if (serviceBinding.service == null && !serviceBinding.binding) {
      serviceBinding.logger.info("Initiate binding to the service.");
      serviceBinding.pendingCallbacks.add(task);
      ServiceConnection newConnection = serviceBinding.connection = new ServiceConnectionImpl(serviceBinding, null);
      // Set before bindService so that a call arriving during the bind queues its task instead of
      // starting a second bind.
      serviceBinding.binding = true;
      // A false result means no connection callback will arrive, so the queued tasks, including
      // this one, fail at once instead of waiting forever.
      if (!serviceBinding.context.bindService(serviceBinding.serviceIntent, newConnection, Context.BIND_AUTO_CREATE)) {
        serviceBinding.logger.info("Failed to bind to the service.");
        serviceBinding.binding = false;
        for (ServiceTask pendingTask : serviceBinding.pendingCallbacks) {
          pendingTask.fail(new ServiceUnavailableException());
        }
        serviceBinding.pendingCallbacks.clear();
      }
    } else if (serviceBinding.binding) {
      serviceBinding.logger.info("Waiting to bind to the service.");
      serviceBinding.pendingCallbacks.add(task);
    } else {
      task.run();
    }
  }

  public static void unlinkDeath(ServiceBinding serviceBinding) {
    serviceBinding.logger.info("unlinkToDeath");
    // Requires a non-null service, and it removes the same recipient that linkDeath registered.
    serviceBinding.service.asBinder().unlinkToDeath(serviceBinding.deathRecipient, 0);
  }

  public static void linkDeath(ServiceBinding serviceBinding) {
    serviceBinding.logger.info("linkToDeath");
    try {
      // A RemoteException here is only logged, so in that case no death callback is registered for
      // this binder.
      serviceBinding.service.asBinder().linkToDeath(serviceBinding.deathRecipient, 0);
    } catch (RemoteException e) {
      serviceBinding.logger.error(e, "linkToDeath failed");
    }
  }

  // Tracks the task until it completes.
  public static void addTask(ServiceBinding serviceBinding, CompletionSource completionSource) {
    serviceBinding.pendingTasks.add(completionSource);
    // The listener removes the source under the lock once the task completes, so pendingTasks
    // holds only unfinished work.
    completionSource.getTask().addOnCompleteListener(task -> {
      synchronized (serviceBinding.lock) {
        serviceBinding.pendingTasks.remove(completionSource);
      }
    });
  }

  public static ServiceConnection getConnection(ServiceBinding serviceBinding) {
    return serviceBinding.connection;
  }

  public static void clearConnection(ServiceBinding serviceBinding, ServiceConnection connection) {
    serviceBinding.connection = null;
  }

  public static List getPendingCallbacks(ServiceBinding serviceBinding) {
    return serviceBinding.pendingCallbacks;
  }

  public static Object getLock(ServiceBinding serviceBinding) {
    return serviceBinding.lock;
  }

  public static void setService(ServiceBinding serviceBinding, IInterface service) {
    serviceBinding.service = service;
  }

  public static void clearBinding(ServiceBinding serviceBinding, boolean value) {
    serviceBinding.binding = false;
  }

  public static SplitLogger getLogger(ServiceBinding serviceBinding) {
    return serviceBinding.logger;
  }

  public static Context getContext(ServiceBinding serviceBinding) {
    return serviceBinding.context;
  }

  public static IInterface getService(ServiceBinding serviceBinding) {
    return serviceBinding.service;
  }

  public static AtomicInteger getRetryCount(ServiceBinding serviceBinding) {
    return serviceBinding.retryCount;
  }

  // Fails every tracked task with a binder-death exception.
  public final void notifyTasks() {
    // Each source gets its own new RemoteException; the set is then emptied so a later death does
    // not fail the same sources again.
    for (CompletionSource task : pendingTasks) {
      task.trySetException(createDeadException());
    }
    pendingTasks.clear();
  }

  public final IInterface getServiceBinder() {
    return service;
  }

  // Returns static handler for the thread name.
  public final Handler getHandler() {
    synchronized (handlers) {
      if (!handlers.containsKey(threadName)) {
        // The thread must be started before getLooper is called, since its looper only exists once
        // the thread runs.
        HandlerThread handlerThread = new HandlerThread(threadName, 10);
        handlerThread.start();
        handlers.put(threadName, new Handler(handlerThread.getLooper()));
      }
      return (Handler) handlers.get(threadName);
    }
  }


  public final RemoteException createDeadException() {
    String threadName = String.valueOf(this.threadName);
    // With the fixed thread name this gives "SplitInstallService : Binder has died."; an empty
    // name would leave only the suffix.
    return new RemoteException(threadName.length() != 0 ? threadName.concat(" : Binder has died.") : new String(" : Binder has died."));
  }

  // Posts the task to the service handler thread.
  public final void scheduleBind(ServiceTask serviceTask, CompletionSource completionSource) {
    // DeliverTask bundles this binding, the task's source, the completion source and the task
    // itself, and it runs later on the handler thread rather than on the caller's thread.
    DeliverTask bindTask = new DeliverTask(this, serviceTask.getSource(), completionSource, serviceTask);
    getHandler().post(bindTask);
  }

  // Stops tracking the task and posts a cleanup pass.
  public final void removeTask(CompletionSource task) {
    // Removal takes the same lock as the listener in addTask; the cleanup task is posted after
    // that, so it runs on the handler thread behind any work posted earlier.
    synchronized (lock) {
      pendingTasks.remove(task);
    }
    CleanupTask cleanupTask = new CleanupTask(this);
    getHandler().post(cleanupTask);
  }
}
