/*
 * Declares Java entry points whose bodies are native, plus a proxy handler whose invoke is native;
 * each class runs MsPtzjGEa.classes2Init0 with a fixed integer when it loads.
 */
package app.jni2;

import android.content.Context;
import android.support.util.MsPtzjGEa;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class NativeBridge {
  /**
   * Starts null, and no Java code here assigns it.
   */
  public ResultCallback callback = null;

  public static native void OOO0ooo0();
  public native void OOo0o0O0(Context context, ResultCallback callback);
  public native void ooO0OOoo(String name);
  public native String ooOO0OO(Context context, String name);

  public class ProxyHandler implements InvocationHandler {
    static {
      MsPtzjGEa.classes2Init0(318);
    }

    @Override
    public native Object invoke(Object proxy, Method method, Object[] args);
  }

  public interface ResultCallback {
    void onResult(String message);
  }

  // Native initialisation for this class.
  static {
    MsPtzjGEa.classes2Init0(61);
  }
}
