/*
 * Read side of an asynchronous result. Callers query completion state, the result or the failure,
 * and attach listeners that are called after the task completes. Each add method returns the task
 * itself so calls can be chained.
 */
package app.tasks;

import android.app.Activity;

import java.util.concurrent.Executor;

public abstract class Task<TResult> {

    public Task() {
    }

    public abstract Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> onCompleteListener);

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> onCompleteListener);

    public abstract Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> onCompleteListener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener onFailureListener);

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> onSuccessListener);

    public abstract Exception getException();

    public abstract TResult getResult();

    /**
     * Throws the stored failure unchanged when it is an instance of exceptionType; other failures
     * are wrapped, as TaskImpl shows.
     */
    public abstract <TTException extends Throwable> TResult getResult(Class<TTException> exceptionType)
            throws TTException;

    public abstract boolean isCanceled();

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();
}
