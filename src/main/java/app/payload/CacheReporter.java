/*
 * Sends cache status events through EventDispatcher. reportStart carries the ad type, the disk
 * source and a code for index problems. reportResult carries the ad type, the ad id, a store
 * outcome code and, when given, the exception message under "ot".
 */
package app.payload;

import ads.AdInfo;
import app.params.DrawableIds;

import stats.EventDispatcher;
import stats.EventParams;
import stats.RequestConverter;
import stats.ResponseListener;

public class CacheReporter {

    /**
     * Source value set on every reportStart event.
     */
    private static final int SOURCE_DISK = 3;

    public static void reportStart(DrawableIds drawableType, int errorCode) {
        ResponseListener entry = new ResponseListener(1190007);
        RequestConverter req = new RequestConverter();
        req.setAdType(drawableType);
        entry.setRequest(req);
        entry.setSource(SOURCE_DISK);
        entry.setCode(errorCode);
        EventDispatcher.dispatch(entry);
    }

    public static void reportResult(DrawableIds drawableType, AdInfo info, int errorCode, Exception err) {
        ResponseListener entry = new ResponseListener(1190022);
        RequestConverter req = new RequestConverter();
        req.setAdType(drawableType);
        req.setAdId(info.getId());
        entry.setRequest(req);
        entry.setCode(errorCode);
        if (err != null) {
            EventParams params = new EventParams();
            params.put("ot", err.getMessage());
            entry.setParams(params);
        }
        EventDispatcher.dispatch(entry);
    }
}
