/*
 * Subclasses supply the ConsentScope, and callers reach it only through this abstract getter.
 */
package app.consent;

/** The consent component as its users see it: the consent status it gives. */
public abstract class ComponentBase {
  public abstract ConsentScope getConsentStatus();
}
