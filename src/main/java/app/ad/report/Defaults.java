/*
 * Shared constants: a tag string and a fixed timeout value.
 */
package app.ad.report;

import app.decode.StringDecryptor;

/**
 * 全局默认值
 */
public class Defaults {

    public static final String tag = StringDecryptor.decrypt2(new byte[]{

    },3);

    /**
     * 返回默认值 15
     */
    public static long getTimeout() {
        return 15L;
    }
}
