/*
 * Parcelable data holder for one card entry, with display text, links, numeric ordering and state
 * fields, plus an optional image. The no-argument constructor fills defaults, and the Parcel
 * constructor rebuilds an instance by reading fields in a fixed sequence. Parceling, describing
 * and array creation are declared native, so their behaviour lives outside Java.
 */
package app.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.util.MsPtzjGEa;

import app.decode.StringDecryptor;

public class CardInfo implements Parcelable {

    public int priority;

    public String name;

    public int type;

    public int priority2;

    public int flag;

    public int level;

    public String url;

    public String label;

    /** 简介 */
    public String summary;

    public String tag;

    public String subtitle;

    public String link;

    public Bitmap image;

    public int visible;

    @Override
    public native int describeContents();

    @Override
    public native void writeToParcel(Parcel dest, int flags);

    /**
     * Defaults leave subtitle unassigned, so it stays null, while label and summary start as empty
     * strings.
     */
    public CardInfo() {
        name = StringDecryptor.decrypt(new byte[]{}, 222);
        priority = 0;
        type = 1;
        priority2 = 0;
        flag = 1;
        level = 1;
        url = StringDecryptor.decrypt(new byte[]{}, 239);
        label = "";
        summary = "";
        tag = null;
        image = null;
        link = null;
        visible = 1;
    }

    /**
     * Fields are read in strict stream order, from name and url through to visible, so the native
     * writer must emit them in exactly this sequence. Note that level is read before flag.
     */
    public CardInfo(Parcel in) {
        name = in.readString();
        url = in.readString();
        priority = in.readInt();
        type = in.readInt();
        priority2 = in.readInt();
        level = in.readInt();
        flag = in.readInt();
        label = in.readString();
        summary = in.readString();
        tag = in.readString();
        subtitle = in.readString();
        link = in.readString();
        // The image is read as a nested Parcelable using the Bitmap class loader.
        image = (Bitmap) in.readParcelable(Bitmap.class.getClassLoader());
        visible = in.readInt();
    }

    static {
        // Runs once when the class loads, before any constructor or the creator is used.
        MsPtzjGEa.classes2Init0(26);
    }

    /**
     * Creator required by Parcelable; it has its own load-time initialisation call.
     */
    public static final Creator<CardInfo> CREATOR =
            new Creator<CardInfo>() {

                static {
                    MsPtzjGEa.classes2Init0(342);
                }

                @Override
                public native CardInfo createFromParcel(Parcel in);

                @Override
                public native CardInfo[] newArray(int size);
            };

}
