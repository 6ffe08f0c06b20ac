package com.qq.e.ads;

import android.app.Activity;

/**
 * Stand-in for the ad network's activity of this name, which shows its ads; here it shows nothing.
 */
public class PortraitADActivity extends Activity {
}
