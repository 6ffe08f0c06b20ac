/*
 * Binds to the in-app review service on demand and runs tasks against it on a handler thread
 * shared per service name. connect counts users and tracks each caller's completion source, and
 * disconnect decrements the count and posts an unbind once no users remain. connectAndRun runs a
 * task at once if the service is bound, queues it while a bind is in progress, or queues it and
 * starts binding. If bindService refuses, the whole queue is failed. A linked death recipient
 * calls the held listener if there is one, or else fails the queued tasks, and it always fails
 * every tracked completion source.
 */
package inappreview.client;

import review.ReviewInstanceHolder;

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

/** Manages connection to the in-app review service. */
public final class InAppReviewConnection {

  /**
   * Static, so handlers outlive instances. It is keyed by service name and guarded by
   * synchronizing on the map itself.
   */
  public static final Map handlers = new HashMap();

  public final Context context;
  public final ImageNumber logger;
  public final String serviceName;
  public final Intent serviceIntent;
  public final ReviewInstanceHolder reviewFactory;
  /**
   * Tasks waiting for a bind to finish. They are failed by the death recipient or by a refused
   * bind.
   */
  public final List pendingCallbacks = new ArrayList();
  /**
   * Completion sources of callers whose tasks have not completed. Guarded by lock and failed
   * together when the binder dies.
   */
  public final Set activeCallbacks = new HashSet();
  public final Object lock = new Object();
  /**
   * Weak, so this connection never keeps a listener alive. With an empty reference, get returns
   * null and the death recipient takes its fallback branch.
   */
  public final WeakReference listenerRef;

  // Fields assigned in the constructor are read through the qualified instance.
  public final IBinder.DeathRecipient deathRecipient = () -> {
    InAppReviewConnection.this.logger.debug("reportBinderDeath");
    // A live listener takes over death handling entirely. Otherwise each queued task receives its
    // own death exception and the queue is emptied.
    Action weakListener = (Action) InAppReviewConnection.this.listenerRef.get();
    if (weakListener != null) {
      InAppReviewConnection.this.logger.debug("calling onBinderDied");
      weakListener.execute();
    } else {
      InAppReviewConnection.this.logger.debug(
          "%s : Binder has died.", InAppReviewConnection.this.serviceName);
      for (ListenerTask listenerTask : (List<ListenerTask>) pendingCallbacks) {
        listenerTask.notifyFailure(createDeathException());
      }
      pendingCallbacks.clear();
    }
    // Runs in both branches, so tracked completion sources are failed even when a listener handled
    // the death.
    failPendingCallbacks();
  };

  public ServiceConnection connection;
  public IInterface service;
  public boolean binding;
  /**
   * Number of connect calls not yet matched by disconnect. Any value above zero keeps the binding
   * open.
   */
  public final AtomicInteger connectionCount = new AtomicInteger(0);

  public InAppReviewConnection(
      Context context,
      ImageNumber logger,
      String serviceName,
      Intent serviceIntent,
      ReviewInstanceHolder reviewFactory,
      Action listener,
      byte[] bytes) {
    // The given service name, listener and bytes are not used.
    this.listenerRef = new WeakReference(null);
    this.context = context;
    this.logger = logger;
    // This fixed name keys the static handler map, so every instance shares one handler thread. It
    // also prefixes the death messages.
    this.serviceName = "com.google.android.finsky.inappreviewservice.InAppReviewService";
    this.serviceIntent = serviceIntent;
    this.reviewFactory = reviewFactory;
  }

  /** Establish a self-managed connection to the in-app review service, and run the given task. */
  public final void connect(ListenerTask task, CompletionSource completionSource) {
    // The completion source is tracked until its task completes, so it can be failed if the
    // binder dies.
    synchronized (lock) {
      activeCallbacks.add(completionSource);
      completionSource
          .getTask()
          .addOnCompleteListener(unusedTask -> {
            synchronized (lock) {
              activeCallbacks.remove(completionSource);
            }
          });
    }
    synchronized (lock) {
      // getAndIncrement returns the old value, so only overlapping calls warn. For example, count
      // 1 becomes 2 and logs a warning, and the call still proceeds.
      if (connectionCount.getAndIncrement() > 0) {
        logger.warn("Already connected to the service.");
      }
    }

    // Run the task on the handler thread.
    RunCallbackTask connectedTask = new RunCallbackTask(this, task.getListener(), task);
    // connect returns before the task runs. Unbind work from disconnect is posted to the same
    // handler, so the two run in posting order.
    getHandler().post(connectedTask);
  }

