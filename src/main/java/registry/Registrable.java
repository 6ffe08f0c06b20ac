package registry;

/**
 * Marks a class that the app's registry lists.
 */
public interface Registrable {
}
