/*
 * Queries a content provider at a decoded URI and returns the decoded column from the first row as
 * the id. It returns an empty string when no resolver or cursor is available.
 */
package com.vivo.mobilead.antifraud.device.probe;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.decode.StringDecryptor;

public final class UriIdReader extends IdReader {

    private Context context;

    public UriIdReader(Context c) {
        this.context = c;
    }

    @Override
    public final String fetchId() {
        Uri uri = Uri.parse(StringDecryptor.decrypt2(new byte[]{}, 206));
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return "";
        }
        Cursor cursor = resolver.query(uri, null, null, null, null);
        String id = "";
        if (cursor != null) {
            // Moves the cursor from before the first row onto the first row, where the column
            // value is read.
            cursor.moveToNext();
            id = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt2(new byte[]{}, 151)));
            cursor.close();
        }
        return id;
    }
}
