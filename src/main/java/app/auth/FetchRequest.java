/*
 * Holds the parameters of a fetch: options, refresh and cache switches, page ids, a timeout and
 * flags. writeToParcel serialises them as tagged fields 1 to 6 inside one header.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.AbstractSafeParcelable;
import app.parcel.ParcelWriter;

public class FetchRequest extends AbstractSafeParcelable{
    public final ServiceInfo3 options;
    public final boolean forceRefresh;
    public final boolean allowCache;
    public final int[] pageIds;
    public final int timeout;
    public final int[] flags;

    /**
     * The creator is ParcelableDataCreator, and its field ids must match the ones written below.
     */
    public static final Parcelable.Creator<FetchRequest> CREATOR = new ParcelableDataCreator();

    /**
     * The arrays are stored as passed, so later changes to the caller's arrays show through the
     * getters.
     */
    public FetchRequest(ServiceInfo3 options, boolean forceRefresh, boolean allowCache, int[] pageIds, int timeout, int[] flags) {
        this.options = options;
        this.forceRefresh = forceRefresh;
        this.allowCache = allowCache;
        this.pageIds = pageIds;
        this.timeout = timeout;
        this.flags = flags;
    }

    /**
     * Indicates whether to force refresh.
     * @return whether to force refresh
     */
    public boolean isForceRefresh() {
        return forceRefresh;
    }

    public final ServiceInfo3 getOptions() {
        return options;
    }

    public int getTimeout() {
        return timeout;
    }

    public int[] getPageIds() {
        return pageIds;
    }

    public boolean isAllowCache() {
        return allowCache;
    }

    public int[] getFlags(){
        return flags;
    }

    /**
     * The flags parameter shadows the field of the same name. Here it means the parcel write
     * flags, which are passed to the nested options, while field 6 writes the field through
     * getFlags().
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeParcelable(parcel, 1, options, flags, false);
        ParcelWriter.writeBoolean(parcel, 2, isForceRefresh());
        ParcelWriter.writeBoolean(parcel, 3, isAllowCache());
        ParcelWriter.writeIntArray(parcel, 4, getPageIds(), false);
        ParcelWriter.writeInt(parcel, 5, getTimeout());
        ParcelWriter.writeIntArray(parcel, 6, getFlags(), false);
        ParcelWriter.finishHeader(parcel, headerStart);
    }
}
