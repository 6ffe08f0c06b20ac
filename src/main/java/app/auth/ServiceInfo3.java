/*
 * Immutable holder of five configuration values, a version, two flags, a retry count and a limit,
 * that writes itself as one header-framed parcel object using field ids 1 to 5. ServiceInfoCreator
 * reads the same ids back, so the two classes must change together.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.AbstractSafeParcelable;
import safeparcel.ParcelWriter;

/**
 * Parcelable set of service configuration values.
 */
public class ServiceInfo3 extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ServiceInfo3> CREATOR = new ServiceInfoCreator();
    public final int version;
    public final boolean enabled;
    public final boolean secure;
    public final int retryCount;
    public final int limit;

    public ServiceInfo3(int version, boolean enabled, boolean secure, int retryCount, int limit) {
        this.version = version;
        this.enabled = enabled;
        this.secure = secure;
        this.retryCount = retryCount;
        this.limit = limit;
    }

    public boolean isSecure() {
        return secure;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getVersion() {
        return version;
    }

    public int getLimit() {
        return limit;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The header start is kept so finishObjectHeader can close the object after the five
        // fields; the reader relies on that framing to know where the object ends.
        int beginObjectHeader = ParcelWriter.beginObjectHeader(parcel);
        // Field ids 1 to 5 must match the cases in ServiceInfoCreator; renumbering one side alone
        // would put values into the wrong fields.
        ParcelWriter.writeInt(parcel, 1, getVersion());
        ParcelWriter.writeBoolean(parcel, 2, isEnabled());
        ParcelWriter.writeBoolean(parcel, 3, isSecure());
        ParcelWriter.writeInt(parcel, 4, getRetryCount());
        ParcelWriter.writeInt(parcel, 5, getLimit());
        ParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
