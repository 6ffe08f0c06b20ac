/*
 * A named node that is notified, by property name, of changes to that property.
 */
package app.node;

/**
 * An element of a scene's node tree, told when an inherited property of its parents changed.
 */
public interface Node {
    void propagateChange(String propertyName);

    String getName();
}
