package encoding;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset that cached text is written and read in.
 */
public class CharsetHolder {
    public static final Charset charset = StandardCharsets.UTF_8;
}
