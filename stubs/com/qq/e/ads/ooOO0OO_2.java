package com.qq.e.ads;

import ad.util.CodeText;

/**
 * Stand-in for the ad network's base of its loaders whose listeners hear of a missing ad.
 */
public abstract class ooOO0OO_2 extends OOO0ooo0_2 {
    public interface ooO0OOoo_2 {
        void onNoAD(CodeText error);
    }
}
