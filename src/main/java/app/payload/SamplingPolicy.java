/*
 * Reads per-ad-type sampling settings through ConfigFetcher, with keys built as "<suffix>_<type
 * key suffix>" and scoped by placement id and extras.
 */
package app.payload;

import ads.AdHost;
import ads.AdInfo;
import config.ConfigFetcher;

import java.util.Random;

public class SamplingPolicy {

    /**
     * Created lazily on the first sampled call.
     */
    public static Random random;

    public static int getAccountSampleRate(AdHost host) {
        return ConfigFetcher.getScopedInt(configKey(host, "skscacct"),
                host.getPlacementId(), 0, host.getExtras());
    }

    public static String configKey(AdHost host, String suffix) {
        return suffix + "_" + host.getAdType().getKeySuffix();
    }

    /**
     * With a rate above 0, returns 0 when a random draw exceeds the rate, and otherwise info's
     * positive sampling value or 1. With a rate of 0 or less, returns info's non-negative value or
     * -1. Example: at rate 30, draws 0 to 30 pass and a draw of 50 returns 0.
     */
    public static int decideSampling(AdHost host, AdInfo info) {
        int rate = ConfigFetcher.getScopedInt(
                configKey(host, "skscprc"), host.getPlacementId(), 0, host.getExtras());
        if (rate > 0) {
            if (random == null) {
                random = new Random();
            }
            if (rate < 100 && random.nextInt(100) > rate) {
                return 0;
            }
            if (info == null) {
                return 1;
            }
            int value = info.getSamplingValue();
            if (value > 0) {
                return value;
            }
            return 1;
        }
        if (info != null) {
            int val = info.getSamplingValue();
            if (val >= 0)
                return val;
        }
        return -1;
    }
}
