package com.vivo.mobilead.antifraud.report;

import android.content.Context;

/** The application context that VivoAntiFraud.create hands to the collectors. */
public class AppContextHolder {
    public static volatile Context context;
}
