/*
 * Reads an identifier from a content provider by invoking a provider call and taking a string from
 * the returned Bundle, but only when that Bundle carries a status integer of 0. Any exception or
 * missing result leaves the empty default.
 */
package com.vivo.mobilead.antifraud.device.probe;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public final class BundleIdReader extends IdReader {

    private final Context context;

    public BundleIdReader(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        String id = "";
        Uri uri = Uri.parse(StringDecoderB.decode(new byte[]{}, 155));
        try {
            ContentProviderClient providers = this.context.getContentResolver().acquireContentProviderClient(uri);

            BaseBundle bundle = null;
            if (providers != null) {
                bundle = providers.call(StringDecoderB.decode(new byte[]{}, 127), null, null);
                // API 24 added close(); older releases only offer release(), so the client is
                // freed through whichever one the running version has.
                if (Build.VERSION.SDK_INT >= 24) {
                    providers.close();
                } else {
                    providers.release();
                }
            }
            int code = -1;
            if (bundle != null) {
                code = bundle.getInt(StringDecoderB.decode(new byte[]{}, 138), -1);
            }
            // A null Bundle or an absent status key leaves code at -1, so only an explicit 0
            // reaches getString.
            if (code == 0) {
                id = bundle.getString(StringDecryptor.decrypt2(new byte[]{}, 63));
            }
        } catch (Exception ignored) {
        }

        return id;
    }
}
