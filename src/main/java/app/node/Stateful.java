/*
 * Declares the calls a scene group accepts. These are size, position and pivot as float pairs, and
 * single floats for alpha, rotations, visibility and active state. It also takes string commands
 * and visibility names, and play, stop and reset for animations. getContext returns the group's
 * PlayerHost.
 */
package app.node;

import app.widget.PlayerHost;

/**
 * A scene group's state and the commands it takes: position, size, pivot, visibility, alpha,
 * rotations and the playing of its animations.
 */
public interface Stateful {
    void setSize(float width, float height);

    void setPosition(float x, float y);

    void setPivot(float x, float y);

    void play();

    void stop();

    void resetAnimations();

    void handleCommand(String command);

    void dispatchCommand(String command);

    void setVisible(String visibility);

    void setVisibilityValue(float value);

    void setActive(float value);

    PlayerHost getContext();

    void setAlpha(float value);

    void setRotation(float value);

    void setRotationX(float value);

    void setRotationY(float value);
}
