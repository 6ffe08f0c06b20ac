/*
 * Adds a view-binding hook to AdEventListener and makes click handling a fixed no-op.
 */
package ad.nativeads;

import android.view.View;

abstract public class BaseAdEventListener implements AdEventListener {

    /**
     * 绑定广告View
     */
    public abstract void bindView(View adView);

    @Override
    public final void onADClicked() {

    }

}
