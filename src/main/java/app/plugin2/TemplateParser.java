/*
 * Converts a JSON template string into a tree of PluginInfo objects. parseTemplate parses the text
 * and hands the root object to parseElement, which recurses into child elements listed under "2".
 * parseElement passes slot, banner and layout arrays to parseSlotInfo, parseBannerInfo and
 * parseLayoutInfo. parseElement, parseCommonFields and parseBannerExtras remove the keys they
 * consume, so the JSON objects are changed in place and later loops see only the remaining keys.
 * Script fragments from every element are gathered in one shared StringBuilder, and errorCode
 * holds the latest code written during the run.
 */
package app.plugin2;

import android.text.TextUtils;

import app.ad.report.JsonUtils;
import app.ad.report.Logger;

import java.util.HashMap;
import java.util.Iterator;

import template.Literal;
import template.Node;
import template.Resolvable;
import template.ValueParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateParser {

   /**
    * Overwritten at each stage rather than accumulated: 100 for unparseable text, 101 after
    * parsing, 102 to 106 for a rejected element, and 107 at the end of each element that passes
    * its checks. Because nested calls write it too, they replace one another's codes.
    */
   public int errorCode;

   /**
    * Returns null without touching errorCode for null input or input shorter than 9 characters. It
    * also returns null for malformed JSON (errorCode 100) and for an empty object (101).
    */
   public PluginInfo parseTemplate(String jsonTemplate) {
      if (jsonTemplate == null || jsonTemplate.length() < 9) return null;

      JSONObject json;
      try {
         json = new JSONObject(jsonTemplate);
      } catch (JSONException e) {
         errorCode = 100;
         Logger.logException("parse template error", e);
         return null;
      }

      // parseElement writes its own code on every path, so 101 survives only when the object is
      // empty.
      errorCode = 101;
      if (json.length() == 0) return null;

      StringBuilder javaScript = new StringBuilder();
      // The root starts at rank 0; the buffer receives each element's "javaScript" value in
      // visiting order.
      PluginInfo plugin = parseElement(json, 0, javaScript);
      if (plugin != null) {
         // The combined script becomes displayName; for example, fragments "a()" and "b();" give
         // "a();b();".
         plugin.displayName = javaScript.toString();
      }

      return plugin;
   }

   /**
    * Copies the recognized keys into a PluginConfig builder and ignores all others, leaving json
    * unchanged. optInt falls back to 0 when a value is not numeric, except for "34", which falls
    * back to 1.
    */
   public final PluginConfig parseLayoutInfo(JSONObject json) {
      PluginConfig.PluginConfigBuilder builder = new PluginConfig.PluginConfigBuilder();
      Iterator<String> keyIterator = json.keys();
      while (keyIterator.hasNext()) {
         String key = keyIterator.next();
         if (TextUtils.isEmpty(key)) continue;

         switch (key) {
            case "28":
               builder.name = json.optString(key, PluginConfig.defaultValue);
               break;
            case "29":
               builder.kind = json.optInt(key);
               break;
            case "31":
               builder.offset = json.optInt(key);
               break;
            case "32":
               builder.headerSize = json.optInt(key);
               break;
            case "33":
               builder.count = json.optInt(key);
               break;
            case "34":
               builder.flags = json.optInt(key, 1);
               break;
            case "35":
               builder.version = json.optInt(key);
               break;
            case "39":
               builder.elementSize = json.optInt(key);
               break;
            case "30":
               builder.jsonArray = json.optJSONArray(key);
               break;
            case "36":
               builder.attributes = json.optJSONArray(key);
               break;
         }

      }

      return builder.build();
   }

   /**
    * Reads "62" and "63" directly and passes the "64" value to parseBannerExtras. optJSONObject
    * gives null when that value is not an object.
    */
   public final BannerSlot parseBannerInfo(JSONObject json) {
      BannerSlot.Builder builder = new BannerSlot.Builder();
      Iterator<String> keyIterator = json.keys();
      while (keyIterator.hasNext()) {
         String key = keyIterator.next();
         if (TextUtils.isEmpty(key)) continue;

         switch (key) {
            case "62":
               builder.type = json.optInt(key);
               break;
            case "63":
               builder.title = json.optString(key);
               break;
            case "64":
               parseBannerExtras(json.optJSONObject(key), builder);
               break;
         }
      }

      return builder.build();
   }

   /**
    * Same pattern for slots: "22" to "24" fill type, title and subtitle. The "25" object goes to
    * parseCommonFields, which removes keys from it as it reads them.
    */
   public final SlotConfig parseSlotInfo(JSONObject json) {
      SlotConfig.Builder builder = new SlotConfig.Builder();

      Iterator<String> keyIterator = json.keys();
      while (keyIterator.hasNext()) {
         String key = keyIterator.next();
         if (TextUtils.isEmpty(key)) continue;

         switch (key) {
            case "22":
               builder.type = json.optInt(key);
               break;
            case "23":
               builder.title = json.optString(key);
               break;
            case "24":
               builder.subtitle = json.optString(key);
               break;
            case "25":
               parseCommonFields(json.optJSONObject(key), builder);
               break;
         }
      }
      return builder.build();
   }

   /**
    * Used to pick a child rank: firstNonZero(0, 3) gives 3 and firstNonZero(5, 3) gives 5, so an
    * own rank of 0 falls back to the parent's.
    */
   public final int firstNonZero(int i1, int i2) {
      return i1 == 0 ? i2 : i1;
   }

   public final void parseCommonFields(JSONObject json, SlotConfig.Builder builder) {
      if (JsonUtils.isJsonEmpty(json)) {
         return;
      }
      // Each fixed key is removed whatever its type, so a value of the wrong type is dropped
      // instead of reaching the extras loop.
      Object obj = json.remove("sag");
      if (obj instanceof String) {
         builder.actionUrl = (String) obj;
      }
      obj = json.remove("brd");
      if (obj instanceof JSONObject) {
         builder.clickTracking = (JSONObject) obj;
      }
      obj = json.remove("bsd");
      if (obj instanceof JSONObject) {
         builder.impressionTracking = (JSONObject) obj;
      }
      // Only an Integer equal to 1 sets required to true; any other Integer sets it false, and a
      // non-Integer such as a Double leaves the default false.
      obj = json.remove("nl");
      if (obj instanceof Integer) {
         builder.required = ((Integer) obj) == 1;
      }
      obj = json.remove("saf");

      if (obj instanceof String) {
         builder.label = (String) obj;
      }

      obj = json.remove("bpd");
      if (obj instanceof String) {
         builder.script = (String) obj;
      }
      // If only fixed keys were present, extras stays null and description keeps its "" default.
      if (JsonUtils.isJsonEmpty(json)) {
         return;
      }
      // Each key whose value ValueParser.toExpression turns into a Node goes into extras and is
      // removed through the iterator, so only unconverted entries stay in json. If no key
      // converts, the map stays empty and SlotConfig's constructor turns it into null.
      builder.extras = new HashMap<>();
      Iterator<String> keyIterator = json.keys();
      while (keyIterator.hasNext()) {
         String key = keyIterator.next();
         if (TextUtils.isEmpty(key)) continue;

         Node val = ValueParser.toExpression(json.opt(key));
         if (val == null) continue;
         builder.extras.put(key, val);
         keyIterator.remove();
      }
      // Leftovers are kept as JSON text: if "a" converts and "b" does not, description becomes an
      // object holding only "b".
      if (json.length() > 0) {
         builder.description = json.toString();
      }

   }

   /**
    * Banner counterpart of parseCommonFields: "sag" becomes the template and "brd" and "bsd"
    * become the tracking objects. Leftover keys that do not convert land in subtitle instead of
    * description.
    */
   public final void parseBannerExtras(JSONObject json, BannerSlot.Builder builder) {
      if (JsonUtils.isJsonEmpty(json)) {
         return;
      }
      Object obj = json.remove("sag");
      if (obj instanceof String) {
         builder.template = (String) obj;
      }
      obj = json.remove("brd");
      if (obj instanceof JSONObject) {
         builder.clickTracking = (JSONObject) obj;
      }
      obj = json.remove("bsd");
      if (obj instanceof JSONObject) {
         builder.impressionTracking = (JSONObject) obj;
      }
      if (JsonUtils.isJsonEmpty(json)) {
         return;
      }
      // Converted keys go to extras and are removed from json; an empty map becomes null in
      // BannerSlot's constructor.
      builder.extras = new HashMap<>();
      Iterator<String> keyIterator = json.keys();
      while (keyIterator.hasNext()) {
         String key = keyIterator.next();
         if (TextUtils.isEmpty(key)) continue;

         Node val = ValueParser.toExpression(json.opt(key));
         if (val == null) continue;
         builder.extras.put(key, val);
         keyIterator.remove();
      }

      // subtitle stays null when every leftover key converted, because that is the builder's
      // default.
      if (json.length() > 0) {
         builder.subtitle = json.toString();
      }
   }

   /**
    * Validates one element, fills a PluginInfo builder and recurses into its children, changing
    * json in place as keys are removed. It returns null when a check fails, with the reason left
    * in errorCode.
    */
   public final PluginInfo parseElement(JSONObject json, int parentRank,
                                   StringBuilder javaScript) {
      int _rank;

      String key;
      Object val;

      String pluginId;
      // "1" is required: an absent value gives 102, and a value whose toString is empty gives 103.
      val = json.remove("1");
      if (val != null) {
         pluginId = val.toString();
      } else {
         pluginId = null;
      }

      if (TextUtils.isEmpty(pluginId)) {
         errorCode = val == null ? 102 : 103;
         return null;
      }

      // When present, "38" must be a number whose int value is 2; 2.7 passes because intValue
      // truncates it to 2. Anything else, including a non-number, rejects the element with 104.
      val = json.remove("38");
      if (val != null && (!(val instanceof Number) || ((Number) val).intValue() != 2)) {
         errorCode = 104;
         return null;
      }

      // "43", if present, must be a number no greater than 16
      val = json.remove("43");
      if (val != null && ((!(val instanceof Number) || ((Number) val).intValue() > 16))) {
         errorCode = 105;
         return null;
      }

      // "44", if present, must be a number of at least 16
      val = json.remove("44");
      if (val != null && (!(val instanceof Number) || ((Number) val).intValue() < 16)) {
         errorCode = 106;
         return null;
      }

      PluginInfo.PluginInfoBuilder builder = new PluginInfo.PluginInfoBuilder();
      builder.pluginId = pluginId;

      // Appended before the children are parsed, so a parent's script precedes its descendants'
      // scripts in the shared buffer. A missing trailing semicolon is added to keep fragments
      // separated.
      val = json.remove("javaScript");
      if (val instanceof String) {
         String js = (String) val;
         javaScript.append(js);
         if (!js.endsWith(";")) {
            javaScript.append(";");
         }
      }
      // priority records the rank inherited from the parent, separate from this element's own
      // rank.
      builder.priority = parentRank;
      // Removed before the loop so the element's own rank is known before "2" is reached, whatever
      // the key order. A non-number leaves the builder's default rank.
      val = json.remove("68");
      if (val instanceof Number) {
         builder.rank = ((Number) val).intValue();
      }

      Iterator<String> keyIterator = json.keys();
      while (keyIterator.hasNext()) {
         key = keyIterator.next();
         if (TextUtils.isEmpty(key)) continue;

         val = json.opt(key);
         if (val == null) continue;

         switch (key) {
            // "debugInfo" is skipped entirely, neither converted nor stored.
            case "debugInfo":
               continue;
            case "2":
               // Children inherit this element's rank, or the parent's when it is 0. They also
               // append to the same script buffer and overwrite errorCode.
               JSONArray parts = (JSONArray) val;
               int partsCount = parts.length();
               if (partsCount > 0) {
                  PluginInfo[] partsArray = new PluginInfo[partsCount];
                  _rank = firstNonZero(builder.rank, parentRank);
                  int index = 0;
                  for (int i = 0; i < partsCount; i++) {
                     PluginInfo part = parseElement(parts.optJSONObject(i), _rank, javaScript);
                     if (part != null) {
                        partsArray[index++] = part;
                     }
                  }
                  // With no rejected child the full array is used; otherwise the first index
                  // entries are copied into an exactly sized array. For example, 3 parts with 1
                  // rejected give a 2-element array, and all rejected give an empty array.
                  if (index == partsCount) {
                     builder.dependencies = partsArray;
                  } else {
                     builder.dependencies = new PluginInfo[index];
                     System.arraycopy(partsArray, 0, builder.dependencies, 0, index);
                  }
               }
               break;
            case "21":
               // Each slot entry is parsed in position, and parseSlotInfo builds a new object for
               // every entry, so the array has no gaps.
               JSONArray slotJsonArray = (JSONArray) val;
               int slotCount = slotJsonArray.length();
               if (slotCount > 0) {
                  builder.extensions = new SlotConfig[slotCount];
                  for (int i = 0; i < slotCount; i++) {
                     builder.extensions[i] = parseSlotInfo(slotJsonArray.optJSONObject(i));
                  }
               }
               break;
            case "61":
               // Banners map one-to-one onto resources in the same way as slots.
               JSONArray bannerJsonArray = (JSONArray) val;
               int bannerCount = bannerJsonArray.length();
               if (bannerCount > 0) {
                  builder.resources = new BannerSlot[bannerCount];
                  for (int i = 0; i < bannerCount; i++) {
                     builder.resources[i] = parseBannerInfo(bannerJsonArray.optJSONObject(i));
                  }
               }
               break;
            case "27":
               // Layout entries map one-to-one onto configs through parseLayoutInfo.
               JSONArray layoutArray = (JSONArray) val;
               int layoutArraySize = layoutArray.length();
               if (layoutArraySize > 0) {
                  builder.configs = new PluginConfig[layoutArraySize];
                  for (int i = 0; i < layoutArraySize; i++) {
                     builder.configs[i] = parseLayoutInfo(layoutArray.optJSONObject(i));
                  }
               }
               break;
            // Any other key is converted by ValueParser.toValue: a Node goes to providers, a
            // Literal goes to entries, and any other result is discarded.
            default:
               Resolvable res = ValueParser.toValue(val);
               if (res instanceof Node) {
                  builder.providers.put(key, (Node) res);

               } else if (res instanceof Literal) {
                  builder.entries.put(key, (Literal) res);
               }
               break;
         }
      }
      // Written just before build, so a finished element leaves 107 even if one of its children
      // was rejected with a different code.
      errorCode = 107;
      PluginInfo plugin = builder.build();
      return plugin;
   }
}
