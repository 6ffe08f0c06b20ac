/*
 * Loads a class by its decoded name and creates it with its public no-argument constructor. It
 * then calls a decoded public method that takes a Context and returns that result as the id.
 */
package com.vivo.mobilead.antifraud.device.probe;

import android.content.Context;

import java.lang.reflect.Method;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public final class ReflectionIdReader extends IdReader {

    private Context context;

    public ReflectionIdReader(Context c) {
        this.context = c;
    }

    @Override
    public final String fetchId() {
        try {
            Class<?> holderClass = Class.forName(StringDecryptor.decrypt2(new byte[]{}, 247));
            Object holder = holderClass.newInstance();
            Method getter = holderClass.getMethod(StringDecoderB.decode(new byte[]{}, 75), Context.class);
            // A null result passes through as null, while a non-String result fails the cast and
            // yields an empty string.
            return (String) getter.invoke(holder, context);
        } catch (Exception ignored) {
        }
        return "";
    }
}
