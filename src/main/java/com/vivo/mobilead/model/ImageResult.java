/*
 * Public fields with no constructor; a caller sets whichever of them the fetch produced and leaves
 * the rest null.
 */
package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import java.io.File;

/** What an image fetch gave: a bitmap, or a file's bytes, or an error. */
public class ImageResult {
    public Bitmap bitmap;
    public byte[] data;
    public File file;
    public VivoAdError error;
}
