/*
 * Holds one shared, mutable set of agreement-screen settings and opens a link from one of three
 * lists for a company index. The three public methods differ only in the array they hand to open:
 * loadAd uses the agreement links, showAd the privacy links and showInternal the internal ones.
 */
package app.bridge4;

import android.app.Activity;

import app.prefs.DialogHelper;

/**
 * The SDK's settings for the agreement screen: which kind of dialog it shows (retryCount, -1 for
 * the default kind) and the links its texts open: the user agreement, the privacy policy and the
 * company's own terms, each per company index.
 */
public class SdkConfig {
    private static SdkConfig instance;

    public int retryCount = -1;
    public String[] agreementUrls = new String[0];
    public String[] privacyUrls = new String[0];
    public String[] internalUrls = new String[0];

    /**
     * The instance is created lazily on the first call; the method is synchronized so that
     * concurrent first calls still produce one instance.
     */
    public static synchronized SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void loadAd(Activity activity, int companyIndex) {
        open(activity, agreementUrls, companyIndex);
    }

    public void showAd(Activity activity, int companyIndex) {
        open(activity, privacyUrls, companyIndex);
    }

    public void showInternal(Activity activity, int companyIndex) {
        open(activity, internalUrls, companyIndex);
    }

    private void open(Activity activity, String[] urls, int companyIndex) {
        // An index outside the array opens nothing; with the default empty arrays, even index 0 is
        // ignored.
        if (companyIndex >= 0 && companyIndex < urls.length) {
            DialogHelper.getInstance().openUrl(activity, urls[companyIndex]);
        }
    }

    /**
     * Told the result of a CD-key redemption.
     */
    public interface ResultCallback {
        void onResult(int result);
    }
}
