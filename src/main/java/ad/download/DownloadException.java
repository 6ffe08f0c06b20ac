/*
 * Checked download failure carrying a numeric code. Its description doubles as the exception
 * message.
 */
package ad.download;

public class DownloadException extends Exception {
    public final int errorCode;
    public final String description;

    public DownloadException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
        this.description = description;
    }

    public DownloadException(int errorCode, String description, Throwable cause) {
        super(description, cause);
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
