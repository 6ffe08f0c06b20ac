/*
 * Lets a listener report a single consent status as an int code.
 */
package app.status;

/** Gives the consent status code. */
public interface ConsentStatusListener {
  int getStatusCode();
}
