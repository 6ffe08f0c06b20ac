/*
 * Writes and reads GetServiceRequest in a single tagged-field layout. writeConfig emits fields 1
 * to 8 and 10 to 15 inside a header, and createFromParcel reads them back by id into locals before
 * passing them to the constructor. Id 9 is never written, and if it is read it falls to the
 * default branch and is skipped. Fields that are absent keep their defaults: empty scope and
 * feature arrays, a new empty Bundle, false, 0 or null.
 */
package app.auth;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.api.Scope;

import util.misc.Feature;

import app.parcel.ParcelReader;
import app.parcel.ParcelWriter;

public final class GetServiceRequestCreator implements Parcelable.Creator {
    /**
     * The n argument carries the parcel write flags, which are passed on to the nested parcelables
     * and typed arrays.
     */
    public static void writeConfig(final GetServiceRequest getServiceRequest, Parcel parcel, final int n) {
        final int beginHeader = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, getServiceRequest.version);
        ParcelWriter.writeInt(parcel, 2, getServiceRequest.serviceId);
        ParcelWriter.writeInt(parcel, 3, getServiceRequest.flags);
        ParcelWriter.writeString(parcel, 4, getServiceRequest.packageName, false);
        ParcelWriter.writeBinder(parcel, 5, getServiceRequest.binder, false);
        ParcelWriter.writeTypedArray(parcel, 6, getServiceRequest.scopes, n, false);
        ParcelWriter.writeBundle(parcel, 7, getServiceRequest.extras, false);
        ParcelWriter.writeParcelable(parcel, 8, getServiceRequest.account, n, false);
        ParcelWriter.writeTypedArray(parcel, 10, getServiceRequest.features, n, false);
        ParcelWriter.writeTypedArray(parcel, 11, getServiceRequest.extraFeatures, n, false);
        ParcelWriter.writeBoolean(parcel, 12, getServiceRequest.includeAuth);
        ParcelWriter.writeInt(parcel, 13, getServiceRequest.sessionFlags);
        ParcelWriter.writeBoolean(parcel, 14, getServiceRequest.restricted);
        // Field 15 takes its value from getSessionToken() rather than from a field, so whatever
        // that getter returns is what gets serialised.
        ParcelWriter.writeString(parcel, 15, getServiceRequest.getSessionToken(), false);
        ParcelWriter.finishHeader(parcel, beginHeader);
    }

    @Override 
    public final Object createFromParcel(final Parcel parcel) {
        String packageName = null;
        Bundle extras = new Bundle();
        Feature[] extraFeatures;
        // features and extraFeatures start as the same shared EMPTY_FEATURES array, and they stay
        // shared if neither field 10 nor field 11 is present.
        Feature[] features = extraFeatures = GetServiceRequest.EMPTY_FEATURES;
        String sessionToken = null;
        Account account = null;
        IBinder binder = null;
        Scope[] scopes = GetServiceRequest.EMPTY_SCOPES;
        boolean restricted = false;
        boolean includeAuth= false;
        int sessionFlags = 0;
        int flags = 0;
        int serviceId = 0;
        int version = 0;
        final int header = ParcelReader.readHeader(parcel);
        // Each pass reads one field header, uses its id to pick a branch, and hands the header to
        // the matching reader or to skipUnknownField. The loop stops at the end offset returned by
        // readHeader.
        while (parcel.dataPosition() < header) {
            final int fieldHeader = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(fieldHeader)) {
                default:
                    ParcelReader.skipUnknownField(parcel, fieldHeader);
                    continue;
                case 1:
                    version = ParcelReader.readInt(parcel, fieldHeader);
                    continue;
                case 2:
                    serviceId = ParcelReader.readInt(parcel, fieldHeader);
                    continue;
                case 3:
                    flags = ParcelReader.readInt(parcel, fieldHeader);
                    continue;
                case 4:
                    packageName = ParcelReader.readString(parcel, fieldHeader);
                    continue;
                case 5:
                    binder = ParcelReader.readBinder(parcel, fieldHeader);
                    continue;
                case 6:
                    scopes = ParcelReader.readParcelableArray(parcel, fieldHeader, Scope.CREATOR);
                    continue;
                case 7:
                    // When field 7 is present, the default empty Bundle is replaced by whatever
                    // readBundle returns.
                    extras = ParcelReader.readBundle(parcel, fieldHeader);
                    continue;
                case 8:
                    account = ParcelReader.readParcelable(parcel, fieldHeader, Account.CREATOR);
                    continue;
                case 10:
                    features = ParcelReader.readParcelableArray(parcel, fieldHeader, Feature.CREATOR);
                    continue;
                case 11:
                    extraFeatures = ParcelReader.readParcelableArray(parcel, fieldHeader, Feature.CREATOR);
                    continue;
                case 12:
                    includeAuth = ParcelReader.readBoolean(parcel, fieldHeader);
                    continue;
                case 13:
                    sessionFlags = ParcelReader.readInt(parcel, fieldHeader);
                    continue;
                case 14:
                    restricted = ParcelReader.readBoolean(parcel, fieldHeader);
                    continue;
                case 15:
                    sessionToken = ParcelReader.readString(parcel, fieldHeader);
                    continue;
            }
        }
        ParcelReader.finishHeader(parcel, header);
        // The argument order follows field ids 1 to 8 and then 10 to 15. A new field therefore has
        // to be added to writeConfig, to this switch and to this call together.
        return new GetServiceRequest(version, serviceId, flags, packageName, binder, scopes, extras, account, features, extraFeatures, includeAuth, sessionFlags, restricted, sessionToken);
    }

    @Override 
    public final Object[] newArray(final int n) {
        return new GetServiceRequest[n];
    }
}
