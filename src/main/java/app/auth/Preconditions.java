/*
 * Static checks that throw at once when they fail. Argument checks throw IllegalArgumentException,
 * state and thread checks throw IllegalStateException, and null checks throw NullPointerException.
 */
package app.auth;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Objects;

import app.util2.ThreadUtils2;

public class Preconditions {
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static String checkNotEmpty(String reference) {
        if (TextUtils.isEmpty(reference)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return reference;
    }

    /**
     * String.format runs only when the check fails, so a passing check does no formatting. A
     * template that needs more arguments than it is given makes format throw its own exception
     * instead.
     */
    public static void checkArgument(boolean expression, String errorMessageTemplate,
            Object... errorMessageArgs) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(errorMessageTemplate,
                    errorMessageArgs));
        }
    }

    public static void checkState(
            boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
        if (!expression) {
            throw new IllegalStateException(String.format(errorMessageTemplate, errorMessageArgs));
        }
    }

    public static String checkNotEmpty(String string, Object errorMessage) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
        return string;
    }

    /**
     * Objects.requireNonNull throws NullPointerException with the text "null reference". Otherwise
     * the same reference is returned, so the check can wrap an assignment.
     */
    public static <T> T checkNotNull(T reference) {
        Objects.requireNonNull(reference,"null reference");
        return reference;
    }
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Fails with the given message whenever ThreadUtils2.isOnMainThread() returns true.
     */
    public static void checkNotOnMainThread(String errorMessage) {
        if (ThreadUtils2.isOnMainThread()) {
            throw new IllegalStateException(errorMessage);
        }
    }

    public static void checkArgumentMessage(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /**
     * Compares the caller's Looper with the handler's Looper by identity. A thread without a
     * Looper gets null and always fails, with its name shown as "null current looper". For
     * example, the message reads "Must be called on main thread, but got worker-1.".
     */
    public static void checkHandlerThread(Handler handler) {
        Looper runningLooper = Looper.myLooper();
        if (runningLooper != handler.getLooper()) {
            String runningThreadName =
                    runningLooper != null ? runningLooper.getThread().getName() : "null current looper";
            String expectedThreadName = handler.getLooper().getThread().getName();
            throw new IllegalStateException(
                    "Must be called on " + expectedThreadName + " thread, but got " + runningThreadName + ".");
        }
    }

    public static void checkStateMessage(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    /**
     * Unlike checkNotNull, this lets the caller choose the message. The message is converted with
     * String.valueOf, so a null message becomes "null".
     */
    public static <T> T checkNotNullMessage(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

}
