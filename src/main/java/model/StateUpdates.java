/*
 * A mutable static int shared by the whole program; it is zero until something assigns it.
 */
package model;

/** Holds the flag that ConfigOverride reads and does not use. */
public final class StateUpdates {
  public static int flag;
}
