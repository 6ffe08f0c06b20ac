/*
 * Probes whether the current network can reach a configured address and caches the outcome per
 * network id, which is the Wi-Fi SSID or the SIM operator digits. Two lazily created singletons
 * differ only by a type value (1 or 2). That value is passed to the connection factory and decides
 * whether the active network is checked before probing. check starts a probe, inline or on a
 * ThreadManager worker, and the probe stores state and lastSsid under lock and then wakes waiters
 * in isNetworkAvailable. Within a probe, probeUrl loops over connections, readResponse classifies
 * each reply, and handleRedirect makes the loop retry by throwing RedirectException after it
 * stores the new url.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

public class ConnectivityChecker {
    /**
     * Monitor for the end-of-probe update of state and lastSsid and for the timed wait in
     * isNetworkAvailable.
     */
    private final Object lock;
    public static final int MAX_REDIRECTS = 7;
    /**
     * 1 for getInstance, 2 for getAltInstance; when it is 2, probeIfConnected skips the
     * active-network checks.
     */
    private int type;
    // Patterns searched for (case-insensitive) in the probe response body
    private static final String[] PORTAL_PATTERNS = new String[]{};
    /**
     * Applied as both connect and read timeout, so one attempt can block up to 6 s connecting plus
     * up to 6 s on each read.
     */
    private static final int TIMEOUT_MS = 6000;
    private static final String CHECK_URL_TAG = StringDecryptor.decrypt2(new byte[]{}, 218);
    private static final int MAX_ATTEMPTS = 3;
    private static final String PROBE_TAG = StringDecoderB.decode(new byte[]{}, 191);
    /**
     * Values of state: 0 means no probe yet, 1 a probe is running, 2 the last probe returned
     * false, 3 it returned true; STATE_IDLE and STATE_UNKNOWN both mean 0.
     */
    public static final int STATE_IDLE = 0;
    private static final int STATE_UNKNOWN = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_SUCCESS = 3;
    private static ConnectivityChecker sInstance;
    private static ConnectivityChecker sAltInstance;
    /**
     * null means not yet resolved; "" means no address was configured, and since probeIfConnected
     * resolves it only while null, every later probe of this instance then returns false.
     */
    public String portalUrl;
    /**
     * Volatile because check, ensureChecked and isNetworkAvailable read it outside the lock while
     * the worker writes it.
     */
    private volatile int state;
    public static final String LOG_TAG = StringDecoderB.decode(new byte[]{}, 127);
    /**
     * Network id recorded when the last probe finished; a different current id forces a new probe.
     */
    private String lastSsid;
    private static final int MAX_OPERATOR_DIGITS = 6;

    private ConnectivityChecker(int type) {
        super();
        this.lock = new Object();
        this.portalUrl = null;
        this.state = 0;
        this.lastSsid = null;
        this.type = type;
        // When the looked-up property (or its default, used if the lookup fails or is empty)
        // differs from the compared constant, portalUrl is fixed here; otherwise it stays null and
        // the first probe builds it from ConfigManager.
        if (!ConnectivityChecker.getSystemProperty(StringDecoderB.decode(new byte[]{}, 140), StringDecryptor.decrypt2(new byte[]{}, 179)).equals(StringDecoderB.decode(new byte[]{}, 81))) {
            this.portalUrl = StringDecoderB.decode(new byte[]{}, 100);
        }
    }
    /**
     * Starts a probe only if none has ever run (state 0); later refreshes come only through check
     * or isNetworkAvailable.
     */
    public void ensureChecked(Context context) {
        if(state == 0){
            check(context);
        }
    }

    /**
     * True only if the last finished probe succeeded on the current network. For example, after a
     * success recorded on id "X", a current id "Y" forces a new probe even though state is 3.
     */
    public boolean isNetworkAvailable(Context context){
        if(!DownloadManager.getInstance().isInit()){
            return false;
        }
        String networkId = this.getNetworkId(context);
        if(this.lastSsid == null || !this.lastSsid.equals(networkId) || this.state != 3) {
            this.check(context);
            // The state test and wait share the lock that the worker holds while it sets state and
            // calls notifyAll, so a finish can't slip in between. After an inline check, state is
            // already 2 or 3 and no wait happens; after a posted one, the caller waits at most
            // 5000 ms and gets false if state is still 1.
            synchronized(this.lock) {
                if(this.state != 2 && this.state != 3) {
                    try{
                        this.lock.wait(((long)5000));
                    }
                    catch(InterruptedException e){
                        e.printStackTrace();
                    }
                }
            }
        }
        if(this.state == 3){
            return true;
        }
        return false;
    }

    /**
     * Does nothing before DownloadManager is initialised; while a probe is running (state 1) it
     * only logs, so concurrent callers share that probe instead of starting another.
     */
    public void check(final Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return;
        }
        if (this.state == 1) {
            VLog.i(StringDecryptor.decrypt2(new byte[]{}, 212), StringDecoderB.decode(new byte[]{}, 177) + this.type);
           }
        else {
            this.state = 1;
            Runnable runnable =new Runnable() {
                @Override
                public void run() {
                    boolean result = ConnectivityChecker.this.probeIfConnected(context, type);
                    // lastSsid is read after the probe, so it records the network id at
                    // completion, not at start.
                    synchronized(ConnectivityChecker.this.lock){
                        state = result?STATE_SUCCESS:STATE_FAILED;
                        lastSsid = getNetworkId(context);
                        VLog.i(StringDecryptor.decrypt2(new byte[]{}, 36), StringDecoderB.decode(new byte[]{}, 232) + lastSsid + StringDecoderB.decode(new byte[]{}, 90) + ConnectivityChecker.this.state);
                        lock.notifyAll();
                    }
                }
            };
            // Android disallows network I/O on the main thread, so from there the probe is posted
            // to a ThreadManager worker; on any other thread it runs inline and check returns only
            // once state is 2 or 3.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ThreadManager.getInstance().post2(runnable, StringDecryptor.decrypt2(new byte[]{}, 221));
            }
            else {
                runnable.run();
            }
        }
    }


    /**
     * Lazily creates the type-1 checker; the null test is repeated inside the class lock so two
     * racing first callers still create one instance.
     */
    public static ConnectivityChecker getInstance() {
        if (sInstance == null) {
            synchronized(ConnectivityChecker.class) {
                if (sInstance == null) {
                    ConnectivityChecker.sInstance = new ConnectivityChecker(1);
                }
            }
        }
        return sInstance;
    }

    /**
     * Same lazy creation for the type-2 checker, sharing the class lock with getInstance.
     */
    public static ConnectivityChecker getAltInstance() {
        if (sAltInstance == null) {
            synchronized(ConnectivityChecker.class) {
                if (sAltInstance == null) {
                    ConnectivityChecker.sAltInstance = new ConnectivityChecker(2);
                }
            }
            }
        return ConnectivityChecker.sAltInstance;
    }

    // Wi-Fi SSID, or the SIM operator code when no SSID is available
    private String getNetworkId(final Context context) {
        // A null or empty SSID, including every non-Wi-Fi case, falls back to the SIM operator.
        String id = getWifiSsid(context);
        if(TextUtils.isEmpty(id)){
            id = getSimOperator(context);
        }
        return id;
    }

    // Leading digits (at most six) of the SIM operator code
    private String getSimOperator(Context context) {
        // Returns null when context is null or an exception escapes; "0" when there is no
        // TelephonyManager or the operator is null or shorter than 5 characters; otherwise the
        // digit run.
        String simOperator = null;
        if(context == null){
            return simOperator;
        }
        try{
            TelephonyManager manager = (TelephonyManager)context.getSystemService(StringDecryptor.decrypt2(new byte[]{43, 53, 80, 56, 107, 118, 99, 61, 10}, 139));
            if(manager == null){
                return String.valueOf(0);
            }
            simOperator = manager.getSimOperator();
            if(simOperator == null || simOperator.length() < 5) {
            }
            else{
                StringBuilder sourceSimOperator = new StringBuilder();
                try{
                    int limit;
                    if (simOperator.length() > 6){
                        limit = 6;
                    }
                    else{
                        limit = simOperator.length();
                    }
                    // Only the first min(length, 6) characters are scanned; leading non-digits are
                    // skipped and the first non-digit after a digit ends the run. For example
                    // "ab12345" scans "ab1234" and yields "1234"; "46000" yields "46000".
                    for (int j = 0; j < limit; j++){
                        if (Character.isDigit(simOperator.charAt(j))){
                            sourceSimOperator.append(simOperator.charAt(j));
                        }
                        else if (sourceSimOperator.length() > 0){
                            break;
                        }
                    }
                    return sourceSimOperator.toString();
                }catch (Exception e1) {
                    e1.printStackTrace();
                    return String.valueOf(0);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            return null;

        }
        return String.valueOf(0);
    }

    /**
     * Gives the SSID only when the active network has type 1 (ConnectivityManager.TYPE_WIFI);
     * returns null when it is not Wi-Fi, when a service or WifiInfo is missing, or on an
     * exception.
     */
    private String getWifiSsid(Context context) {
        String wifiSSID;
        wifiSSID = null;
        if(context == null){
            return wifiSSID;
        }
        try{
            ConnectivityManager manager = (ConnectivityManager)context.getSystemService(StringDecoderB.decode(new byte[]{}, 144));
            if(manager == null){
                return wifiSSID;
            }
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if(networkInfo == null || 1 != networkInfo.getType()) {
            }
            else{
                WifiManager wifi = (WifiManager)context.getApplicationContext().getSystemService(StringDecoderB.decode(new byte[]{}, 109));
                if(wifi == null){
                    return wifiSSID;
                }
                WifiInfo wifiInfo = wifi.getConnectionInfo();
                if(wifiInfo == null){
                    return wifiSSID;
                }
                return wifiInfo.getSSID();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return wifiSSID;
    }

    private boolean probeIfConnected(Context context, int checkType) {
        if(this.portalUrl == null){
            // Resolved once per instance: a missing config value stores "", and a present one is
            // stored between a fixed prefix and suffix.
            String url = ConfigManager.getInstance().getString(StringDecryptor.decrypt2(new byte[]{}, 122), null);
            if(url == null){
                this.portalUrl = "";
           }
            else{
                this.portalUrl = StringDecoderB.decode(new byte[]{}, 119) + url + StringDecryptor.decrypt2(new byte[]{}, 245);
            }
        }
        if(TextUtils.isEmpty(this.portalUrl)){
            return false;
        }
        // Type 2 probes whatever the active network is, even with none active.
        if(checkType == 2){
            return this.probeUrl(checkType);
        }
        NetworkInfo activeNetworkInfo = ((ConnectivityManager)context.getSystemService(StringDecryptor.decrypt2(new byte[]{}, 158))).getActiveNetworkInfo();
        // Type 0 is TYPE_MOBILE, so the type-1 checker reports false on mobile data without
        // probing, and probes only when the active network is connected Wi-Fi; no active network
        // also gives false.
        if(activeNetworkInfo != null && activeNetworkInfo.getType() == 0){
            return false;
        }
        else{
            if(activeNetworkInfo != null && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED && activeNetworkInfo.getType() == 1){
                return this.probeUrl(checkType);
            }
        }
        return false;
    }


    /**
     * Calls a static single-String method of a class looked up by name, reflectively; any
     * Throwable, null or empty result yields defaultValue.
     */
    private static String getSystemProperty(String name, String defaultValue) {
        String result = null;
        try {
            Class SystemProperties = Class.forName(StringDecoderB.decode(new byte[]{}, 249));
            Class[] argTypes = new Class[] { String.class };
            Method getter = SystemProperties.getMethod(StringDecryptor.decrypt2(new byte[]{}, 247), argTypes);
            Object[] args = new Object[] { name };
            result = (String)getter.invoke(null, args);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (result == null || result.length() == 0) {
            result = defaultValue;
        }
        return result;
    }

    private boolean probeUrl(int checkType) {
        RedirectState state = new RedirectState();
        // url moves with each followed redirect, while originalUrl stays fixed as the base for
        // resolving Location headers.
        state.url = state.originalUrl = portalUrl;
        int attempts = 0;
        boolean retry = true;
        boolean hasCaptivePortal = false;
        do{
            HttpURLConnection urlConnection = null;
            try {
                try {
                    urlConnection = openConnection(state.url, checkType);
                    // A null connection from the factory ends the probe with false and no retry.
                    if (urlConnection == null){
                        return false;
                    }
                    // A normal return ends the loop, whether the result is true or false.
                    hasCaptivePortal = readResponse(state, urlConnection);
                    retry = false;
                }
                catch (SocketTimeoutException e) {
                    VLog.i(StringDecoderB.decode(new byte[]{}, 245), StringDecryptor.decrypt2(new byte[]{}, 98) + attempts);
                    // Three timeouts end the probe with false; fewer loop again with the same url.
                    attempts++;
                    if (attempts >= 3) {
                        retry = false;
                        hasCaptivePortal = false;
                    }
                }
                catch (RedirectException e) {
                    // the redirect target was stored in state.url; try again with it
                    VLog.i(StringDecryptor.decrypt2(new byte[]{}, 83), StringDecryptor.decrypt2(new byte[]{}, 35) + attempts);
                    // Redirects and timeouts share the attempts counter. For example, 7 redirects
                    // plus 2 timeouts leave attempts at 9, and the next attempt either returns
                    // normally or is the third timeout, so the loop stops either way.
                    attempts++;
                }
                finally {
                    if (urlConnection != null) {
                        // Each attempt's connection is released before the next one is opened.
                        urlConnection.disconnect();
                    }
                }
            }
            catch (Exception e) {
                // Any other Exception, such as a malformed url from openConnection, stops the
                // loop; the result is then false, since it only becomes true on a normal return,
                // which already ends the loop.
                String str4 = StringDecryptor.decrypt2(new byte[]{}, 121) + e;
                VLog.i(StringDecoderB.decode(new byte[]{}, 82), str4);
                e.printStackTrace();
                break;
            }
        }while(attempts < 10 && retry);
        VLog.i(StringDecryptor.decrypt2(new byte[]{}, 105), StringDecoderB.decode(new byte[]{}, 218) + hasCaptivePortal + StringDecryptor.decrypt2(new byte[]{}, 75) + type);
        return hasCaptivePortal;
    }

    private HttpURLConnection openConnection(String url, int checkType) throws IOException {
        // The factory receives checkType, so the two singletons can get differently configured
        // connections.
        HttpURLConnection urlConnection = (HttpURLConnection) ConnectionFactory.getInstance().openConnection(new URL(url), null, checkType);
        if (urlConnection == null) {
            return null;
        }
        urlConnection.setConnectTimeout(ConnectivityChecker.TIMEOUT_MS);
        urlConnection.setReadTimeout(ConnectivityChecker.TIMEOUT_MS);
        urlConnection.setRequestProperty(StringDecryptor.decrypt2(new byte[]{}, 43),
                StringDecoderB.decode(new byte[]{}, 192));
        urlConnection.setRequestProperty(StringDecoderB.decode(new byte[]{}, 254),
                StringDecoderB.decode(new byte[]{}, 126));
        urlConnection.setDoOutput(true);
        urlConnection.setDoInput(true);
        return urlConnection;
    }

    /**
     * Returns true only for status 200 or 204 with a body matching one of PORTAL_PATTERNS; a
     * followed redirect leaves by throwing RedirectException.
     */
    private boolean readResponse(RedirectState state, HttpURLConnection conn) throws RedirectException {
         boolean retValue = true;
         InputStream is = null;
         BufferedReader reader = null;
        try {
            int responseCode = conn.getResponseCode();
            VLog.d(StringDecoderB.decode(new byte[]{}, 116), StringDecoderB.decode(new byte[]{}, 155) + responseCode);
            if (responseCode == 204 || responseCode == 200) {
                is = conn.getInputStream();
                // readLine drops line terminators, so the lines are joined with no separator
                // before matching.
                reader = new BufferedReader(new InputStreamReader(is, StringDecoderB.decode(new byte[]{}, 96)));
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                }
                String response = sb.toString();
                VLog.d(StringDecoderB.decode(new byte[]{}, 17), StringDecryptor.decrypt2(new byte[]{}, 101) + response);

                boolean matched = false;
                // An empty body, as a 204 normally has, skips matching and yields false.
                if (!TextUtils.isEmpty(response)) {
                    for (String str : PORTAL_PATTERNS) {
                        // Flag 2 is Pattern.CASE_INSENSITIVE; the first pattern that finds a match
                        // decides, and the rest are not tried.
                        Matcher matcher = Pattern.compile(str, 2).matcher(response);
                        if (matcher.find()) {
                            VLog.d(StringDecoderB.decode(new byte[]{}, 163), StringDecoderB.decode(new byte[]{}, 219) + matcher.group());
                            matched = true;
                            break;
                        }
                }
                }
                if (!matched) {
                    retValue = false;
                }
            } else if (responseCode == 301 || responseCode == 302 || responseCode == 303 || responseCode == 307) {
                // If handleRedirect returns instead of throwing, the redirect was not followed and
                // this reply counts as false.
                handleRedirect(state, conn, responseCode);
                retValue = false;
            } else {
                retValue = false;
            }
        } catch (SSLPeerUnverifiedException e) {
           // an unverified peer counts as a failed probe
           VLog.i(StringDecoderB.decode(new byte[]{}, 211), StringDecoderB.decode(new byte[]{}, 127) + e);
           retValue = false;
        } catch (IOException e2) {
            // SSLPeerUnverifiedException and SocketTimeoutException are both IOExceptions; the
            // former has its own clause above, and a timeout from getResponseCode or a read lands
            // here and yields false.
            VLog.i(StringDecryptor.decrypt2(new byte[]{}, 80), StringDecryptor.decrypt2(new byte[]{}, 152) + e2);
            e2.printStackTrace();
            retValue = false;
        } finally {
            // Both the stream and the reader are closed separately, and a failure closing one is
            // logged without skipping the other.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
        }
        return retValue;
    }
    private void handleRedirect(RedirectState state, HttpURLConnection conn, int responseCode) throws RedirectException {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecryptor.decrypt2(new byte[]{}, 130));
        sb.append(responseCode);
        VLog.i(StringDecoderB.decode(new byte[]{}, 29), sb.toString());
        // After 7 followed redirects it returns normally, so readResponse yields false and
        // probeUrl stops.
        if (state.redirectCount >= 7) {

            return;
        }

        String location = conn.getHeaderField(StringDecoderB.decode(new byte[]{}, 96));
        if (TextUtils.isEmpty(location)) {
            return;
        }

        VLog.d(StringDecoderB.decode(new byte[]{}, 154), StringDecryptor.decrypt2(new byte[]{}, 137) + location);
        try {
            location = new URI(state.originalUrl).resolve(new URI(location)).toString();
        } catch (URISyntaxException ex) {
            // An unparsable Location returns normally, so that reply counts as false rather than
            // being followed.
            String loc = location;
            StringBuilder sb2 = new StringBuilder();
            sb2.append(StringDecryptor.decrypt2(new byte[]{}, 128));
            sb2.append(loc);
            sb2.append(StringDecoderB.decode(new byte[]{}, 74));
            sb2.append(state.originalUrl);
            VLog.d(StringDecoderB.decode(new byte[]{}, 232), sb2.toString());
            return;
        }
        // The count and url are updated before throwing, because probeUrl reads the new url from
        // this shared state on its next attempt.
        state.redirectCount++;
        state.url = location;
        // signals the caller to retry with the new url
        throw new RedirectException();
    }
    /**
     * Used only as a retry signal and carries no data. It extends Throwable, not Exception, so
     * probeUrl's catch (Exception) never takes it, and its private constructor leaves it creatable
     * only inside ConnectivityChecker.
     */
    public static class RedirectException extends Throwable {
        private RedirectException() {
        }
    }
    /**
     * Created fresh by each probeUrl call and shared across its attempts; redirectCount counts
     * redirects actually followed in that call.
     */
    public static class RedirectState {
         int redirectCount;
         String url;
         String originalUrl;

         private RedirectState() {
         }
    }
}
