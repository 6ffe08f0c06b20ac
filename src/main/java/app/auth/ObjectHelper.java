/*
 * Null-tolerant helpers for equals, hashCode and toString implementations. ToStringHelper collects
 * name=value strings in call order and joins them after the instance's simple class name.
 */
package app.auth;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ObjectHelper {
    public static boolean equal(Object a, Object b) {
        // True when both are the same reference, including both null; otherwise it defers to
        // a.equals(b), so a null first argument with a non-null second gives false.
        return a == b || (a != null && a.equals(b));
    }

    public static ToStringHelper toStringHelper(Object o) {
        return new ToStringHelper(o, null);
    }

    public static int hashCode(Object... array) {
        return Arrays.hashCode(array);
    }

    public static final class ToStringHelper {
        public final Object instance;
        public final List fields;
        public ToStringHelper(Object instance, AuthConstants autoTest) {
            Preconditions.checkNotNull(instance);
            this.instance = instance;
            this.fields = new ArrayList<>();
        }

        public ToStringHelper addField(String name, Object value) {
            Preconditions.checkNotNull(name);
            String entry = name + "=" + value;
            fields.add(entry);
            return this;
        }

        public ToStringHelper add(String name, Object value) {
            return addField(name, value);
        }

        @Override
        public String toString() {
            // Example: class Foo with add("a", 1) then add("b", null) renders as Foo{a=1, b=null};
            // the separator is left off after the last entry.
            final StringBuilder append = new StringBuilder(100).append(this.instance.getClass().getSimpleName()).append('{');
            for (int size = this.fields.size(), i = 0; i < size; ++i) {
                append.append((String)this.fields.get(i));
                if (i < size - 1) {
                    append.append(", ");
                }
            }
            return append.append('}').toString();
        }
    }
}
