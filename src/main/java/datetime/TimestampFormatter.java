package datetime;

import dateformat.DateFormatter;

import java.util.Date;

/** The moment it is made, as text. */
public final class TimestampFormatter {
    private final Date mTime = new Date();

    public String format(DateFormatter formatter) {
        return formatter.print(mTime);
    }
}
