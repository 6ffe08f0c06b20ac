/*
 * Checks that three Parcelable model types come back equal after being written to an Android
 * Parcel and read out again, with Robolectric supplying the Parcel. One helper does the write,
 * rewind and read cycle. The test then compares fields, equality, hash codes and toString output
 * of each copy against its source.
 */
package app.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import app.drive.model.DriveContents;
import app.drive.model.DriveId;
import app.parcel2.CaptureCapabilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DriveParcelTest {

    /**
     * Writes value with flags 0 and builds a new instance from the same Parcel through creator.
     * The Parcel is recycled whether or not reading throws.
     */
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            // Rewinds to the start of the written data; without it the creator would begin reading
            // at the end and get nothing.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void driveIdsContentsAndCaptureCapabilitiesSurviveParcels() {
        DriveId id = new DriveId("res-1", 42L, 7L, 1);
        DriveId copy = roundTrip(id, DriveId.CREATOR);
        assertEquals(id, copy);
        assertEquals(id.hashCode(), copy.hashCode());
        assertEquals(1, copy.resourceType);
        assertTrue(copy.toString().startsWith("DriveId:"));
        assertEquals(id.toString(), copy.toString());
        // A change in one long field alone must break equality, so equals covers more than the
        // resource string.
        assertNotEquals(id, new DriveId("res-1", 43L, 7L, 1));

        DriveContents contents = roundTrip(new DriveContents(null, 2, 3, id, true, "notes"), DriveContents.CREATOR);
        assertEquals(id, contents.driveId);
        assertEquals(2, contents.sortOrder);
        assertEquals(3, contents.version);
        assertTrue(contents.pinned);
        assertEquals("notes", contents.name);

        CaptureCapabilities caps = new CaptureCapabilities(true, false, true,
                new boolean[] {true, false}, new boolean[] {false, true, true});
        CaptureCapabilities capsCopy = roundTrip(caps, CaptureCapabilities.CREATOR);
        assertEquals(caps, capsCopy);
        assertEquals(caps.hashCode(), capsCopy.hashCode());
        // Only the first boolean array differs here, which shows that array contents take part in
        // equality.
        assertNotEquals(caps, new CaptureCapabilities(true, false, true,
                new boolean[] {true, true}, new boolean[] {false, true, true}));
    }
}
