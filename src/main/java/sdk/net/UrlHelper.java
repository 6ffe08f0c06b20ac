package sdk.net;

import core.AppContextHolder;

import android.text.TextUtils;

import java.util.HashSet;

import app.ad.report.Logger;
import app.ad.report.UrlUtils;

import event.EventDispatcher;
import event.EventParams;

public class UrlHelper {

    public static volatile HashSet<String> allowedHosts;

    public static void loadAllowedHosts() {
        if (allowedHosts != null) {
            return;
        }
        // Double-checked locking: the volatile read above skips the lock once the set exists, and
        // the recheck here keeps two threads from loading it twice.
        synchronized (UrlHelper.class) {
            if (allowedHosts == null) {
                try {
                    AppContextHolder.getInstance().prepare();
                    throw null;
                } catch (Exception e) {
                    Logger.logInfo(e.getMessage());
                    return;
                }
            }
        }
    }

    public static String buildUrl(String url, boolean isS) {
        return (isS ? "https://" : "http://") + url.substring(isS ? 7 : 8);
    }

    public static String rewriteUrl(String url, int maxLen) {
        return checkAndRewriteUrl(url, maxLen);
    }

    /**
     * http地址的域名在允许列表中时转为https，并上报是否转换
     */
    public static String checkAndRewriteUrl(String url, int maxLen) {
        String resultHttpsUrl = url;
        if (!TextUtils.isEmpty(resultHttpsUrl) && resultHttpsUrl.startsWith("http://")) {
            loadAllowedHosts();
            EventParams params = new EventParams().put("url", resultHttpsUrl);
            boolean inHosts = UrlUtils.isHostInList(url, allowedHosts);
            if (!inHosts) {
                EventDispatcher.dispatch(9720000, null, maxLen, 0, params);
            } else {
                EventDispatcher.dispatch(9720000, null, maxLen, 1, params);
                resultHttpsUrl = buildUrl(resultHttpsUrl, true);
            }
        }
        return resultHttpsUrl;
    }


}
