/*
 * Runs one HTTP exchange described by an AbstractRequest and hands the response body back to that
 * same request object. request() checks connectivity and the request's finished/canceled flags,
 * opens the connection, optionally writes the headers map as an encoded form body, and on a 200
 * reply lets config.parse build the result and config.deliver receive it. retryRequest wraps
 * request() in a bounded loop that stops at the first success. Every failure path ends in a
 * RequestException, so callers see one exception type.
 */
package com.vivo.mobilead.network;

import android.net.Uri;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkType;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import com.vivo.mobilead.manager.AdManager2;
import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

/**
 * <p>Description: HTTP请求任务</p>
 */
public class HttpRequestTask extends BaseRequestTask {

    /**
     * Source of the URL, request type, parameter map, body charset and finished/canceled state; it
     * also parses and receives the result, so it must stay non-null for the task's whole life.
     */
    private AbstractRequest config;

    public HttpRequestTask(AbstractRequest config) {
        this.config = config;
    }

    /**
     * 最多请求maxRetryNum次
     *
     * @param maxRetryNum 最多重试请求的次数
     */
    public Object retryRequest(int maxRetryNum) throws RequestException {
        // With maxRetryNum of 0 or less the loop never runs and the code below throws at once;
        // with 3, attempts i = 0, 1 and 2 are made and the first one that returns wins.
        for (int i = 0; i < maxRetryNum; i++) {
            LogUtil.logInfo(StringDecryptor.decrypt2(new byte[]{}, 99), StringDecryptor.decrypt2(new byte[]{}, 50) + i);
            try {
                // Only RequestException is absorbed here; request() itself turns connection errors
                // into that type, so those also lead to another attempt.
                return request();
            } catch (RequestException e) {
                LogUtil.logWarn(StringDecoderB.decrypt2(new byte[]{}, 235), StringDecoderB.decrypt2(new byte[]{}, 196));
            }
        }

        //达到最大请求次数,且失败
        throw new RequestException(40216, StringDecryptor.decrypt2(new byte[]{}, 231));
    }

