/*
 * Base for typed network requests: it holds a fixed type code and URL, cancel and finish flags
 * that other threads can set and read, and a listener that receives the parsed result. Subclasses
 * turn a Response into T through parse and supply the headers. deliver hands the parsed value to
 * the listener if one is set.
 */
package com.vivo.mobilead.network;

import java.util.Map;

import app.decode.StringDecoderB;

/**
 * Describe:
 * Usage:网络请求的抽象请求
 */
public abstract class AbstractRequest<T> extends BaseRequestTask {

    /**
     * Volatile so that a flag set on one thread is seen by the thread running the request.
     */
    private volatile boolean finished = false;
    private volatile boolean canceled = false;
    // 请求类型标识
    private final int type;
    private final String url;

    protected RequestConfig listener;

    public AbstractRequest(int type, String url, RequestConfig listener) {

        this.type = type;
        this.url = url;
        this.listener = listener;
    }

    public abstract T parse(Response response) throws RequestException;

    public void deliver(T object) {
        // The field is read once into a local, so the null check and the call both use the same
        // reference.
        RequestConfig listener = this.listener;
        if (null != listener) {
            listener.onResult(object);
        }
    }

    public int getType() {
        return this.type;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public abstract Map<String, String> getHeaders();

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public String getMethod() {
        return StringDecoderB.decode(new byte[]{}, 62);
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isFinished() {
        return finished;
    }


}
