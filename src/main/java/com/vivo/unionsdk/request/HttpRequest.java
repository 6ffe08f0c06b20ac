/*
 * Starts each request on a worker thread and returns at once. The four named entry points all call
 * loadData with METHOD_POST, so they differ only in name. Results arrive only through the
 * listener.
 */
package com.vivo.unionsdk.request;

import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {
    public static final int METHOD_POST = 1;

    public static void loadData(String url, int method, Map<String, String> params,
                                DataLoadListener listener, DataParser parser) {
        // Copies params before the handoff so later changes by the caller can't reach the worker;
        // null stays null.
        HashMap<String, String> copy = params == null ? null : new HashMap<>(params);
        // The parser and listener go unchanged to HttpRequestTask.
        ThreadUtils.runOnWorkerThread(new HttpRequestTask(copy, method, url, listener, parser));
    }

    public static void request(String url, Map<String, String> params, DataLoadListener listener, DataParser parser) {
        loadData(url, METHOD_POST, params, listener, parser);
    }

    public static void post(String url, Map<String, String> params, DataLoadListener listener, DataParser parser) {
        loadData(url, METHOD_POST, params, listener, parser);
    }

    public static void send(String url, Map<String, String> params, DataLoadListener listener, DataParser parser) {
        loadData(url, METHOD_POST, params, listener, parser);
    }

    public static void sendRequest(String url, Map<String, String> params, DataLoadListener listener, DataParser parser) {
        loadData(url, METHOD_POST, params, listener, parser);
    }
}
