// Stand-in for the other ad network's SDK API (not served by any registry): only the members
// that the project's bridges call.
package com.bytedance.sdk.openadsdk;

/** How an ad slot is loaded; the bridges only carry it. */
public enum TTAdLoadType {
    UNKNOWN
}
