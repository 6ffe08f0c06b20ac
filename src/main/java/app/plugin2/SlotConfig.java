/*
 * Immutable slot description built from a public Builder. TemplateParser.parseSlotInfo and
 * parseCommonFields fill that Builder from one JSON object. Builder fields are copied as they
 * stand, except that an empty extras map becomes null.
 */
package app.plugin2;

import template.Node;

import java.util.Map;

import org.json.JSONObject;

public class SlotConfig {
   public final int type;
   public final String title;
   public final String subtitle;
   public final String description;

   public final Map<String, Node> extras;

   public final String actionUrl;
   public final JSONObject clickTracking;
   public final JSONObject impressionTracking;

   public final boolean required;
   public final String label;
   public final String script;

   public SlotConfig(Builder builder) {
      type = builder.type;
      title = builder.title;
      subtitle = builder.subtitle;
      description = builder.description;
      // Null and empty maps both become null here; a non-empty map is shared with the builder, not
      // copied.
      extras = builder.extras != null && builder.extras.size() > 0 ? builder.extras : null;
      actionUrl = builder.actionUrl;
      clickTracking = builder.clickTracking;
      impressionTracking = builder.impressionTracking;
      required=builder.required;
      label = builder.label;
      script = builder.script;
   }


   public static class Builder {
      public int type;
      /**
       * The text fields start as "", so a slot whose JSON omits them still yields empty strings,
       * while actionUrl, label and script stay null.
       */
      public String title = "";
      public String subtitle = "";
      public String description = "";
      public Map<String, Node> extras;

      public String actionUrl;
      public JSONObject clickTracking;
      public JSONObject impressionTracking;
      public boolean required;
      public String label;
      public String script;

      public SlotConfig build() {
         return new SlotConfig(this);
      }

   }

}
