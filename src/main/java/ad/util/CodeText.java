/*
 * Holds one ad network error code, fixed when built and read back with getErrorCode.
 */
package ad.util;

/**
 * An ad error as the ad listeners receive it: the error code.
 */
public class CodeText {
    private final int errorCode;

    public CodeText(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The error's text: the network's events carry only the code, so there is none. */
    public String getText() {
        return "";
    }
}
