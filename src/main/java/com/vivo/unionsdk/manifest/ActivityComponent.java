/*
 * Holds one activity or receiver entry read from the app package: its name through the parent
 * class, its theme resource id, and the intent filters collected for it, with toString joining the
 * name and filter list between decoded text pieces.
 */
package com.vivo.unionsdk.manifest;

import android.content.IntentFilter;

import java.util.ArrayList;

import app.decode.StringDecryptor;

public class ActivityComponent extends ComponentInfo {
   private ArrayList<IntentFilter> intentFilters = new ArrayList<>();
   private int theme;

   public ActivityComponent(String name) {
      super(name);
   }

   public void setTheme(int theme) {
      this.theme = theme;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(StringDecryptor.decode(new byte[]{}, 130));
      builder.append(this.getName());
      builder.append(StringDecryptor.decode(new byte[]{}, 176));
      builder.append(this.intentFilters);
      builder.append(StringDecryptor.decode(new byte[]{}, 201));
      return builder.toString();
   }

   /**
    * Null filters are dropped, so the list holds only non-null entries; repeated filters are kept
    * in insertion order.
    */
   public void addIntentFilter(IntentFilter filter) {
      if(filter != null) {
         this.intentFilters.add(filter);
      }

   }

   /**
    * Returns the live list, so changes made by a caller alter this component.
    */
   public ArrayList<IntentFilter> getIntentFilters() {
      return this.intentFilters;
   }

   public int getTheme() {
      return this.theme;
   }
}
