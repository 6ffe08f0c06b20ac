/*
 * Fetches a JSON config file named by the MD5 at the end of its URL and hands the parsed object to
 * onContentLoaded. verifyCached checks an existing file's MD5 on the task executor and downloads
 * again on a mismatch or when the file is missing. download enqueues the request with
 * DownloadManager, and parseAndHandle deletes files that are empty or not JSON. Subclasses supply
 * onContentLoaded, which receives fromDisk true only for a verified cached file when preload is
 * set.
 */
package app.payload;

import android.text.TextUtils;

import java.io.File;

import app.ad.report.FileUtils2;
import app.ad.report.Hasher;
import app.ad.report.TaskExecutors;

import ad.download.AbstractDownloadListener;
import ad.download.DownloadException;

import downloader.DownloadManager;
import downloader.DownloadRequest;

import stats.EventDispatcher;
import stats.EventParams;
import stats.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ConfigFileTask {

    public final File directory;
    public final String url;
    /**
     * When false, a cached file that passes the MD5 check is not parsed at all.
     */
    public final boolean preload;
    /**
     * Set by verifyCached and used as the download file name, so download relies on verifyCached
     * running first.
     */
    public String md5Name;
    public File targetFile;

    public ConfigFileTask(File directory, String url, boolean preload) {
        this.directory = directory;
        this.url = url;
        this.preload = preload;
    }

    public void verifyCached() {
        if (url != null) {
            int len = url.length();
            // URLs shorter than 40 characters, including "", are ignored and nothing is
            // downloaded.
            if (len < 40) {
                return;
            }
            // The last 32 characters of the URL name the cached file and must match its MD5
            md5Name = url.substring(len - 32);
            targetFile = new File(directory, md5Name);
            if (!targetFile.exists()) {
                download();
            } else {
                TaskExecutors.taskExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        String content = FileUtils2.readText(targetFile);
                        String computedMd5 = Hasher.md5(content);
                        if (md5Name.equals(computedMd5)) {
                            if (preload)
                                parseAndHandle(targetFile, content, true);
                        } else {
                            // A mismatched file is removed before the new download so the fresh
                            // copy takes its name.
                            targetFile.delete();
                            download();
                        }
                    }
                });
            }
        }
    }

    public final void download() {
        DownloadRequest req = new DownloadRequest.Builder()
                .url(url).directory(directory)
                .fileName(md5Name).wifiRequired(false)
                .notifyProgress(false).build();
        DownloadManager.getInstance()
                .enqueue(req, new AbstractDownloadListener() {
                    @Override
                    public void onFinished(File file, long size) {
                        // A null file means there is nothing to parse, so the callback returns.
                        if (file == null) {
                            return;
                        }
                        parseAndHandle(file, FileUtils2.readText(file), false);
                    }

                    @Override
                    public void onError(DownloadException ex) {
                        // A failed download is reported with the downloader's error code, its
                        // message and the URL.
                        ResponseListener entry = new ResponseListener(1190007);
                        entry.setCode(ex.getErrorCode());
                        EventParams params = new EventParams();
                        params.put("ot", ex.getMessage());
                        params.put("rs", url);
                        entry.setParams(params);
                        EventDispatcher.dispatch(entry);
                    }
                });
    }

    /**
     * Empty or unparseable content deletes the file, so the next verifyCached downloads it again.
     */
    public final void parseAndHandle(File file, String content, boolean fromDisk) {
        if (TextUtils.isEmpty(content)) {
            file.delete();
            return;
        }
        try {
            onContentLoaded(new JSONObject(content), fromDisk);
        } catch (JSONException ignored) {
            file.delete();
        }
    }

    public abstract void onContentLoaded(JSONObject json, boolean fromDisk);
}
