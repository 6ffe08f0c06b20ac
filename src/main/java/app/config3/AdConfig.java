/*
 * Parses a JSON configuration into an AdConfig through the nested Builder. Callers first set
 * flags, timeout, position, dimension and a default field key on the builder, and then build or
 * fromCacheKey parses the JSON over those values. parseFrom runs the rc mask check first and then
 * the atl position check; if either fails, fieldKey becomes null and parsing stops. The atl check
 * records arrayIndex, which later picks the key out of rkl. All state lives in the single config
 * object that each builder owns, and the Builder changes fields through the static accessor
 * helpers.
 */
package app.config3;

import android.text.TextUtils;

import app.params.AdRequestContext;

import app.ad.report.JsonWrapper;
import app.ad.report.Logger;
import app.ad.report.StringEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 字段含义：配置模型与构造器。
 * 业务逻辑：从 JSON 对象解析出配置字段，并做过滤与默认值处理。
 */
public class AdConfig {
    /**
     * 字段含义：空配置常量。
     * 业务逻辑：无配置时返回该默认对象。
     */
    public static final AdConfig EMPTY = new AdConfig();
    /**
     * 字段含义：标题字段。
     * 业务逻辑：记录 sn 字段。
     */
    public String title;
    /**
     * 字段含义：参数 JSON。
     * 业务逻辑：保存 p 字段。
     */
    public JSONObject params;
    /**
     * 字段含义：超时时间。
     * 业务逻辑：读取 sd 字段。
     */
    public long timeout;
    /**
     * 字段含义：扩展 JSON。
     * 业务逻辑：保存 dr 字段，并写入 ph。
     */
    public JSONObject extras;
    /**
     * 字段含义：摘要标识。
     * 业务逻辑：值为 "f_" + title。
     */
    public String summary;
    /**
     * 字段含义：是否就绪。
     * 业务逻辑：rse 字段大于 0。
     */
    public boolean ready;
    /**
     * 业务逻辑：phv 字段大于 0。
     */
    public boolean empty;
    /**
     * 字段含义：来源名称。
     * 业务逻辑：有 p 参数时为 title 与参数编码后的值，否则为 title。
     */
    public String sourceName;
    /**
     * 字段含义：页序号。
     * 业务逻辑：记录 pf 字段。
     */
    public int pageIndex;
    /**
     * 字段含义：字段 key。
     * 业务逻辑：记录 rk / rkl 字段，按维度拼接后缀。
     */
    public String fieldKey;
    /**
     * 字段含义：响应码掩码。
     * 业务逻辑：与 rc 字段按位与判断。
     */
    public int flags;
    /**
     * 字段含义：响应码。
     * 业务逻辑：读取 rc 字段。
     */
    public int responseCode = -1;
    /**
     * 字段含义：间隔。
     * 业务逻辑：记录 iv 字段值。
     */
    public int interval;
    /**
     * 字段含义：维度。
     * 业务逻辑：记录 dim 字段，决定 fieldKey 的后缀。
     */
    public int dimension = 1;
    /**
     * 字段含义：是否跳过缓存。
     * 业务逻辑：sbc 字段大于 0。
     */
    public boolean skipCache = false;
    /**
     * 字段含义：时长。
     * 业务逻辑：记录 to 字段。
     */
    public long duration;
    /**
     * 字段含义：位置。
     * 业务逻辑：来自请求上下文，需在 atl 中命中。
     */
    public int position;
    /**
     * 字段含义：position 在 atl 中的下标。
     * 业务逻辑：用于从 rkl 中取 key。
     */
    public int arrayIndex = -1;
    /**
     * 字段含义：分类标识。
     * 业务逻辑：维度为 3 时拼接到 fieldKey。
     */
    public String category;

    /**
     * 字段含义：判断响应码。
     * 业务逻辑：读取 rc，为 -1 或与 flags 按位与等于 1 时通过。
     */
    public final boolean checkResponseCode(JSONObject wrapper) {
        // The rc value overwrites responseCode even when the check fails. An absent rc keeps the
        // default of -1, which passes. For example, with flags=4, rc=6 passes because 6&4=4, and
        // rc=3 fails because 3&4=0.
        responseCode = wrapper.optInt("rc", responseCode);
        return responseCode == -1 || (responseCode & flags) != 0;
    }

    /**
     * 字段含义：判断位置是否允许。
     * 业务逻辑：无 atl 时允许；否则仅当 atl 包含 position 时允许并记录下标。
     */
    public final boolean isAtlAllowed(JSONObject wrapper) {
        // optJSONArray gives null when atl is absent or is not an array, so any position is
        // allowed and arrayIndex stays at -1.
        JSONArray array = wrapper.optJSONArray("atl");
        if (array == null) {
            return true;
        }
        // The first match wins. For example, with atl=[5,7,7] and position 7, arrayIndex becomes
        // 1.
        for (int i = 0; i < array.length(); i++) {
            if (array.optInt(i) == position) {
                arrayIndex = i;
                return true;
            }
        }
        // A miss leaves arrayIndex unchanged, so it keeps its default of -1.
        return false;
    }

