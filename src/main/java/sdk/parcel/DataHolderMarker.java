/*
 * Declares an empty final class, passed as the third DataHolder.Builder argument.
 */
package sdk.parcel;

public final class DataHolderMarker {

}
