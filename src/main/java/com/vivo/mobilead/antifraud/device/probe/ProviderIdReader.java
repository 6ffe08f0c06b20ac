/*
 * Queries a content provider URI and returns the string in one named column of the first row, or
 * an empty string when the cursor is null, the column is missing or anything throws.
 */
package com.vivo.mobilead.antifraud.device.probe;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.decode.StringDecoderB;

public final class ProviderIdReader extends IdReader {

    private Context context;

    public ProviderIdReader(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        String id = "";
        try {
            Uri uri = Uri.parse(StringDecoderB.decode(new byte[]{}, 121));
            Cursor cursor = this.context.getContentResolver().query(uri, null, null,
                    new String[]{}, null);
            if (cursor == null) {
                return "";
            }
            cursor.moveToFirst();
            // getColumnIndex returns -1 for an unknown column, which leaves id empty.
            int index = cursor.getColumnIndex(StringDecoderB.decode(new byte[]{}, 152));
            if (index >= 0) {
                id = cursor.getString(index);
            }
            cursor.close();
        } catch (Throwable ignored) {
            return "";
        }
        return id;
    }
}
