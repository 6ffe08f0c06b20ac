/*
 * Callback interface that adds delivery of the loaded ad list to the inherited listener contract.
 */
package ad.nativeads;

import com.qq.e.ads.ooOO0OO_2;

import java.util.List;

public interface NativeAdLoadListener extends ooOO0OO_2.ooO0OOoo_2 {
    /**
     * 加载列表
     */
    void onADLoaded(List<NativeAd> adlist);
}
