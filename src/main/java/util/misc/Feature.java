/*
 * Parcelable pairing of a name with a version whose effective value falls back to the deprecated
 * int field. getVersion returns legacyVersion when version is -1, and equals, hashCode, toString
 * and writeToParcel all use that effective value. Two features are equal when names match, or are
 * both null, and effective versions agree. The parcel holds name, legacyVersion and the effective
 * version as fields 1 to 3, read back by FeatureCreator.
 */
package util.misc;

import app.auth.ObjectHelper;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelWriter;
import parcel.AbstractSafeParcelable;

public class Feature extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Feature> CREATOR = new FeatureCreator();
    @Deprecated
    public final int legacyVersion;
    public final String name;
    public final long version;

    public Feature(String name, int legacyVersion, long version) {
        this.name = name;
        this.legacyVersion = legacyVersion;
        this.version = version;
    }

    public Feature(String name, long version) {
        this.name = name;
        this.version = version;
        // Marks the legacy field unused; since getVersion checks version first, this -1 only
        // appears in parcel field 2.
        this.legacyVersion = -1;
    }

    public String getName() {
        return this.name;
    }

    public long getVersion() {
        // E.g. new Feature("x", 3, -1) reports 3, while new Feature("x", 5) reports 5.
        return this.version == -1 ? this.legacyVersion : this.version;
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof Feature)) {
            Feature feature = (Feature) obj;
            if (getName() != null && getName().equals(feature.getName()) || getName() == null && feature.getName() == null) {
                if (getVersion() == feature.getVersion()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return ObjectHelper.hashCode(getName(), getVersion());
    }

    @Override
    public final String toString() {
        ObjectHelper.ToStringHelper toStringHelper = ObjectHelper.toStringHelper(this);
        toStringHelper.addField("name", getName());
        toStringHelper.addField("version", getVersion());
        return toStringHelper.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeString(parcel, 1, getName(), false);
        ParcelWriter.writeInt(parcel, 2, this.legacyVersion);
        // Field 3 holds the effective version, so a feature built with version -1 and
        // legacyVersion 3 is written with 3 in both fields 2 and 3.
        ParcelWriter.writeLong(parcel, 3, getVersion());
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
