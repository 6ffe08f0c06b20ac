/*
 * Reads four system properties through a method looked up by reflection on a class loaded with
 * Context's class loader, and returns them as a key-to-value map. Class and method names and keys
 * come from StringCodec.decode applied to the decoded byte arrays. Keys whose value is null or
 * empty are left out of the map.
 */
package com.vivo.mobilead.antifraud.device2;

import android.content.Context;

import com.vivo.mobilead.antifraud.codec.StringCodec;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

public final class SystemPropertyReader {

    public static HashMap<String, String> readSystemProperties() {
        HashMap<String, String> map = new HashMap<>();
        try {
            Class cls = Context.class.getClassLoader().loadClass(StringCodec.decode(StringDecryptor.decode(new byte[]{}, 219)));
            Method declaredMethod = cls.getMethod(StringCodec.decode(StringDecoderB.decode(new byte[]{}, 135)), String.class);
            declaredMethod.setAccessible(true);

            List<String> keys = new ArrayList<>();
            keys.add(StringCodec.decode(StringDecryptor.decode(new byte[]{}, 113)));
            keys.add(StringCodec.decode(StringDecryptor.decode(new byte[]{}, 132)));
            keys.add(StringCodec.decode(StringDecryptor.decode(new byte[]{}, 193)));
            keys.add(StringCodec.decode(StringDecryptor.decode(new byte[]{}, 119)));

            // Values are read in list order; an exception on any key aborts the rest, and the map
            // keeps what it has.
            for (String key : keys) {
                // The loaded class object is passed as the receiver, and the String result is cast
                // directly.
                String str = (String) declaredMethod.invoke(cls, key);
                if (str != null && !str.isEmpty()) {
                    map.put(key, str);
                }
            }
        } catch (Exception ignored) {

        }
        return map;
    }
}
