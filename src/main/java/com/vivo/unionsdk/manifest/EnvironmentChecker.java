/*
 * Runs two startup checks for the SDK. The dynamic check starts a ManifestChecker for the given
 * context on a worker thread, so the caller does not block on it, but only when the SDK manager
 * reports self-check mode and the helper reports no dynamic environment. The interface check
 * compares the canonical names of the two shared client interfaces with fixed decoded names.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.login.UnionSdkManager;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

public class EnvironmentChecker {
   public static void startDynamicCheck(Context context) {
      // With self-check off, nothing is logged or started.
      if(UnionSdkManager.getInstance().isSelfCheck()) {
         if(Helpers.isDynamicEnv()) {
            return;
         }

         String message = StringDecoderB.decode(new byte[]{}, 191) + Helpers.isDynamicEnv();
         LOG.i(StringDecoderB.decode(new byte[]{}, 73), message);
         ThreadUtils.runOnWorkerThread(new ManifestChecker(context));
      }

   }

   public static void verifyClientInterfaces() {
      boolean policyMatches = false;
      String clientName = ISdkClient.class.getCanonicalName();
      boolean clientMatches = TextUtils.equals(StringDecoderB.decode(new byte[]{}, 149), clientName);
      String policyName = IClientPolicy.class.getCanonicalName();
      if(TextUtils.equals(StringDecoderB.decode(new byte[]{}, 157), policyName)) {
         policyMatches = true;
      }

      // Both names must match; a mismatch of either one fails with an unchecked exception rather
      // than returning a flag.
      if(!clientMatches || !policyMatches) {
         throw new RuntimeException(StringDecryptor.decode(new byte[]{}, 179));
      }
   }
}
