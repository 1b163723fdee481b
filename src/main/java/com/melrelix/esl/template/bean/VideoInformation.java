package com.melrelix.esl.template.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Video area of an LCD template: the id of the element, the values_index of the data set that
 * feeds it and its bounds in template units.
 */
public class VideoInformation implements Parcelable {
    private String id;
    private int values_index;
    private int x;
    private int y;
    private int width;
    private int height;

    public VideoInformation() {
    }

    /**
     * Reads id, values_index, x, y, width and height, matching writeToParcel. Reordering either
     * side silently shifts every later field.
     */
    protected VideoInformation(Parcel in) {
        id = in.readString();
        values_index = in.readInt();
        x = in.readInt();
        y = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    /**
     * Parcel unmarshalling looks this field up by the name CREATOR, so it must stay public static.
     */
    public static final Parcelable.Creator<VideoInformation> CREATOR = new Parcelable.Creator<VideoInformation>() {
        @Override
        public VideoInformation createFromParcel(Parcel in) {
            return new VideoInformation(in);
        }

        @Override
        public VideoInformation[] newArray(int size) {
            return new VideoInformation[size];
        }
    };

    /**
     * No file descriptors are written, so there are no special contents to report.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public int getValues_index() {
        return values_index;
    }

    public int getWidth() {
        return width;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * Writes in the order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id survives the round trip, since readString returns null for a null written by
        // writeString.
        dest.writeString(id);
        dest.writeInt(values_index);
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
