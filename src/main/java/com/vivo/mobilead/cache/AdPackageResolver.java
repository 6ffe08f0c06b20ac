package com.vivo.mobilead.cache;

import android.content.Context;

import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.util.HashUtils;

import java.io.File;

/** Where a downloaded file of the SDK lies in the app's cache, and whether it is whole. */
public class AdPackageResolver {

    public static String getFileName(String url) {
        return HashUtils.hash(url);
    }

    public static String getPath(Context context, String fileName) {
        return new File(context.getCacheDir(), fileName).getPath();
    }

    /** The file is there and its size is near the size that was announced. */
    public static boolean isFresh(Context context, String url, long size) {
        File file = new File(getPath(context, getFileName(url)));
        return file.exists() && Math.abs(file.length() - size) <= size / 10;
    }

    /** The file is there with exactly the size that was announced. */
    public static boolean verify(Context context, String url, long size) {
        File file = new File(getPath(context, getFileName(url)));
        return file.exists() && file.length() == size;
    }

    public static void discard(String url) {
        Context context = AdManager2.getInstance().getContext();
        if (context != null) {
            new File(getPath(context, getFileName(url))).delete();
        }
    }
}
