/*
 * Holds one layout entry as final fields copied from a builder. Callers fill the builder's public
 * fields and then call build.
 */
package app.plugin2;

import org.json.JSONArray;

/**
 * One parsed layout entry ("27") of a template element.
 */
public class PluginConfig {
   public static final String defaultValue = "";

   public final String name;
   public final int kind;
   public final int offset;
   public final int headerSize;
   public final int count;
   public final int flags;
   public final int version;
   public final int elementSize;
   public final JSONArray jsonArray;
   public final JSONArray attributes;

   public PluginConfig(PluginConfigBuilder builder) {
      name = builder.name;
      kind = builder.kind;
      offset = builder.offset;
      headerSize = builder.headerSize;
      count = builder.count;
      flags = builder.flags;
      version = builder.version;
      elementSize = builder.elementSize;
      // The arrays are shared by reference, so later changes made through the builder's arrays
      // also show in the built config.
      jsonArray = builder.jsonArray;
      attributes = builder.attributes;
   }

   public static class PluginConfigBuilder {
      /**
       * The name defaults to defaultValue rather than null. The numbers start at 0 and both arrays
       * start as null unless set.
       */
      public String name = defaultValue;
      public int kind;
      public int offset;
      public int headerSize;
      public int count;
      public int flags;
      public int version;
      public int elementSize;
      public JSONArray jsonArray;
      public JSONArray attributes;

      public PluginConfig build() {
         return new PluginConfig(this);
      }
   }
}
