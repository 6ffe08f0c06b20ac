/*
 * Receives incoming binder transactions for the IGamesCallbacks descriptor and turns each one into
 * a call on an abstract callback method. A subclass supplies the onCallback methods through
 * GamesCallbacks. dispatchTransaction reads the arguments straight from the incoming parcel in the
 * order each method declares them, calls the method, and then writes an empty success reply. Codes
 * without a case are left to the caller by returning false. No callback returns data, so the reply
 * carries only the no-exception marker.
 */
package app.base;

import app.parcel.Payload;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import sdk.parcel.DataHolder;
import app.drive.model.DriveContents;
import app.snapshot.ApiSnapshot;

import ipc.task.ParcelHelper;
import credentials.client.BinderStub;

import app.parcel2.CaptureCapabilities;

public abstract class GamesCallbacksStub
extends BinderStub
implements GamesCallbacks {
    /**
     * Hands the IGamesCallbacks descriptor to BinderStub; this stub keeps no other state, so every
     * decoded value goes straight to a callback.
     */
    public GamesCallbacksStub() {
        super("com.google.android.gms.games.internal.IGamesCallbacks");
    }

    // Unpacks the arguments of each transaction code and hands them to the matching callback.
    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // Set once and never changed, so every code that reaches a case reports true; only the
        // default branch returns false.
        boolean handled = true;
        switch (code) {
            // Unknown codes, including gaps in the numbering such as 5012 to 5015, return false at
            // once without reading the parcel or writing anything into reply.
            default: {
                return false;
            }
            // Arguments are read in the order written because Java evaluates call arguments left
            // to right: here the int is consumed before the string, and swapping them would shift
            // every read that follows.
            case 5001: {
                this.onCallback5001(parcel.readInt(), parcel.readString());
                break;
            }
            case 5002: {
                // Each DataHolder argument is rebuilt with DataHolder.CREATOR through
                // ParcelHelper.createParcelable, and the callback receives whatever that helper
                // returns.
                this.onCallback5002(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 5003: {
                this.onCallback5003(parcel.readInt(), parcel.readString());
                break;
            }
            case 5004: {
                // 5004 has the same single-DataHolder shape as 5002; many codes in this switch
                // follow it and differ only in which callback they reach.
                this.onCallback5004(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 5005: {
                // Two DataHolders are read one after the other; the first one read becomes the
                // first argument, so the sender must write them in that same order.
                this.onCallback5005((DataHolder)ParcelHelper.createParcelable(parcel, DataHolder.CREATOR), (DataHolder)ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 5006: {
                this.onCallback5006(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 5007: {
                this.onCallback5007(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 5008: {
                this.onCallback5008(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 5009: {
                this.onCallback5009(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 5010: {
                this.onCallback5010(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 5011: {
                this.onCallback5011(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 5016: {
                // 5016 carries no arguments, so nothing is read from the parcel, but the reply
                // still gets the no-exception marker after the switch.
                this.onCallback5016();
                break;
            }
            case 5017: {
                this.onCallback5017(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 5018: {
                this.onCallback5018(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 5019: {
                this.onCallback5019(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 5020: {
                // 5020 repeats the int-then-string shape of 5001 and 5003, as do 8007 and 12012.
                this.onCallback5020(parcel.readInt(), parcel.readString());
                break;
            }
            case 5021: {
                this.onCallback5021(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 5022: {
                this.onCallback5022(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 5023: {
                this.onCallback5023(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 5024: {
                this.onCallback5024(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 5025: {
                this.onCallback5025(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 5026: {
                // createStringArray reads a length followed by that many strings and yields null
                // for a negative length; the array is read only after the DataHolder, matching the
                // parameter order.
                this.onCallback5026(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR), parcel.createStringArray());
                break;
            }
            case 5027: {
                this.onCallback5027(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR), parcel.createStringArray());
                break;
            }
            case 5028: {
                this.onCallback5028(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR), parcel.createStringArray());
                break;
            }
            case 5029: {
                this.onCallback5029(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR), parcel.createStringArray());
                break;
            }
            case 5030: {
                this.onCallback5030(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR), parcel.createStringArray());
                break;
            }
            case 5031: {
                this.onCallback5031(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR), parcel.createStringArray());
                break;
            }
            case 5032: {
                // The type to rebuild is fixed by the CREATOR chosen for each code, not taken from
                // the stream, so 5032 always decodes a Payload.
                this.onCallback5032(ParcelHelper.createParcelable(parcel, Payload.CREATOR));
                break;
            }
            case 5033: {
                // Three reads in sequence, two ints then a string, filling the first, second and
                // third parameters.
                this.onCallback5033(parcel.readInt(), parcel.readInt(), parcel.readString());
                break;
            }
            case 5034: {
                // The boolean is read through ParcelHelper.readBoolean, after the int and the
                // string.
                this.onCallback5034(parcel.readInt(), parcel.readString(), ParcelHelper.readBoolean(parcel));
                break;
            }
            case 5035: {
                this.onCallback5035(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 5036: {
                // A single int is the whole argument list; the same shape is used by 5040, 13002,
                // 17002, 19008 to 19010, 20019 and 23001 to 23005.
                this.onCallback5036(parcel.readInt());
                break;
            }
            case 5037: {
                this.onCallback5037(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 5038: {
                this.onCallback5038(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 5039: {
                this.onCallback5039(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 5040: {
                this.onCallback5040(parcel.readInt());
                break;
            }
            case 6001: {
                // A lone string; readString on a Parcel can yield null, which is passed on to the
                // callback as is.
                this.onCallback6001(parcel.readString());
                break;
            }
            case 6002: {
                this.onCallback6002(parcel.readString());
                break;
            }
            case 8001: {
                this.onCallback8001(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 8002: {
                // The int comes first and the Bundle second, rebuilt with Bundle.CREATOR through
                // the same helper used for DataHolder; 10005, 11001, 12015 and 20020 share this
                // shape.
                this.onCallback8002(parcel.readInt(), ParcelHelper.createParcelable(parcel, Bundle.CREATOR));
                break;
            }
            case 8003: {
                this.onCallback8003(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 8004: {
                this.onCallback8004(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 8005: {
                this.onCallback8005(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 8006: {
                this.onCallback8006(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 8007: {
                this.onCallback8007(parcel.readInt(), parcel.readString());
                break;
            }
            case 8008: {
                this.onCallback8008(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 8009: {
                this.onCallback8009(parcel.readString());
                break;
            }
            case 8010: {
                this.onCallback8010(parcel.readString());
                break;
            }
            case 9001: {
                this.onCallback9001(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 10001: {
                this.onCallback10001(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 10002: {
                // A string-only code, like 6001, 6002, 8009 and 8010.
                this.onCallback10002(parcel.readString());
                break;
            }
            case 10003: {
                this.onCallback10003(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 10004: {
                this.onCallback10004(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 10005: {
                this.onCallback10005(parcel.readInt(), ParcelHelper.createParcelable(parcel, Bundle.CREATOR));
                break;
            }
            case 10006: {
                this.onCallback10006(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 11001: {
                this.onCallback11001(parcel.readInt(), ParcelHelper.createParcelable(parcel, Bundle.CREATOR));
                break;
            }
            case 12001: {
                this.onCallback12001(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 12004: {
                // The DriveContents follows the DataHolder and is rebuilt with its own CREATOR,
                // then cast to DriveContents for the call.
                this.onCallback12004(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR), (DriveContents)ParcelHelper.createParcelable(parcel, DriveContents.CREATOR));
                break;
            }
            case 12005: {
                this.onCallback12005(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 12006: {
                this.onCallback12006(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 12007: {
                this.onCallback12007(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 12008: {
                this.onCallback12008(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 12011: {
                this.onCallback12011(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 12012: {
                this.onCallback12012(parcel.readInt(), parcel.readString());
                break;
            }
            case 12014: {
                this.onCallback12014(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 12015: {
                this.onCallback12015(parcel.readInt(), ParcelHelper.createParcelable(parcel, Bundle.CREATOR));
                break;
            }
            case 12016: {
                this.onCallback12016(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 12017: {
                // Five values in order: a DataHolder, a string, then three DriveContents read one
                // after another, which land in the third, fourth and fifth parameters in the order
                // they were written.
                this.onCallback12017(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR), parcel.readString(), (DriveContents)ParcelHelper.createParcelable(parcel, DriveContents.CREATOR), (DriveContents)ParcelHelper.createParcelable(parcel, DriveContents.CREATOR), (DriveContents)ParcelHelper.createParcelable(parcel, DriveContents.CREATOR));
                break;
            }
            case 13001: {
                this.onCallback13001(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 13002: {
                this.onCallback13002(parcel.readInt());
                break;
            }
            case 14001: {
                // Unlike the single-holder cases, 14001 reads a typed array: createTypedArray
                // reads a count and then that many DataHolders, giving null for a negative count,
                // and any element written as null comes back null.
                this.onCallback14001(parcel.createTypedArray(DataHolder.CREATOR));
                break;
            }
            case 15001: {
                this.onCallback15001(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 17002: {
                this.onCallback17002(parcel.readInt());
                break;
            }
            case 19001: {
                // The int precedes a CaptureCapabilities object, which only this code decodes.
                this.onCallback19001(parcel.readInt(), ParcelHelper.createParcelable(parcel, CaptureCapabilities.CREATOR));
                break;
            }
            case 19002: {
                // Reads an int, then a boolean through ParcelHelper.readBoolean.
                this.onCallback19002(parcel.readInt(), ParcelHelper.readBoolean(parcel));
                break;
            }
            case 19008: {
                this.onCallback19008(parcel.readInt());
                break;
            }
            case 19009: {
                this.onCallback19009(parcel.readInt());
                break;
            }
            case 19010: {
                this.onCallback19010(parcel.readInt());
                break;
            }
            case 20001: {
                // Codes 20001 to 20009 each read one DataHolder and go to their own callback;
                // 20010 and 20011 have no case and return false.
                this.onCallback20001(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 20002: {
                this.onCallback20002(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 20003: {
                this.onCallback20003(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 20004: {
                this.onCallback20004(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 20005: {
                this.onCallback20005(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 20006: {
                this.onCallback20006(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 20007: {
                this.onCallback20007(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 20008: {
                this.onCallback20008(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 20009: {
                this.onCallback20009(ParcelHelper.createParcelable(parcel, DataHolder.CREATOR));
                break;
            }
            case 20012: {
                // Only 20012 decodes an ApiSnapshot, using ApiSnapshot.CREATOR.
                this.onCallback20012(ParcelHelper.createParcelable(parcel, ApiSnapshot.CREATOR));
                break;
            }
            case 20019: {
                this.onCallback20019(parcel.readInt());
                break;
            }
            case 20020: {
                this.onCallback20020(parcel.readInt(), ParcelHelper.createParcelable(parcel, Bundle.CREATOR));
                break;
            }
            case 23001: {
                this.onCallback23001(parcel.readInt());
                break;
            }
            case 23002: {
                this.onCallback23002(parcel.readInt());
                break;
            }
            case 23003: {
                this.onCallback23003(parcel.readInt());
                break;
            }
            case 23004: {
                this.onCallback23004(parcel.readInt());
                break;
            }
            case 23005: {
                this.onCallback23005(parcel.readInt());
                break;
            }
            case 24002: {
                // As the last case, 24002 leaves the switch without a break and reaches the shared
                // reply write like every other case.
                this.onCallback24002(ParcelHelper.readBoolean(parcel));
            }
        }
        // Written once for every handled code after its callback returns; if a callback throws,
        // this line is skipped and the exception leaves dispatchTransaction instead.
        reply.writeNoException();
        return handled;
    }
}
