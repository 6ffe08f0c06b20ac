package app.parcel;

/** The safe-parcelable base under the name that this package's callers import. */
public abstract class ParcelableBase extends parcel.AbstractSafeParcelable {
}
