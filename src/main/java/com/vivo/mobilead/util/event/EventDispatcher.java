/*
 * Routes broadcast events to listeners grouped by string key, normally an ad's ticket. Callers add
 * listeners per key, then activate a key to register one BroadcastReceiver with the application
 * context. Each received intent becomes an EventMessage. In the foreground it goes to every
 * listener under its key; in the background only the newest message per key is stored. On resume,
 * stored messages are replayed with their earlier types filled in first. When the last key goes,
 * reset unregisters the receiver, clears all state and nulls the singleton, so the next
 * getInstance builds a new empty dispatcher.
 */
package com.vivo.mobilead.util.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.activity.ActivityStackManager;
import com.vivo.mobilead.manager.AdManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.decode.StringDecryptor;

/**
 * Desc: 事件监听分发器
 **/

public class EventDispatcher {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built dispatcher;
     * reset sets it back to null.
     */
    private static volatile EventDispatcher instance;
    /**
     * Key to listeners; each list is a CopyOnWriteArrayList, so dispatch can iterate it while
     * listeners are added or removed.
     */
    private Map<String, List<ConnectionListener>> listeners;
    /**
     * Created lazily on the first background event and holds one message per key, each newer one
     * overwriting the last.
     */
    private Map<String, EventMessage> cachedEvents;
    private EventReceiver receiver;
    /**
     * Counts receiver registrations: registerReceiver skips when it is 1, and reset decrements it
     * only when it is non-zero.
     */
    private final AtomicInteger registerCount = new AtomicInteger(0);

    private EventDispatcher() {
        listeners = new ConcurrentHashMap<>();
    }

