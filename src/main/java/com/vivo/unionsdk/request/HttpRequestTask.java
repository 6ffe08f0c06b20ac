/*
 * Runs one HTTP request built from a parameter map and reports the outcome to a DataLoadListener.
 * doTask opens the connection, may add a signature pair to the parameters and write them as the
 * body. It then either reads the whole text response, turns it into JSON and hands it to the
 * DataParser, or passes the raw stream to a DownloadCallback listener. Failures become LoadError
 * codes: 0 for an exception during the request, 1 for a response that cannot be parsed and 2 when
 * no usable response is available. The stream and connection are released afterwards, also when an
 * error is thrown.
 */
package com.vivo.unionsdk.request;

import android.text.TextUtils;

import com.vivo.unionsdk.login.SdkStartupManager;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import decode.ResponseTables;
import decode.VisibilityCreator;

import org.json.JSONObject;

public class HttpRequestTask extends SafetyTask {

    private static final Charset CHARSET = StandardCharsets.UTF_8;
    /**
     * This is the caller's map; doTask may add the signature pair to it, and the caller sees that
     * change.
     */
    private HashMap<String, String> params;
    private DataLoadListener listener;
    private DataParser parser;
    /**
     * The value 1 selects one request method and any other value selects the other.
     */
    private int method;
    private String url;
    private boolean jsonBody = false;

    public HttpRequestTask(HashMap<String, String> params, int method,
                           String url, DataLoadListener listener, DataParser parser) {
        this.params = params;
        this.url = url;
        this.listener = listener;
        this.parser = parser;
        this.method = method;
    }

    /**
     * Appends key=value& for every entry, so a non-empty result always ends with '&'. For example,
     * {a: "x y", b: null} gives "a=x+y&b=&" in the map's iteration order. Null values become
     * empty. An unsupported charset would yield an empty string.
     */
    private String encodeParams(Map<String, String> params) {
        StringBuilder result = new StringBuilder();
        try {
            for (final Map.Entry<String, String> entry : params.entrySet()) {
                result.append(URLEncoder.encode(entry.getKey(), CHARSET.name()));
                result.append('=');
                final String value = entry.getValue();
                result.append(value != null ? URLEncoder.encode(value, CHARSET.name()) : "");
                result.append('&');
            }
        } catch (UnsupportedEncodingException e) {
            return "";
        }
        return result.toString();
    }

    @Override
    public void doTask() {
        // When the SDK is disabled the task returns without calling the listener at all.
        if (!SdkStartupManager.getInstance().isEnabled()) {
            return;
        }
        InputStream inputStream = null;
        HttpURLConnection conn = null;
        // 请求出错后置位，关闭流失败时据此记录不同的日志
        boolean requestFailed = false;
        try {
            try {
                URL urlObj = new URL(url);
                conn = (HttpURLConnection) urlObj.openConnection();
                if (method == 1) {
                    conn.setRequestMethod(VisibilityCreator.decode(new byte[]{}, 135));
                } else {
                    conn.setRequestMethod(VisibilityCreator.decode(new byte[]{}, 249));
                }
                // Connecting is limited to 5000 ms; reading keeps the connection's default
                // timeout.
                conn.setConnectTimeout(5000);
                conn.setDoInput(true);
                conn.setInstanceFollowRedirects(true);
                if (jsonBody) {
                    conn.setRequestProperty(ResponseTables.decode(new byte[]{}, 58),
                            ResponseTables.decode(new byte[]{}, 139));
                }
                // Without params no body is written and no signature is added.
                if (params != null) {
                    String[] signParam =
                            UrlHelpers.getSignParamForPostRequest(params);
                    String signKey = null;
                    String signValue = null;
                    // The signature comes from the first two array elements and is added only when
                    // both are non-empty; a shorter array leaves the parameters unsigned.
                    if (signParam.length > 1) {
                        signKey = signParam[0];
                        signValue = signParam[1];
                    }
                    if (!TextUtils.isEmpty(signKey) && !TextUtils.isEmpty(signValue)) {
                        params.put(signKey, signValue);
                    }
                    conn.setDoOutput(true);
                    PrintWriter out = new PrintWriter(conn.getOutputStream());
                    if (jsonBody) {
                        JSONObject paramsObj = new JSONObject(params);
                        out.write(paramsObj.toString());
                    } else {
                        out.write(encodeParams(params));
                    }
                    out.flush();
                    out.close();
                }
                // Reading and parsing happen only for HTTP 200 with a parser present; a 200
                // without a parser falls through to the download or code 2 branches.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK && parser != null) {
                    inputStream = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, CHARSET));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    // readLine drops line terminators, so a fixed string is appended after each
                    // line before the text is parsed.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                        sb.append(VisibilityCreator.decode(new byte[]{}, 141));
                    }
                    try {
                        JSONObject resultObj = new JSONObject(sb.toString());
                        DataResult result = parser.parseData(resultObj);
                        if (listener != null) {
                            listener.onDataLoadSucceeded(result);
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            listener.onDataLoadFailed(new LoadError(1));
                        }
                        LOG.e(ResponseTables.decode(new byte[]{}, 3),
                                ResponseTables.decode(new byte[]{}, 72), e);
                    }
                } else if (listener instanceof DownloadCallback) {
                    // The stream is closed once doTask finishes, so the callback must read it
                    // before onDataLoaded returns.
                    inputStream = conn.getInputStream();
                    if (inputStream == null) {
                        listener.onDataLoadFailed(new LoadError(2));
                    } else {
                        ((DownloadCallback) listener).onDataLoaded(inputStream);
                    }
                } else {
                    if (listener != null) {
                        listener.onDataLoadFailed(new LoadError(2));
                    }
                }
            } catch (Exception e) {
                // Any exception ends here with code 0, even one thrown by a listener callback that
                // already ran in the try block.
                requestFailed = true;
                if (listener != null) {
                    listener.onDataLoadFailed(new LoadError(0));
                }
                LOG.e(VisibilityCreator.decode(new byte[]{}, 109),
                        ResponseTables.decode(new byte[]{}, 198), e);
            }
        } catch (Throwable t) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LOG.e(VisibilityCreator.decode(new byte[]{}, 48),
                            VisibilityCreator.decode(new byte[]{}, 75), e);
                    if (listener != null) {
                        listener.onDataLoadFailed(null);
                    }
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
            throw t;
        }
        // A close failure reports onDataLoadFailed with null, so a listener may get this after an
        // earlier success and must accept a null error.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                if (requestFailed) {
                    LOG.e(VisibilityCreator.decode(new byte[]{}, 88),
                            VisibilityCreator.decode(new byte[]{}, 142), e);
                } else {
                    LOG.e(VisibilityCreator.decode(new byte[]{}, 25),
                            ResponseTables.decode(new byte[]{}, 148), e);
                }
                if (listener != null) {
                    listener.onDataLoadFailed(null);
                }
            }
        }
        if (conn != null) {
            conn.disconnect();
        }
    }

}
