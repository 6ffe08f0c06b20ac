/*
 * Adds device and touch details to report bundles. buildReport takes the base provider's bundle
 * and fills fixed text slots with values from static calls. One of these is a device id that can
 * be cached in a static field shared by all instances. reportTouch is called separately for each
 * touch event. Depending on static feature flags, it writes press and release coordinates in dip
 * plus a state code into the caller's bundle, and dispatches events when the state is positive. A
 * null flag in reportTouch ends the call with a NullPointerException.
 */
package ad.report;

import core.AppContextHolder;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;

import app.ad.report.DipConverter;
import app.ad.report.NumberParser;

import ads.core.ParamBundle;

import com.qq.e.comm.plugin.m0.f;

import event.EventDispatcher;
import event.EventParams;

import org.json.JSONObject;

public class TouchReporter implements ReportDataProvider {
    /**
     * When true, the device id is fetched once and reused from cachedDeviceId by every instance.
     */
    public static Boolean useCachedDeviceId;
    public final Context appContext;
    public final ReportDataProvider baseSource;
    /**
     * Shared by all instances; null or empty means the id has not been fetched yet.
     */
    public static String cachedDeviceId;
    public static Boolean touchReportEnabled;
    public static Boolean touchLogEnabled;
    public static Boolean exposureEnabled;

    public TouchReporter(Context context, ReportDataProvider baseSource) {
        // Keeps the application context rather than the passed one, so a view's context is not
        // retained by this reporter.
        this.appContext = context.getApplicationContext();
        this.baseSource = baseSource;
    }

    @Override
    public ParamBundle buildReport() {
        // Builds on the base bundle and mutates it in place; slots the base already set are
        // overwritten here.
        ParamBundle bundle = baseSource.buildReport();
        bundle.textSlot69 = String.valueOf(f.o0oOOo0());

        Boolean logEnabled = touchLogEnabled;
        if (logEnabled == null || useCachedDeviceId == null) {
            AppContextHolder.getInstance().getApplicationContext();
            throw null;
        }

        if (logEnabled) {
            String deviceId;
            if (useCachedDeviceId) {
                // Fetches the id only when the cache is null or empty, so later calls reuse the
                // first value.
                if (TextUtils.isEmpty(cachedDeviceId)) {
                    cachedDeviceId = String.valueOf(f.ooo());
                }
                deviceId = cachedDeviceId;
            } else {
                deviceId = String.valueOf(f.ooo());
            }
            bundle.textSlot70 = deviceId;
        }

        bundle.textSlot71 = String.valueOf(f.Oo0O0oo());
        bundle.textSlot72 = String.valueOf(f.OO0O0o0().second);
        bundle.textSlot73 = String.valueOf(f.o0OOO0oo());
        bundle.textSlot74 = String.valueOf(f.oOOOOo0());
        bundle.textSlot75 = "2";
        bundle.textSlot37 = f.OOo0o0O0();
        bundle.textSlot38 = f.OOO0ooo0();
        bundle.textSlot39 = String.valueOf(f.ooOO0OO());

        return bundle;
    }

    public void reportTouch(MotionEvent event, boolean isRaw, ParamBundle bundle, int offsetX, int offsetY) {
        if (event == null || bundle == null || this.appContext == null) {
            return;
        }

        // Only action codes 0 and 1 (ACTION_DOWN and ACTION_UP) are handled; move, cancel and
        // other actions leave the bundle untouched.
        int action = event.getAction();
        if (action != 0 && action != 1) {
            return;
        }

        AppContextHolder.getInstance().getApplicationContext();
        Boolean enabled = touchReportEnabled;
        // Throws NullPointerException if the flag was never set, before any bundle slot is
        // written.
        enabled.getClass();
        if (enabled && f.o0o0oO()) {
            JSONObject config = f.O0OO();
            int state = config.optInt("data", -1);
            // 0.0f is passed as the fallback value for each configured offset.
            float offX = NumberParser.parseFloatOrDefault(config.optString("offsetx"), 0.0f);
            float offY = NumberParser.parseFloatOrDefault(config.optString("offsety"), 0.0f);

            // A negative state, including the -1 default when "data" is absent, writes -999 for
            // both coordinates instead of a position.
            if (state >= 0) {
                int x, y;
                // Raw coordinates are screen-based and ignore the caller's offsets. Local ones
                // subtract the configured offset and then add offsetX/offsetY; e.g. getX 120.7,
                // offsetx 20, offsetX 10 gives (int)100.7 + 10 = 110.
                if (isRaw) {
                    x = (int) (event.getRawX() - offX);
                    y = (int) (event.getRawY() - offY);
                } else {
                    x = (int) (event.getX() - offX) + offsetX;
                    y = (int) (event.getY() - offY) + offsetY;
                }

                // Down fills slots 76–78 and up fills 80–82, so one bundle can carry both halves
                // of a tap.
                if (action == 0) {
                    bundle.textSlot76 = String.valueOf(state);
                    bundle.textSlot77 = String.valueOf(DipConverter.toDip(this.appContext, x));
                    bundle.textSlot78 = String.valueOf(DipConverter.toDip(this.appContext, y));
                    // State 0 records coordinates only; a positive state also records the caller
                    // and dispatches event 9300003 with the action code.
                    if (state > 0) {
                        bundle.textSlot79 = config.optString("caller");
                        EventDispatcher.dispatch(9300003, null, action, new EventParams(config));
                    }
                } else if (action == 1) {
                    bundle.textSlot80 = String.valueOf(state);
                    bundle.textSlot81 = String.valueOf(DipConverter.toDip(this.appContext, x));
                    bundle.textSlot82 = String.valueOf(DipConverter.toDip(this.appContext, y));
                    if (state > 0) {
                        bundle.textSlot83 = config.optString("caller");
                        EventDispatcher.dispatch(9300003, null, action, new EventParams(config));
                    }
                }
            } else {
                if (action == 0) {
                    bundle.textSlot76 = String.valueOf(state);
                    bundle.textSlot77 = String.valueOf(-999);
                    bundle.textSlot78 = String.valueOf(-999);
                } else if (action == 1) {
                    bundle.textSlot80 = String.valueOf(state);
                    bundle.textSlot81 = String.valueOf(-999);
                    bundle.textSlot82 = String.valueOf(-999);
                }
            }
        }

        // Exposure is handled on both down and up, whether or not the touch block above ran; a
        // null flag throws here.
        enabled = exposureEnabled;
        enabled.getClass();
        if (enabled) {
            JSONObject exposureConfig = f.o0O0oo0();
            int exposureState = exposureConfig.optInt("data", -1);
            bundle.textSlot84 = String.valueOf(exposureState);
            // Only a positive exposure state adds the caller and dispatches event 9300002; 0 or -1
            // records just the state.
            if (exposureState > 0) {
                bundle.textSlot85 = exposureConfig.optString("caller");
                EventDispatcher.dispatch(9300002, null, 0, new EventParams(exposureConfig));
            }
        }
    }
}
