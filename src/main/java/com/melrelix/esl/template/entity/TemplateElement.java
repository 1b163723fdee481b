package com.melrelix.esl.template.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of every element parsed from a template: the element id, its type key and whether its
 * data is shown. Subclasses write these fields first, through super, before their own.
 */
public abstract class TemplateElement implements Parcelable {
    /**
     * These are null, null and false after the no-arg constructor until they are set or parsed.
     */
    protected String id;
    protected String key;
    protected boolean showData;

    public TemplateElement() {

    }

    /**
     * Subclass Parcel constructors call this first, so these three fields are read before theirs.
     */
    protected TemplateElement(Parcel in) {
        id = in.readString();
        key = in.readString();
        showData = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // 0, since nothing parcelled here holds a file descriptor.
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public boolean getShowData() {
        return showData;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public void readFromParcel(Parcel source) {
        id = source.readString();
        key = source.readString();
        showData = source.readByte() != 0;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setShowData(boolean showData) {
        this.showData = showData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subclasses call this first, so these three fields lead every element's parcel.
        dest.writeString(id);
        dest.writeString(key);
        dest.writeByte(showData ? (byte) 1 : (byte) 0);
    }
}
