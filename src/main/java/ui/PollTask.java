/*
 * Only declares FinishListener, whose onFinished takes no arguments and returns nothing.
 */
package ui;

/**
 * Polls until a pay channel's login finishes, then tells its listener.
 */
public class PollTask {

    public interface FinishListener {
        void onFinished();
    }
}
