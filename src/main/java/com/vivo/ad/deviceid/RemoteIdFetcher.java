/*
 * Creates a random request ID, stores it with the current time as the identifier and returns it at
 * once, while a single background thread passes the same ID to a content provider. The provider's
 * JSON reply may carry new maximum-age and refresh durations, which are written back to IdStore.
 * The reply does not change the identifier itself, and failures are only logged.
 */
package com.vivo.ad.deviceid;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteIdFetcher {
    private static ExecutorService executor;

    public static void fetch(Context context, String requestId, IdStore idStore) {
        queryProvider(context, requestId, idStore);
    }

    private static void queryProvider(Context context, String requestId, IdStore idStore) {
        // Stays false unless the provider returns a non-empty payload; if it is still false at the
        // end, a final log line is written.
        boolean complete = false;

        try {
            Uri uri = Uri.parse(StringDecoderB.decode(new byte[]{}, 214));
            Bundle args = new Bundle();
            args.putString(StringDecoderB.decode(new byte[]{}, 155), requestId);
            Bundle result = context.getContentResolver().call(uri, StringDecoderB.decode(new byte[]{}, 218), null, args);
            if (result != null) {
                String payload = result.getString(StringDecoderB.decode(new byte[]{}, 250));
                DebugLog.logInfo(StringDecryptor.decrypt2(new byte[]{}, 240), StringDecryptor.decrypt2(new byte[]{}, 3) + payload);

                if (!TextUtils.isEmpty(payload)) {
                    // Once a payload is present the request counts as handled, even if parsing fails.
                    complete = true;
                    try {
                        JSONObject json = new JSONObject(payload);
                        int code = json.optInt(StringDecoderB.decode(new byte[]{}, 8));
                        String message = json.optString(StringDecoderB.decode(new byte[]{}, 165));
                        // A default of -1 marks a missing field, which saveDurations ignores.
                        long maxAge = json.optLong(StringDecoderB.decode(new byte[]{}, 103), -1L);
                        long interval = json.optLong(StringDecryptor.decrypt2(new byte[]{}, 171), -1L);
                        idStore.saveDurations(maxAge, interval);
                        DebugLog.logInfo(StringDecoderB.decode(new byte[]{}, 216), StringDecryptor.decrypt2(new byte[]{}, 85) + code + StringDecryptor.decrypt2(new byte[]{}, 68) + message + StringDecryptor.decrypt2(new byte[]{}, 80) + maxAge + StringDecryptor.decrypt2(new byte[]{}, 13) + interval);
                    } catch (JSONException err) {
                        DebugLog.logError(StringDecoderB.decode(new byte[]{}, 86), StringDecoderB.decode(new byte[]{}, 183), err);
                    }
                }
            }
        } catch (Exception err) {
            // Catches failures of the provider call, such as an unknown provider or a security
            // error, so the background task ends without throwing.
            DebugLog.logError(StringDecryptor.decrypt2(new byte[]{}, 33), StringDecryptor.decrypt2(new byte[]{}, 192), err);
        }

        if (!complete) {
            DebugLog.logInfo(StringDecoderB.decode(new byte[]{}, 40), StringDecoderB.decode(new byte[]{}, 46));
        }
    }

    public static String startIdRequest(final Context context, final IdStore idStore, long currentTime) {
        final String requestId = Integer.toString(Math.abs(new Random().nextInt()));
        // The ID is saved before the request runs, so the caller gets a usable value even if the
        // provider never answers.
        idStore.saveId(requestId, currentTime);
        if (executor == null) {
            // Zero core threads with an unbounded queue means one worker runs tasks in order and
            // exits after three idle seconds. Creation is not synchronized here, but resolveId,
            // which calls this method, is synchronized.
            executor = new ThreadPoolExecutor(0, 1, 3L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        }

        executor.submit(new Runnable() {
            public void run() {
                RemoteIdFetcher.fetch(context, requestId, idStore);
            }
        });
        return requestId;
    }
}
