/*
 * Reads one value from, or bulk-inserts rows into, a content provider whose URI is picked by a
 * numeric type code. Some codes append the caller's argument to a decoded base string and others
 * ignore it. Failures are logged and reported as null or false instead of being thrown.
 */
package com.vivo.mobilead.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

public class ProviderClient {

    private Context context;

    public ProviderClient(Context context) {
        this.context = context;
    }

    public String queryValue(int type, String arg) {
        Uri uri = null;
        // Only types 0 to 5 are accepted; any other type leaves uri null and returns null without
        // a query, and types 0, 3 and 5 ignore arg.
        switch (type) {
            case 0:
                uri = Uri.parse(StringDecryptor.decode(new byte[]{}, 220));
                break;
            case 1:
                uri = Uri.parse(StringDecoderB.decode(new byte[]{}, 88) + arg);
                break;
            case 2:
                uri = Uri.parse(StringDecryptor.decode(new byte[]{}, 108) + arg);
                break;
            case 3:
                uri = Uri.parse(StringDecoderB.decode(new byte[]{}, 108));
                break;
            case 4:
                uri = Uri.parse(StringDecoderB.decode(new byte[]{}, 103) + arg);
                break;
            case 5:
                uri = Uri.parse(StringDecryptor.decode(new byte[]{}, 113));
                break;
        }
        if (uri == null) {
            return null;
        }
        Cursor cursor = null;
        String data = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null,
                    null, null);
            if (cursor == null) {
                LogHelper.debug(StringDecryptor.decode(new byte[]{}, 169), StringDecryptor.decode(new byte[]{}, 179));
            }
            // Only the first row is read, from the column named by a decoded string; no cursor, no
            // row or an exception all give null.
            if (cursor != null && cursor.moveToNext()) {
                data = cursor.getString(cursor.getColumnIndex(StringDecryptor.decode(new byte[]{}, 58)));
            }
        } catch (Exception e) {
            LogHelper.error(StringDecoderB.decode(new byte[]{}, 225), StringDecryptor.decode(new byte[]{}, 57));
        } finally {
            // Closing in finally releases the cursor on every path, exceptions included.
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

    public boolean insertValues(int type, String arg, ContentValues[] values) {
        Uri uri = null;
        // Only types 6 and 7 build a URI; any other type returns false without inserting.
        switch (type) {
            case 6:
                uri = Uri.parse(StringDecoderB.decode(new byte[]{}, 197) + arg);
                break;
            case 7:
                uri = Uri.parse(StringDecoderB.decode(new byte[]{}, 79) + arg);
                break;
        }
        if (uri == null) {
            return false;
        }
        try {
            int result = context.getContentResolver().bulkInsert(uri, values);
            LogHelper.debug(StringDecoderB.decode(new byte[]{}, 158), StringDecoderB.decode(new byte[]{}, 244) + result);
            // Success means bulkInsert reported a nonzero row count; an exception also yields
            // false.
            return result != 0;
        } catch (Exception e) {
            LogHelper.error(StringDecoderB.decode(new byte[]{}, 158), StringDecoderB.decode(new byte[]{}, 75));
            return false;
        }
    }
}
