/*
 * Process-wide singleton that hands out work in two ways: a pooled executor for one-off tasks, and
 * named handler threads for ordered, cancellable, delayed work. Named handlers are created on
 * first use under their tag and kept in a map. Each one removes itself through removeHandler after
 * going idle, so the next post with that tag starts a fresh thread.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

public class ThreadManager {
    public static final int TYPE_IMMEDIATE = 1;
    public static final int TYPE_DELAYED = 2;

    private static final int CORE_POOL_SIZE = 4;
    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
    private static final int KEEP_ALIVE_SECONDS = 10;
    /**
     * Gives pool threads a decoded prefix plus a count starting at 1. Because they are
     * PriorityThreads, each one honours the highPriority flag when it starts.
     */
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new PriorityThread(r, StringDecoderB.decode(new byte[]{}, 173) + threadCounter.getAndIncrement());
        }
    };

    private static ThreadManager instance;

    /**
     * Maps a tag to its live handler. It is read and written only inside the synchronized
     * getHandler and removeHandler.
     */
    private final ConcurrentHashMap<String, IdleQuitHandler> handlers = new ConcurrentHashMap<String, IdleQuitHandler>();
    private final ExecutorService executor;
    private static final String THREAD_NAME_PREFIX = StringDecoderB.decode(new byte[]{}, 181);

    private ThreadManager() {
        // A SynchronousQueue holds no tasks, so each execute either reuses an idle thread or
        // creates a new one, with no upper bound. Core threads may time out, so all threads exit
        // after 10 idle seconds.
        BlockingQueue<Runnable> poolWorkQueue = new SynchronousQueue<Runnable>();
        ThreadPoolExecutor exe = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, poolWorkQueue, THREAD_FACTORY);
        exe.allowCoreThreadTimeOut(true);
        executor = exe;
    }

    public synchronized static ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Synchronized together with removeHandler, so a tag is never given two threads at once. A tag
     * that was removed gets a brand-new thread on its next use.
     */
    private synchronized Handler getHandler(String tag) {
        {
            Handler handler = handlers.get(tag);
            if (handler == null) {
                String log = StringDecoderB.decode(new byte[]{}, 89) + tag;
                VLog.d(StringDecoderB.decode(new byte[]{}, 236), log);
                PriorityHandlerThread thread = new PriorityHandlerThread(tag);
                thread.start();
                handler = new IdleQuitHandler(tag, thread.getLooper());
                handlers.put(tag, (IdleQuitHandler) handler);
            }
            return handler;
        }
    }

    public synchronized void removeHandler(String tag) {
        String log = StringDecoderB.decode(new byte[]{}, 102) + tag;
        VLog.d(StringDecryptor.decrypt2(new byte[]{}, 236), log);
        {
            Handler handler = handlers.remove(tag);
            // Quitting the looper ends the handler thread, and any messages still queued on it are
            // dropped.
            if (handler != null && handler.getLooper() != null) {
                handler.getLooper().quit();
            }
        }
    }

    public void post2(Runnable runnable, String handlerTag) {
        Handler handler = getHandler(handlerTag);
        handler.post(runnable);
    }

    public void postDelayed2(Runnable runnable, String handlerTag, long delayMillis) {
        Handler handler = getHandler(handlerTag);
        handler.postDelayed(runnable, delayMillis);
    }

    public void postMessage(Runnable runnable, String handlerTag, int what) {
        Handler handler = getHandler(handlerTag);
        // Like BackgroundTasks.replaceMessage, but per tag. A pending message with the same what
        // is replaced. Runnables posted with post2 carry what 0, so passing 0 removes them as
        // well.
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, runnable);
        msg.what = what;
        msg.sendToTarget();
    }

    public void postMessageDelayed(Runnable runnable, String handlerTag, int what, long delayMillis) {
        Handler handler = getHandler(handlerTag);
        // The message goes through sendMessageDelayed, so the handler's idle timer counts it from
        // its scheduled time, not from when it was posted.
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, runnable);
        msg.what = what;
        handler.sendMessageDelayed(msg, delayMillis);
    }

    public void execute(Runnable r) {
        executor.execute(r);
    }
}
