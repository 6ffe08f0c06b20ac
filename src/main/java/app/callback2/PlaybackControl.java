/*
 * Mute, pause and resume controls for playback.
 */
package app.callback2;

public interface PlaybackControl {
    void setMuted(boolean b);
    void pause();
    void resume();
}
