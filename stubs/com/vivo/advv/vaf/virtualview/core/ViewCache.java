// Stand-in for the view-template engine's per-template view cache (com.vivo.advv): it keeps the attributes
// whose values are expressions, to be filled from the data later (that binding is not rebuilt).
package com.vivo.advv.vaf.virtualview.core;

import java.util.ArrayList;
import java.util.List;

public class ViewCache {
    private final List<Object[]> items = new ArrayList<>();

    public void put(ViewBase view, int key, String value, int valueType) {
        items.add(new Object[]{view, key, value, valueType});
    }
}
