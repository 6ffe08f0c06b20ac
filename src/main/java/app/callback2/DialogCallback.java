/*
 * Dialog callbacks for showing, item clicks with position and key/value, per-entry rendering with
 * three flags, and readiness.
 */
package app.callback2;

import android.view.View;

public interface DialogCallback
{
  void onShow();
  
  void onClick(View view, int position, String key, String value);
  
  boolean onRender(String key, String value, boolean first, boolean second, boolean third);
  
  boolean isReady();
}
