/*
 * Builds User-Agent header values from a fixed prefix, optional extra text and the JVM's
 * http.agent property wrapped as "-[...]".
 */
package sdk.net;

import app.ad.report.NativeBridge;

public class UserAgent {

    public static String headerName = "User-Agent";

    public static String baseAgent = "GDTMobSDK" + NativeBridge.getNativeString();

    /**
     * When the http.agent property is unset, this yields "-[null]".
     */
    public static String systemAgent = "-[" + System.getProperty("http.agent") + "]";

    public static String getHeaderName() {
        return headerName;
    }

    /**
     * ua由基础ua、附加信息和系统ua依次拼接而成
     */
    public static String buildAgent(String appendAgentInfo) {
        return baseAgent + appendAgentInfo + systemAgent;
    }

    /**
     * Gives the same result as buildAgent("").
     */
    public static String getFullAgent() {
        return baseAgent + systemAgent;
    }
}
