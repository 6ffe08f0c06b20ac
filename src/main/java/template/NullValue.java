/*
 * Literal for JSON null: it evaluates to null, prints as empty text and converts to a new zero
 * NumberLiteral on every call.
 */
package template;

import org.json.JSONObject;

public class NullValue extends Literal {

    public NullValue() {
        super(null);
    }

    @Override
    public Object evaluate(JSONObject... json) {
        return null;
    }

    @Override
    public NumberLiteral asNumber(JSONObject... json) {
        return new NumberLiteral(0);
    }

    @Override
    public String toString() {
        return "";
    }

}