    public Object request() throws RequestException {

        // The offline check is skipped when no context is set yet, so the request is then tried
        // regardless of network state.
        if (AdManager2.getInstance().getContext() != null) {
            if (NetworkType.isOffline(AdManager2.getInstance().getContext())) {
                throw new RequestException(40216, StringDecryptor.decrypt2(new byte[]{}, 10));
            }
        }

        String url = config.getUrl();

        // A request that finished without being canceled is refused with its own code, 402127,
        // rather than being sent twice; a canceled one may still go out.
        if (config.isFinished() && !config.isCanceled()) {
            throw new RequestException(402127, StringDecoderB.decrypt2(new byte[]{}, 209));
        }

        String urlInfo = StringDecryptor.decrypt2(new byte[]{}, 181) + url + StringDecryptor.decrypt2(new byte[]{}, 45);
        LogUtil.logInfo(StringDecoderB.decrypt2(new byte[]{}, 15), urlInfo);
        int requestMethod = config.getType();

        Uri.Builder builder = new Uri.Builder();
        // Type 2 is the only type that sends a body; for other types the builder stays empty and
        // queryParam is not used.
        if (requestMethod == 2) {
            Map<String, String> headers = config.getHeaders();
            if (headers == null) {
                headers = new HashMap<>();
            }
            // 封装成URI的方法
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Each entry becomes one encoded name=value pair, e.g. {a=1, b=x y} yields
                // "a=1&b=x%20y"; the map's iteration order decides the pair order.
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        String queryParam = builder.build().getEncodedQuery();

        OutputStream os = null;
        InputStream in = null;
        HttpURLConnection conn = null;
        OutputStream out = null;

        LogUtil.logInfo(StringDecryptor.decrypt2(new byte[]{}, 200), StringDecoderB.decrypt2(new byte[]{}, 202) + url);

        try {
            conn = openConnection2(url);
            // Both connect and read give up after 10000 ms, surfacing as an IOException handled
            // below.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (requestMethod == 2) {
                conn.setDoOutput(true);
                // The declared length must equal the number of bytes written at 103 or the stream
                // fails when it is closed.
                conn.setFixedLengthStreamingMode(queryParam.getBytes().length);
                conn.setRequestMethod(StringDecoderB.decrypt2(new byte[]{}, 118));
                out = conn.getOutputStream();
                os = new BufferedOutputStream(out);
                // getMethod() is passed to getBytes as a charset name, so it must name a charset
                // the platform supports.
                os.write(queryParam.getBytes(config.getMethod()));
                os.flush();
                // Closing the body stream finishes the upload; the references are nulled so the
                // cleanup code below does not close them again.
                os.close();
                os = null;
                out.close();
                out = null;
            } else if (requestMethod == 1) {
                conn.setRequestMethod(StringDecryptor.decrypt2(new byte[]{}, 187));
            }

            // Reading header fields makes the connection send the request and read the status line
            // and headers, so the body must already be written.
            Map<String, String> headerFields = HttpUtil.toSingleValueMap(conn.getHeaderFields());
            LogUtil.logInfo(StringDecoderB.decrypt2(new byte[]{}, 14), StringDecoderB.decrypt2(new byte[]{}, 137) + conn.getResponseCode());

            // getResponseCode returns the code cached by the call above rather than making a
            // second request.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = conn.getInputStream();
                // 响应成功，交给config对象进行具体的读取数据操作
                Object object;
                try {
                    object = config.parse(new Response(in, headerFields));
                    if (object != null) {
                        // A null parse result is returned without being delivered.
                        config.deliver(object);
                    }
                } catch (RequestException e) {
                    throw e;
                }

                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        LogUtil.logWarn(StringDecryptor.decrypt2(new byte[]{}, 150), StringDecoderB.decrypt2(new byte[]{}, 217) + e);
                    }
                    in = null;
                }
                return object;
            } else {
                // Any non-200 code leaves the try, so the finally block disconnects and the method
                // ends with the generic error at the bottom.
                LogUtil.logInfo(StringDecoderB.decrypt2(new byte[]{}, 170), StringDecryptor.decrypt2(new byte[]{}, 163) + "false");
            }
        } catch (EOFException e) {
            // Each of the three handlers closes whatever streams are still open, then nulls them
            // so finally does not close them again; none of them rethrows.
            LogUtil.logWarn(StringDecoderB.decrypt2(new byte[]{}, 0), StringDecoderB.decrypt2(new byte[]{}, 199), e);
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e1) {
                    LogUtil.logWarn(StringDecoderB.decrypt2(new byte[]{}, 1), StringDecryptor.decrypt2(new byte[]{}, 18) + e1);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e1) {
                    LogUtil.logWarn(StringDecryptor.decrypt2(new byte[]{}, 0), StringDecoderB.decrypt2(new byte[]{}, 145) + e1);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e1) {
                    LogUtil.logWarn(StringDecoderB.decrypt2(new byte[]{}, 12), StringDecryptor.decrypt2(new byte[]{}, 181) + e1);
                }
            }
            // 流已处理，finally中不再关闭
            os = null;
            out = null;
            in = null;
        } catch (IOException e) {
            LogUtil.logWarn(StringDecryptor.decrypt2(new byte[]{}, 254), StringDecryptor.decrypt2(new byte[]{}, 26), e);
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e1) {
                    LogUtil.logWarn(StringDecoderB.decrypt2(new byte[]{}, 212), StringDecoderB.decrypt2(new byte[]{}, 249) + e1);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e1) {
                    LogUtil.logWarn(StringDecoderB.decrypt2(new byte[]{}, 158), StringDecryptor.decrypt2(new byte[]{}, 252) + e1);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e1) {
                    LogUtil.logWarn(StringDecryptor.decrypt2(new byte[]{}, 179), StringDecryptor.decrypt2(new byte[]{}, 75) + e1);
                }
            }
            // 流已处理，finally中不再关闭
            os = null;
            out = null;
            in = null;
        } catch (Exception e) {
            LogUtil.logWarn(StringDecryptor.decrypt2(new byte[]{}, 211), StringDecoderB.decrypt2(new byte[]{}, 136), e);
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e1) {
                    LogUtil.logWarn(StringDecoderB.decrypt2(new byte[]{}, 70), StringDecoderB.decrypt2(new byte[]{}, 94) + e1);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e1) {
                    LogUtil.logWarn(StringDecoderB.decrypt2(new byte[]{}, 10), StringDecoderB.decrypt2(new byte[]{}, 187) + e1);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e1) {
                    LogUtil.logWarn(StringDecoderB.decrypt2(new byte[]{}, 104), StringDecoderB.decrypt2(new byte[]{}, 209) + e1);
                }
            }
            // 流已处理，finally中不再关闭
            os = null;
            out = null;
            in = null;
        } finally {
            // On the success path every stream is already null here, so this block mainly covers a
            // throwable that none of the catches handles.
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    LogUtil.logWarn(StringDecoderB.decrypt2(new byte[]{}, 153), StringDecryptor.decrypt2(new byte[]{}, 5) + e);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    LogUtil.logWarn(StringDecoderB.decrypt2(new byte[]{}, 140), StringDecryptor.decrypt2(new byte[]{}, 143) + e);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    LogUtil.logWarn(StringDecoderB.decrypt2(new byte[]{}, 62), StringDecoderB.decrypt2(new byte[]{}, 214) + e);
                }
            }

            if (conn != null) {
                // Runs on every exit, the successful return included, so the connection is never
                // reused after this call.
                conn.disconnect();
            }
        }

        // Reached after a non-200 reply or any caught exception; it uses the same code, 40216, as
        // the offline and retries-exhausted cases.
        throw new RequestException(40216, StringDecryptor.decrypt2(new byte[]{}, 181));
    }

    private HttpURLConnection openConnection2(String url) throws IOException {

        URL urlObj = new URL(url);
        // The cast assumes an http or https URL; any other scheme throws ClassCastException, which
        // request() catches along with every other exception.
        HttpURLConnection result = (HttpURLConnection) urlObj.openConnection();
        if (result instanceof HttpsURLConnection) {
            HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) result;
            // Only HTTPS connections go through HttpUtil.useTlsSocketFactory, and it is applied
            // before the caller sets timeouts or connects.
            HttpUtil.useTlsSocketFactory(httpsUrlConnection);
        }

        return result;
    }

}
