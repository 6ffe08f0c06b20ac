/*
 * Decides at construction whether the value is a constant or follows a scene variable. Only the
 * variable form registers with the host through watch. Later onVariable calls then feed setValue,
 * which tells the listener.
 */
package app.param;

import app.widget.PlayerHost;

/**
 * A numeric attribute of a scene element. Its text is a number, or the name of a scene variable
 * whose value it follows; numbers of scaled attributes are multiplied by the screen density. A
 * missing text gives the default. Changes go to the listener.
 */
public class AnimatedParam {

    /**
     * Told each change of a parameter's value, under the parameter's name.
     */
    public interface AnimatedParamListener {
        /**
         * By default this forwards to onPropertyChanged, whose default does nothing, so an
         * implementer may override either method.
         */
        default void onParamChanged(String name, float value) {
            onPropertyChanged(name, value);
        }

        default void onPropertyChanged(String name, float value) {
        }
    }

    public final PlayerHost host;
    public final String name;
    public final boolean scaled;
    public AnimatedParamListener listener;
    public float value;

    public AnimatedParam(PlayerHost host, String name, String text, float defaultValue,
                         AnimatedParamListener listener, boolean scaled) {
        this.host = host;
        this.name = name;
        this.scaled = scaled;
        this.listener = listener;
        // Blank or missing text keeps defaultValue, and no variable is watched.
        if (text == null || text.trim().isEmpty()) {
            value = defaultValue;
        } else {
            Float number = parse(text);
            if (number != null) {
                value = number;
            } else {
                // Text that is not a number is taken as a variable name, and its stored value is
                // parsed with the same scaling. For example, a stored 12 at density 2 starts a
                // scaled parameter at 24.
                String variable = text.trim();
                Float current = parse(host.storage.get(variable));
                value = current != null ? current : defaultValue;
                // Registered after the initial value is set; the listener is never told this
                // initial value.
                host.watch(variable, this);
            }
        }
    }

    /**
     * The number in the text, scaled when this parameter is; null when the text is no number.
     */
    public final Float parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            float f = Float.parseFloat(text.trim());
            // For example, text 10 at density 3 gives 30 when scaled and 10 when not.
            return scaled ? f * host.density : f;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public float getValue() {
        return value;
    }

    public float get() {
        return value;
    }

    public void setValue(float newValue) {
        // Equal values are ignored, so 0.0 and -0.0 count as the same. NaN never equals itself, so
        // a NaN value always notifies.
        if (newValue == value) {
            return;
        }
        value = newValue;
        if (listener != null) {
            listener.onParamChanged(name, newValue);
        }
    }

    public void setListener(AnimatedParamListener listener) {
        this.listener = listener;
    }

    /**
     * The watched variable changed to the given text.
     */
    public void onVariable(String text) {
        Float number = parse(text);
        // Text that is not a number leaves the value unchanged.
        if (number != null) {
            setValue(number);
        }
    }
}
