/*
 * Compares an ad source-type code with AdConstants' network constants, and tells whether an AdInfo
 * carries download info.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.parser.constants.AdConstants;

/** Which other network an ad source type belongs to (AdConstants' source types). */
public class AdTypeChecker {
    public static boolean isTtInnerAdType(int sourceType) {
        return sourceType == AdConstants.TT;
    }

    public static boolean isGdtAdType(int sourceType) {
        return sourceType == AdConstants.GDT;
    }

    public static boolean isTqOrUnInnerAdType(int sourceType) {
        // True only for AdConstants.KS, and no other constant is compared.
        return sourceType == AdConstants.KS;
    }

    /** Whether an ad is an app download ad: its app's details (the five-element entries) come from its download info. */
    public static boolean check(AdInfo adInfo) {
        // A null ad counts as having no download info.
        return adInfo != null && adInfo.getDownloadInfo() != null;
    }
}
