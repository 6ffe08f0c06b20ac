/*
 * Decodes an AuthRequest by reading tagged fields until it reaches the end offset taken from the
 * object header, keeping the last value seen for each id.
 */
package signin.internal;

import app.auth.AccountRequest;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

// 從Parcel建立此Parcelable物件
public final class AuthRequestCreator
        implements Parcelable.Creator
{
    // 返回一個AuthRequest物件（數據來源inParcel）
    @Override
    public final Object createFromParcel(Parcel inParcel)
    {
        int length = ParcelReader.validateObjectHeader(inParcel);
        // If a field is absent, its default stands: version 0 and null options.
        int versionCode = 0;

        AccountRequest requestOptions = null;

        while (inParcel.dataPosition() < length)
        {
            int j = ParcelReader.readHeader(inParcel);
            switch (ParcelReader.getFieldId(j))
            {
                case 1:
                    versionCode = ParcelReader.readInt(inParcel, j);
                break;

                case 2:
                    // 等等的AuthRequest object建構會用到的元素AccountRequest物件生成
                    requestOptions = ParcelReader.readParcelable(inParcel, j, AccountRequest.CREATOR);
                break;

                // Unknown ids are skipped, so a parcel that carries extra fields still produces an
                // AuthRequest.
                default:
                    ParcelReader.skipUnknownField(inParcel, j);
                break;
            }
        }
        // Uses the same end offset as the loop, to check where reading stopped.
        ParcelReader.ensureAtEnd(inParcel, length);
        return new AuthRequest(versionCode, requestOptions);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new AuthRequest[size];
    }
}
