/*
 * Immutable pairing of an AdRequestContext target with a name, both fixed at construction.
 */
package ads.bridge;

import app.params.AdRequestContext;

public class ChainLink {
    public final String name;
    public final AdRequestContext target;

    public ChainLink(AdRequestContext target, String name) {
        this.target = target;
        this.name = name;
    }
}
