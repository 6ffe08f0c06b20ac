/*
 * Keeps one global Handler2, which each setHandler call replaces. Handler2 declares no methods.
 */
package template;

public class ValueRegistry {

    public static Handler2 handler;

    public static void setHandler(Handler2 handler) {
        ValueRegistry.handler = handler;
    }

    /**
     * Handler registered through {@link #setHandler(Handler2)}
     */
    public interface Handler2 {

    }
}
