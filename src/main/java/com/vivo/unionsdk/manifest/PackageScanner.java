/*
 * Builds an InstalledApp description of the running app's own package by parsing its installed
 * archive through reflection. collectComponents looks up the app's sourceDir, creates a parser of
 * a class named by a decoded string, and calls that parser's parse method with a File and an int.
 * It then reads named fields of the parsed result and hands them to the add helpers, which copy
 * activities, receivers, services, a list of names and a Bundle into the InstalledApp. Any
 * exception in the reflective steps is logged and turns the whole result into null.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.InstalledApp;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

public class PackageScanner {
   /**
    * Returns null when the package's ApplicationInfo cannot be found or when any reflective step
    * throws, so callers get either a full scan or nothing.
    */
   public static InstalledApp collectComponents(Context context) {
      ApplicationInfo appInfo = null;

      try {
         appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
      } catch (PackageManager.NameNotFoundException ignored) {
      }

      if(appInfo == null) {
         return null;
      }

      Exception error;
      // The labelled block lets a failure while building the parser jump straight to the shared
      // logging and null return below, skipping the parse.
      scan: {
         InstalledApp app;
         Object parser;
         try {
            app = new InstalledApp();
            parser = newInstanceOf(StringDecoderB.decode(new byte[]{}, 237), (Class[])null, (Object[])null);
         } catch (Exception e) {
            error = e;
            break scan;
         }

         String parseMethodName = StringDecoderB.decode(new byte[]{}, 236);
         try {
            Method parseMethod = findDeclaredMethod(parser, parseMethodName, File.class, int.class);
            new DisplayMetrics().setToDefaults();
            // Parses the base archive at sourceDir with flags 0; the fields of the returned object
            // are then read by name.
            Object parsedPackage = parseMethod.invoke(parser, new File(appInfo.sourceDir), 0);
            // The first list goes in as activities (FALSE) and the second as receivers (TRUE);
            // both have the same element shape, so one helper serves them.
            addActivities(app, findDeclaredField(parsedPackage, StringDecoderB.decode(new byte[]{}, 41)).get(parsedPackage), Boolean.FALSE);
            addActivities(app, findDeclaredField(parsedPackage, StringDecoderB.decode(new byte[]{}, 1)).get(parsedPackage), Boolean.TRUE);
            addServices(app, findDeclaredField(parsedPackage, StringDecryptor.decode(new byte[]{}, 242)).get(parsedPackage));
            addNames(app, (ArrayList)findDeclaredField(parsedPackage, StringDecryptor.decode(new byte[]{}, 22)).get(parsedPackage));
            addBundle(app, (Bundle)findDeclaredField(parsedPackage, StringDecryptor.decode(new byte[]{}, 191)).get(parsedPackage));
            return app;
         } catch (Exception e) {
            error = e;
         }
      }

      LOG.e(StringDecryptor.decode(new byte[]{}, 62), StringDecryptor.decode(new byte[]{}, 119), error);
      return null;
   }

   /**
    * Looks up only public fields, inherited ones included, unlike findDeclaredField, which sees
    * any field declared on the exact runtime class.
    */
   private static Field findPublicField(Object target, String fieldName) throws NoSuchFieldException {
      Field field = target.getClass().getField(fieldName);
      field.setAccessible(true);
      return field;
   }

   /**
    * Each element must carry an ActivityInfo field and a public list of IntentFilter objects. A
    * null component list adds nothing, and a null filter list leaves that component with no
    * filters.
    */
   private static void addActivities(InstalledApp app, Object components, Boolean isReceiver) throws IllegalAccessException, NoSuchFieldException {
      ArrayList list = (ArrayList)components;
      if(list == null) {
         return;
      }

      Iterator iterator = list.iterator();

      while(iterator.hasNext()) {
         Object component = iterator.next();
         ActivityInfo info = (ActivityInfo)findDeclaredField(component, StringDecryptor.decode(new byte[]{}, 127)).get(component);
         ActivityComponent activity = new ActivityComponent(info.name);
         activity.setTheme(info.theme);
         ArrayList filters = (ArrayList)findPublicField(component, StringDecoderB.decode(new byte[]{}, 159)).get(component);
         if(filters != null) {
            Iterator filterIterator = filters.iterator();

            while(filterIterator.hasNext()) {
               activity.addIntentFilter((IntentFilter)filterIterator.next());
            }
         }

         if(isReceiver) {
            app.addReceiver(activity);
         } else {
            app.addActivity(activity);
         }
      }
   }

   /**
    * Only the name from each element's ServiceInfo is kept, so services get a plain ComponentInfo
    * with no filters or theme.
    */
   private static void addServices(InstalledApp app, Object components) throws IllegalAccessException, NoSuchFieldException {
      ArrayList list = (ArrayList)components;
      if(list == null) {
         return;
      }

      Iterator iterator = list.iterator();

      while(iterator.hasNext()) {
         Object component = iterator.next();
         ServiceInfo info = (ServiceInfo)findDeclaredField(component, StringDecoderB.decode(new byte[]{}, 21)).get(component);
         ComponentInfo service = new ComponentInfo(info.name);
         app.addService(service);
      }
   }

   /**
    * Each string becomes its own ComponentInfo entry; a null list is skipped and repeated names
    * are added again.
    */
   private static void addNames(InstalledApp app, ArrayList<String> names) {
      if(names == null) {
         return;
      } else {
         Iterator<String> iterator = names.iterator();

         while(iterator.hasNext()) {
            ComponentInfo entry = new ComponentInfo(iterator.next());
            app.addName(entry);
         }

      }
   }

   /**
    * A null bundle leaves whatever the InstalledApp already holds unchanged.
    */
   private static void addBundle(InstalledApp app, Bundle bundle) {
      if(bundle == null) {
         return;
      } else {
         app.setBundle(bundle);
      }
   }

   /**
    * A null parameterTypes array selects the no-argument declared constructor and a null arguments
    * array calls it with none, which is how collectComponents uses it.
    */
   private static Object newInstanceOf(String className, Class<?>[] parameterTypes, Object[] arguments) throws ClassNotFoundException,
         IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
      Class<?> type = Class.forName(className);
      Constructor constructor;
      if(parameterTypes == null) {
         constructor = type.getDeclaredConstructor();
      } else {
         constructor = type.getDeclaredConstructor(parameterTypes);
      }

      if(arguments == null) {
         return constructor.newInstance();
      }
      return constructor.newInstance(arguments);
   }

   /**
    * Searches only methods declared on the runtime class itself, not inherited ones, and makes the
    * match accessible so private methods can be invoked.
    */
   private static Method findDeclaredMethod(Object target, String methodName, Class<?>... parameterTypes) throws NoSuchMethodException {
      Method method = target.getClass().getDeclaredMethod(methodName, parameterTypes);
      method.setAccessible(true);
      return method;
   }

   /**
    * Resolves a field on the target's exact runtime class and makes it accessible for reading
    * private state; an absent field raises NoSuchFieldException, which collectComponents turns
    * into a null result.
    */
   private static Field findDeclaredField(Object target, String fieldName) throws NoSuchFieldException {
      Field field = target.getClass().getDeclaredField(fieldName);
      if(field == null) {
         field = target.getClass().getField(fieldName);
      }

      field.setAccessible(true);
      return field;
   }
}
