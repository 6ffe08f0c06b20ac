package base;

/**
 * Common base class of the native-backed JNI bridges.
 */
public class BaseBridge {
}
