package listener;

/**
 * Told the state of a pending config request.
 */
public interface ResponseListener {
}
