/*
 * Calls Throwable.addSuppressed reflectively rather than directly. If the method is absent or the
 * call fails, the failure is swallowed and nothing is attached.
 */
package app.multidex;

import java.lang.reflect.Method;

public final class Throwables {
  public static void addSuppressed(Throwable mainThrowable, Throwable addedThrowable) {
    try {
      Method addSuppressed =
          Throwable.class.getDeclaredMethod("addSuppressed", new Class[]{Throwable.class});
      addSuppressed.invoke(mainThrowable, new Object[]{addedThrowable});
    } catch (Exception ex) {
      // addSuppressed is not available; ignore
    }
  }
}
