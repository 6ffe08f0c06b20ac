/*
 * Installs, loads and removes a downloaded plugin archive described by a PluginInfo. installPlugin
 * checks the archive's status, version, digest and signing certificate, then extracts its native
 * libraries into a directory under the app's files dir and saves the record with forced set, so
 * later calls return early. createClassLoader copies selected manifest meta-data into the shared
 * ActivityInfoRegistry and builds a PluginClassLoader over the archive. deletePlugin removes both
 * the directory and the archive.
 */
package com.vivo.unionsdk.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.client.loader.ActivityInfoRegistry;
import com.vivo.unionsdk.client.loader.PluginClassLoader;
import com.vivo.unionsdk.update.PluginInfo;
import com.vivo.unionsdk.update.PluginInfoManager;
import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.util.Iterator;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class PluginLoader {
   public PluginLoader() {
   }

   public static boolean installPlugin(Context context, PluginInfo pluginInfo) {
      if (!verifyPlugin(pluginInfo)) {
         return false;
      } else {
         boolean installed;
         try {
            // forced serves as an installed marker: once set and saved, a verified plugin is not
            // extracted again.
            if (pluginInfo.forced) {
               return true;
            }

            // The directory name uses String.hashCode of the plugin name, so two names with equal
            // hashes share a directory.
            String targetDir = context.getFilesDir().getAbsolutePath() + StringDecoderB.decode(new byte[]{}, 232) + pluginInfo.name.hashCode();
            String nativelibTargetDir = targetDir + StringDecryptor.decode(new byte[]{}, 20);
            LibExtractor.extractLibs(context, pluginInfo.downloadUrl, nativelibTargetDir);
            // The flag is set and saved only after extraction succeeds; any exception from
            // extraction or saving is reported and yields false.
            pluginInfo.forced = true;
            PluginInfoManager.getInstance(context).save(pluginInfo);
            installed = true;
         } catch (Exception e) {
            ExceptionReporter.getInstance().report(e, false);
            return false;
         }

         return installed;
      }
   }

   public static ClassLoader createClassLoader(Context context, PluginInfo pluginInfo) {
      // 128 is PackageManager.GET_META_DATA, which fills applicationInfo.metaData read below.
      PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(pluginInfo.downloadUrl, 128);
      Bundle bundle = packageInfo.applicationInfo.metaData;
      if (bundle != null) {
         Iterator iterator = bundle.keySet().iterator();

         while(iterator.hasNext()) {
            String key = (String)iterator.next();
            // Only non-empty keys with one fixed prefix are copied into the registry, each read as
            // a string.
            if (!TextUtils.isEmpty(key) && key.startsWith(StringDecryptor.decode(new byte[]{}, 254))) {
               String value = bundle.getString(key);
               ActivityInfoRegistry.getInstance().putConfigParam(key, value);
            }
         }
      }

      ActivityInfoRegistry.getInstance().putConfigParam(StringDecryptor.decode(new byte[]{}, 216), pluginInfo.downloadUrl);
      String targetDir = context.getFilesDir().getAbsolutePath() + StringDecryptor.decode(new byte[]{}, 105) + pluginInfo.name.hashCode();
      String dexTargetDir = targetDir + StringDecoderB.decode(new byte[]{}, 117);
      String nativelibTargetDir = targetDir + StringDecoderB.decode(new byte[]{}, 217);
      (new File(nativelibTargetDir)).mkdirs();
      // The parent loader is the one that loaded Context, while the SDK's own loader is passed
      // separately as the host loader.
      PluginClassLoader loader = new PluginClassLoader(pluginInfo.downloadUrl, dexTargetDir, nativelibTargetDir, Context.class.getClassLoader());
      loader.setHostLoader(PluginLoader.class.getClassLoader());
      return loader;
   }

   public static void deletePlugin(Context context, PluginInfo pluginInfo) {
      String targetDir = context.getFilesDir().getAbsolutePath() + StringDecoderB.decode(new byte[]{}, 230) + pluginInfo.name.hashCode();
      FileUtils.delete(new File(targetDir));
      FileUtils.delete(new File(pluginInfo.downloadUrl));
   }

   private static boolean verifyPlugin(PluginInfo pluginInfo) {
      if (null == pluginInfo) {
         return false;
      } else {
         File pluginFile = new File(pluginInfo.downloadUrl);
         // Only status 1 with versionCode above 4771 is checked further; anything else is rejected
         // without reading the file.
         if (1 == pluginInfo.status && 4771 < pluginInfo.versionCode) {
            String pluginApkDigest = FileUtils.digest(pluginFile, StringDecoderB.decode(new byte[]{}, 198));
            // The file's digest is compared with the value stored in packageName.
            if (!TextUtils.equals(pluginApkDigest, pluginInfo.packageName)) {
               String msg = StringDecryptor.decode(new byte[]{}, 18) + pluginInfo.packageName + StringDecryptor.decode(new byte[]{}, 109) + pluginApkDigest;
               LOG.e(StringDecoderB.decode(new byte[]{}, 63), msg);
               return false;
            } else {
               String CERT_FINGERPRINT = Helpers.getSignatureSha256(pluginInfo.downloadUrl);
               // The archive's signing-certificate SHA-256 must equal one fixed value; both checks
               // must pass for installation to go on.
               if (!StringDecryptor.decode(new byte[]{}, 219).equals(CERT_FINGERPRINT)) {
                  String fpMsg = StringDecoderB.decode(new byte[]{}, 190) + CERT_FINGERPRINT;
                  LOG.e(StringDecoderB.decode(new byte[]{}, 241), fpMsg);
                  return false;
               } else {
                  return true;
               }
            }
         } else {
            LOG.e(StringDecoderB.decode(new byte[]{}, 254), StringDecryptor.decode(new byte[]{}, 97));
            return false;
         }
      }
   }

}
