/*
 * Masks a string for display by keeping a few leading and trailing characters and putting decoded
 * mask text between them. There is a separate rule for each of three input shapes, which are told
 * apart through Validator. Null or empty input becomes an empty string, and input that no branch
 * changes is returned as given.
 */
package com.vivo.sdkplugin.account;

import android.text.TextUtils;

import com.vivo.sdkplugin.validation.Validator;

import decode.StringDecoder;
import app.decode.StringDecryptor;

public class MaskUtils {
    public MaskUtils() {
    }

    public static String maskString(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            String part;
            if (Validator.isValidInput(text)) {
                // The text is split on a decoded separator, and only the first piece is masked.
                // parts[1] is appended unchanged and any further pieces are dropped. The split
                // must yield at least two pieces; with only one, reading parts[1] throws
                // ArrayIndexOutOfBoundsException.
                part = StringDecryptor.decrypt(new byte[0], 212);
                String[] parts = text.split(part);
                int headLength = parts[0].length();
                // A first piece of three characters or fewer leaves the whole text unchanged. keep
                // is headLength minus 3, capped at 4: a head of 5 keeps 2 leading characters, and
                // a head of 10 keeps 4. The head's last character is kept as well.
                if (headLength > 3) {
                    int keep = 4;
                    int available = headLength - 3;
                    if (available <= 4) {
                        keep = available;
                    }

                    StringBuilder builder = new StringBuilder();
                    part = parts[0];
                    builder.append(part.substring(0, keep));
                    part = StringDecryptor.decrypt(new byte[0], 158);
                    builder.append(part);
                    part = parts[0];
                    text = part.substring(part.length() - 1);
                    builder.append(text);
                    text = StringDecryptor.decrypt(new byte[0], 54);
                    builder.append(text);
                    builder.append(parts[1]);
                    text = builder.toString();
                }
            } else if (Validator.matchesFormat(text)) {
                StringBuilder builder = new StringBuilder();
                // Keeps the first 3 characters and everything from index 7 on, so characters 3 to
                // 6 are replaced. An 11-character input keeps 3 leading and 4 trailing characters.
                // Input shorter than 7 characters throws StringIndexOutOfBoundsException.
                builder.append(text.substring(0, 3));
                part = StringDecryptor.decrypt(new byte[0], 213);
                builder.append(part);
                builder.append(text.substring(7));
                text = builder.toString();
            } else {
                // Example: length 6 gives keep 3, so the result is characters 0 to 2, the mask,
                // then character 5. Length 3 keeps the first and last characters, length 2 keeps
                // only the first, and a single character is returned unchanged.
                int length = text.length();
                if (length > 3) {
                    int keep = 4;
                    length -= 3;
                    if (length <= 4) {
                        keep = length;
                    }

                    StringBuilder builder = new StringBuilder();
                    part = text.substring(0, keep);
                    builder.append(part);
                    part = StringDecoder.decode(new byte[]{-119, -93}, 163);
                    builder.append(part);
                    text = text.substring(text.length() - 1);
                    builder.append(text);
                    text = builder.toString();
                } else if (length == 3) {
                    StringBuilder builder = new StringBuilder();
                    part = text.substring(0, 1);
                    builder.append(part);
                    part = StringDecoder.decode(new byte[]{83}, 121);
                    builder.append(part);
                    text = text.substring(text.length() - 1);
                    builder.append(text);
                    text = builder.toString();
                } else if (length == 2) {
                    StringBuilder builder = new StringBuilder();
                    part = text.substring(0, 1);
                    builder.append(part);
                    part = StringDecoder.decode(new byte[]{120}, 82);
                    builder.append(part);
                    text = builder.toString();
                }
            }

            return text;
        }
    }
}
