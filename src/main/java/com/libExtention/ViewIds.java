/*
 * Static copies of view ids from R, one constant per id, each named like the id it copies. Each is
 * a plain int, so a view is found by calling findViewById on the inflated layout or dialog that
 * declares it.
 */
package com.libExtention;

import com.welrovan.R;

/**
 * View ids that the agreement screen and its dialogs look up.
 */
public final class ViewIds {
    public static final int rootLayout = R.id.rootLayout;
    public static final int textOne = R.id.textOne;
    public static final int textTwo = R.id.textTwo;
    public static final int textThree = R.id.textThree;
    public static final int policyText = R.id.policyText;
    public static final int closeButton = R.id.closeButton;
    public static final int negativeButton = R.id.negativeButton;
    public static final int positiveButton = R.id.positiveButton;
    public static final int ageTipsImage = R.id.ageTipsImage;
    public static final int dialogMessage = R.id.dialogMessage;
    public static final int leftButton = R.id.leftButton;
    public static final int rightButton = R.id.rightButton;
    public static final int closeIcon = R.id.closeIcon;
    public static final int confirmText = R.id.confirmText;
}