    /**
     * 字段含义：AdConfig 构造器。
     * 业务逻辑：集中处理解析与默认值兜底。
     */
    public static class Builder {
        /**
         * 字段含义：构造器承载的配置对象。
         */
        public final AdConfig config = new AdConfig();

        /**
         * 字段含义：从对象构建。
         * 业务逻辑：wrapper 非空时解析，返回配置对象。
         */
        public AdConfig build(JSONObject wrapper) {
            // A null wrapper returns the config with only the values set on the builder.
            if (wrapper != null) {
                parseFrom(wrapper);
            }
            // The builder holds one config, so every call returns and changes that same instance.
            return config;
        }

        /**
         * 字段含义：解析 JSON。
         * 业务逻辑：先校验 rc/atl，未通过时清空 fieldKey；再解析 p/sn/dr/rk 等字段，异常时清空 fieldKey 并记录日志。
         */
        public final Builder parseFrom(JSONObject wrapper) {
            // Order matters here. validateCode writes responseCode, and isAtlAllowed runs only if
            // rc passes. isAtlAllowed must run before the rkl lookup because it sets arrayIndex.
            // On failure the other fields keep the builder's values.
            if (!validateCode(config, wrapper) || !checkAtlAllowed(config, wrapper)) {
                setFieldKey(config,  null);
                return this;
            }
            try {
                // optJSONObject gives null when p is absent or is not an object. optString gives
                // an empty string when sn is absent.
                setParams(config,wrapper.optJSONObject("p"));
                setTitle(config,wrapper.optString("sn"));
                // With params present, sourceName is the encoded string "title params". For
                // example, sn="a" with p={"x":1} encodes the text a {"x":1}. Without params,
                // sourceName is the plain title.
                String sourceValue = getParams(config) != null
                        ? StringEncoder.encode(getTitle(config) + " " + getParams(config))
                        : getTitle(config);
                setSourceName(config,sourceValue);
                setExtras(config,wrapper.optJSONObject("dr"));
                // A missing dr is replaced with an empty object so that the put of ph that follows
                // has a target. When dr is present, ph is written into the object held by the
                // wrapper itself.
                if (getExtras(config) == null) {
                    setExtras(config,new JSONObject());
                }
                getExtras(config).put("ph", getSourceName(config));
                setSummary(config,"f_" + getTitle(config));
                // For rse, phv and sbc, any value above 0 counts as true, and an absent key reads
                // as 0.
                setReady(config,wrapper.optInt("rse", 0) > 0);
                setPageIndex(config,wrapper.optInt("pf"));
                setEmpty(config,wrapper.optInt("phv") > 0);
                setSkipCache(config,wrapper.optInt("sbc", 0) > 0);
                // rc falls back to the value checkResponseCode already stored.
                setResponseCode(config,wrapper.optInt("rc", getResponseCode(config)));
                // iv, to and sd fall back to the current values, so builder settings such as a
                // timeout of -1 survive when those keys are absent.
                setInterval(config, wrapper.optInt("iv", getInterval(config)));
                setDuration(config,wrapper.optLong("to", getDuration(config)));
                // rkl is used only when atl matched at some index. For example, atl=[3,8] with
                // position 8 and rkl=["a","b"] gives "b". If rkl is shorter than that index,
                // optString returns an empty string. Otherwise rk is used, falling back to the
                // builder's key.
                JSONArray jSONArray = wrapper.optJSONArray("rkl");
                if (jSONArray != null && getArrayIndex(config) >= 0) {
                    setFieldKey(config,jSONArray.optString(getArrayIndex(config)));
                } else {
                    setFieldKey(config,wrapper.optString("rk", getFieldKey(config)));
                }
                // With dim 2 the position is appended, and with dim 3 the category is appended;
                // any other value leaves the key as it is. For example, key "eaet" with dim 2 and
                // position 5 becomes "eaet_5".
                AdConfig.setDimension(config,wrapper.optInt("dim", getDimension(config)));
                if (getDimension(config) == 2) {
                    setFieldKey(config,joinWithUnderscore(getFieldKey(config), getPosition(config)));
                } else if (getDimension(config) == 3) {
                    setFieldKey(config,joinWithUnderscore(getFieldKey(config), getCategory(config)));
                }
                AdConfig.setTimeout(config,wrapper.optLong("sd", getTimeout(config)));
            } catch (Exception e) {
                setFieldKey(config,null);
                Logger.logException(e.getMessage(), e);
            }
            return this;

        }

