/*
 * Turns a Throwable into a JSON report string. A ReportData record is filled with fixed event
 * fields, the OS version, the device model, the app key and client id from the captured option
 * when one is present, three ids from DeviceIdManager2, and a stack trace capped at 4096
 * characters. The record is converted to JSON, its bytes are encoded with ByteCodec, and the
 * result is wrapped in an outer JSONObject. One shared instance serves every caller.
 */
package com.vivo.mobilead.antifraud.report;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.device.ReportData;
import com.vivo.mobilead.antifraud.device.DeviceIdManager2;
import com.vivo.mobilead.antifraud.util.ByteCodec;

import java.io.PrintWriter;
import java.io.StringWriter;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

import org.json.JSONObject;

/**
 * 异常信息上报
 */
public final class CrashReport {
    private VivoAntiFraud.VivoOption antiFraudOption;

    private CrashReport() {
        // VivoAntiFraud.option is read once, when the singleton is built. If it is still null
        // then, no report carries an app key or client id, and a later reassignment of that static
        // field is not picked up.
        antiFraudOption = VivoAntiFraud.option;
    }

    /**
     * The JVM initialises this holder class on the first getInstance call and only once, so
     * concurrent first callers all receive the same instance.
     */
    public static final class InstanceHolder {
        private static final CrashReport crashReport = new CrashReport();

        private InstanceHolder() {
        }

        public static CrashReport getInstance() {
            return crashReport;
        }
    }

    public static CrashReport getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Fills the same device fields as buildReportJson but uses different event constants and adds
     * no stack trace.
     */
    private ReportData buildDeviceReport() {
        ReportData data = new ReportData();
        data.setEventName(StringDecryptor.decode(new byte[]{}, 211));
        data.setEventType(StringDecoderB.decode(new byte[]{}, 121));
        data.setEventCode(StringDecryptor.decode(new byte[]{}, 130));
        data.setOsVersion(android.os.Build.VERSION.RELEASE);
        data.setModel(android.os.Build.MODEL);
        //获取配置信息
        if (antiFraudOption != null) {
            data.setAppKey(antiFraudOption.getAppKey());
            data.setClientId(antiFraudOption.getClientId());
        }
        data.setProviderId(DeviceIdManager2.getInstance().getProviderId());
        data.setFileId(DeviceIdManager2.getInstance().getFileId());
        // This same id is copied into the outer JSON object in buildReportJson.
        data.setDeviceId(DeviceIdManager2.getInstance().getFirstAvailableId());
        return data;
    }

    /**
     * 获取异常的堆栈信息，最多4096个字符
     */
    private static String getStackTraceString(Throwable tr) {
        // A null Throwable yields an empty trace rather than an exception.
        if (tr == null) {
            return "";
        }
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            // Each pass prints one throwable and then steps to its cause. For a chain A caused by
            // B, the writer holds A's printout followed by B's.
            do {
                tr.printStackTrace(pw);
                tr = tr.getCause();
            } while (tr != null);
            pw.close();
            String stackTrace = sw.toString();
            // A 5000-character result is cut to its first 4096 characters, and a 4096-character
            // one is returned whole.
            if (stackTrace.length() > 4096) {
                return stackTrace.substring(0, 4096);
            }
            return stackTrace;
        } catch (Exception e) {
            // Any failure while printing gives an empty trace, so the report is still built.
            return "";
        }

    }


    public final String buildReportJson(Throwable e) {
        try {
            ReportData data = new ReportData();
            data.setEventName(StringDecoderB.decode(new byte[]{}, 70));
            data.setEventType(StringDecryptor.decode(new byte[]{}, 48));
            data.setEventCode(StringDecoderB.decode(new byte[]{}, 169));
            data.setOsVersion(android.os.Build.VERSION.RELEASE);
            data.setModel(android.os.Build.MODEL);
            //获取配置信息
            if (antiFraudOption != null) {
                data.setAppKey(antiFraudOption.getAppKey());
                data.setClientId(antiFraudOption.getClientId());
            }
            data.setProviderId(DeviceIdManager2.getInstance().getProviderId());
            data.setFileId(DeviceIdManager2.getInstance().getFileId());
            data.setDeviceId(DeviceIdManager2.getInstance().getFirstAvailableId());
            data.setStackTrace(getStackTraceString(e));
            // The record's JSON text is turned into bytes with the platform default charset, and
            // those bytes are encoded as a single field value.
            String data1 = ByteCodec.encode(ByteCodec.toJson(data).toString().getBytes());
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecryptor.decode(new byte[]{}, 170), data.getDeviceId());
                jsonObject.put(StringDecoderB.decode(new byte[]{}, 223),
                        StringDecryptor.decode(new byte[]{}, 30));
                if (antiFraudOption != null) {
                    jsonObject.put(StringDecryptor.decode(new byte[]{}, 109), antiFraudOption.getClientId());
                }
                jsonObject.put(StringDecryptor.decode(new byte[]{}, 71), 1);
                jsonObject.put(StringDecoderB.decode(new byte[]{}, 52), data1);
                jsonObject.put(StringDecryptor.decode(new byte[]{}, 222), "");
                jsonObject.put(StringDecoderB.decode(new byte[]{}, 167), "");
            } catch (Throwable e1) {
                // Callers get either the JSON text or a Throwable's toString, never null and never
                // a thrown exception.
                return e1.toString();
            }
            return jsonObject.toString();
        } catch (Throwable e2) {
            return e2.toString();

        }
    }

}
