/*
 * Holds a condition, two branches and the source text. Resolving builds a new instance from the
 * resolved parts.
 */
package template;

/**
 * Represents a conditional expression like:
 * <pre><code>
 *   ;{ [true condition] ? [ifTrue] : [ifFalse] }
 * </code></pre>
 *
 * @see ValueParser#parseExpression(String)
 */
public class TernaryValue extends Node {
    public final Resolvable condition, ifTrue, ifFalse;

    public TernaryValue(Resolvable condition, Resolvable ifTrue, Resolvable ifFalse, String text) {
        super(text);
        this.condition = condition;
        this.ifTrue = ifTrue;
        this.ifFalse = ifFalse;
    }

    @Override
    public Resolvable resolve() {
        // The true branch is null when the expression leaves it empty, so it is resolved only if
        // present.
        Resolvable ifTrue = this.ifTrue == null ? null : this.ifTrue.resolve();
        return new TernaryValue(condition.resolve(), ifTrue, ifFalse.resolve(), getText());
    }

}
