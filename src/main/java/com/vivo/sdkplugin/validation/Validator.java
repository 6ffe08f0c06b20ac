/*
 * Provides static regex checks on strings. isValidInput rejects empty input, or input lacking a
 * required substring, before testing a full-string pattern. matchesFormat applies a different
 * pattern directly.
 */
package com.vivo.sdkplugin.validation;

import android.text.TextUtils;

import java.util.regex.Pattern;

import decode.StringDecoder;
import app.decode.StringDecryptor;

public class Validator {
    public static boolean isValidInput(String input) {
        if (TextUtils.isEmpty(input) || !(input.contains(StringDecoder.decode(new byte[]{}, 1)))) {
            return false;
        }

        // matches() requires the whole string to match; the pattern is compiled again on each
        // call.
        return Pattern.compile(StringDecoder.decode(new byte[]{}, 72)).matcher(input).matches();
    }

    public static boolean matchesFormat(String input) {
        Pattern pattern = Pattern.compile(StringDecryptor.decrypt(new byte[]{}, 20));
        // A null input reaches matcher, which throws NullPointerException.
        return pattern.matcher(input).matches();
    }
}
