package app.friends.model;

import android.os.Parcelable;

/**
 * Parcelable read-only record exposing an integer type, a title, a subtitle and a label.
 */
public interface GameInfo extends Parcelable{

    int getType();

    String getTitle();

    String getSubtitle();

    String getLabel();
}
