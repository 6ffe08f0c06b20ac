/*
 * Rebuilds a TimeRange from a parcel laid out as tagged fields. It reads the object's end offset,
 * then reads field headers until the parcel position reaches that offset. Each field id picks a
 * slot: two long times and two AliPayQueryCallback points. Unknown ids are skipped.
 */
package app.friends.model;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class CountersCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    // The returned value acts as this object's end offset, which is why the loop below compares
    // dataPosition against it.
    int header = ParcelReader.readHeader(in);
    AliPayQueryCallback startPoint = null;
    AliPayQueryCallback endPoint = null;
    // Any field missing from the parcel keeps its default here, zero for the times and null for
    // the points.
    long startTime = 0L;
    long endTime = 0L;

    while (in.dataPosition() < header) {
      int field = ParcelReader.readFieldHeader(in);

      switch (ParcelReader.getFieldId(field)) {
        case 1:
          startTime = ParcelReader.readLong(in, field);
          break;

        case 2:
          endTime = ParcelReader.readLong(in, field);
          break;

        case 3:
          startPoint = ParcelReader.readParcelable(in, field, AliPayQueryCallback.CREATOR);
          break;

        case 4:
          endPoint = ParcelReader.readParcelable(in, field, AliPayQueryCallback.CREATOR);
          break;

        default:
          ParcelReader.skipUnknownField(in, field);
      }
    }

    // Runs with the same end offset once the loop has stopped, before the TimeRange is
    // constructed.
    ParcelReader.ensureEnd(in, header);
    return new TimeRange(startTime, endTime, startPoint, endPoint);
  }

  @Override
  public final Object[] newArray(int size) {
    return new TimeRange[size];
  }
}
