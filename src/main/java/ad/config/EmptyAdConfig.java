/*
 * Empty class with no fields or methods.
 */
package ad.config;

public class EmptyAdConfig {

}
