/*
 * Holds an event type and key, built directly or read from a broadcast intent's extras; dispatch
 * matches the key and handlers act on the type.
 */
package com.vivo.mobilead.util.event;

import android.content.Intent;

import app.decode.StringDecryptor;

/**
 * Desc: 事件监听回调消息模型
 **/

public class EventMessage {
    int type;
    String key;

    public EventMessage(int type, String key) {
        this.type = type;
        this.key = key;
    }

    public EventMessage(Intent intent) {
        if (intent != null) {
            // A missing type extra reads as 0, which no handler acts on; a missing key extra
            // leaves key null.
            type = intent.getIntExtra(StringDecryptor.decrypt2(new byte[]{}, 136), 0);
            key = intent.getStringExtra(StringDecryptor.decrypt2(new byte[]{}, 183));
        }
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }
}
