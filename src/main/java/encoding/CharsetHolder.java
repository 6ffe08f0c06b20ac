/*
 * One shared UTF-8 constant; the private constructor keeps anyone from creating an instance of the
 * class.
 */
package encoding;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset the ad code reads and writes text in.
 */
public final class CharsetHolder {
    public static final Charset charset = StandardCharsets.UTF_8;

    private CharsetHolder() {
    }
}