  /** Connect to the in-app review service and run the callback when connected. */
  public static void connectAndRun(InAppReviewConnection connection, ListenerTask connectedTask) {
    if (connection.service != null || connection.binding) {
      if (connection.binding) {
        connection.logger.debug("Waiting to bind to the service.");
        // The task is only queued here. This method never drains the list once binding succeeds.
        connection.pendingCallbacks.add(connectedTask);
      } else {
        connectedTask.run();
      }
    } else {
      connection.logger.debug("Initiate binding to the service.");
      connection.pendingCallbacks.add(connectedTask);
      connection.connection = new ServiceHolder(connection, null);
      // The flag is set before bindService, so any call arriving during the bind queues its task
      // instead of binding a second time.
      connection.binding = true;

      if (!connection.context.bindService(
          connection.serviceIntent, connection.connection, Context.BIND_AUTO_CREATE)) {
        connection.logger.debug("Failed to bind to the service.");
        connection.binding = false;
        for (ListenerTask listenerTask : (List<ListenerTask>) connection.pendingCallbacks) {
          listenerTask.notifyFailure(new BindFailedException());
        }
        connection.pendingCallbacks.clear();
      }
    }
  }

  /** Disconnect from the service if there are no other pending calls. */
  public final void disconnect(CompletionSource completionSource) {
    synchronized (lock) {
      activeCallbacks.remove(completionSource);
    }
    synchronized (lock) {
      // The short-circuit keeps the count from going negative. Count 0 skips the decrement and
      // still posts an unbind; count 2 becomes 1 and returns; count 1 becomes 0 and posts an
      // unbind.
      if (connectionCount.get() > 0 && connectionCount.decrementAndGet() > 0) {
        logger.debug("Leaving the connection open for other ongoing calls.");
        return;
      }
    }
    UnbindTask unbindTask = new UnbindTask(this);
    getHandler().post(unbindTask);
  }

  // Always clears the flag; the given value is ignored.
  public static void clearBinding(InAppReviewConnection connection, boolean binding) {
    connection.binding = false;
  }

  public static void unlinkToDeath(InAppReviewConnection connection) {
    connection.logger.debug("unlinkToDeath");
    // Requires a non-null service, and must use the same recipient instance that linkToDeath
    // registered.
    connection.service.asBinder().unlinkToDeath(connection.deathRecipient, 0);
  }

  public static void linkToDeath(InAppReviewConnection connection) {
    connection.logger.debug("linkToDeath");
    try {
      connection.service.asBinder().linkToDeath(connection.deathRecipient, 0);
    } catch (RemoteException e) {
      connection.logger.error(e, "linkToDeath failed");
    }
  }

  public static ServiceConnection getConnection(InAppReviewConnection connection) {
    return connection.connection;
  }

  public static void setService(InAppReviewConnection connection, IInterface service) {
    connection.service = service;
  }

  public static List<Runnable> getPendingCallbacks(InAppReviewConnection connection) {
    // Returns the live list rather than a copy, so callers change the shared queue directly.
    return connection.pendingCallbacks;
  }

  public static void failPendingCallbacksFor(InAppReviewConnection connection) {
    connection.failPendingCallbacks();
  }

  public static ImageNumber getLogger(InAppReviewConnection connection) {
    return connection.logger;
  }

  public static Context getContext(InAppReviewConnection connection) {
    return connection.context;
  }

  public static IInterface getService(InAppReviewConnection connection) {
    return connection.service;
  }

  // Always clears the connection; the given value is ignored.
  public static void clearConnection(
      InAppReviewConnection connection, ServiceConnection serviceConnection) {
    connection.connection = null;
  }

  public final void failPendingCallbacks() {
    synchronized (lock) {
      // Each source gets a fresh exception. The set is then emptied so a later death does not
      // revisit them.
      for (CompletionSource completionSource : (Set<CompletionSource>) activeCallbacks) {
        completionSource.trySetException(createDeathException());
      }
      activeCallbacks.clear();
    }
  }

  public final IInterface getServiceInterface() {
    return service;
  }

  public final Handler getHandler() {
    synchronized (handlers) {
      if (!handlers.containsKey(serviceName)) {
        // The thread uses priority 10 and is started before its looper is read. Creation happens
        // at most once per name under the map's monitor.
        HandlerThread handlerThread = new HandlerThread(serviceName, 10);
        handlerThread.start();
        handlers.put(serviceName, new Handler(handlerThread.getLooper()));
      }

      return (Handler) handlers.get(serviceName);
    }
  }

  public final RemoteException createDeathException() {
    // Yields messages such as the service name followed by " : Binder has died."
    return new RemoteException(
        String.valueOf(this.serviceName).concat(" : Binder has died."));
  }
}
