/*
 * Forwards a report request, with its type, JSON body, ad entry and listener, to gdtadv in one
 * call, and exposes one shared Random instance.
 */
package ads.bridge;

import sdk.net.HostMarker;

import java.util.Random;

import app.params.AdEntry;

import org.json.JSONObject;

import yaq.gdtadv;

public class ReportSender {
    public static Random random = new Random();

    public static void sendRequest(int requestType, JSONObject jsonObject, AdEntry adEntry, HostMarker listener) {
        gdtadv.getVresult(559, 1, requestType, jsonObject, adEntry, listener);
    }
}
