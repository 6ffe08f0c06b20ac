/*
 * Buffers calls made before a client exists and replays them one at a time on the UI thread once
 * init supplies the client. init stores the client, schedules the client's own initSdk on the UI
 * thread, then starts draining. enqueue adds a call and also tries to drain. Each drain pass
 * schedules one task that polls and runs a single call and then drains again, so the queue empties
 * through a chain of UI-thread tasks.
 */
package com.vivo.unionsdk.dispatch;

import android.content.Context;

import com.vivo.unionsdk.client.loader.ActivityInfoRegistry;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class SdkCallQueue {
   /**
    * Capacity is 100; offer returns false when full, so a call enqueued while 100 are pending is
    * dropped without notice.
    */
   private ArrayBlockingQueue<MethodInvoker> pending = new ArrayBlockingQueue(100);
   private ISdkClient client;

   public void init(final ISdkClient sdkClient, final Context context, final String appId, final Map<String, String> params, final SdkInitCallback sdkInitCallback, final InitCallback initCallback) {
      this.client = sdkClient;
      this.initSdkOnUiThread(context, appId, params, sdkInitCallback, initCallback);
      this.drain();
   }

   private void initSdkOnUiThread(final Context context, final String appId, final Map<String, String> params, final SdkInitCallback sdkInitCallback, final InitCallback initCallback) {
      ThreadUtils.runOnUiThread(new SafetyTask() {
         public void doTask() {
            try {
               LOG.d(StringDecryptor.decode(new byte[]{}, 42), StringDecryptor.decode(new byte[]{}, 31));
               SdkCallQueue.this.client.initSdk(context, appId, params, sdkInitCallback, initCallback);
            } catch (Throwable e) {
               LOG.e(StringDecryptor.decode(new byte[]{}, 20), StringDecoderB.decode(new byte[]{}, 37));
               ActivityInfoRegistry.getInstance().getProxyClient().onCrash(e);
            }

         }
      });
   }

   public void enqueue(MethodInvoker invoker) {
      this.pending.offer(invoker);
      this.drain();
   }

   private void drain() {
      LOG.d(StringDecoderB.decode(new byte[]{}, 55), StringDecryptor.decode(new byte[]{}, 45));
      // Nothing is scheduled until init has set the client, so calls enqueued earlier simply wait
      // in the queue.
      if (!this.pending.isEmpty() && this.client != null) {
         LOG.d(StringDecoderB.decode(new byte[]{}, 208), StringDecoderB.decode(new byte[]{}, 50));
         ThreadUtils.runOnUiThread(new SafetyTask() {
            public void doTask() {
               // Rechecked because the queue may have been emptied between scheduling this task
               // and running it.
               if (!SdkCallQueue.this.pending.isEmpty()) {
                  ((MethodInvoker)SdkCallQueue.this.pending.poll()).invoke(SdkCallQueue.this.client);
               }

               SdkCallQueue.this.drain();
            }
         });
      }
   }
}
