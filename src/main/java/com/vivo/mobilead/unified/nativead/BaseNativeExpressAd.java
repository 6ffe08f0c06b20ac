/*
 * Common base for native-express ads loaded through another network. The constructor stamps the
 * start time and derives the report ids from the params. A subclass loads the network's ad,
 * possibly after a bid that fills adInfo, and then calls notifyLoadResult. That method builds the
 * express view through createExpressView and reports one AdLoadResult to the listener.
 */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.vnative.NativeExpressAd;
import com.vivo.mobilead.util.AdLoadResult;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.LoadResult;

/**
 * The base of the native-express ads that another network loads: the position's params, the
 * ids its reports carry, the express view made once the network's ad is there, and the hand-over
 * of its load result to the listener.
 */
public abstract class BaseNativeExpressAd extends NativeExpressAd implements IBidding {
    protected Context context;
    protected AdParams params;
    protected ReportInfo reportInfo;
    protected VivoNativeExpressView expressView;
    /** The SDK's own ad model when the ad was won in a bid, else null. */
    protected AdInfo adInfo;
    /** Whether the ad was loaded through a bid (with adInfo). */
    protected boolean valid;
    protected long startTime;

    public BaseNativeExpressAd(Context context, AdParams params) {
        this.context = context;
        this.params = params;
        // The same timestamp becomes the report's request id, so it must be taken before
        // ReportInfo is built.
        this.startTime = System.currentTimeMillis();
        // A null params is tolerated; the ticket and position id are then null.
        this.reportInfo = new ReportInfo(params == null ? null : params.getSourceAppend(),
                params == null ? null : params.getPositionId(), String.valueOf(startTime));
    }

    public abstract void loadAd();

    /** Loads the ad that the SDK's server won in a bid; its video info holds the network's bid token. */
    public abstract void loadAd(AdInfo adInfo, long expireTime);

    /** Makes expressView from the network's loaded ad. */
    public abstract void createExpressView();

    @Override
    public int getPrice() {
        // -1 marks an ad that has no bid price, that is, one without adInfo.
        return adInfo == null ? -1 : adInfo.getRank();
    }

    /** The width (dp) the network renders the ad at; -1 (the whole width) unless the media asked for one. */
    protected int computeAcceptedWidth(Context context, int nativeExpressWidth) {
        // A zero or negative width means the media asked for none, and the result falls back to
        // -1.
        if (nativeExpressWidth <= 0) {
            return -1;
        }
        return DensityUtils.px2dip(context, nativeExpressWidth);
    }

    /** Makes the express view of a loaded ad and hands the result (the view as its ad) to the listener. */
    protected void notifyLoadResult(LoadResult result) {
        if (result.isSuccess()) {
            // The view is only made on success; a failed result goes out with no view.
            createExpressView();
        }
        if (listener != null) {
            // A result reported as a success still counts as failed if createExpressView left
            // expressView null. The request id sent is reportInfo.slotId, the start time.
            listener.onLoaded(new AdLoadResult(result.getSource(), result.isSuccess() && expressView != null, expressView,
                    result.getCode(), result.getMessage(), reportInfo.slotId));
        }
    }

    /** The ids that the ad's reports carry. */
    public static class ReportInfo {
        /** The media's source append (AdParams.getSourceAppend). */
        public final String ticket;
        /** The ad position id. */
        public final String sourceId;
        /** The request id: the time (ms) the ad was made. */
        public final String slotId;

        public ReportInfo(String ticket, String sourceId, String slotId) {
            this.ticket = ticket;
            this.sourceId = sourceId;
            this.slotId = slotId;
        }
    }
}
