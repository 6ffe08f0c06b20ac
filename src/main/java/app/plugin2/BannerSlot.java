/*
 * Immutable banner description copied field by field from its public, mutable Builder.
 * TemplateParser.parseBannerInfo fills that Builder from JSON and then calls build(). Every field
 * is kept as the builder held it, except extras.
 */
package app.plugin2;

import template.Node;

import java.util.Map;

import org.json.JSONObject;

public class BannerSlot {
   public final int type;
   public final String title;
   public final String subtitle;
   public final Map<String, Node> extras;

   public final String template;
   public final JSONObject clickTracking;
   public final JSONObject impressionTracking;

   public BannerSlot(Builder builder) {
      type = builder.type;
      title = builder.title;
      subtitle = builder.subtitle;
      // A null map and an empty map both end up as null, so readers only need to test for null. A
      // non-empty map is shared with the builder rather than copied.
      extras = builder.extras != null && builder.extras.size() > 0 ? builder.extras : null;

      template = builder.template;
      clickTracking = builder.clickTracking;
      impressionTracking = builder.impressionTracking;
   }


   public static class Builder {
      public int type;
      public String title = "";
      /**
       * Unlike title's "" default, subtitle stays null unless parseBannerExtras stores leftover
       * JSON text in it.
       */
      public String subtitle = null;
      public Map<String, Node> extras;
      public String template;
      public JSONObject clickTracking;
      public JSONObject impressionTracking;

      public BannerSlot build() {
         return new BannerSlot(this);
      }


   }
}
