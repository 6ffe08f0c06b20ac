package logging;

/** The SDK's LogUtil under the package that its callers import. */
public class LogUtil extends com.vivo.mobilead.util.LogUtil {
}
