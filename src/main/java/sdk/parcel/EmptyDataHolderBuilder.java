/*
 * Builder subclass that ignores its tag and forwards only the column names.
 */
package sdk.parcel;

public final class EmptyDataHolderBuilder extends DataHolder.Builder {

    public EmptyDataHolderBuilder(String[] columnNames, String tag) {
        super(columnNames, null, null);
    }
}
