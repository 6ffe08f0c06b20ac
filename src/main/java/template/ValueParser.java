/*
 * Turns JSON-sourced values into Resolvable trees. Constants become Literals, and text holding
 * ${path} or ;{cond ? a : b} markers is split into segments. Those segments are parsed into paths,
 * ternaries and literals, and several segments are joined into a ListValue. Every entry point
 * shares one concurrent cache keyed by the raw source object. Malformed templates make the parse
 * methods return null rather than throw.
 */
package template;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ValueParser {
    /**
     * A key holds whatever was stored last, because wrap and parsePath replace an entry of another
     * type with their own.
     */
    public static final Map<Object, Resolvable> cache = new ConcurrentHashMap<>(20);

    /**
     * Wraps any object without parsing for expressions
     *
     * @see #toValue(Object)
     * @see #toExpression(Object)
     */
    public static Literal wrap(Object v) {
        // org.json's NULL equals both null and itself, so either one yields a fresh NullValue.
        if (JSONObject.NULL.equals(v)) return new NullValue();
        // Only strings and numbers are cached, and other objects get a new Literal on each call.
        if (!(v instanceof String) && !(v instanceof Number)) return new Literal(v);
        Resolvable r = cache.get(v);
        if (r instanceof Literal)
            return (Literal) r;
        r = new Literal(v);
        cache.put(v, r);
        return (Literal) r;
    }

    /**
     * Resolve strings and arrays as expressions
     */
    public static Node toExpression(Object v) {
        Resolvable r = cache.get(v);
        if (r instanceof Node) {
            return (Node) r;
        }
        // A cached entry of another type, such as a Literal stored by wrap, makes this return null
        // instead of reparsing.
        if (r != null) {
            return null;
        }
        String template;
        if (v instanceof String) {
            template = (String) v;
            r = parseCompound(template);
        } else if (v instanceof JSONArray) {
            template = v.toString();
            r = parseCompound(template);
        }
        // Failed parses and inputs that are neither strings nor arrays are not cached and return
        // null.
        if (r != null) {
            cache.put(v, r);
        }
        return (Node) r;
    }

    public static boolean hasTemplate(String text) {
        return !TextUtils.isEmpty(text) && (text.contains("${") || text.contains(";{"));
    }

    /**
     * Parse a String to {@link Resolvable}
     */
    public static Resolvable parseExpression(String value) {
        if (TextUtils.isEmpty(value)) return null;
        if (!hasTemplate(value)) return new Literal(value);
        int len = value.length();
        // Four characters is the shortest possible template, as in "${a}".
        if (len < 4) return null;
        // values holds parsed operands, newest first. stack saves the marker of each enclosing
        // brace while an inner brace is open. c0 is the innermost open marker, and c1 is a marker
        // still waiting for its '{'.
        final Deque<Resolvable> values = new LinkedList<>();
        final LinkedList<Character> stack = new LinkedList<>();
        Character c0 = null, c1 = null;
        Integer start = null;
        for (int i = 0; i < len; i++) {
            char c = value.charAt(i);
            switch (c) {
                case '$', ';' -> c1 = c;
                case '{' -> {
                    if (c1 == null) {
                        return null;
                    }
                    start = i + 1;
                    if (c0 != null) {
                        stack.offerFirst(c0);
                    }
                    c0 = c1;
                    c1 = null;
                }
                case '}' -> {
                    if (c0 == null) {
                        return null;
                    }
                    if ('$' == c0) {
                        if (start == null || start == i) {
                            return null;
                        }
                        values.offerFirst(parsePath(value.substring(start, i)));
                    } else if (';' == c0) {
                        // start is null when the false branch ended in a nested brace, because
                        // that brace's value is already in values.
                        if (start != null) {
                            if (start == i) return null;
                            values.offerFirst(wrap(value.substring(start, i)));
                        }
                        // Operands come off newest first. For ";{${c}?yes:no}", arg0 is "no" (the
                        // false branch), arg1 is "yes" (the true branch) and condition is the path
                        // c. The new ternary keeps the whole input as its text.
                        Resolvable arg0 = values.pollFirst();
                        Resolvable arg1 = values.pollFirst();
                        Resolvable condition = values.pollFirst();
                        if (condition == null || arg0 == null) return null;
                        values.offerFirst(new TernaryValue(condition, arg1, arg0, value));
                    }
                    c0 = stack.pollFirst();
                    start = null;
                }
                case ':' -> {
                    if (c0 == null || c0 != ';') return null;
                    if (start != null) {
                        // An empty true branch is stored as null, which TernaryValue accepts.
                        values.offerFirst(start == i ? null : wrap(value.substring(start, i)));
                    }
                    start = i + 1;
                }
                case '?' -> {
                    // The condition must be a nested ${...} or ;{...}. A '?' reached while start
                    // is still set fails, as in ";{a?b:c}".
                    if (start != null || c0 == null || c0 != ';') {
                        return null;
                    }
                    start = i + 1;
                }
                // Any other character cancels a pending marker, and text outside braces produces
                // no value.
                default -> c1 = null;
            }
        }
        // Success needs every brace closed and exactly one value left.
        if (stack.isEmpty() && values.size() == 1) {
            return values.pollFirst();
        }
        return null;
    }

    /**
     * Parse a template and divide it into a list of segments
     *
     * @see #splitTemplate(String)
     */
    public static Resolvable parseCompound(String template) {
        // Without a marker, null is returned, and toValue then stores a plain Literal.
        if (!hasTemplate(template)) return null;
        List<String> list = splitTemplate(template);
        if (list.isEmpty()) return null;
        else if (list.size() == 1) {
            return parseExpression(template);
        }
        List<Resolvable> resultList = new ArrayList<>();
        for (String string : list) {
            Resolvable value = parseExpression(string);
            // Any failed segment fails the whole template. "Hi ${name}!" splits into "Hi ",
            // "${name}" and "!", which become a Literal, a PathValue and a Literal.
            if (value == null) return null;
            resultList.add(value);
        }
        return new ListValue(resultList);
    }

    /**
     * Divide the template into a list of segments.<br>
     * Valid and incomplete expressions to be placed in their own segments.
     */
    public static List<String> splitTemplate(String template) {
        List<String> list = new ArrayList<>();
        boolean ternary = false;
        int ternaryBrackets = 0, ternaryStart = 0;
        StringBuilder buffer = new StringBuilder();
        // For ";{${c}?a:b} x" the segments are ";{${c}?a:b}" and " x".
        for (int i = 0, len = template.length(); i < len; i++) {
            char ch = template.charAt(i);
            // A ${ segment ends at the first '}' after it. Without such a '}', the characters stay
            // in the buffer as plain text.
            if ((ch == '$' && i + 1 < len && template.charAt(i + 1) == '{') && !ternary) {
                int end;
                if ((end = template.indexOf('}', i + 2)) != -1) {
                    if (buffer.length() > 0) {
                        list.add(buffer.toString());
                        buffer.setLength(0);
                    }
                    list.add(template.substring(i, end + 1));
                    i = end;
                    continue;
                }
            } else if (ch == ';' && i + 1 < len && template.charAt(i + 1) == '{' && !ternary) {
                if (buffer.length() > 0) {
                    list.add(buffer.toString());
                    buffer.setLength(0);
                }
                // The ';' is kept and the following '{' is counted below, so a ternary starts at
                // depth 1.
                buffer.append(ch);
                ternaryStart = i;
                ternary = true;
                continue;
            } else if (ch == '{' && ternary) {
                ternaryBrackets++;
            } else if (ch == '}' && ternary && ternaryBrackets > 1) {
                ternaryBrackets--;
            } else if (ch == '}' && ternary && ternaryBrackets == 1) {
                ternaryBrackets--;
                buffer.append(ch);
                if (buffer.length() > 0) {
                    list.add(template.substring(ternaryStart, i + 1));
                    buffer.setLength(0);
                }
                ternary = false;
                continue;
            }
            buffer.append(ch);
        }
        // An unclosed ternary remains in the buffer and is emitted as the last segment as it
        // stands.
        if (buffer.length() > 0) {
            list.add(buffer.toString());
        }
        return list;
    }

    public static Resolvable toValue(Object value) {
        if (JSONObject.NULL.equals(value)) {
            // Unlike wrap, this returns null for JSON null rather than a NullValue.
            return null;
        }
        Resolvable r = cache.get(value);
        if (r != null) {
            // Any cached type is accepted and resolved, and a cached TernaryValue yields a new
            // instance each time.
            r = r.resolve();
            return r;
        }
        if (value instanceof String) {
            r = parseCompound((String) value);
        }
        if (value instanceof JSONArray) {
            r = parseCompound(value.toString());
        }
        if (r == null) {
            // Anything that is not a parsable template, including other object types, is cached as
            // a Literal.
            r = new Literal(value);
        }
        cache.put(value, r);
        return r;
    }

    public static PathValue parsePath(String path) {
        if (path == null) {
            return null;
        }
        Resolvable r = cache.get(path);
        if (r instanceof PathValue) {
            return (PathValue) r;
        }
        r = new PathValue(path);
        cache.put(path, r);
        return (PathValue) r;
    }
}
