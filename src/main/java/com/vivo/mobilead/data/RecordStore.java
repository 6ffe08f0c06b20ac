/*
 * Keeps ad request records in a SQLite table behind one shared RecordStore instance. init must run
 * first: it builds the database helper and a background HandlerThread. Until then, insert, update
 * and delete return without doing anything, and openDatabase yields null. Writes are posted to
 * that thread, so they run one at a time in the order they were submitted, while queryAll reads
 * synchronously on the caller's thread. Each path that opens the database through the
 * reference-counted openDatabase releases it through decrementAndClose, so the connection stays
 * open only while some caller holds it.
 */
package com.vivo.mobilead.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import decode.StringDecoder;
import app.decode.StringDecryptor;

public class RecordStore {

    /**
     * Declared volatile so the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed instance.
     */
    private static volatile RecordStore instance;

    private CacheDatabaseHelper dbHelper;
    private SQLiteDatabase database;
    /**
     * Counts the callers currently holding the database. The database is opened when the count
     * moves from 0 to 1 and closed when it falls back to 0.
     */
    private AtomicInteger openCount = new AtomicInteger();

    private HandlerThread thread;
    private Handler handler;

    /**
     * This method is synchronized together with decrementAndClose, so a count change and the open
     * or close it triggers happen as one step. For example, the first caller raises the count to 1
     * and opens the database, and a second caller raises it to 2 and gets the same object. Before
     * init it returns null without touching the count.
     */
    private synchronized SQLiteDatabase openDatabase() {
        if (dbHelper == null) {
            LogUtil.info(StringDecoder.decode(new byte[]{}, 61),
                    StringDecryptor.decrypt(new byte[]{}, 34));
            return null;
        }
        if (openCount.incrementAndGet() == 1) {
            database = dbHelper.getWritableDatabase();
        }
        return database;
    }

