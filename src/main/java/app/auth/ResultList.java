/*
 * Parcelable batch of ServiceInfo2 records under one result code. It is written as a safe-parcel
 * object with field 1 for the code and field 2 for the typed list, and CREATOR reads it back.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** A batch of telemetry records that share one result code. */
public final class ResultList extends app.safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<ResultList> CREATOR = new ListResultCreator();

    public final int resultCode;
    public List<ServiceInfo2> results;

    public ResultList(int resultCode, List<ServiceInfo2> results) {
        this.resultCode = resultCode;
        this.results = results;
    }

    public int getResultCode() {
        return resultCode;
    }

    public List<ServiceInfo2> getResults() {
        return results;
    }

    public void addResult(ServiceInfo2 record) {
        // A null list, which the constructor allows, is replaced by an empty ArrayList on the
        // first add.
        if (results == null) {
            results = new ArrayList<>();
        }
        results.add(record);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The start returned here must be passed to finishObjectHeader once all fields are
        // written.
        int start = app.safeparcel.ParcelWriter.beginObjectHeader(parcel);
        app.safeparcel.ParcelWriter.writeInt(parcel, 1, resultCode);
        app.safeparcel.ParcelWriter.writeTypedList(parcel, 2, results, false);
        app.safeparcel.ParcelWriter.finishObjectHeader(parcel, start);
    }
}
