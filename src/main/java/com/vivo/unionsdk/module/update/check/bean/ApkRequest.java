/*
 * Update-check answer held in public fields that a parser fills. The defaults are false, null and
 * 0 until set, so an unfilled answer reads as no update.
 */
package com.vivo.unionsdk.module.update.check.bean;

import com.vivo.unionsdk.request.DataResult;

// The update server's answer about a newer plugin apk.
public class ApkRequest extends DataResult {
    public boolean hasUpdate;
    public String name;
    public String packageName;
    public int versionCode;
    public String downloadUrl;
    public String checksum;
}
