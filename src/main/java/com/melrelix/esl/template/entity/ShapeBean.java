package com.melrelix.esl.template.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Shape element of a template: a rectangle, ellipse, triangle or line given by its bounding
 * corners (x1, y1) and (x2, y2). fill_mode "outline" draws the border only, with border as its
 * width.
 */
public class ShapeBean extends TemplateElement {
    /**
     * Corners are kept as given. Nothing here orders them, so x1 may exceed x2.
     */
    private int x1, y1, x2, y2;
    private String color;
    private String type;
    private String spec;
    /**
     * With no SerializedName, the field name itself is the JSON key.
     */
    private String fill_mode;
    private int border;

    public ShapeBean() {

    }

    public int getBorder() {
        return border;
    }

    public String getColor() {
        return color;
    }

    public String getFill_mode() {
        return fill_mode;
    }

    public String getSpec() {
        return spec;
    }

    public String getType() {
        return type;
    }

    public int getX1() {
        return x1;
    }

    public int getX2() {
        return x2;
    }

    public int getY1() {
        return y1;
    }

    public int getY2() {
        return y2;
    }

    /**
     * Reads must mirror writeToParcel, after the superclass part.
     */
    @Override
    public void readFromParcel(Parcel source) {
        // The superclass fields lead the parcel, so this call stays first.
        super.readFromParcel(source);
        x1 = source.readInt();
        y1 = source.readInt();
        x2 = source.readInt();
        y2 = source.readInt();
        color = source.readString();
        type = source.readString();
        spec = source.readString();
        fill_mode = source.readString();
        border = source.readInt();
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setFill_mode(String fill_mode) {
        this.fill_mode = fill_mode;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setX1(int x1) {
        this.x1 = x1;
    }

    public void setX2(int x2) {
        this.x2 = x2;
    }

    public void setY1(int y1) {
        this.y1 = y1;
    }

    public void setY2(int y2) {
        this.y2 = y2;
    }

    /**
     * No equals or hashCode is defined here, so shapes compare by identity.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout that readFromParcel and the Parcel constructor must
        // match.
        super.writeToParcel(dest, flags);
        dest.writeInt(x1);
        dest.writeInt(y1);
        dest.writeInt(x2);
        dest.writeInt(y2);
        dest.writeString(color);
        dest.writeString(type);
        dest.writeString(spec);
        dest.writeString(fill_mode);
        dest.writeInt(border);
    }

    /**
     * Must read in exactly the order writeToParcel writes.
     */
    protected ShapeBean(Parcel in) {
        super(in);
        x1 = in.readInt();
        y1 = in.readInt();
        x2 = in.readInt();
        y2 = in.readInt();
        color = in.readString();
        type = in.readString();
        spec = in.readString();
        fill_mode = in.readString();
        border = in.readInt();
    }

    public static final Parcelable.Creator<ShapeBean> CREATOR = new Parcelable.Creator<ShapeBean>() {
        @Override
        public ShapeBean createFromParcel(Parcel source) {
            return new ShapeBean(source);
        }

        @Override
        public ShapeBean[] newArray(int size) {
            return new ShapeBean[size];
        }
    };
}
