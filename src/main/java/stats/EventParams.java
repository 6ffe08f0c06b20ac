package stats;

import java.util.LinkedHashMap;

/**
 * Extra fields of a stats event.
 */
public class EventParams extends LinkedHashMap<String, String> {
}
