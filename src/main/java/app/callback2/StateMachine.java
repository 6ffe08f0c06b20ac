/*
 * Controls a named component that holds a StateCallback and exposes an integer state.
 */
package app.callback2;

import model.StateCallback;

public interface StateMachine {
    void stop();

    void setCallback(StateCallback wrapperInterface);
    int getState();
    void release();
    void init();
    void setName(String id);
}
