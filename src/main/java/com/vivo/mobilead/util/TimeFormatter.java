/*
 * Turns a count of seconds into hour, minute and second parts, each joined by fixed strings and
 * given a prefix below 10.
 */
package com.vivo.mobilead.util;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public final class TimeFormatter {

    /**
     * Zero or negative input gives an empty string. Example: 3725 gives 1 hour, leaving 125, then
     * 2 minutes, leaving 5 seconds; each number is below 10, so each gets its prefix.
     */
    public static String formatDuration(long durationSeconds) {
        if (durationSeconds <= 0) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();

            int hours = (int) durationSeconds / SECONDS_PER_HOUR;
            // The hour part is left out entirely under 3600 seconds, while the minute and second
            // parts always produce something.
            if (hours >= 1) {
                if (hours < 10) {
                    sb.append(StringDecryptor.decrypt2(new byte[]{}, 60));
                }
                sb.append(hours);
                sb.append(StringDecoderB.decode(new byte[]{}, 191));
            }

            int remaining = (int) durationSeconds - hours * SECONDS_PER_HOUR;
            int mins = remaining / SECONDS_PER_MINUTE;
            if (mins >= 1) {
                if (mins < 10) {
                    sb.append(StringDecryptor.decrypt2(new byte[]{}, 239));
                }
                sb.append(mins);
                sb.append(StringDecryptor.decrypt2(new byte[]{}, 171));
            } else {
                // Zero minutes appends a fixed piece in place of a number, so the minute slot is
                // never missing.
                sb.append(StringDecoderB.decode(new byte[]{}, 94));
            }

            remaining -= mins * SECONDS_PER_MINUTE;
            if (remaining >= 1) {
                if (remaining < 10) {
                    sb.append(StringDecryptor.decrypt2(new byte[]{}, 69));
                }
                sb.append(remaining);
            } else {
                // Zero leftover seconds, as with exactly 120, appends a fixed piece in place of
                // the number.
                sb.append(StringDecoderB.decode(new byte[]{}, 247));
            }

            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static final int SECONDS_PER_HOUR = 3600;
    private static final int SECONDS_PER_MINUTE = 60;
}
