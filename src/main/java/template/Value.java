/*
 * toNumber wraps any object in a new NumberLiteral; toText maps null to empty text and anything
 * else through String.valueOf.
 */
package template;

/**
 * Base of the parsed template values: the number and text forms that Literal caches.
 */
public abstract class Value implements Resolvable {

    public NumberLiteral toNumber(Object value) {
        return new NumberLiteral(value);
    }

    public String toText(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
