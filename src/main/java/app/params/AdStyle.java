/*
 * Enum with no constants, so the only value an AdStyle reference can hold is null.
 */
package app.params;

public enum AdStyle {
    ;

}
