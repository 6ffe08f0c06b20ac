/*
 * Declares a class with no fields or methods, usable only as a type or an empty instance.
 */
package app.params;

public class EmptyHolder {

}
