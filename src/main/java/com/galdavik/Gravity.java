/*
 * An annotation type holding placement constants valued -1, 0 or 1, where several names share each
 * value.
 */
package com.galdavik;

public @interface Gravity {
    int BOTTOM = -1;
    int CENTER = 0;
    int DEFAULT_X = -1;
    int DEFAULT_y = 1;
    int LEFT = -1;
    int RIGHT = 1;

    int TOP = 1;

}
