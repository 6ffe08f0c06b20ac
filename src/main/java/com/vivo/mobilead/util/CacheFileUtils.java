/*
 * Manages downloaded material files kept in a folder under the app's cache directory.
 * buildCachePath derives each file's path from a category name plus a hash of the URL. isCached
 * and download use that exact path, while readCachedContent goes through findCachedFile, which
 * falls back to the first file that findFirstCachedFile lists. download checks its arguments and
 * the cache on the calling thread, then hands the fetch to ThreadUtils, so the file can appear
 * only after the background request ends. Failures give false or an empty string, not exceptions.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.network.FileCacheRequest;
import com.vivo.mobilead.network.HttpRequestTask;
import com.vivo.mobilead.network.RequestConfig;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

/**
 * 素材操作工具类
 *
 */
public class CacheFileUtils {

    /**
     * 建立缓存目录
     *
     * @param context
     * @return
     */
    public static boolean createCacheDir(Context context) {
        StringBuffer path = new StringBuffer();
        // Uses mkdir, not mkdirs, so creation works only when the app cache directory already
        // exists. The result is true only when the folder was missing and was created; it is false
        // both when the folder already exists and when creation fails.
        path.append(context.getCacheDir().getAbsolutePath())
                .append(File.separator)
                .append(StringDecryptor.decrypt2(new byte[]{}, 235))
                .append(File.separator);
        File file = new File(path.toString());
        //如果这个目录不存在
        if (!file.exists()) {
            //就创建
            return file.mkdir();
        }
        return false;
    }

    /**
     * 是否已经缓存了
     *
     * @param context
     * @param url
     * @param urlClassify
     */
    public static boolean isCached(Context context, String url, String urlClassify) {
        //拿到文件名字
        String path = buildCachePath(context, url, urlClassify);
        // An empty path means context, url or urlClassify was invalid. exists() is also true for a
        // directory of that name, whereas findCachedFile also requires isFile.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            //如果文件不存在，就是没有下载
            return file.exists();
        }
        //路径为空则视为未缓存
        return false;
    }

    /**
     * 查找缓存文件
     *
     * @param context
     * @param url
     * @param urlClassify
     * @return
     */
    private static String findCachedFile(Context context, String url, String urlClassify) {
        //构建出路径
        String cachePath = buildCachePath(context, url, urlClassify);
        if (!TextUtils.isEmpty(cachePath)) {
            File file = new File(cachePath);
            //如果存在
            if (file.exists() && file.isFile()) {
                return cachePath;
            }
            //获取第一个缓存
            String cacheFilePath = findFirstCachedFile(context);
            //如果不为空
            if (!TextUtils.isEmpty(cacheFilePath)) {
                //获取第一个缓存文件
                File cacheFile = new File(cacheFilePath);
                //如果存在
                if (cacheFile.exists() && cacheFile.isFile()) {
                    // Reached only when the URL's own file is absent; this file comes from the
                    // folder listing, is not tied to this url, and listFiles gives no ordering
                    // guarantee.
                    return cacheFilePath;
                }
            }
        }
        return "";
    }

    /**
     * 缓存文件夹下取第一个文件
     *
     * @param context
     * @return
     */
    public static String findFirstCachedFile(Context context) {
        StringBuffer path = new StringBuffer();
        //拿到路径
        path.append(context.getCacheDir().getAbsolutePath())
                .append(File.separator)
                .append(StringDecryptor.decrypt2(new byte[]{}, 95))
                .append(File.separator);
        File dir = new File(path.toString());
        //如果存在并且是目录
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null && files.length != 0) {
                // listFiles returns null on an I/O error, hence the null check; entries may be
                // subfolders, since no isFile check is made here.
                return files[0].getAbsolutePath();
            }
        }
        return "";
    }

    /**
     * 读取缓存文件
     *
     * @param context
     * @param url
     * @param urlClassify
     * @return
     */
    public static String readCachedContent(Context context, String url, String urlClassify) {
        //看是否有缓存
        String cachePath = findCachedFile(context, url, urlClassify);
        if (!TextUtils.isEmpty(cachePath)) {
            //读取
            try {
                // A read failure is swallowed and ends in the empty-string return below, so
                // callers cannot tell an unreadable file from a missing one.
                return IoUtils.readFileAsString(new File(cachePath));
            } catch (IOException e) {
            }
        }
        return "";
    }

    /**
     * 下载文件
     *
     * @param context     上下文
     * @param url         下载的文件
     * @param urlClassify 下载链接的分类
     * @param config      http配置
     */
    public static void download(final Context context, final String url, final String urlClassify, final RequestConfig config) {
        //先验证一下参数是否有效
        if (context == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(urlClassify)) {
            return;
        }
        //查看是否已经缓存
        if (isCached(context, url, urlClassify)) {
            // Only the exact per-URL path is checked here, not the fallback file that
            // readCachedContent may return.
            return;
        }

        // Runs on the thread pool so the caller returns at once; a RequestException is dropped,
        // and the null result carries no status.
        ThreadUtils.submit(new Callable<Object>() {
            @Override
            public Object call() {
                try {
                    //缓存的链接
                    final FileCacheRequest request = new FileCacheRequest(context, url, urlClassify, config);
                    //发起链接
                    new HttpRequestTask(request).request();
                } catch (RequestException e) {
                }

                return null;
            }
        });
    }

    /**
     * 根据url构建文件路径
     *
     * @param context     上下文
     * @param url         地址
     * @param urlClassify 用来进一步区分文件的分类名
     * @return 文件路径
     */
    public static String buildCachePath(Context context, String url, String urlClassify) {
        //验证
        if (context == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(urlClassify)) {
            return "";
        }
        //拿到路径
        String path = context.getCacheDir().getAbsolutePath() +
                File.separator +
                StringDecoderB.decode(new byte[]{}, 133) +
                File.separator +
                urlClassify +
                StringDecoderB.decode(new byte[]{127}, 32) +
                HashUtils.hash(url) +
                StringDecryptor.decrypt2(new byte[]{}, 95);

        // The layout is cacheDir, separator, folder segment, separator, urlClassify, a fixed
        // joiner, the URL hash and a fixed suffix, so the same url under a different urlClassify
        // maps to a different file.
        return path;
    }
}
