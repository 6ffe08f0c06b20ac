/*
 * Maps a download url to a file in the app's cache directory through a hash of the url. It checks
 * that file's size against an announced size, loosely or exactly, and deletes it. It also asks the
 * download manager for the url's download id and status. The path is always rebuilt from the url,
 * so every method here agrees on the same file.
 */
package com.vivo.mobilead.cache;

import android.content.Context;

import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.util.HashUtils;

import java.io.File;

/** Where a downloaded file of the SDK lies in the app's cache, whether it is whole, and its download's id and status. */
public class AdPackageResolver {

    public static String getFileName(String url) {
        // The same url always gives the same name, which is what lets the size checks and discard
        // find the file.
        return HashUtils.hash(url);
    }

    public static String getPath(Context context, String fileName) {
        return new File(context.getCacheDir(), fileName).getPath();
    }

    /** The file is there and its size is near the size that was announced. */
    public static boolean isFresh(Context context, String url, long size) {
        File file = new File(getPath(context, getFileName(url)));
        // Allows about 10% either way, by integer division: an announced 1000 bytes accepts 900 to
        // 1100, and any size under 10 must match exactly.
        return file.exists() && Math.abs(file.length() - size) <= size / 10;
    }

    /** The file is there with exactly the size that was announced. */
    public static boolean verify(Context context, String url, long size) {
        File file = new File(getPath(context, getFileName(url)));
        return file.exists() && file.length() == size;
    }

    /** Where the downloaded apk of the url lies. */
    public static String resolveApkPath(Context context, String url) {
        return getPath(context, getFileName(url));
    }

    /** The id of the download manager's download of the url under the title, -1 for none. */
    public static long resolveDownloadId(String title, String url) {
        return DownloadManager.getInstance().find(title, url);
    }

    /** The status of the download manager's download of the url; 1 (ready to download) when there is none. */
    public static int queryStatus(String url) {
        long id = DownloadManager.getInstance().find(url);
        // An unknown url (id -1) is reported as 1 rather than being passed to getStatus.
        return id == -1 ? 1 : DownloadManager.getInstance().getStatus(id);
    }

    public static void discard(String url) {
        Context context = AdManager2.getInstance().getContext();
        if (context != null) {
            // Does nothing without a context; the result of delete is ignored, so a missing file
            // is not an error.
            new File(getPath(context, getFileName(url))).delete();
        }
    }
}
