/*
 * Holds the ordered pieces of a split template. It has no source text of its own and resolves to
 * itself, leaving its items untouched.
 */
package template;

import java.util.List;

/**
 * Concatenates results of multiple Resolvables
 *
 * @see ValueParser#splitTemplate(String)
 */
public class ListValue extends Node {
    public List<Resolvable> items;

    public ListValue(List<Resolvable> compoundItems) {
        super("");
        items = compoundItems;
    }

    @Override
    public Resolvable resolve() {
        return this;
    }
}
