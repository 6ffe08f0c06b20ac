/*
 * Wraps one constant, which evaluate returns whatever JSON is passed. Its number and text forms
 * are computed once through the base conversions and kept in public cache fields.
 */
package template;

import org.json.JSONObject;

/*
 * Parses constants into NumberLiteral
 */
public class Literal extends Value {

    public final Object value;
    public NumberLiteral numberCache;
    public String stringCache;

    public Literal(Object value) {
        this.value = value;
    }

    public Object evaluate(JSONObject... json) {
        return value;
    }

    @Override
    public Resolvable resolve() {
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null constant matches a null argument or a literal that evaluates to null, such as
        // NullValue.
        if (value == null) {
            return obj == null || obj instanceof Literal && ((Literal) obj).evaluate() == null;
        }
        if (obj instanceof Literal) {
            Object v = ((Literal) obj).evaluate();
            if (v == null) {
                return false;
            }
            if (v == value) {
                return true;
            }
            // Integer and Long pairs compare exactly as long, and other numeric pairs compare as
            // double, so Integer 3 equals Double 3.0.
            if (value instanceof Number && v instanceof Number) {
                if ((value instanceof Integer || value instanceof Long)
                        && (v instanceof Integer || v instanceof Long))
                    return ((Number) value).longValue() == ((Number) v).longValue();
                return ((Number) value).doubleValue() == ((Number) v).doubleValue();
            }
            // Any other pair is compared by its cached text form.
            return toString().equals(obj.toString());
        } else return false;
    }

    public NumberLiteral asNumber(JSONObject... json) {
        // The conversion is cached after the first call, and the json arguments are ignored.
        if (numberCache == null) {
            numberCache = super.toNumber(value);
        }
        return numberCache;
    }

    @Override
    public String toString() {
        if (stringCache == null) {
            stringCache = super.toText(value);
        }
        return stringCache;
    }
}
