/*
 * canStartAt and isTransparent answer queries; the other methods receive a stroke's start, moves,
 * lift or cancel, plus release and finish notices.
 */
package touch;

/**
 * Receives the touch strokes drawn over a scene element.
 */
public interface Callback {
    boolean canStartAt(float x, float y);

    void moveTouchStart(float x, float y);

    void onTouchMove(float x, float y);

    void onTouchUp(float x, float y);

    void onTouchCancel(float x, float y);

    void onRelease();

    void onFinish();

    boolean isTransparent();
}
