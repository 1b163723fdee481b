/*
 * Adds a double, inch, to SizeBean and carries it through a Parcel after the superclass data. The
 * Parcel constructor calls super(in) before reading inch, and writeToParcel calls super before
 * writing it, so both sides keep the same order; CREATOR rebuilds instances through that
 * constructor.
 */
package com.melrelix.esl.template.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ScreenSizeBean extends SizeBean {
    /**
     * Defaults to 0.0 when never set.
     */
    private double inch;

    public ScreenSizeBean() {
    }

    protected ScreenSizeBean(Parcel in) {
        super(in);
        // Must come after super(in), which consumes the superclass fields first; reading inch
        // earlier would take the wrong bytes.
        inch = in.readDouble();
    }

    public static final Parcelable.Creator<ScreenSizeBean> CREATOR = new Parcelable.Creator<ScreenSizeBean>() {
        @Override
        public ScreenSizeBean createFromParcel(Parcel in) {
            return new ScreenSizeBean(in);
        }

        @Override
        public ScreenSizeBean[] newArray(int size) {
            return new ScreenSizeBean[size];
        }
    };

    public double getInch() {
        return inch;
    }

    public void setInch(double inch) {
        this.inch = inch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeDouble(inch);
    }
}
