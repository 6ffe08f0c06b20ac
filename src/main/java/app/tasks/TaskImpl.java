/*
 * Task whose outcome is written once, through setResult, setException or their try variants, and
 * read under a shared lock. Each add method wraps its listener in a registration, enqueues it and
 * calls notifyIfComplete. Each completion method drains the queue after releasing the lock.
 * Whichever happens second, adding or completing, triggers the dispatch, so a listener added
 * before or after completion is dispatched once. Listeners added without an explicit executor run
 * on the main thread.
 */
package app.tasks;

import android.app.Activity;

import app.auth.Preconditions;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

public final class TaskImpl<TResult>
        extends Task<TResult> {

    /**
     * Guarded by lock; it goes from false to true at most once and is never reset.
     */
    public boolean completed;
    /**
     * Volatile so isCanceled can read it without taking the lock.
     */
    public volatile boolean cancelled;
    /**
     * Stored as Object and cast to TResult on read. Null is a valid result, told apart from "no
     * result yet" by completed.
     */
    public Object result;
    /**
     * Non-null only after a failed completion; isSuccessful treats any non-null value as failure.
     */
    public Exception exception;
    public final Object lock = new Object();
    public final ListenerQueue listenerQueue = new ListenerQueue();

    public TaskImpl() {
    }

    /**
     * Called under lock by setResult and setException, so a second completion throws, whereas the
     * try variants return false instead.
     */
    public final void checkNotComplete() {
        if (completed) {
            throw ExceptionFactory.alreadyCompleted(this);
        }
    }

    public final void checkCanceled() {
        if (cancelled) {
            throw new CancellationException("Task is already canceled.");
        }
    }

    /**
     * Guards the getResult methods: reading a pending task fails here instead of returning a null
     * result.
     */
    public final void checkComplete() {
        Preconditions.checkStateMessage(completed, "Task is not yet complete");
    }

    // Drains the listener queue once the task has a result or an exception.
    public final void notifyIfComplete() {
        synchronized (lock) {
            if (!completed) {
                return;
            }
        }
        // The queue is drained outside the task lock. If the task is still pending, new entries
        // simply wait for the completion method's drain.
        listenerQueue.drain(this);
    }

    @Override
    public final Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> onCompleteListener) {
        CompletionRegistration registration = new CompletionRegistration(executor, onCompleteListener);
        // Enqueue first, then check completion: if the task completes between the two calls, its
        // own drain picks up the entry, so the listener cannot be missed.
        listenerQueue.enqueue(registration);
        notifyIfComplete();
        return this;
    }

    @Override
    public final Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> onCompleteListener) {
        // Activity-scoped listeners run on the main thread, whatever thread adds them.
        CompletionRegistration registration = new CompletionRegistration(ThreadExecutors.mainThread, onCompleteListener);
        listenerQueue.enqueue(registration);
        // The activity's TaskOnStopCallback holds only a weak reference and clears this
        // registration when the activity stops, so a later dispatch or notifier skips it.
        TaskOnStopCallback.getForActivity(activity).addCallback(registration);
        notifyIfComplete();
        return this;
    }

    @Override
    public final Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> onCompleteListener) {
        // Defaults to the main-thread executor.
        return addOnCompleteListener(ThreadExecutors.mainThread, onCompleteListener);
    }

    @Override
    public final Task<TResult> addOnFailureListener(OnFailureListener onFailureListener) {
        addFailureListener(ThreadExecutors.mainThread, onFailureListener);
        return this;
    }

    @Override
    public final Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> onSuccessListener) {
        addSuccessListener(ThreadExecutors.mainThread, onSuccessListener);
        return this;
    }

    @Override
    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public final boolean isCanceled() {
        // Unlocked read of the volatile flag.
        return cancelled;
    }

    @Override
    public final boolean isComplete() {
        synchronized (lock) {
            return completed;
        }
    }

    @Override
    public final boolean isSuccessful() {
        // Example: a task completed with an exception gives false; a task completed with a null
        // result gives true.
        synchronized (lock) {
            return completed && !cancelled && exception == null;
        }
    }

    @Override
    public final TResult getResult() {
        synchronized (lock) {
            // Order of checks: a pending task fails first, then a canceled one; after that, a
            // stored failure is wrapped in ExecutionException2, and only otherwise is the result
            // returned.
            checkComplete();
            checkCanceled();
            if (exception != null) {
                throw new ExecutionException2(exception);
            }
            return (TResult) result;
        }
    }

    @Override
    public final <X extends Throwable> TResult getResult(Class<X> exceptionType)
            throws X {
        synchronized (lock) {
            checkComplete();
            checkCanceled();
            // Example: with exceptionType IOException and a stored FileNotFoundException, the
            // stored exception itself is thrown. A stored IllegalStateException falls through and
            // is wrapped. isInstance(null) is false, so a successful task returns its result.
            if (exceptionType.isInstance(exception)) {
                throw exceptionType.cast(exception);
            }
            if (exception != null) {
                throw new ExecutionException2(exception);
            }
            return (TResult) result;
        }
    }

    /**
     * Like addOnFailureListener but with a caller-chosen executor, for example
     * ThreadExecutors.direct to run on the thread that drains the queue.
     */
    public final Task<TResult> addFailureListener(Executor executor, OnFailureListener onFailureListener) {
        FailureRegistration registration = new FailureRegistration(executor, onFailureListener);
        listenerQueue.enqueue(registration);
        notifyIfComplete();
        return this;
    }

    public final Task<TResult> addSuccessListener(Executor executor, OnSuccessListener<? super TResult> onSuccessListener) {
        SuccessRegistration registration = new SuccessRegistration(executor, onSuccessListener);
        listenerQueue.enqueue(registration);
        notifyIfComplete();
        return this;
    }

    public final void setException(Exception exception) {
        Preconditions.checkNotNullMessage(exception, "Exception must not be null");
        synchronized (lock) {
            checkNotComplete();
            // completed and exception are set together under the lock before draining, so a
            // listener that reads the task sees the final state.
            completed = true;
            this.exception = exception;
        }
        listenerQueue.drain(this);
    }

    /**
     * A second completion of either kind throws through checkNotComplete; null is accepted as a
     * result.
     */
    public final void setResult(Object result) {
        synchronized (lock) {
            checkNotComplete();
            completed = true;
            this.result = result;
        }
        // Drained after the lock is released, so listeners run through a direct executor do not
        // execute while holding the task lock.
        listenerQueue.drain(this);
    }

    public final boolean trySetException(Exception exception) {
        Preconditions.checkNotNullMessage(exception, "Exception must not be null");
        synchronized (lock) {
            // First completion wins: a later trySet call returns false and leaves the stored
            // outcome unchanged.
            if (completed) {
                return false;
            }
            completed = true;
            this.exception = exception;
        }
        listenerQueue.drain(this);
        return true;
    }

    public final boolean trySetResult(Object result) {
        synchronized (lock) {
            // Same rule as trySetException: once completed, the call returns false and the stored
            // value is left as it is.
            if (completed) {
                return false;
            }
            completed = true;
            this.result = result;
        }
        listenerQueue.drain(this);
        return true;
    }
}
