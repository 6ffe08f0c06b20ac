/*
 * Binds a StateCallback to a named component, starts it, and exposes an integer status.
 */
package app.callback2;

import model.StateCallback;

public interface StateProvider {
    void init();
    void bind(StateCallback wrapperInterface);
    void start();
    int getStatus();

    void release();
    public void setName(String id);
}
