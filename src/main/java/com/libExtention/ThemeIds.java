/*
 * Two style ids copied from R. The field names differ from the style names.
 */
package com.libExtention;

import com.welrovan.R;

/**
 * Theme ids of the agreement screen's dialogs.
 */
public final class ThemeIds {
    public static final int themeCentered = R.style.AgreementCenteredDialog;
    public static final int themeDialog = R.style.AgreementAgeDialog;
}
