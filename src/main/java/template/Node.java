package template;

/**
 * Value that keeps the text of the expression it was parsed from
 */
public abstract class Node extends Value {
    public final String text;

    public Node(String text) {
        this.text = text;
    }

    /**
     * @return expression contents
     */
    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        // Node has no string form of its own; use getText for the source expression.
        return null;
    }
}
