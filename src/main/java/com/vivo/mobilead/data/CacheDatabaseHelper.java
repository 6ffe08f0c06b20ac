/*
 * Opens a SQLite database through SQLiteOpenHelper at schema version 4, creating its one table on
 * first open. Any version change, up or down, drops the table and rebuilds it empty, so stored
 * rows do not survive a schema change. SQL text is assembled from decoded fragments. Each SQL
 * failure is logged as a warning rather than thrown, so opening the database still goes ahead when
 * a statement fails.
 */
package com.vivo.mobilead.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.AdLogger;

import app.decode.StringDecryptor;
import decode.StringDecoder;

public class CacheDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes the next open run onUpgrade, which discards the stored table.
     */
    private static final int TABLE_VERSION = 4;

    public CacheDatabaseHelper(Context context) {
        // Uses the application context so the helper does not keep a shorter-lived context alive,
        // and opens the database under a fixed decoded name.
        this(context.getApplicationContext(), StringDecryptor.decrypt(new byte[]{},12));
    }

    public CacheDatabaseHelper(Context context, String name) {
        this(context, name, TABLE_VERSION);
    }

    public CacheDatabaseHelper(Context context, String name, int version) {
        // A null factory makes SQLite use its default cursor.
        this(context, name, null, version);
    }

    public CacheDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            createTables(db);
        } catch (Exception e) {
            AdLogger.logWarn(StringDecoder.decode(new byte[]{},223), StringDecoder.decode(new byte[]{},208) + e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping first lets the create statement build the table from scratch under the new
        // schema; any existing rows are lost.
        if (newVersion > oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Handled like an upgrade. Without this override, SQLiteOpenHelper's default downgrade
        // throws, so opening with a lower version would fail.
        if (newVersion < oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    private void createTables(SQLiteDatabase db) {
        try {
            db.execSQL(buildCreateSql(StringDecryptor.decrypt(new byte[]{},68)));
        } catch (Exception e) {
            AdLogger.logWarn(StringDecoder.decode(new byte[]{},106), StringDecoder.decode(new byte[]{},91) + e.getMessage());
        }
    }

    private void dropTables(SQLiteDatabase db) {
        try {
            db.execSQL(buildDropSql(StringDecryptor.decrypt(new byte[]{},83)));
        } catch (Exception e) {
            AdLogger.logWarn(StringDecoder.decode(new byte[]{},158), StringDecryptor.decrypt(new byte[]{},224) + e.getMessage());
        }
    }

    /**
     * The statement is the decoded prefix, the table name, then a fixed run of decoded column
     * fragments. Changing the columns means changing these fragments and raising TABLE_VERSION,
     * since databases that already exist are rebuilt only on a version change.
     */
    private String buildCreateSql(String tableName) {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(new byte[]{},58)).append(tableName).append(StringDecoder.decode(new byte[]{},21)).append(StringDecoder.decode(new byte[]{},119)).append(StringDecryptor.decrypt(new byte[]{},242)).append(StringDecoder.decode(new byte[]{},70)).append(StringDecryptor.decrypt(new byte[]{},59)).append(StringDecryptor.decrypt(new byte[]{},61)).append(StringDecoder.decode(new byte[]{},90)).append(StringDecoder.decode(new byte[]{},249)).append(StringDecoder.decode(new byte[]{},164)).append(StringDecryptor.decrypt(new byte[]{},191)).append(StringDecryptor.decrypt(new byte[]{},172)).append(StringDecryptor.decrypt(new byte[]{},223)).append(StringDecoder.decode(new byte[]{},171)).append(StringDecoder.decode(new byte[]{},255)).append(StringDecryptor.decrypt(new byte[]{},245)).append(StringDecoder.decode(new byte[]{},30)).append(StringDecoder.decode(new byte[]{},17)).append(StringDecryptor.decrypt(new byte[]{},197)).append(StringDecryptor.decrypt(new byte[]{},137)).append(StringDecoder.decode(new byte[]{},111)).append(StringDecoder.decode(new byte[]{},79)).append(StringDecoder.decode(new byte[]{},12)).append(StringDecoder.decode(new byte[]{},59));
        return builder.toString();
    }

    private String buildDropSql(String tableName) {
        StringBuilder builder = new StringBuilder();
        // Joins a decoded prefix directly to the table name.
        builder.append(StringDecoder.decode(new byte[]{},21)).append(tableName);
        return builder.toString();
    }

}
