/*
 * Drives one ad's app download through to install, for a set of action buttons. It starts, pauses,
 * resumes and cancels a task in a download manager, keeps the latest status code in a shared
 * field, and pushes button text to the main thread. Progress and result callbacks (updateProgress,
 * updateStatus, verifyAndStart, setDownloadStatus, beginDownload) move status forward.
 * verifyAndStart checks the cached file and then calls startInstall, which launches the system
 * installer and arms two weakly referenced timers that later settle the install outcome. The show,
 * start and failure reports are each guarded by a flag that is never reset, so each is sent at
 * most once per controller.
 */
package com.vivo.mobilead.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.fileprovider.ConnectionManager;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AppInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache.AdPackageResolver;
import com.vivo.mobilead.cache.FileCacheManager;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.manager.AdManager3;
import com.vivo.mobilead.unified.base.view.ActionButtonView;
import com.vivo.mobilead.util.AdIntentLauncher;
import com.vivo.mobilead.util.AdReportHelper2;
import com.vivo.mobilead.util.DeviceInfoCache;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class AppDownloadController {
    /**
     * Buttons bound to this download. The copy-on-write list lets main-thread loops iterate while
     * other threads add, remove or clear entries. It is cleared when the download gives up, is
     * reset, or the package is found installed.
     */
    private final CopyOnWriteArrayList<ActionButtonView> views = new CopyOnWriteArrayList<>();
    /**
     * Last known download status code. 1 is the idle value that canStartDownload and isReady treat
     * as startable. 200 is set when the installer is launched or the package is found installed.
     */
    private int status = 1;
    /**
     * Id returned by the download manager. Values of 1 or less are treated as unknown, so pause
     * and resume look the task up by title and adId first. A lookup result of -1 means no task
     * exists.
     */
    private long downloadId;
    private AdInfo adModel;
    private String title;
    private String pkgName;
    private String apkUrl;
    private String adId;
    private String deviceInfo;
    /**
     * Counts timeout runs of timeoutTask; cancelDownload resets it to zero.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Each of these three guards lets handleClick act only once in its branch until
     * setDownloadStatus clears them all.
     */
    private final AtomicBoolean pauseHandled = new AtomicBoolean(false);
    private final AtomicBoolean resumeHandled = new AtomicBoolean(false);
    private final AtomicBoolean errorHandled = new AtomicBoolean(false);
    /**
     * 0 means no install yet, 1 means the installer was launched, 2 means the package is
     * installed. computeButtonState maps these to codes 4, 6 and 7.
     */
    private int installType = 0;
    /**
     * Sent with the start and resume reports; handleClick overwrites it with the tapped button
     * type.
     */
    private int actionCode = 9;
    private int actionKind = 1;
    private volatile boolean startSent = false;
    private volatile boolean endSent = false;
    private volatile boolean openSent = false;
    /**
     * True once the installer was launched, or when the file was already cached at construction.
     * It stops refreshInstallState from launching the installer a second time.
     */
    private boolean installStarted = false;
    /**
     * True from installer launch until the delay timer, cancelPendingInstall or
     * refreshInstallState clears it. Whichever clears it first decides whether install result 0 or
     * 1 is reported.
     */
    private boolean pendingInstall = false;
    /**
     * Guards the installed report in showInstalled; onDownloadResult clears it when a fresh
     * download starts.
     */
    private boolean reportedFinish = false;

    // Retries the download up to four times, then gives up and resets the buttons.
    private SafeRunnable timeoutTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // incrementAndGet returns 1 to 4 on the first four runs, which restart the download.
            // The fifth and later runs tear everything down.
            if (retryCount.incrementAndGet() <= 4) {
                retryStart();
            } else {
                // Button text and the toast must be posted to the main thread. The state reset
                // below runs on the current thread.
                ThreadHelper.runOnMain(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (ActionButtonView view : views) {
                            view.setInstallText(StringDecoderB.decode(new byte[]{}, 72));
                        }
                        showToast(apkUrl);
                    }
                });
                // Returning to idle 1 lets canStartDownload allow a new attempt, and removing adId
                // from the registry drops this controller.
                status = 1;
                cancelDownload();
                views.clear();
                DownloadTaskRegistry.getInstance().removeAd(adId);
            }
        }
    };
    private final Runnable pollTask = new WeakPollRunnable(this);
    private final Runnable delayTask = new WeakDelayRunnable(this);

    /**
     * A null adInfo leaves every field unset. adId and pkgName are both taken from getUrl. If a
     * file with the matching timestamp is already cached, installStarted is set so that
     * refreshInstallState will not launch the installer again.
     */
    public AppDownloadController(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        adModel = adInfo;
        AppInfo downloadInfo = adInfo.getDownloadInfo();
        if (downloadInfo != null) {
            title = downloadInfo.getTitle2();
            pkgName = downloadInfo.getUrl();
            apkUrl = downloadInfo.getUrl2();
            adId = downloadInfo.getUrl();
            long timestamp = downloadInfo.getTimestamp();
            if (FileCacheManager.getInstance().checkFile(AdManager2.getInstance().getContext(), adId, timestamp)) {
                installStarted = true;
            }
        }
        deviceInfo = DeviceInfoCache.getInstance().getDeviceInfo();
    }

    /**
     * Describes the task in ContentValues (title, a file name derived from adId, and adId) and
     * stores the id returned by start. An exception in either step leaves downloadId as it was.
     */
    private void startDownload() {
        try {
            ContentValues values = new ContentValues();
            values.put(StringDecoderB.decode(new byte[]{}, 106), title);
            values.put(StringDecoderB.decode(new byte[]{}, 153), StringDecryptor.decode(new byte[]{}, 31));
            values.put(StringDecoderB.decode(new byte[]{}, 221), AdPackageResolver.getFileName(adId));
            values.put(StringDecoderB.decode(new byte[]{}, 72), 3);
            values.put(StringDecryptor.decode(new byte[]{}, 0), adId);
            downloadId = DownloadManager.getInstance().start(values);
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing once the file is cached and status is a success code. The id lookup and the
     * pause itself run off the main thread.
     */
    public void pauseDownload() {
        if (isFinishedDownload(status)) {
            return;
        }
        ThreadHelper.runInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The initial value 0 falls in this range, so the first pause or resume finds an
                // existing task by title and adId.
                if (downloadId <= 1) {
                    downloadId = AdPackageResolver.resolveDownloadId(title, adId);
                }
                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    /**
     * The resume report is sent right away on the calling thread, before the background resume has
     * run.
     */
    public void resumeDownload() {
        if (isFinishedDownload(status)) {
            return;
        }
        ThreadHelper.runInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (downloadId <= 1) {
                    downloadId = AdPackageResolver.resolveDownloadId(title, adId);
                }
                DownloadManager.getInstance().resume(downloadId);
            }
        });
        AdReportHelper2.reportDownloadResume(adModel, actionCode, deviceInfo);
    }

    /**
     * Resetting the retry counter makes a later timeout sequence start again from zero. The cancel
     * runs in the background, and the cache clear runs on the main thread.
     */
    public void cancelDownload() {
        retryCount.set(0);
        ThreadHelper.runInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        ThreadHelper.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                AdCacheManager.getInstance().clear();
            }
        });
    }

    /**
     * Order of steps: status 200, resolve the APK path, update the buttons, report the start, mark
     * installType 1 and pendingInstall, launch the installer, arm the timers, set installStarted.
     * If the launch throws, no timers are armed and installStarted stays false, but the earlier
     * fields stay set.
     */
    public void startInstall() {
        try {
            status = 200;
            String path = AdPackageResolver.resolveApkPath(AdManager2.getInstance().getContext(), adId);
            ThreadHelper.runOnMain(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (ActionButtonView view : views) {
                        view.setInstallText(StringDecoderB.decode(new byte[]{}, 207));
                    }
                }
            });
            AdReportHelper2.reportInstallStart(adModel);
            installType = 1;
            pendingInstall = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installApk(AdManager2.getInstance().getContext(), path);
            } else {
                openInstaller(AdManager2.getInstance().getContext(), path);
            }
            scheduleTimers();
            installStarted = true;
        } catch (Exception e) {
        }
    }

    /**
     * After 3 s, delayTask reports install result 0 if it is still pending. After 600000 ms (10
     * minutes), pollTask decides between installed and reset.
     */
    private void scheduleTimers() {
        ThreadHelper.runDelayed(delayTask, 3000L);
        ThreadHelper.runDelayed(pollTask, 600000L);
    }

    /**
     * Sends result 1 with code -1 at most once.
     */
    public void reportShow() {
        if (openSent) {
            return;
        }
        openSent = true;
        AdReportHelper2.reportDownloadResult(adModel, 1, -1, deviceInfo);
    }

    /**
     * verifyAndStart calls this with 495 when the file check fails. It sets status, refreshes the
     * buttons and clears the cache on the main thread, discards the adId entry, and arms
     * timeoutTask with a 15000 ms timeout.
     */
    public void beginDownload(int downloadStatus) {
        status = downloadStatus;
        ThreadHelper.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (ActionButtonView view : views) {
                    view.setInstallText(StringDecryptor.decode(new byte[]{}, 151));
                }
                AdCacheManager.getInstance().clear();
            }
        });
        AdPackageResolver.discard(adId);
        ThreadHelper.runWithTimeout(timeoutTask, 15000L);
    }

    public void reportDownloadStart() {
        if (startSent) {
            return;
        }
        startSent = true;
        AdReportHelper2.reportDownloadStart(adModel, actionCode, actionKind, deviceInfo);
    }

    /**
     * Sends result 0 with the given code, at most once.
     */
    public void reportFailure(int code) {
        if (endSent) {
            return;
        }
        endSent = true;
        AdReportHelper2.reportDownloadResult(adModel, 0, code, deviceInfo);
    }

    /**
     * pendingInstall is cleared first, so a later delay timer reports nothing. If the package is
     * installed, the buttons show that. Otherwise a valid cached file whose installer has not yet
     * been launched starts the install.
     */
    public void refreshInstallState() {
        pendingInstall = false;
        if (AdIntentLauncher.isPackageInstalled(AdManager2.getInstance().getContext(), adId)) {
            showInstalled();
            return;
        }
        if (adModel != null && adModel.getDownloadInfo() != null
                && FileCacheManager.getInstance().checkFile(AdManager2.getInstance().getContext(), adId,
                        adModel.getDownloadInfo().getTimestamp())
                && !installStarted) {
            startInstall();
        }
    }

    /**
     * Ignores input that is null or has no download info. adId is not updated, so task and file
     * lookups stay keyed to the constructor's value.
     */
    public void updateModel(AdInfo adInfo) {
        if (adInfo == null || adInfo.getDownloadInfo() == null) {
            return;
        }
        adModel = adInfo;
        AppInfo info = adInfo.getDownloadInfo();
        title = info.getTitle2();
        pkgName = info.getUrl();
        apkUrl = info.getUrl2();
    }

    /**
     * True for idle 1, for paused statuses and for success statuses.
     */
    public boolean canStartDownload() {
        return status == 1
                || Downloads.Impl.isStatusPause(status)
                || Downloads.Impl.isStatusSuccess(status);
    }

    public void removeViewFor(ActionButtonView view) {
        if (view == null) {
            return;
        }
        views.remove(view);
    }

    /**
     * Reports result 1 and cancels the delay timer. Because pendingInstall is cleared here,
     * finishDelayedTask will not also report 0, so at most one result is sent per launch.
     */
    public void cancelPendingInstall() {
        if (pendingInstall) {
            pendingInstall = false;
            ThreadHelper.removeCallbacks(delayTask);
            AdReportHelper2.reportInstallResult(adModel, 1);
        }
    }

    /**
     * Installer path for devices below API 24: a URI built from a prefix plus the raw path. The
     * new-task flag is needed because the context may not be an Activity.
     */
    private void openInstaller(Context context, String path) {
        Intent intent = new Intent(StringDecryptor.decode(new byte[]{}, 222));
        intent.setDataAndType(Uri.parse(StringDecoderB.decode(new byte[]{}, 116) + path), StringDecoderB.decode(new byte[]{}, 195));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Ignores null and buttons that are already bound.
     */
    public void addView(ActionButtonView view) {
        if (view == null) return;
        if (views.contains(view)) {
            return;
        }
        views.add(view);
    }

    /**
     * Ignored while the current status is a pause, so a late update cannot overwrite a pause.
     * Every call that passes sends a finish report.
     */
    public void updateStatus(int state) {
        if (Downloads.Impl.isStatusPause(status)) {
            return;
        }
        status = state;
        ThreadHelper.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (ActionButtonView view : views) {
                    view.setInstallText(StringDecoderB.decode(new byte[]{}, 41));
                }
            }
        });
        AdReportHelper2.reportDownloadFinish(adModel, deviceInfo);
    }

    /**
     * Appends a suffix to the message. Nothing is shown when the message is empty or there is no
     * context; timeoutTask passes apkUrl.
     */
    public void showToast(String message) {
        Context ctx = AdManager2.getInstance().getContext();
        if (!TextUtils.isEmpty(message) && ctx != null) {
            Toast.makeText(ctx, message + StringDecoderB.decode(new byte[]{}, 43), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With no model or download info, verified stays true. Otherwise the file is prepared and
     * stored under adId, both checked against the timestamp. On failure: beginDownload(495) and
     * return false. On success: set status, start the install only if AdManager3 is available,
     * then always cancelDownload.
     */
    public boolean verifyAndStart(int statusCode, String apkPath) {
        boolean verified = true;
        if (adModel != null && adModel.getDownloadInfo() != null) {
            long ts = adModel.getDownloadInfo().getTimestamp();
            boolean fileReady = FileCacheManager.getInstance()
                    .prepareFile(AdManager2.getInstance().getContext(), apkPath, ts);
            verified = fileReady && FileCacheManager.getInstance()
                    .putFile(AdManager2.getInstance().getContext(), adId, ts);
        }
        if (!verified) {
            beginDownload(495);
            return false;
        }
        status = statusCode;
        if (AdManager3.getInstance().isAvailable()) {
            startInstall();
        }
        cancelDownload();
        return true;
    }

    /**
     * Same checks as showToast, but the fixed text comes before the message; onDownloadResult uses
     * it when a fresh task starts.
     */
    public void showToastWithPrefix(String message) {
        Context ctx = AdManager2.getInstance().getContext();
        if (!TextUtils.isEmpty(message) && ctx != null) {
            Toast.makeText(ctx, StringDecoderB.decode(new byte[]{}, 54) + message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Percent is current*100/total, so 250 of 1000 gives 25. A total of zero or less skips the
     * update to avoid dividing by zero. Buttons whose text equals one particular string keep it.
     */
    public void updateProgress(long current, long total) {
        ThreadHelper.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (ActionButtonView view : views) {
                    String text = view.getText().toString();
                    if (!StringDecryptor.decode(new byte[]{}, 237).equals(text)) {
                        view.setInstallText(StringDecoderB.decode(new byte[]{}, 183));
                    }
                }
                if (total <= 0) {
                    return;
                }
                AdCacheManager.getInstance().updateProgress(current * 100 / total, pkgName, adId);
            }
        });
    }

    /**
     * Builds a content URI through the provider whose authority is the package name plus a suffix.
     * 268435456 is FLAG_ACTIVITY_NEW_TASK and 1 is FLAG_GRANT_READ_URI_PERMISSION, so the
     * installer can read the file.
     */
    public void installApk(Context context, String path) {
        Uri uri = ConnectionManager.getUriForFile(
                context,
                context.getPackageName() + StringDecoderB.decode(new byte[]{}, 191),
                new File(path));
        Intent intent = new Intent(StringDecryptor.decode(new byte[]{}, 18));
        intent.setFlags(268435456);
        intent.addFlags(1);
        intent.setDataAndType(uri, StringDecryptor.decode(new byte[]{}, 153));
        context.startActivity(intent);
    }

    // Maps the download and install state to a button state code.
    public int computeButtonState() {
        // Status is refreshed from the resolver first. A valid cached file takes priority over
        // status. Example: no cached file and a paused status gives 2. An error gives 5, code 190
        // gives 8, downloading gives 3, and anything else gives 1.
        status = AdPackageResolver.queryStatus(adId);
        if (adModel != null && adModel.getDownloadInfo() != null) {
            AppInfo info = adModel.getDownloadInfo();
            boolean ready = FileCacheManager.getInstance()
                    .checkFile(AdManager2.getInstance().getContext(), adId, info.getTimestamp());
            if (ready) {
                if (installType == 2) {
                    return 7;
                }
                return installType == 1 ? 6 : 4;
            }
        }
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (installType == 2) {
                return 7;
            }
            if (installType == 1) {
                return 6;
            }
            if (installType == 0) {
                return 4;
            }
        } else {
            if (Downloads.Impl.isStatusError(status)) {
                return 5;
            }
            if (Downloads.Impl.isStatusPause(status)) {
                return 2;
            }
            if (status == 190) {
                return 8;
            }
            if (Downloads.Impl.isDownloading(status)) {
                return 3;
            }
        }
        return 1;
    }

    public boolean isReady() {
        return status == 1;
    }

    /**
     * Branches on the current status. Paused resumes once. Downloading pauses once, except for
     * button type 14. Error only changes the button text. Anything else sets idle 1 and starts or
     * resumes the task through onDownloadResult once.
     */
    public void handleClick(int btnType, int kind) {
        if (Downloads.Impl.isStatusPause(status)) {
            // The guard stays set until setDownloadStatus clears it, so repeated taps do not send
            // another resume.
            if (!pauseHandled.get()) {
                pauseHandled.set(true);
                actionCode = btnType;
                resumeDownload();
            }
        } else if (Downloads.Impl.isDownloading(status)) {
            if (btnType == 14) {
                return;
            }
            if (!resumeHandled.get()) {
                resumeHandled.set(true);
                pauseDownload();
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            ThreadHelper.runOnMain(new Runnable() {
                @Override
                public void run() {
                    for (ActionButtonView view : views) {
                        view.setInstallText(StringDecoderB.decode(new byte[]{}, 32));
                    }
                }
            });
        } else {
            if (!errorHandled.get()) {
                status = 1;
                errorHandled.set(true);
                actionCode = btnType;
                onDownloadResult();
                actionKind = kind;
            }
        }
    }

    /**
     * Sets installType back to 0, resets the button text, reports state 0, then unbinds the
     * buttons and removes adId from the registry.
     */
    private void resetDownload() {
        installType = 0;
        ThreadHelper.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (ActionButtonView view : views) {
                    view.setInstallText(StringDecoderB.decode(new byte[]{}, 241));
                }
            }
        });
        AdReportHelper2.reportInstallState(adModel, 0);
        views.clear();
        DownloadTaskRegistry.getInstance().removeAd(adId);
    }

    /**
     * The installed report is sent only once, until onDownloadResult clears reportedFinish.
     * installType 2 makes computeButtonState return 7 when the file is cached or the status is a
     * success.
     */
    private void showInstalled() {
        ThreadHelper.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (ActionButtonView view : views) {
                    view.setInstallText(StringDecryptor.decode(new byte[]{}, 248));
                }
            }
        });
        if (!reportedFinish) {
            reportedFinish = true;
            AdReportHelper2.reportInstallState(adModel, 1);
        }
        installType = 2;
        views.clear();
        DownloadTaskRegistry.getInstance().removeAd(adId);
    }

    /**
     * Runs from pollTask 10 minutes after launch. An installed package gives status 200 and the
     * installed view; otherwise status goes to idle 1 and the download is reset.
     */
    private void finishTask(Runnable task) {
        ThreadHelper.removeCallbacks(task);
        if (AdIntentLauncher.isPackageInstalled(AdManager2.getInstance().getContext(), adId)) {
            status = 200;
            showInstalled();
        } else {
            status = 1;
            resetDownload();
        }
    }

    /**
     * Runs from delayTask 3 s after launch and reports result 0 only if the install is still
     * pending.
     */
    private void finishDelayedTask(WeakDelayRunnable task) {
        ThreadHelper.removeCallbacks(task);
        if (!pendingInstall) {
            return;
        }
        pendingInstall = false;
        AdReportHelper2.reportInstallResult(adModel, 0);
    }

    /**
     * True only when a file with the matching timestamp is cached and st is a success code. With
     * no model it returns false.
     */
    public boolean isFinishedDownload(int st) {
        if (adModel != null && adModel.getDownloadInfo() != null) {
            AppInfo info = adModel.getDownloadInfo();
            boolean fileCached = FileCacheManager.getInstance()
                    .checkFile(AdManager2.getInstance().getContext(), adId, info.getTimestamp());
            if (fileCached && Downloads.Impl.isStatusSuccess(st)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The task lookup runs in the background. A result of -1 means no task, so it clears
     * reportedFinish, starts a new task and shows a toast on the main thread. Otherwise it resumes
     * and sets status 192.
     */
    public void onDownloadResult() {
        ThreadHelper.runInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                downloadId = AdPackageResolver.resolveDownloadId(title, adId);
                if (downloadId == -1) {
                    reportedFinish = false;
                    startDownload();
                    ThreadHelper.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            showToastWithPrefix(apkUrl);
                        }
                    });
                } else {
                    resumeDownload();
                    setDownloadStatus(192);
                }
            }
        });
    }

    /**
     * Starts a new task in the background, and the returned id replaces downloadId.
     */
    public void retryStart() {
        ThreadHelper.runInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                startDownload();
            }
        });
    }

    /**
     * Clearing all three click guards lets the next tap act again. Code 192 gets one button text,
     * paused statuses get another, and other codes leave the text as it is.
     */
    public void setDownloadStatus(int newStatus) {
        errorHandled.set(false);
        pauseHandled.set(false);
        resumeHandled.set(false);
        status = newStatus;
        ThreadHelper.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (newStatus == 192) {
                    for (ActionButtonView view : views) {
                        view.setInstallText(StringDecoderB.decode(new byte[]{}, 241));
                    }
                } else if (Downloads.Impl.isStatusPause(status)) {
                    for (ActionButtonView view : views) {
                        view.setInstallText(StringDecryptor.decode(new byte[]{}, 245));
                    }
                }
            }
        });
    }

    /**
     * Holds the controller weakly, so a pending 10-minute timer does not keep it alive; if it has
     * been collected, the run does nothing.
     */
    public static class WeakPollRunnable extends SafeRunnable {
        private WeakReference<AppDownloadController> controllerRef;

        public WeakPollRunnable(AppDownloadController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void safelyRun() {
            AppDownloadController c = controllerRef.get();
            if (c != null) {
                c.finishTask(this);
            }
        }
    }

    /**
     * Passes itself to finishDelayedTask so that the same instance can be removed from the
     * scheduler.
     */
    public static class WeakDelayRunnable extends SafeRunnable {
        private WeakReference<AppDownloadController> controllerRef;

        public WeakDelayRunnable(AppDownloadController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void safelyRun() {
            AppDownloadController c = controllerRef.get();
            if (c != null) {
                c.finishDelayedTask(this);
            }
        }
    }

}
