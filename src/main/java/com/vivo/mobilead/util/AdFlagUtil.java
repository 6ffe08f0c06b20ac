package com.vivo.mobilead.util;

/** The ad's download flags; they are read by AdInfoUtils (isAutoDownloadEnabled, isAutoDownloadForced). */
public class AdFlagUtil extends AdInfoUtils {
}
