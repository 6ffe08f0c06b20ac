/*
 * Empty class with no fields or methods.
 */
package ad.callback;

public class EmptyAdHolder {

}
