/*
 * Holds one parsed template element, copied from a builder whose public fields the parser fills
 * before it calls build. Every field is final except displayName, which is set afterwards and
 * stays null until then.
 */
package app.plugin2;

import template.Literal;
import template.Node;

import java.util.HashMap;
import java.util.Map;

/**
 * One parsed template element: its id, ranks, parts, slots, banners, layouts and values.
 * displayName holds the joined scripts of the tree once TemplateParser.parseTemplate is done.
 */
public class PluginInfo {
   public final String pluginId;
   public final int priority;
   public final int rank;
   public final PluginInfo[] dependencies;
   public final SlotConfig[] extensions;
   public final BannerSlot[] resources;
   public final PluginConfig[] configs;
   public final Map<String, Node> providers;
   public final Map<String, Literal> entries;
   public String displayName;

   public PluginInfo(PluginInfoBuilder builder) {
      pluginId = builder.pluginId;
      priority = builder.priority;
      rank = builder.rank;
      dependencies = builder.dependencies;
      extensions = builder.extensions;
      resources = builder.resources;
      configs = builder.configs;
      // Maps and arrays are taken by reference, not copied. Two infos built from one builder
      // therefore share the same providers and entries maps.
      providers = builder.providers;
      entries = builder.entries;
   }

   public static class PluginInfoBuilder {
      public String pluginId;
      public int priority;
      public int rank;
      public PluginInfo[] dependencies;
      public SlotConfig[] extensions;
      public BannerSlot[] resources;
      public PluginConfig[] configs;
      /**
       * These start as empty maps, so a built info has non-null providers and entries unless a
       * caller replaces them.
       */
      public Map<String, Node> providers = new HashMap<>();
      public Map<String, Literal> entries = new HashMap<>();

      public PluginInfo build() {
         return new PluginInfo(this);
      }
   }
}
