/*
 * Holds tabular results as column names plus a series of CursorWindows, with a status code, an
 * extras Bundle and a version, and writes them to Parcels in the safe-parcel field layout.
 * buildIndexes must run before the column map, row offsets or count can be used. close releases
 * the windows once under the object lock, and finalize may close a holder that is still open when
 * it is collected and log it.
 */
package sdk.parcel;

import app.auth.Preconditions;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;

import safeparcel.AbstractSafeParcelable;
import safeparcel.ParcelWriter;

public final class DataHolder extends AbstractSafeParcelable implements Closeable {

    public static final Parcelable.Creator<DataHolder> CREATOR = new DataHolderCreator();

    public static class Builder {

        public final String columns[];

        public final ArrayList rows;

        public final HashMap index;

        public Builder(String columnNames[], String s, DataHolderMarker dataholdernotifier) {
            columns = Preconditions.checkNotNull(columnNames);
            rows = new ArrayList();
            index = new HashMap();
        }
    }

    public final Bundle extras;

    public final String columnNames[];

    public final CursorWindow windows[];

    public final int statusCode;

    public final int versionCode;

    public Bundle metadata;

    /**
     * Holds the offset of each window's first row in the combined row sequence; it stays null
     * until buildIndexes runs.
     */
    public int rowStartIndexes[];

    public int count;

    public boolean closed;

    public boolean warnOnLeak;

    public static final Builder EMPTY = new EmptyDataHolderBuilder(new String[0], null);

    public DataHolder(int versionCode, String columnNames[], CursorWindow[] windows, int statusCode, Bundle extras) {
        closed = false;
        warnOnLeak = true;
        this.versionCode = versionCode;
        this.columnNames = columnNames;
        this.windows = windows;
        this.statusCode = statusCode;
        this.extras = extras;
    }

    public Bundle getExtras() {
        return extras;
    }

    @Override
    public void close() {
        synchronized (this) {
            // The closed flag turns repeat calls into no-ops, so each window is closed only once.
            if (!closed) {
                closed = true;
                for (int i = 0; i < windows.length; i++)
                    windows[i].close();

            }
        }
    }

    @Override
    public final void finalize()
            throws Throwable {
        try {
            // Warns only when leak warnings are on, there are windows to release and close was
            // never called; super.finalize still runs if this throws.
            if (warnOnLeak && windows.length > 0 && !isClosed()) {
                close();
                Log.e("DataBuffer", (new StringBuilder(178)).append("Internal data leak within a DataBuffer object detected!  Be sure to explicitly call release() on all DataBuffer extending objects when you are done with them. (internal object: ").append(toString()).append(")").toString());
            }
        } finally {
            super.finalize();
        }
    }

    public boolean isClosed() {
        synchronized (this) {
            return closed;
        }
    }

    public int getStatusCode() {
        return statusCode;
    }

    public final void buildIndexes() {
        metadata = new Bundle();
        for (int i = 0; i < columnNames.length; i++)
            metadata.putInt(columnNames[i], i);

        rowStartIndexes = new int[windows.length];
        int j = 0;
        for (int k = 0; k < windows.length; k++) {
            rowStartIndexes[k] = j;
            int l = windows[k].getStartPosition();
            // After this step j equals the window's start position plus its row count. Windows
            // (start 0, 10 rows) and (start 8, 5 rows) give offsets 0 and 10 and a count of 13,
            // because the overlapping rows are not counted twice.
            j += windows[k].getNumRows() - (j - l);
        }

        count = j;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        String as[] = columnNames;
        // The returned position is handed to finishObjectHeader to complete the record. Field ids
        // 1 to 4 and 1000 must match the ones DataHolderCreator reads.
        int j = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeStringArray(parcel, 1, as, false);
        ParcelWriter.writeTypedArray(parcel, 2, windows, i, false);
        ParcelWriter.writeInt(parcel, 3, getStatusCode());
        ParcelWriter.writeBundle(parcel, 4, getExtras(), false);
        ParcelWriter.writeInt(parcel, 1000, versionCode);
        ParcelWriter.finishObjectHeader(parcel, j);
        // Flag bit 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE; when it is set, the holder
        // closes its windows after writing.
        if ((i & 1) != 0)
            close();
    }

}
