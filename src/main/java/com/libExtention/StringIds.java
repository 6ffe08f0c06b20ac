/*
 * Static copies of string resource ids from R. Each field holds the resource id, not the text,
 * which a Context must resolve.
 */
package com.libExtention;

import com.welrovan.R;

/**
 * String ids of the agreement screen's texts.
 */
public final class StringIds {
    public static final int alphaAttr = R.string.alphaAttr;
    public static final int rotationAttr = R.string.rotationAttr;
    public static final int rotationXAttr = R.string.rotationXAttr;
    public static final int rotationYAttr = R.string.rotationYAttr;
    public static final int visibilityAttr = R.string.visibilityAttr;
    public static final int layeredAttr = R.string.layeredAttr;
    public static final int widthAttr = R.string.widthAttr;
    public static final int heightAttr = R.string.heightAttr;
    public static final int name = R.string.name;
    public static final int xAttr = R.string.xAttr;
    public static final int yAttr = R.string.yAttr;
    /**
     * The name context refers to a string resource here, not an Android Context.
     */
    public static final int context = R.string.context;
}
