/*
 * Probes whether a URL answers with an HTTP status from 200 to 399. It returns false when the
 * device is offline or when any exception occurs while connecting. Each call opens its own
 * connection with 10-second connect and read timeouts and sends one request carrying an identifier
 * header. A connection that was opened is disconnected in finally. HTTPS connections are given
 * HttpUtil's TLS socket factory before use.
 */
package com.vivo.mobilead.network;

import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkType;
import com.vivo.mobilead.util.DeviceInfoManager;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

/**
 * Describe: URL可用性检测工具类
 * Usage: 检测URL是否可访问
 */
public class UrlChecker extends BaseRequestTask {
    public UrlChecker() {
    }

    public boolean isUrlReachable(String url) {
        // 离线环境直接返回不可用
        if (null != AdManager2.getInstance().getContext()) {
            if (NetworkType.isOffline(AdManager2.getInstance().getContext())) {
                return false;
            }
        }
        boolean tag = false;
        HttpURLConnection conn = null;
        // 记录请求结束时所处的分支：0 成功，1 EOF，2 IO 异常，3 其他异常，-1 未正常结束
        int stage = -1;

        try {
            // 初始化连接对象
            conn = openConnection(new URL(url));
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(false);
            conn.setUseCaches(false);
            conn.setRequestMethod(StringDecryptor.decrypt2(new byte[]{}, 13));
            // 设置请求头
            conn.setRequestProperty(StringDecryptor.decrypt2(new byte[]{}, 199), DeviceInfoManager.getInstance().getExtraIdentifierTwelve());
            // getResponseCode is where the request is actually sent, so network failures surface
            // here as the exceptions caught below.
            int responseCode = conn.getResponseCode();
            LogUtil.logInfo(StringDecryptor.decrypt2(new byte[]{}, 251), StringDecoderB.decode(new byte[]{}, 29) + responseCode);
            // For example, 204 and 301 count as reachable, while 404 or 500 do not.
            tag = responseCode >= 200 && responseCode <= 399;//可用区间是200到399
            stage = 0;
        } catch (EOFException e) {
            LogUtil.logWarn(StringDecryptor.decrypt2(new byte[]{}, 153), StringDecoderB.decode(new byte[]{}, 54), e);
            stage = 1;
        } catch (IOException e) {
            LogUtil.logWarn(StringDecoderB.decode(new byte[]{}, 144), StringDecryptor.decrypt2(new byte[]{}, 127), e);
            stage = 2;
        } catch (Exception e) {
            LogUtil.logWarn(StringDecryptor.decrypt2(new byte[]{}, 169), StringDecryptor.decrypt2(new byte[]{}, 179), e);
            stage = 3;
        } finally {
            try {
                IoUtils.closeQuietly((Closeable) null);
                IoUtils.closeQuietly((Closeable) null);
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                // 释放失败时按所处分支输出日志
                switch (stage) {
                    case 0:
                        LogUtil.logWarn(StringDecryptor.decrypt2(new byte[]{}, 5), StringDecoderB.decode(new byte[]{}, 153) + e);
                        break;
                    case 1:
                        LogUtil.logWarn(StringDecoderB.decode(new byte[]{}, 128), StringDecryptor.decrypt2(new byte[]{}, 8) + e);
                        break;
                    case 2:
                        LogUtil.logWarn(StringDecryptor.decrypt2(new byte[]{}, 197), StringDecryptor.decrypt2(new byte[]{}, 31) + e);
                        break;
                    case 3:
                        LogUtil.logWarn(StringDecryptor.decrypt2(new byte[]{}, 37), StringDecoderB.decode(new byte[]{}, 9) + e);
                        break;
                    default:
                        LogUtil.logWarn(StringDecryptor.decrypt2(new byte[]{}, 141), StringDecryptor.decrypt2(new byte[]{}, 171) + e);
                        break;
                }
            }

        }

        // tag is false on every exception path, so a failed probe and an unreachable URL look the
        // same to callers.
        return tag;
    }

    /**
     * If the URL's scheme does not yield an HttpURLConnection, the cast throws ClassCastException.
     * isUrlReachable catches that in its generic branch and returns false.
     */
    private HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        if (urlConnection instanceof HttpsURLConnection) {
            HttpUtil.useTlsSocketFactory((HttpsURLConnection) urlConnection);
        }

        return urlConnection;
    }
}
