package device;

/**
 * Stand-in for the device-id SDK's state: whether init was called and whether it succeeded.
 */
public final class FileUtils2 {
    public static volatile boolean initCalled;
    public static volatile boolean initialized;

    private FileUtils2() {
    }
}
