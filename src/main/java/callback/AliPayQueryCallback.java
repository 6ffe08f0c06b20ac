package callback;

/**
 * Told when a requested config has been fetched.
 */
public interface AliPayQueryCallback {
}
