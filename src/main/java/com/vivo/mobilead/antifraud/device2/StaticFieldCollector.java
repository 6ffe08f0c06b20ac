/*
 * Looks up a class by a decoded name and copies, as strings, the values of those fields whose
 * lowercased names occur in a decoded list string. The flag picks which of two decoded lists is
 * used; when it is set, the method first tries to add one extra static value under its own decoded
 * key.
 */
package com.vivo.mobilead.antifraud.device2;

import java.lang.reflect.Field;
import java.util.HashMap;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;
import com.vivo.mobilead.antifraud.util.ReflectHelper;
import com.vivo.mobilead.antifraud.util.StringUtils;

public final class StaticFieldCollector {
    
    // Collects the values of a class's static fields whose names appear in a decoded name list.
    public static HashMap<String, String> collectStaticFields(boolean is6) {
        HashMap<String, String> fieldsValueMap = new HashMap<>();
        try {
            String build$class = StringUtils.decodeString(StringDecoderB.decode(new byte[]{
                    -105, -14, -53, -6, -61, -95, -103, -3,
                    -60, -12, -51, -5, -62, -96, -60, -11,
                    -52, -4, -60, -89, -61, -14, -112, -12,
                    -52, -83, -108, -94, -101, -88, -111, -13
            }, 174));
            Field[] fields = ReflectHelper.getFields(build$class);
            String fingerprint;
            // A failure while reading the extra value is swallowed here, so the field scan still
            // runs.
            if (is6) {
                try {
                    Object display = ReflectHelper.getStaticFieldValue(build$class, StringUtils.decodeString(StringDecoderB.decode(new byte[]{

                    }, 3)));
                    if (display != null) {
                        String romDisplayKey = StringUtils.decodeString(StringDecryptor.decrypt2(new byte[]{

                        }, 185));
                        fieldsValueMap.put(romDisplayKey, display.toString());
                    }
                } catch (Throwable ignored) {
                }
                fingerprint = StringDecryptor.decrypt2(new byte[]{

                }, 1);
            } else {
                fingerprint = StringDecoderB.decode(new byte[]{

                }, 129);
            }
            fingerprint = StringUtils.decodeString(fingerprint);
            for (Field field : fields) {
                field.setAccessible(true);
                String fieldName = field.getName().toLowerCase();
                // Matching is by substring, so a field counts if its name appears anywhere in the
                // list string, including inside a longer entry.
                if (fingerprint.contains(fieldName)) {
                    // Passing null reads a static value. Any exception here reaches the outer
                    // catch, which stops the loop and returns whatever has been collected so far.
                    String fieldValue = field.get(null).toString();
                    fieldsValueMap.put(fieldName, fieldValue);
                }
            }
        } catch (Exception e) {
        }

        return fieldsValueMap;
    }
}
