package dateformat;

import java.util.Locale;

/** Starts a date formatter from its pattern. */
public final class DateFormatBuilder {
    private DateFormatBuilder() {
    }

    public static DateFormatter forPattern(String pattern) {
        return new DateFormatter(pattern, Locale.getDefault());
    }
}
