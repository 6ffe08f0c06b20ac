/*
 * Bundles a lookup key with its request context and style in one mutable record.
 */
package app.params;

public class AdEntry {

    public String key;
    public AdRequestContext data;
    public AdStyle style;

    public AdEntry(String key, AdRequestContext data, AdStyle style) {
        this.key = key;
        this.data = data;
        this.style = style;
    }
}
