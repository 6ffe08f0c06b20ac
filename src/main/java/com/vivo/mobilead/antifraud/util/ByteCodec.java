/*
 * Gathers static helpers the anti-fraud code shares. They check a permission through
 * AppContextHolder's context, Base64- or MD5-encode data, read a whole file as UTF-8, build a
 * report's JSON from an object's fields and close streams quietly. They share no state apart from
 * that context.
 */
package com.vivo.mobilead.antifraud.util;

import android.content.pm.PackageManager;
import android.util.Base64;

import core.AppContextHolder;

import org.json.JSONObject;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Byte helpers of the anti-fraud collectors: Base64, MD5 hex, file reads, permission checks. */
public class ByteCodec {

    public static boolean hasPermission(String permission) {
        // Returns false when no context is held yet, so a permission is never reported as granted
        // before the context is set.
        return AppContextHolder.context != null
                && AppContextHolder.context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String encode(byte[] bytes) throws IOException {
        // NO_WRAP keeps the output on one line with no line breaks.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String digest(String text) {
        try {
            // Hashes the UTF-8 bytes, so the same text gives the same digest on every device.
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // %02x formats a negative byte as its unsigned value (-1 gives "ff"), so the
                // result is always 32 lowercase hex characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null text, gives "" instead of a digest.
            return "";
        }
    }

    public static String readFile(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            // The buffer is sized from the length at the start; a file that grows while being read
            // is cut off at that length.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                // A read that hits the end early (the file shrank) stops the loop, and only the
                // bytes actually read are decoded.
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } finally {
            // Closes the stream even when a read throws; the IOException still reaches the caller.
            close(in);
        }
    }

    public static JSONObject toJson(Object object) {
        JSONObject json = new JSONObject();
        // Only the object's own class is walked, so fields inherited from superclasses are left
        // out.
        for (Field field : object.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                // The field name becomes the key; with org.json, putting a null value removes the
                // key, so unset fields are absent from the JSON.
                json.put(field.getName(), field.get(object));
            } catch (Exception e) {
                // a field that can't be read is left out
            }
        }
        return json;
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                // A failing close is ignored, so callers in finally blocks never get a second
                // exception.
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