        /**
         * 字段含义：从字符串构建。
         * 业务逻辑：为空时直接返回配置对象，否则解析为 JSON 后构建。
         */
        public AdConfig fromCacheKey(String data) {
            // A null or empty string returns the builder's values without parsing.
            if (TextUtils.isEmpty(data)) {
                return config;
            }
            return build(JsonWrapper.parse(data).getJson());
        }

        /**
         * 字段含义：设置位置。
         * 业务逻辑：从请求上下文读取位置。
         */
        public Builder setNetworkInfo(AdRequestContext data) {
            // A null context leaves position at its default of 0.
            if (data != null) {
                setPosition(config,data.getPosition());
            }
            return this;
        }

        /**
         * 字段含义：设置超时时间。
         */
        public Builder setTimeout(long timeout) {
            AdConfig.setTimeout(config,timeout);
            return this;
        }

        /**
         * 字段含义：设置响应码掩码。
         */
        public Builder setFlags(int flags) {
            AdConfig.setFlags(config,flags);
            return this;
        }

        /**
         * 字段含义：设置字段 key。
         */
        public Builder setFieldKeyValue(String fieldKeyValue) {
            setFieldKey(config,fieldKeyValue);
            return this;
        }

        /**
         * 字段含义：设置维度。
         */
        public Builder setDimension(int dimension) {
            AdConfig.setDimension(config,dimension);
            return this;
        }


    }

    /**
     * Each static setter stores the value and returns that same value.
     */
    public static JSONObject setParams(AdConfig target, JSONObject value) {
        target.params = value;
        return value;
    }

    public static JSONObject getParams(AdConfig target) {
        return target.params;
    }

    public static long setTimeout(AdConfig target, long value) {
        target.timeout = value;
        return value;
    }

    public static long getTimeout(AdConfig target) {
        return target.timeout;
    }

    public static JSONObject setExtras(AdConfig target, JSONObject value) {
        target.extras = value;
        return value;
    }

    public static JSONObject getExtras(AdConfig target) {
        return target.extras;
    }

    public static String setTitle(AdConfig target, String value) {
        target.title = value;
        return value;
    }

    public static String getTitle(AdConfig target) {
        return target.title;
    }

    public static String setSourceName(AdConfig target, String value) {
        target.sourceName = value;
        return value;
    }

    public static String getSourceName(AdConfig target) {
        return target.sourceName;
    }

    public static String setSummary(AdConfig target, String value) {
        target.summary = value;
        return value;
    }

    public static boolean setReady(AdConfig target, boolean value) {
        target.ready = value;
        return value;
    }

    public static boolean setEmpty(AdConfig target, boolean value) {
        target.empty = value;
        return value;
    }

    public static int setPageIndex(AdConfig target, int value) {
        target.pageIndex = value;
        return value;
    }

    public static String setFieldKey(AdConfig target, String value) {
        target.fieldKey = value;
        return value;
    }

    public static String getFieldKey(AdConfig target) {
        return target.fieldKey;
    }

    public static int setFlags(AdConfig target, int value) {
        target.flags = value;
        return value;
    }

    public static int setResponseCode(AdConfig target, int value) {
        target.responseCode = value;
        return value;
    }

    public static int getResponseCode(AdConfig target) {
        return target.responseCode;
    }

    public static int setInterval(AdConfig target, int value) {
        target.interval = value;
        return value;
    }

    public static int getInterval(AdConfig target) {
        return target.interval;
    }

    public static int setDimension(AdConfig target, int value) {
        target.dimension = value;
        return value;
    }

    public static int getDimension(AdConfig target) {
        return target.dimension;
    }

    public static boolean setSkipCache(AdConfig target, boolean value) {
        target.skipCache = value;
        return value;
    }

    public static long setDuration(AdConfig target, long value) {
        target.duration = value;
        return value;
    }

    public static long getDuration(AdConfig target) {
        return target.duration;
    }

    public static int setPosition(AdConfig target, int value) {
        target.position = value;
        return value;
    }

    public static int getPosition(AdConfig target) {
        return target.position;
    }

    public static int getArrayIndex(AdConfig target) {
        return target.arrayIndex;
    }

    public static String getCategory(AdConfig target) {
        return target.category;
    }

    /**
     * 字段含义：以下划线拼接两段。
     */
    public static String joinWithUnderscore(String base, Object right) {
        // String concatenation turns a null part into the text "null". For example, ("eaet", 5)
        // gives "eaet_5".
        return base + "_" + right;
    }

    /**
     * Besides returning the result, this overwrites target.responseCode with the rc value.
     */
    public static boolean validateCode(AdConfig target, JSONObject json) {
        return target.checkResponseCode(json);
    }

    /**
     * Besides returning the result, this sets target.arrayIndex when atl matches.
     */
    public static boolean checkAtlAllowed(AdConfig target, JSONObject json) {
        return target.isAtlAllowed(json);
    }
}
