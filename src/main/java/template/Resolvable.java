/*
 * Anything that yields a resolved form of itself, which may be the same instance.
 */
package template;

public interface Resolvable {
    Resolvable resolve();
}
