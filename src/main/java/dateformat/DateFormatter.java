package dateformat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats dates by a pattern, in a locale. */
public final class DateFormatter {
    private final String mPattern;
    private final Locale mLocale;

    DateFormatter(String pattern, Locale locale) {
        mPattern = pattern;
        mLocale = locale;
    }

    public DateFormatter withLocale(Locale locale) {
        return new DateFormatter(mPattern, locale);
    }

    public String print(Date date) {
        return new SimpleDateFormat(mPattern, mLocale).format(date);
    }
}
