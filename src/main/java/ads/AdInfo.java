/*
 * Record of one cached template; id and version are fixed when built, while content, source,
 * sampling value and error code are public fields left open to change.
 */
package ads;

import org.json.JSONObject;

/**
 * A cached template: its id, version and JSON content, where it was read from, and the error code
 * of the last failed load.
 */
public class AdInfo {
    public final String id;
    public final int version;
    public String content;
    public int source;
    /**
     * Starts at -1; no code here assigns it.
     */
    public int samplingValue = -1;
    public int errorCode;

    public AdInfo(String id, int version) {
        this.id = id;
        this.version = version;
    }

    /**
     * Reads "id" and "ver" with org.json's opt getters, so missing keys fall back to defaults
     * instead of throwing, and keeps the whole object serialized as the content.
     */
    public AdInfo(JSONObject json, int source) {
        this(json.optString("id"), json.optInt("ver"));
        this.content = json.toString();
        this.source = source;
    }

    public String getId() {
        return id;
    }

    public int getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public int getSource() {
        return source;
    }

    public int getSamplingValue() {
        return samplingValue;
    }
}
