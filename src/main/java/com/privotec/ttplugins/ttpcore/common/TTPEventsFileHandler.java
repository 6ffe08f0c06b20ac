/*
 * Records analytics events as timestamped JSON lines in a cache file when the additionalConfig
 * flag exportLogEvent is set. writeEvent builds each line and puts it on a blocking queue, and a
 * background EventLogger thread takes the lines and appends them to the file; appends, reads and
 * sharing all lock on the handler instance. Until init enables logging, writeEvent returns early.
 * An optional translucent on-screen button shares the file through a FileProvider chooser, and app
 * pause and resume callbacks remove it and add it again three seconds later.
 */
package com.privotec.ttplugins.ttpcore.common;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import android.app.Activity;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.privotec.ttplugins.ttpcore.TTPAppLifeCycleMgr;
import com.privotec.ttplugins.ttpcore.TTPServiceManager;
import com.privotec.ttplugins.ttpcore.TTPSessionMgr;
import com.privotec.ttplugins.ttpcore.interfaces.delegates.AppLifeCycleOptionalListener;

import java.io.File;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TTPEventsFileHandler {

    public static final String AGENT_FIREBASE = "Firebase";
    public static final String AGENT_FIREBASE_USER_PROPERTIES = "FirebaseUserProperties";
    public static final String AGENT_ADJUST = "Adjust";
    public static final String AGENT_APPS_FLYER = "AppsFlyer";

    private static final String TAG = TTPEventsFileHandler.class.getName();
    private static final String TTP_EVENTS_LOG_FILE = "ttp-analytics-events.log";
    private static TTPEventsFileHandler INSTANCE = null;

    private LinkedBlockingQueue<String> mQueue;
    private TTPFileUtils mFileUtils;
    private String mFilePath;
    private String mAppId;
    private DateTimeFormatter mDateFormatter;
    private boolean mIsEnabled;
    private Activity mActivity;
    private Button mExportEventButton;
    private boolean mShowExportButton = false;

    /**
     * Lazily creates the single instance under the class lock, so concurrent first calls still
     * share one handler.
     */
    public static TTPEventsFileHandler getInstance() {
        synchronized (TTPEventsFileHandler.class) {
            if(INSTANCE == null) {
                INSTANCE = new TTPEventsFileHandler();;
            }
            return INSTANCE;
        }
    }

    private TTPEventsFileHandler() {
    }

    /**
     * If exportLogEvent is absent or false, init returns before creating the queue, file utilities
     * or thread, so writes are ignored and getEventsFromLogFile returns an empty JSON object.
     */
    public void init(TTPServiceManager.ServiceMap serviceMap) {
        Log.d(TAG, "init");
        TTPAppInfo appInfo = serviceMap.getService(TTPAppInfo.class);
        TTPConfiguration configuration = serviceMap.getService(TTPConfiguration.class);
        JSONObject config = configuration.getConfiguration("additionalConfig");
        mIsEnabled = config.optBoolean("exportLogEvent", false);
        if(!mIsEnabled) {
            return;
        }
        mShowExportButton = config.optBoolean("addExportLogsButton", true);
        Log.d(TAG,"init - exportLogEvent true, addExportLogsButtonFlag=" + mShowExportButton);
        // Passes the file's parent directory to makeDir before any line can be appended.
        mFilePath = appInfo.getCacheDir() + "/ttp/analytics/" + TTP_EVENTS_LOG_FILE;
        mAppId = appInfo.getAppId();
        mFileUtils = new TTPFileUtils();
        mFileUtils.makeDir(new File(mFilePath).getParent());
        // The pattern gives local time with milliseconds and a numeric zone offset such as +0200;
        // the US locale keeps the digits ASCII whatever the device locale is.
        mDateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ").withLocale(Locale.US);
        // The queue must exist before the logger thread starts, because the thread calls take on
        // it straight away.
        mQueue = new LinkedBlockingQueue<>();
        (new Thread(new EventLogger())).start();
        mActivity = appInfo.getActivity();
        // addExportLogsButton defaults to true, so the button appears unless the config turns it
        // off.
        if(mShowExportButton) {
            addExportLogButton();
        }
        ((TTPAppLifeCycleMgr)serviceMap.getService(TTPAppLifeCycleMgr.class)).register(new AppLifeCycleOptionalListener() {
            @Override
            public void onPaused() {
                // Remove button
                if(mExportEventButton != null) {
                    ((ViewGroup)mExportEventButton.getParent()).removeView(mExportEventButton);
                    mExportEventButton = null;
                }
            }

            @Override
            public void onResume(TTPSessionMgr.SessionState sessionState) throws JSONException {
                super.onResume(sessionState);
                if(mShowExportButton) {
                    Timer timer = new Timer();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            addExportLogButton();
                        }
                    };
                    // Adds the button again 3000 ms after resume; this runs on the timer's thread,
                    // and addExportLogButton posts the view work to the UI thread itself.
                    timer.schedule(task, 3000);
                }
            }
        });
    }

    /**
     * Builds an object with timeStamp, agent, eventName and eventParams and enqueues its string
     * form, so the caller does not wait for the file write. An interrupt or a JSON error is only
     * logged, and that event is dropped.
     */
    public void writeEvent(String eventName, String agent, JSONObject eventParams) {
        if(!mIsEnabled) {
            return;
        }
        try {
            String timeStamp = new DateTime().toString(mDateFormatter);
            JSONObject eventObject = new JSONObject();
            eventObject.put("timeStamp", timeStamp);
            eventObject.put("agent", agent);
            eventObject.put("eventName", eventName);
            eventObject.put("eventParams", eventParams);
            String msg = eventObject.toString();
            Log.d(TAG,"writeEvent: " + msg);
            if(mQueue != null) {
                mQueue.put(msg);
            }
        } catch (InterruptedException e) {
            Log.d(TAG,"writeEvent: " + e.getMessage());

        } catch (JSONException e) {
            Log.d(TAG,"writeEvent: " + e.getMessage());
        }
    }

    /**
     * Converts the map to a JSONObject and hands it to the JSON overload.
     */
    public void writeEvent(String eventName, String agent, Map<String, Object> eventParams) {
        writeEvent(eventName, agent, new JSONObject(eventParams));
    }

    /**
     * Holds the instance lock so an append never interleaves with a read in getEventsFromLogFile
     * or with a share.
     */
    private void synchronizedWrite(String eventString) {
        synchronized (this) {
            mFileUtils.appendLine(mFilePath, eventString);
        }
    }

    private void synchronizedShare(Activity activity) {
        synchronized (this) {
            File file = new File(mFilePath);

            // The authority is the app id plus .clik.fileprovider; it must match a FileProvider in
            // the manifest whose paths cover this cache file, or getUriForFile throws
            // IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(activity, mAppId + ".clik.fileprovider", file);

            Log.d(TAG,"share file: " + uri.toString());

            new ShareCompat.IntentBuilder(activity)
                    .setType("text/plain")
                    .setStream(uri)
                    .startChooser();
        }
    }

    /**
     * Reads the whole file under the lock, parses each line and keeps the ones whose agent and
     * eventName both equal the arguments, returning an object with an events array. One unparsable
     * line ends the loop, and the result is then an empty object; an empty file does the same,
     * because it splits into one empty string. A null agent or event name matches nothing.
     */
    public String getEventsFromLogFile(String agent, String eventName) {
        synchronized (this) {
            Log.d(TAG,"getEventsFromLogFile:agent=" + agent + " eventName=" + eventName);
            if(mFileUtils == null) {
                return new JSONObject().toString();
            }
            String events = mFileUtils.getStringFromFile(mFilePath);
            String eventsArr[] = events.split("\n");
            JSONObject eventsList = new JSONObject();
            JSONArray eventArray = new JSONArray();
            try {
                for(String eventString : eventsArr) {
                    JSONObject eventObject = new JSONObject(eventString);
                    String eventAgent = eventObject.optString("agent");
                    String event = eventObject.optString("eventName");
                    if(eventAgent.equals(agent) && event.equals(eventName)) {
                        Log.d(TAG, "getEventsFromLogFile: " + eventObject);
                        eventArray.put(eventObject);
                    }
                }
                eventsList.put("events", eventArray);
            } catch (JSONException e) {
                Log.d(TAG,"getEventsFromLogFile: " + e.getMessage());
            }
            return eventsList.toString();
        }
    }

    /**
     * Returns while a button is set; otherwise builds the button on the UI thread inside a
     * full-screen RelativeLayout added to the activity's content view.
     */
    private void addExportLogButton() {
        if(mExportEventButton != null) {
            return;
        }
        mActivity. runOnUiThread(() -> {
            mExportEventButton = new Button(mActivity);
            mExportEventButton.setText("Send Logs");
            //Retrieves information about the size and density of the logical display.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            //Screen height and width in pixels
            int h = displayMetrics.heightPixels;
            int w = displayMetrics.widthPixels;

            //Full-screen container for the button
            RelativeLayout rlp = new RelativeLayout(mActivity);
            rlp.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));

            // The button is half the screen wide and an eighth tall, offset by half the width and
            // a quarter of the height; on a 1080x1920 screen that is 540x240 at left 540, top 480,
            // so it reaches the right edge.
            ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(w/2, h/8);
            params.setMargins(w/2, h/4, 0, 0);
            mExportEventButton.setLayoutParams(params);

            // An alpha of 0.2 leaves the button 20 percent opaque.
            mExportEventButton.setAlpha(0.2f);

            // A tap shares the log file through a chooser, under the same lock that appends use.
            mExportEventButton.setOnClickListener((view) -> {
                synchronizedShare(mActivity);
            });

            ViewGroup vg = (ViewGroup)mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
            vg.addView(rlp);
            rlp.addView(mExportEventButton);
        });
    }

    /**
     * Consumer loop that takes queued lines one at a time and appends them in the order they were
     * queued; it stops only when the thread is interrupted, after which queued events are no
     * longer written.
     */
    public class EventLogger implements Runnable {

        private EventLogger() {
        }

        @Override
        public void run() {
            try {
                while (true) {
                    String eventString = mQueue.take();
                    if (eventString == null) {
                        return;
                    }
                    Log.d(TAG,"eventLogger: " + eventString);
                    synchronizedWrite(eventString);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
