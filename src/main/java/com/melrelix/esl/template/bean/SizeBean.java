package com.melrelix.esl.template.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrelix.esl.template.entity.TemplateElement;

/**
 * Design size of a template in template units; the view scales every other element from it.
 */
public class SizeBean extends TemplateElement {
    private int width;
    private int height;

    public SizeBean() {
    }

    /**
     * Reads the superclass part first, then width and height, in the order writeToParcel writes.
     */
    protected SizeBean(Parcel in) {
        super(in);
        width = in.readInt();
        height = in.readInt();
    }

    public static final Parcelable.Creator<SizeBean> CREATOR = new Parcelable.Creator<SizeBean>() {
        @Override
        public SizeBean createFromParcel(Parcel in) {
            return new SizeBean(in);
        }

        @Override
        public SizeBean[] newArray(int size) {
            return new SizeBean[size];
        }
    };

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public void readFromParcel(Parcel source) {
        // Refills an existing object in place, reading the same sequence as the Parcel
        // constructor.
        super.readFromParcel(source);
        width = source.readInt();
        height = source.readInt();
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must go in at the same position here, in the Parcel constructor and in
        // readFromParcel. Otherwise every later field reads shifted values.
        super.writeToParcel(dest, flags);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
