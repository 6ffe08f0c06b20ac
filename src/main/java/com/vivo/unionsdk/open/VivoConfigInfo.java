/*
 * Game configuration that round-trips through a string map: appendToMap writes the fields under
 * fixed keys and fromMap reads them back. The init callback never enters the map, so it is carried
 * in neither direction.
 */
package com.vivo.unionsdk.open;

import java.util.Map;

public class VivoConfigInfo {
    private static final String KEY_APP_TYPE = "appType";
    private static final String KEY_PROCESS = "processName";
    private static final String KEY_PRIVACY = "passPrivacy";
    private static final String KEY_SELF_CHECK = "selfCheck";

    /**
     * Stays -1 until set, and appendToMap writes it as "-1".
     */
    private int appType = -1;
    private String processName;
    private boolean passPrivacy;
    private boolean selfCheck;
    private InitCallback initCallback;

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    public void setSelfCheck(boolean selfCheck) {
        this.selfCheck = selfCheck;
    }

    public InitCallback getInitCallback() {
        return initCallback;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public void appendToMap(Map<String, String> map) {
        map.put(KEY_APP_TYPE, String.valueOf(appType));
        // processName is skipped when null, while the booleans are always written as "true" or
        // "false".
        if (processName != null) {
            map.put(KEY_PROCESS, processName);
        }
        map.put(KEY_PRIVACY, String.valueOf(passPrivacy));
        map.put(KEY_SELF_CHECK, String.valueOf(selfCheck));
    }

    public void fromMap(Map<String, String> map) {
        if (map == null) {
            return;
        }
        try {
            // A missing key passes null to parseInt, which throws, so appType keeps its value; a
            // value such as "abc" does the same.
            appType = Integer.parseInt(map.get(KEY_APP_TYPE));
        } catch (Exception ignored) {
            // keeps the current type
        }
        // Unlike appType, these always overwrite: a missing processName becomes null, and missing
        // flags become false because parseBoolean(null) is false.
        processName = map.get(KEY_PROCESS);
        passPrivacy = Boolean.parseBoolean(map.get(KEY_PRIVACY));
        selfCheck = Boolean.parseBoolean(map.get(KEY_SELF_CHECK));
    }
}