    /**
     * Undoes one openDatabase call. It returns without decrementing when there is no helper or no
     * open database. The field is cleared only after close returns normally.
     */
    private synchronized void decrementAndClose() {
        if (dbHelper == null) {
            LogUtil.info(StringDecoder.decode(new byte[]{}, 182),
                    StringDecoder.decode(new byte[]{}, 54));
            return;
        }
        if (database == null) {
            LogUtil.info(StringDecoder.decode(new byte[]{}, 56),
                    StringDecoder.decode(new byte[]{}, 35));
            return;
        }
        try {
            if (openCount.decrementAndGet() == 0) {
                database.close();
                database = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * The first null check avoids locking once the instance exists. The second, done under the
     * class lock, stops two threads that both saw null from each creating an instance.
     */
    public static RecordStore getInstance() {
        if (instance == null) {
            synchronized (RecordStore.class) {
                if (instance == null) {
                    instance = new RecordStore();
                }
            }
        }
        return instance;
    }

    /**
     * The application context is used so the helper does not hold on to a shorter-lived context.
     * The thread must be started before its looper can back the Handler that the write methods
     * post to.
     */
    public synchronized void init(Context context) {
        dbHelper = new CacheDatabaseHelper(context.getApplicationContext());
        thread = new HandlerThread(StringDecoder.decode(new byte[]{}, 54));
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Reads every row matched by query on the calling thread. If an Exception occurs mid-read, it
     * is logged and the rows read so far are still returned. The cursor is closed and the open
     * count released on both the normal path and the rethrow path.
     */
    public List<AdRequestInfo> queryAll() {
        List<AdRequestInfo> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            try {
                // If openDatabase returned null, query fails on the null database and the inner
                // catch logs it. The later decrementAndClose then returns early because no helper
                // exists.
                cursor = query(openDatabase());
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        int status = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 109)));
                        // a negative stored status falls back to 5 before being advanced
                        if (status < 0) {
                            status = 5;
                        }
                        // Example: a stored status of 0 becomes 1, and a stored -3 becomes 5, then
                        // 6.
                        status++;
                        long reportId = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 13)));
                        String source = cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 43)));
                        String tag = cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 64)));
                        long timeout = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 75)));
                        int errorCode = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 38)));
                        String pageId = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 32)));
                        String appId = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 213)));
                        String token = cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 175)));
                        int loadCount = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 119)));
                        int retryTimes = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 172)));
                        // Only the values read from this row go into the constructor. Optional
                        // fields are set afterwards, one setter at a time.
                        AdRequestInfo info = new AdRequestInfo(source, tag, timeout, errorCode, status, reportId);
                        info.setPageId(pageId);
                        info.setAppId(appId);
                        info.setToken(token);
                        info.setLoadCount(loadCount);
                        info.setRetryTimes(retryTimes);
                        list.add(info);
                    }
                } else {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 12));
                }
            } catch (Exception e) {
                LogUtil.error(StringDecryptor.decrypt(new byte[]{}, 53),
                        StringDecoder.decode(new byte[]{}, 193), e);
            }
        } catch (Throwable t) {
            // Reached only for throwables that the inner Exception catch lets through, such as
            // Errors. Resources are released before the throwable is rethrown to the caller.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtil.error(StringDecryptor.decrypt(new byte[]{}, 67), StringDecryptor.decrypt(new byte[]{}, 220), e);
                }
            }
            decrementAndClose();
            throw t;
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                LogUtil.error(StringDecryptor.decrypt(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 134), e);
            }
        }
        decrementAndClose();
        LogUtil.debug(StringDecryptor.decrypt(new byte[]{}, 249), StringDecryptor.decrypt(new byte[]{}, 176) + list.size());
        return list;
    }

    /**
     * Returns immediately before init. Otherwise the write, including the null check on info, runs
     * later on the background thread, so the caller never waits for the database.
     */
    public void insert(final AdRequestInfo info) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                String tag = StringDecoder.decode(new byte[]{}, 190);
                LogUtil.info(StringDecryptor.decrypt(new byte[]{}, 125), tag + System.currentTimeMillis());
                if (info == null) {
                    return;
                }
                String insertTag = StringDecryptor.decrypt(new byte[]{}, 96);
                try {
                    tag = StringDecoder.decode(new byte[]{}, 234);
                    LogUtil.info(insertTag, tag + info.getSource()
                            + StringDecryptor.decrypt(new byte[]{}, 14) + info.getTag()
                            + StringDecryptor.decrypt(new byte[]{}, 118) + info.getToken());
                    SQLiteDatabase db = getDatabase(RecordStore.this);
                    String table = StringDecoder.decode(new byte[]{}, 120);
                    // SQLiteDatabase.insert returns the new row id, or -1 on failure. The next
                    // line stores that id in the timeout field, which update and delete later
                    // append to their selection. For example, an insert returning 42 makes their
                    // selection end in 42.
                    long result = db.insert(table, null, buildValues(RecordStore.this, info));
                    info.setTimeout(result);
                    tag = StringDecoder.decode(new byte[]{}, 103);
                    LogUtil.info(tag, StringDecryptor.decrypt(new byte[]{}, 14) + System.currentTimeMillis());
                } catch (Exception e) {
                    tag = StringDecoder.decode(new byte[]{}, 130);
                    LogUtil.error(tag, StringDecryptor.decrypt(new byte[]{}, 148) + e);
                } finally {
                    // Runs even when the insert threw. If getDatabase returned null, the release
                    // returns early, so the count stays balanced.
                    releaseDatabase(RecordStore.this);
                }
            }
        });
    }

    /**
     * Changes only the error-code column. The row is matched by the record's timeout value, which
     * is appended directly to the selection string, so no selection arguments are passed.
     */
    public void update(final AdRequestInfo info) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (info == null) {
                    return;
                }
                String updateTag = StringDecryptor.decrypt(new byte[]{}, 253);
                try {
                    String tag = StringDecoder.decode(new byte[]{}, 49);
                    LogUtil.debug(updateTag, tag + info.getSource()
                            + StringDecoder.decode(new byte[]{}, 221)
                            + info.getTag() + StringDecoder.decode(new byte[]{}, 99)
                            + info.getTimeout() + StringDecoder.decode(new byte[]{}, 9)
                            + info.getErrorCode());
                    SQLiteDatabase db = getDatabase(RecordStore.this);
                    ContentValues values = new ContentValues();
                    values.put(StringDecryptor.decrypt(new byte[]{}, 76), info.getErrorCode());
                    String selection = StringDecryptor.decrypt(new byte[]{}, 195) + info.getTimeout();
                    int number = db.update(StringDecryptor.decrypt(new byte[]{}, 84), values, selection, null);
                    tag = StringDecoder.decode(new byte[]{}, 241);
                    // number is the count of rows changed, so false means no row matched the
                    // stored timeout value.
                    LogUtil.debug(tag, StringDecoder.decode(new byte[]{}, 17) + info.getTimeout() + StringDecoder.decode(new byte[]{}, 94) + (number > 0));
                } catch (Exception e) {
                    String tag = StringDecryptor.decrypt(new byte[]{}, 215);
                    LogUtil.error(tag, StringDecryptor.decrypt(new byte[]{}, 192) + e);
                } finally {
                    releaseDatabase(RecordStore.this);
                }
            }
        });
    }

    /**
     * Removes the row whose key matches the record's timeout value, using the same string-append
     * selection as update. It is posted to the same thread, so it runs after any insert or update
     * submitted earlier.
     */
    public void delete(final AdRequestInfo info) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (info == null) {
                    return;
                }
                String deleteTag = StringDecryptor.decrypt(new byte[]{}, 191);
                try {
                    String tag = StringDecryptor.decrypt(new byte[]{}, 131);
                    LogUtil.debug(deleteTag, tag + info.getSource()
                            + StringDecoder.decode(new byte[]{}, 233)
                            + info.getTag() + StringDecryptor.decrypt(new byte[]{}, 205) + info.getTimeout() + StringDecryptor.decrypt(new byte[]{}, 139) + info.getErrorCode());
                    SQLiteDatabase db = getDatabase(RecordStore.this);
                    ContentValues values = new ContentValues();
                    // These values are never passed to the delete call below. Only the selection
                    // decides which rows go.
                    values.put(StringDecryptor.decrypt(new byte[]{}, 41), 2);
                    String selection = StringDecoder.decode(new byte[]{}, 76) + info.getTimeout();
                    int number = db.delete(StringDecoder.decode(new byte[]{}, 134), selection, null);
                    deleteTag = StringDecryptor.decrypt(new byte[]{}, 41);
                    LogUtil.debug(deleteTag, StringDecoder.decode(new byte[]{}, 165)
                            + info.getTimeout() + StringDecoder.decode(new byte[]{}, 207) + (number > 0));
                } catch (Exception e) {
                    String tag = StringDecoder.decode(new byte[]{}, 69);
                    LogUtil.error(tag, StringDecoder.decode(new byte[]{}, 195) + e);
                } finally {
                    releaseDatabase(RecordStore.this);
                }
            }
        });
    }

    /**
     * Copies the record's fields into column values for insert. The boxed getters are placed as
     * they are.
     */
    private ContentValues toValues(AdRequestInfo info) {
        ContentValues values = new ContentValues();
        String source = info.getSource();
        values.put(StringDecryptor.decrypt(new byte[]{}, 58), source);
        Integer status = info.getStatus();
        values.put(StringDecryptor.decrypt(new byte[]{}, 4), status);
        Long reportId = info.getCreateTime();
        values.put(StringDecoder.decode(new byte[]{}, 42), reportId);
        Integer errorCode = info.getErrorCode();
        values.put(StringDecryptor.decrypt(new byte[]{}, 55), errorCode);
        String tag = info.getTag();
        values.put(StringDecryptor.decrypt(new byte[]{}, 218), tag);
        String pageId = info.getPageId();
        values.put(StringDecoder.decode(new byte[]{}, 173), pageId);
        String appId = info.getAppId();
        values.put(StringDecoder.decode(new byte[]{}, 147), appId);
        Integer loadCount = info.getLoadCount();
        values.put(StringDecryptor.decrypt(new byte[]{}, 124), loadCount);
        Integer retryTimes = info.getRetryTimes();
        values.put(StringDecryptor.decrypt(new byte[]{}, 171), retryTimes);
        // The token is written only when it is non-null and non-empty. Otherwise the insert leaves
        // that column to the table's default.
        if (!TextUtils.isEmpty(info.getToken())) {
            String adToken = info.getToken();
            values.put(StringDecryptor.decrypt(new byte[]{}, 191), adToken);
        }
        return values;
    }

    /**
     * The filter is three fragments joined in order. Passing null columns returns every column. No
     * ordering is requested, so the database decides the row order that queryAll sees.
     */
    private Cursor query(SQLiteDatabase db) {
        StringBuffer sb = new StringBuffer();
        sb.append(StringDecoder.decode(new byte[]{}, 28));
        sb.append(StringDecoder.decode(new byte[]{}, 124));
        sb.append(StringDecoder.decode(new byte[]{}, 217));
        String whereClause = sb.toString();
        return db.query(StringDecryptor.decrypt(new byte[]{}, 149),
                null,
                whereClause, null, null, null, null);
    }

    /**
     * Static bridges to the private open, release and value-building methods. The anonymous
     * runnables in the write methods reach them through RecordStore.this.
     */
    public static SQLiteDatabase getDatabase(RecordStore cacheStore) {
        return cacheStore.openDatabase();
    }

    public static void releaseDatabase(RecordStore cacheStore) {
        cacheStore.decrementAndClose();
    }

    public static ContentValues buildValues(RecordStore cacheStore, AdRequestInfo info) {
        return cacheStore.toValues(info);
    }
}
