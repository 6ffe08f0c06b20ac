package app.parcel;

/** The safe-parcelable base under the name that this package's callers import. */
public abstract class AbstractSafeParcelable extends parcel.AbstractSafeParcelable {
}
