/*
 * Holds one CD key entry twice: as typed fields and as a string-keyed map. The entry can be built
 * from separate arguments or rebuilt from an existing map. Each constructor fills the fields and
 * the map, then calls loadState last. The getters, toString and setSource are native.
 */
package com.branefen.api;

import android.support.util.MsPtzjGEa;

import java.util.HashMap;
import java.util.Map;

import decode.StringDecoder;
import app.decode.StringDecryptor;

public class CdKeyRecord {
    public String id;
    public int type;
    public String title;
    public String url;
    public String content;
    public String cdKey;
    public String source;
    public int    count;
    public int    price;
    public int    quantity;
    /**
     * Neither constructor sets name, so it stays null until other code assigns it.
     */
    public  String name;
    /**
     * Defaults to 1. The argument constructor stores 0 when disabled is true and 1 when it is
     * false.
     */
    public  int state = 1;
    /**
     * Map view of the fields. The map constructor replaces this new HashMap with the caller's own
     * map, so the record and that caller share later changes.
     */
    public Map<String, Object> values = new HashMap<>();

    static {
        // Runs once when the class is first initialized, before either constructor or any native
        // method here can be used.
        MsPtzjGEa.classesInit0(327);
    }

    public CdKeyRecord(String id, int type, String title, String url, String content, String source, int count,
            int price, int quantity, String cdKey, boolean disabled) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.url = url;
        this.content = content;
        this.source = source;
        this.count = count;
        this.price = price;
        this.quantity = quantity;
        this.cdKey = cdKey;
        this.state = disabled ? 0 : 1;

        // Each field is also put under a key that StringDecoder or StringDecryptor computes from
        // an empty byte array and a number. The int fields are autoboxed to Integer, which matches
        // the casts the map constructor uses when reading.
        values.put(StringDecoder.decode(new byte[] {}, 6), this.id);
        values.put(StringDecoder.decode(new byte[] {}, 204), this.type);
        values.put(StringDecoder.decode(new byte[] {}, 126), this.title);
        values.put(StringDecryptor.decrypt(new byte[] {}, 167), this.url);
        values.put(StringDecryptor.decrypt(new byte[] {}, 66), this.content);
        values.put(StringDecryptor.decrypt(new byte[] {}, 59), this.source);
        values.put(StringDecryptor.decrypt(new byte[] {}, 135), this.count);
        values.put(StringDecoder.decode(new byte[] {}, 3), this.price);
        values.put(StringDecoder.decode(new byte[] {}, 202), this.quantity);
        values.put(StringDecoder.decode(new byte[] {}, 132), this.cdKey);
        values.put(StringDecoder.decode(new byte[] {}, 63), this.state);
        // Called only after every field and map entry is set, so loadState can rely on either
        // view.
        loadState();
    }

    public native String getId();

    public native int getType();

    public native String getTitle();

    public native String getUrl();

    public native String getContent();

    public native String getName();

    public native int getCount();

    public native int getPrice();

    public native int getQuantity();

    public native String getCdKey();

    /**
     * The map must hold Integer values for the entries read into type, count, price, quantity and
     * state. For example, a map whose state entry is 0 gives state 0, the same result as
     * disabled=true in the other constructor.
     */
    public CdKeyRecord(Map<String, Object> record) {
        values = record;
        // A missing entry yields null. The String fields accept null, but the (int)(Integer)
        // unboxing throws NullPointerException for the five int fields. A value that is not an
        // Integer throws ClassCastException.
        this.id = (String) values.get(StringDecoder.decode(new byte[] {}, 88));
        this.type = (int) (Integer) values.get(StringDecryptor.decrypt(new byte[] {}, 18));
        this.title = (String) values.get(StringDecoder.decode(new byte[] {}, 106));
        this.url = (String) values.get(StringDecryptor.decrypt(new byte[] {}, 196));
        this.content = (String) values.get(StringDecryptor.decrypt(new byte[] {}, 244));
        this.source = (String) values.get(StringDecoder.decode(new byte[] {}, 174));
        this.count = (int) (Integer) values.get(StringDecryptor.decrypt(new byte[] {}, 246));
        this.price = (int) (Integer) values.get(StringDecoder.decode(new byte[] {}, 102));
        this.quantity = (int) (Integer) values.get(StringDecryptor.decrypt(new byte[] {}, 109));
        this.cdKey = (String) values.get(StringDecryptor.decrypt(new byte[] {}, 144));
        this.state = (int) (Integer) values.get(StringDecryptor.decrypt(new byte[] {}, 24));
        // The final step matches the other constructor: loadState runs once all fields are filled.
        loadState();
    }

    public native void loadState();

    @Override
    public native String toString();

    public native void setSource(String source);
}
