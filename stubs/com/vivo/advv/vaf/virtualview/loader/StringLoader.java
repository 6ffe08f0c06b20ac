// Stand-in for the view-template engine's string table (com.vivo.advv): each attribute name gets one id.
package com.vivo.advv.vaf.virtualview.loader;

import java.util.HashMap;
import java.util.Map;

public class StringLoader {
    private final Map<String, Integer> ids = new HashMap<>();

    public int getStringId(String name, boolean fromTemplate) {
        Integer id = ids.get(name);
        if (id == null) {
            id = ids.size() + 1;
            ids.put(name, id);
        }
        return id;
    }
}
