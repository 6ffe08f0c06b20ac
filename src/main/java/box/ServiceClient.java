package box;

/**
 * The callback that the engine's bridge activity registers for the box service.
 */
public interface ServiceClient {
}