    public static EventDispatcher getInstance() {
        if (instance == null) {
            synchronized (EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Matches by identity (==), not equals, so an equal but distinct listener object is not found.
     */
    public boolean hasListener(String key, ConnectionListener listener) {
        if (TextUtils.isEmpty(key) || listener == null) {
            return false;
        }
        if (listeners == null) {
            return false;
        }
        List<ConnectionListener> list = listeners.get(key);
        if (list != null && list.size() > 0) {
            for (ConnectionListener connectionListener : list) {
                if (connectionListener == listener) {
                    return true;
                }
            }
        }
        return false;
    }

    public void addListener(String key, ConnectionListener listener) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            return;
        }
        // A new key gets a fresh list holding this listener; an existing key appends, which allows
        // duplicates unless the caller checked hasListener first.
        if (!listeners.containsKey(key)) {
            List<ConnectionListener> list = new CopyOnWriteArrayList<>();
            list.add(listener);
            listeners.put(key, list);
        } else {
            List<ConnectionListener> list = listeners.get(key);
            if (list != null) {
                list.add(listener);
            }
        }
    }

    public void removeListener(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (listeners == null) {
            return;
        }
        if (listeners.containsKey(key)) {
            listeners.remove(key);
            //取消全部监听后重置注册状态
            if (listeners.size() == 0) {
                // reset also drops the singleton, so later getInstance calls return a new
                // dispatcher with no listeners and no receiver.
                reset();
            }
        }
    }

    public void removeCallback(ConnectionListener listener) {
        if (listener != null) {
            if (listeners != null && listeners.size() > 0) {
                // Walks every key and removes this listener wherever it appears; a list that
                // becomes empty loses its key, and if no keys remain the dispatcher resets.
                for (Map.Entry<String, List<ConnectionListener>> entry : listeners.entrySet()) {
                    if (entry != null) {
                        // This local list shadows the field, which is why the map is reached as
                        // this.listeners below.
                        List<ConnectionListener> listeners = entry.getValue();
                        if (listeners != null && listeners.size() > 0) {
                            if (listeners.contains(listener)) {
                                listeners.remove(listener);
                            }
                            if (listeners.size() == 0) {
                                this.listeners.remove(entry.getKey());
                                if (this.listeners.size() == 0) {
                                    reset();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void reset() {
        // With no active registration reset does nothing, so keys removed before any activate
        // neither unregister a receiver nor drop the singleton.
        if (registerCount.get() == 0) {
            return;
        }
        registerCount.decrementAndGet();
        if (receiver != null) {
            if (AdManager.getInstance().getContext() != null) {
                AdManager.getInstance().getContext().unregisterReceiver(receiver);
            }
        }
        if (cachedEvents != null) {
            cachedEvents.clear();
        }
        // The next getInstance builds a new dispatcher; this object's maps are still cleared
        // below.
        instance = null;
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * 激活事件监听
     *
     * @param key 标识
     */
    public void activate(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (listeners == null) {
            return;
        }
        // The receiver is registered only when the key already has listeners, so addListener must
        // come before activate.
        if (listeners.containsKey(key)) {
            //注册事件监听器
            registerReceiver();
        }
    }

    private void registerReceiver() {
        //已激活情况下，不重复激活
        if (registerCount.get() == 1) {
            return;
        }
        registerCount.incrementAndGet();
        IntentFilter intentFilter = new IntentFilter();
        // The filter holds the single action string returned by StringDecryptor; onReceive checks
        // the action again before dispatching.
        intentFilter.addAction(StringDecryptor.decrypt2(new byte[]{}, 37));
        // The receiver is created once per dispatcher instance and reused if the same instance
        // registers again.
        if (receiver == null) {
            receiver = new EventReceiver(new ConnectionListener() {
                @Override
                public void onEvent(EventMessage message) {
                    if (listeners != null && message != null && !TextUtils.isEmpty(message.getKey())) {
                        for (Map.Entry<String, List<ConnectionListener>> entry : listeners.entrySet()) {
                            if (entry != null && message.getKey().equals(entry.getKey())) {
                                // In the foreground each listener on the matching key gets the
                                // message at once. In the background only the newest message per
                                // key is kept, so a type 1 followed by a type 3 leaves just the
                                // type 3 for replay.
                                if (!ActivityStackManager.getInstance().isInBackground()) {
                                    if (entry.getValue() != null && entry.getValue().size() > 0) {
                                        for (ConnectionListener connectionListener : entry.getValue()) {
                                            if (connectionListener != null) {
                                                connectionListener.onEvent(message);
                                            }
                                        }
                                    }
                                } else {
                                    if (cachedEvents == null) {
                                        cachedEvents = new ConcurrentHashMap<>();
                                    }
                                    cachedEvents.put(message.getKey(), message);
                                }
                            }
                        }
                    }
                }
            });
        }
        Context context = AdManager.getInstance().getContext();
        if (context != null) {
            // From API level 26 the overload with a flags argument is used with RECEIVER_EXPORTED,
            // which lets broadcasts from other apps reach the receiver.
            if (Build.VERSION.SDK_INT >= 26) {
                context.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, intentFilter);
            }
        }
        // Installs a foreground listener on each registration; its onResume replays stored
        // messages and onPause does nothing.
        ActivityStackManager.getInstance().setListener(new ActivityStackManager.ForegroundListener() {
            @Override
            public void onResume() {
                //将挂起事件全部回调
                if (cachedEvents != null) {
                    for (Map.Entry<String, EventMessage> entry : cachedEvents.entrySet()) {
                        if (entry != null) {
                            if (!TextUtils.isEmpty(entry.getKey())) {
                                if (listeners != null && listeners.get(entry.getKey()) != null) {
                                    List<ConnectionListener> list = listeners.get(entry.getKey());
                                    if (list != null && list.size() > 0) {
                                        for (ConnectionListener connectionListener : list) {
                                            EventMessage eventMessage = entry.getValue();
                                            String key = entry.getKey();
                                            if (connectionListener != null && eventMessage != null && !TextUtils.isEmpty(key)) {
                                                // 补发当前类型之前缺失的事件
                                                switch (eventMessage.getType()) {
                                                    // Replay fills in earlier steps: a stored type 1 is
                                                    // delivered as 1, a type 2 as 1 then 2, a type 3 as
                                                    // 1, 2, 3; other types are not delivered.
                                                    case 1:
                                                        connectionListener.onEvent(eventMessage);
                                                        break;
                                                    case 2:
                                                        connectionListener.onEvent(new EventMessage(1, eventMessage.getKey()));
                                                        connectionListener.onEvent(eventMessage);
                                                        break;
                                                    case 3:
                                                        connectionListener.onEvent(new EventMessage(1, eventMessage.getKey()));
                                                        connectionListener.onEvent(new EventMessage(2, eventMessage.getKey()));
                                                        connectionListener.onEvent(eventMessage);
                                                        break;
                                                }
                                                if (cachedEvents != null) {
                                                    // The stored message is removed once delivered, so a
                                                    // later resume does not replay it.
                                                    cachedEvents.remove(key);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onPause() {

            }
        });
    }

    /**
     * Turns each broadcast with the expected action into an EventMessage from the intent's extras
     * and passes it to the single listener.
     */
    public static class EventReceiver extends BroadcastReceiver {
        private ConnectionListener listener;

        public EventReceiver(ConnectionListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                String anInstanceAction = StringDecryptor.decrypt2(new byte[]{}, 186);
                // The constant string is the receiver of equals, so a null action is simply
                // ignored.
                if (anInstanceAction.equals(action) && listener != null) {
                    EventMessage message = new EventMessage(intent);
                    listener.onEvent(message);
                }
            }
        }
    }

}
