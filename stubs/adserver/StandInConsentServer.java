// Stand-in for the privacy plug-in's consent server (not rebuilt), on the ad server stand-in's HTTP
// code: it answers a consent request from the country that the request carries. In a GDPR country
// consent stays UNKNOWN until the consent form gives one; elsewhere personalized ads are allowed,
// under CCPA in the US. Tests start it; the setting ttp.consent.server (a system property, read by
// TTPPrivacySettings) points the plug-ins at it.
package adserver;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Set;

public class StandInConsentServer {
    private static final Set<String> GDPR_COUNTRIES = Set.of("AT", "BE", "BG", "CH", "CY", "CZ", "DE",
            "DK", "EE", "ES", "FI", "FR", "GB", "GR", "HR", "HU", "IE", "IS", "IT", "LI", "LT", "LU", "LV",
            "MT", "NL", "NO", "PL", "PT", "RO", "SE", "SI", "SK");
    private static StandInAdServer running;

    /** Starts a server and points the setting ttp.consent.server at it. */
    public static synchronized StandInAdServer start() throws IOException {
        stop();
        running = new StandInAdServer(StandInConsentServer::answer);
        System.setProperty("ttp.consent.server", running.url(""));
        return running;
    }

    /** Stops the server, if one runs, and clears the setting. */
    public static synchronized void stop() {
        if (running != null) {
            running.stop();
            running = null;
            System.clearProperty("ttp.consent.server");
        }
    }

    private static JSONObject answer(JSONObject request) throws Exception {
        String country = request.optString("country");
        boolean gdpr = GDPR_COUNTRIES.contains(country);
        return new JSONObject().put("consent", gdpr ? "UNKNOWN" : "PA")
                .put("jurisdiction", gdpr ? "GDPR" : "US".equals(country) ? "CCPA" : "UNKNOWN");
    }
}
