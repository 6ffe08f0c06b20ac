/*
 * Controls for showing, hiding, toggling, playing a URL and cancelling, plus init and a
 * ConnectionResult listener.
 */
package app.callback2;

import model.ConnectionResult;

public interface MediaController {
    public void show();

    public void hide();

    public void toggle();

    public void play(String url);

    public void cancel();
    public void init();
    public void  setListener(ConnectionResult listener);

}
