/*
 * Static copies of three layout ids from the R class of the com.welrovan package.
 */
package com.libExtention;

import com.welrovan.R;

/**
 * Layout ids of the agreement screen and its dialogs.
 */
public final class LayoutIds {
    public static final int activityLayout = R.layout.agreement_activity;
    public static final int dialogLayout = R.layout.agreement_cancel_dialog;
    public static final int ageDialogLayout = R.layout.agreement_age_dialog;
}
