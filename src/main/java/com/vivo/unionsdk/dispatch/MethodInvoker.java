/*
 * Captures a reflected method with its argument array so the call can be replayed later against a
 * target object, reporting failures instead of letting them escape.
 */
package com.vivo.unionsdk.dispatch;

import com.vivo.unionsdk.client.loader.ActivityInfoRegistry;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Method;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class MethodInvoker {
   private Method method;
   private Object[] args;

   public MethodInvoker(Method method, Object[] args) {
      this.method = method;
      this.args = args;
   }

   public void invoke(Object target) {
      try {
         this.method.invoke(target, this.args);
         LOG.d(StringDecryptor.decode(new byte[]{}, 131), StringDecoderB.decode(new byte[]{}, 156) + this.method.getName());
      } catch (Throwable e) {
         String msg = StringDecoderB.decode(new byte[]{}, 88) + this.method.getName();
         LOG.d(StringDecoderB.decode(new byte[]{}, 82), msg);
         String name = this.method.getName();
         // Failures of one named method are only logged; every other failure, including exceptions
         // thrown inside the invoked method, also reaches the crash handler.
         if (!StringDecryptor.decode(new byte[]{}, 235).equals(name)) {
            ActivityInfoRegistry.getInstance().getProxyClient().onCrash(e);
         }
      }

   }
}
