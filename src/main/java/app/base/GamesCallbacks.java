/*
 * Declares the listener side of the games service's binder callbacks. Each method takes the
 * arguments decoded for one transaction code, the number in its name, and each is a default that
 * does nothing. A receiver therefore compiles with any subset overridden, and a callback it does
 * not override is dropped without error. Argument order is the order the stub passes its decoded
 * values, so changing a signature means changing the stub's call for that code too.
 */
package app.base;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import app.drive.model.DriveContents;
import app.parcel.Payload;
import app.parcel2.CaptureCapabilities;

import sdk.parcel.DataHolder;

/**
 * The games service's callbacks, one per transaction code that GamesCallbacksStub decodes; a
 * receiver overrides those it listens to, and the others do nothing.
 */
public interface GamesCallbacks extends IInterface {
    /**
     * Codes are grouped by thousand, and not every number within a group has a method; 5012 to
     * 5015, for example, are absent, so a receiver cannot listen for them here.
     */
    default void onCallback5001(int status, String value) throws RemoteException {}
    /**
     * Every method declares RemoteException, so an override may throw it back through the binder
     * call.
     */
    default void onCallback5002(DataHolder data) throws RemoteException {}
    default void onCallback5003(int status, String value) throws RemoteException {}
    default void onCallback5004(DataHolder data) throws RemoteException {}
    /**
     * Two holders arrive together, and an override receives both even when it reads only one.
     */
    default void onCallback5005(DataHolder data1, DataHolder data2) throws RemoteException {}
    default void onCallback5006(DataHolder data) throws RemoteException {}
    default void onCallback5007(DataHolder data) throws RemoteException {}
    default void onCallback5008(DataHolder data) throws RemoteException {}
    default void onCallback5009(DataHolder data) throws RemoteException {}
    default void onCallback5010(DataHolder data) throws RemoteException {}
    default void onCallback5011(DataHolder data) throws RemoteException {}
    /**
     * Takes no arguments, so the code itself is the whole message.
     */
    default void onCallback5016() throws RemoteException {}
    default void onCallback5017(DataHolder data) throws RemoteException {}
    default void onCallback5018(DataHolder data) throws RemoteException {}
    default void onCallback5019(DataHolder data) throws RemoteException {}
    default void onCallback5020(int status, String value) throws RemoteException {}
    default void onCallback5021(DataHolder data) throws RemoteException {}
    default void onCallback5022(DataHolder data) throws RemoteException {}
    default void onCallback5023(DataHolder data) throws RemoteException {}
    default void onCallback5024(DataHolder data) throws RemoteException {}
    default void onCallback5025(DataHolder data) throws RemoteException {}
    /**
     * Codes 5026 to 5031 share one shape, a holder plus a string array, so a single override body
     * can serve all six by delegating.
     */
    default void onCallback5026(DataHolder data, String[] values) throws RemoteException {}
    default void onCallback5027(DataHolder data, String[] values) throws RemoteException {}
    default void onCallback5028(DataHolder data, String[] values) throws RemoteException {}
    default void onCallback5029(DataHolder data, String[] values) throws RemoteException {}
    default void onCallback5030(DataHolder data, String[] values) throws RemoteException {}
    default void onCallback5031(DataHolder data, String[] values) throws RemoteException {}
    /**
     * Payload is a parcelable type, not a holder; 20012 passes the same type under the name
     * snapshot.
     */
    default void onCallback5032(Payload payload) throws RemoteException {}
    /**
     * Two ints come before the string, in the stub's order; swapping them in an override changes
     * which value is read as which.
     */
    default void onCallback5033(int status1, int status2, String value) throws RemoteException {}
    /**
     * The boolean comes last, after the status and the string.
     */
    default void onCallback5034(int status, String value, boolean flag) throws RemoteException {}
    default void onCallback5035(DataHolder data) throws RemoteException {}
    default void onCallback5036(int status) throws RemoteException {}
    default void onCallback5037(DataHolder data) throws RemoteException {}
    default void onCallback5038(DataHolder data) throws RemoteException {}
    default void onCallback5039(DataHolder data) throws RemoteException {}
    default void onCallback5040(int status) throws RemoteException {}
    /**
     * Codes 6001, 6002, 8009, 8010 and 10002 each pass a lone string with no status int.
     */
    default void onCallback6001(String value) throws RemoteException {}
    default void onCallback6002(String value) throws RemoteException {}
    default void onCallback8001(DataHolder data) throws RemoteException {}
    /**
     * Status plus Bundle is also the shape of 10005, 11001, 12015 and 20020.
     */
    default void onCallback8002(int status, Bundle bundle) throws RemoteException {}
    default void onCallback8003(DataHolder data) throws RemoteException {}
    default void onCallback8004(DataHolder data) throws RemoteException {}
    default void onCallback8005(DataHolder data) throws RemoteException {}
    default void onCallback8006(DataHolder data) throws RemoteException {}
    default void onCallback8007(int status, String value) throws RemoteException {}
    default void onCallback8008(DataHolder data) throws RemoteException {}
    default void onCallback8009(String value) throws RemoteException {}
    default void onCallback8010(String value) throws RemoteException {}
    default void onCallback9001(DataHolder data) throws RemoteException {}
    default void onCallback10001(DataHolder data) throws RemoteException {}
    default void onCallback10002(String value) throws RemoteException {}
    default void onCallback10003(DataHolder data) throws RemoteException {}
    default void onCallback10004(DataHolder data) throws RemoteException {}
    default void onCallback10005(int status, Bundle bundle) throws RemoteException {}
    default void onCallback10006(DataHolder data) throws RemoteException {}
    default void onCallback11001(int status, Bundle bundle) throws RemoteException {}
    default void onCallback12001(DataHolder data) throws RemoteException {}
    /**
     * DriveContents arrives beside the holder; 12017 below passes three of them together with a
     * string.
     */
    default void onCallback12004(DataHolder data, DriveContents contents) throws RemoteException {}
    default void onCallback12005(DataHolder data) throws RemoteException {}
    default void onCallback12006(DataHolder data) throws RemoteException {}
    default void onCallback12007(DataHolder data) throws RemoteException {}
    default void onCallback12008(DataHolder data) throws RemoteException {}
    default void onCallback12011(DataHolder data) throws RemoteException {}
    default void onCallback12012(int status, String value) throws RemoteException {}
    default void onCallback12014(DataHolder data) throws RemoteException {}
    default void onCallback12015(int status, Bundle bundle) throws RemoteException {}
    default void onCallback12016(DataHolder data) throws RemoteException {}
    /**
     * The widest callback: one holder, one string and three DriveContents, in that order.
     */
    default void onCallback12017(DataHolder data, String value, DriveContents contents1, DriveContents contents2, DriveContents contents3) throws RemoteException {}
    default void onCallback13001(DataHolder data) throws RemoteException {}
    default void onCallback13002(int status) throws RemoteException {}
    /**
     * An array of holders rather than one, so an override must handle any length, including zero.
     */
    default void onCallback14001(DataHolder[] data) throws RemoteException {}
    default void onCallback15001(DataHolder data) throws RemoteException {}
    default void onCallback17002(int status) throws RemoteException {}
    /**
     * The only callback that carries CaptureCapabilities, paired with a status int.
     */
    default void onCallback19001(int status, CaptureCapabilities capabilities) throws RemoteException {}
    /**
     * Status and boolean in that order; 5034 has a similar shape with a string between them.
     */
    default void onCallback19002(int status, boolean flag) throws RemoteException {}
    default void onCallback19008(int status) throws RemoteException {}
    default void onCallback19009(int status) throws RemoteException {}
    default void onCallback19010(int status) throws RemoteException {}
    default void onCallback20001(DataHolder data) throws RemoteException {}
    default void onCallback20002(DataHolder data) throws RemoteException {}
    default void onCallback20003(DataHolder data) throws RemoteException {}
    default void onCallback20004(DataHolder data) throws RemoteException {}
    default void onCallback20005(DataHolder data) throws RemoteException {}
    default void onCallback20006(DataHolder data) throws RemoteException {}
    default void onCallback20007(DataHolder data) throws RemoteException {}
    default void onCallback20008(DataHolder data) throws RemoteException {}
    default void onCallback20009(DataHolder data) throws RemoteException {}
    default void onCallback20012(Payload snapshot) throws RemoteException {}
    default void onCallback20019(int status) throws RemoteException {}
    default void onCallback20020(int status, Bundle bundle) throws RemoteException {}
    /**
     * Codes 23001 to 23005 each carry only a status int, as do 5036, 5040, 13002, 17002, 19008 to
     * 19010 and 20019.
     */
    default void onCallback23001(int status) throws RemoteException {}
    default void onCallback23002(int status) throws RemoteException {}
    default void onCallback23003(int status) throws RemoteException {}
    default void onCallback23004(int status) throws RemoteException {}
    default void onCallback23005(int status) throws RemoteException {}
    /**
     * The last code passes only a boolean, with no status.
     */
    default void onCallback24002(boolean flag) throws RemoteException {}
}
