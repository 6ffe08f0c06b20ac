/*
 * Copies native library files out of an archive into a directory, choosing which ABI folder to
 * take them from. findMatchingAbis reads the host app's own archive to learn which ABI folders it
 * ships, keeps those the device supports in device order, and falls back to a single default when
 * none match. extractFrom tries each ABI in that order and stops at the first one for which
 * extractEntries reports success. Each archive is closed in a finally block.
 */
package com.vivo.unionsdk.plugin;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

/** @noinspection resource*/
class LibExtractor {

   public static void extractLibs(Context context, String apkPath, String targetDir) throws IOException {
      File targetFile = new File(targetDir);
      targetFile.mkdirs();
      extractFrom(apkPath, targetFile, findMatchingAbis(context));
   }

   private static void extractFrom(String sourcePath, File targetDir, ArrayList<String> abis) throws IOException {
      ZipFile zipFile = new ZipFile(sourcePath);

      try {
         Iterator iter = abis.iterator();

         String abi;
         boolean libsExtracted;
         // Loops until extractEntries returns true; if every ABI returns false the method returns
         // quietly with nothing logged.
         do {
            if (!iter.hasNext()) {
               return;
            }

            abi = (String)iter.next();
            libsExtracted = extractEntries(zipFile, abi, targetDir);
         } while(!libsExtracted);

         String tag = StringDecoderB.decode(new byte[]{}, 224);
         LOG.d(tag, StringDecryptor.decode(new byte[]{}, 111) + abi);
      } finally {
         zipFile.close();
      }
   }

   private static ArrayList<String> findMatchingAbis(Context context) throws IOException {
      ArrayList pluginAbis = new ArrayList();
      ZipFile zipFile = new ZipFile(context.getApplicationInfo().sourceDir);

      try {
         Enumeration e = zipFile.entries();

         while(e.hasMoreElements()) {
            ZipEntry entry = (ZipEntry)e.nextElement();
            String path = entry.getName();
            if (path.startsWith(StringDecryptor.decode(new byte[]{}, 242)) && path.endsWith(StringDecryptor.decode(new byte[]{}, 55))) {
               String[] parts = path.split(StringDecryptor.decode(new byte[]{}, 178));
               // An entry counts only when splitting yields exactly three parts; the middle part
               // is the ABI, and duplicates are skipped.
               if (parts.length == 3 && !pluginAbis.contains(parts[1])) {
                  pluginAbis.add(parts[1]);
               }
            }
         }
      } finally {
         zipFile.close();
      }

      String msg = StringDecryptor.decode(new byte[]{}, 144) + pluginAbis;
      LOG.d(StringDecoderB.decode(new byte[]{}, 15), msg);
      ArrayList supportAbis = new ArrayList();
      supportAbis.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
      msg = StringDecryptor.decode(new byte[]{}, 42) + supportAbis;
      LOG.d(StringDecoderB.decode(new byte[]{}, 83), msg);
      ArrayList result = new ArrayList();
      Iterator iterator = supportAbis.iterator();

      // Iterating the device list keeps its preference order: device [arm64-v8a, armeabi-v7a] with
      // archive [armeabi-v7a, arm64-v8a] gives [arm64-v8a, armeabi-v7a].
      while (iterator.hasNext()) {
         String abi = (String)iterator.next();
         if (pluginAbis.contains(abi)) {
            result.add(abi);
         }
      }

      // With no match, one fallback value still gives extractFrom a candidate to try.
      if (result.isEmpty()) {
         result.add(StringDecryptor.decode(new byte[]{}, 242));
      }

      msg = StringDecryptor.decode(new byte[]{}, 118) + result;
      LOG.d(StringDecryptor.decode(new byte[]{}, 113), msg);
      return result;
   }

   private static boolean extractEntries(ZipFile zipFile, String choice, File targetDir) throws IOException {
      byte[] buffer = null;
      String targetAbi = StringDecryptor.decode(new byte[]{}, 238) + choice;
      LOG.d(StringDecryptor.decode(new byte[]{}, 130), targetAbi);
      targetAbi = StringDecryptor.decode(new byte[]{}, 212) + choice + StringDecryptor.decode(new byte[]{}, 224);
      // libsChecked becomes true after the first 'l' entry passing the prefix test;
      // anyLibsExtracted records that at least one file was copied.
      boolean libsChecked = false;
      boolean anyLibsExtracted = false;

      ZipEntry entry;
      Enumeration e = zipFile.entries();
      while (e.hasMoreElements()) {
         entry = (ZipEntry)e.nextElement();
         String entryName = entry.getName();
         // only entries whose name starts with 'l' are examined; the archive's order is not sorted
         if (entryName.charAt(0) < 'l') {
            continue;
         }

         if (entryName.charAt(0) > 'l') {
            continue;
         }

         // The prefix test applies only until the first qualifying entry; after that every 'l'
         // entry goes on to the suffix and ABI checks.
         if (!libsChecked && !entryName.startsWith(StringDecryptor.decode(new byte[]{}, 5))) {
            continue;
         }

         if (entryName.endsWith(StringDecoderB.decode(new byte[]{}, 62)) && entryName.startsWith(targetAbi)) {
            // The null check makes the log line and the anyLibsExtracted flag happen once, on the
            // first matching entry.
            if (buffer == null) {
               String logMsg = StringDecryptor.decode(new byte[]{}, 19) + choice;
               LOG.d(StringDecoderB.decode(new byte[]{}, 16), logMsg);
               buffer = new byte[8192];
               anyLibsExtracted = true;
            }

            // Only the name after the last slash is kept, so paths are flattened into targetDir
            // and entries with equal names land on one file.
            int pos = entryName.lastIndexOf('/');
            String path = entryName.substring(pos + 1);
            File targetFile = new File(targetDir, path);
            String logMsg = StringDecryptor.decode(new byte[]{}, 117) + entry.getName() + StringDecryptor.decode(new byte[]{}, 39) + choice;
            LOG.d(StringDecryptor.decode(new byte[]{}, 45), logMsg);
            FileUtils.copyToFile(zipFile.getInputStream(entry), targetFile, true);
         }

         libsChecked = true;
      }

      // An archive with no qualifying 'l' entry counts as success, so extractFrom stops at the
      // first ABI.
      if (!libsChecked) {
         LOG.d(StringDecoderB.decode(new byte[]{}, 56), StringDecryptor.decode(new byte[]{}, 88));
         return true;
      } else {
         return anyLibsExtracted;
      }
   }
}
