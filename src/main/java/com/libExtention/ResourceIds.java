/*
 * Static copies of three drawable ids from R, named one to three in the same order as the
 * drawables.
 */
package com.libExtention;

import com.welrovan.R;

/**
 * Drawable ids of the three age-rating tips.
 */
public final class ResourceIds {
    public static final int ageTipsFlagOne = R.drawable.age_tips_one;
    public static final int ageTipsFlagTwo = R.drawable.age_tips_two;
    public static final int ageTipsFlagThree = R.drawable.age_tips_three;
}
