package display;

import com.libExtention.DisplayUtil;

/**
 * The same dp conversion under the name some callers import: it is DisplayUtil's.
 */
public class DisplayUtils extends DisplayUtil {
}
