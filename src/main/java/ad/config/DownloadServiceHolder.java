/*
 * Holds one mutable static download service name, which is null until assigned.
 */
package ad.config;

public class DownloadServiceHolder {

    public static String downloadServiceName;

}
