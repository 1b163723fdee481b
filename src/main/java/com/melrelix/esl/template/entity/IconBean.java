package com.melrelix.esl.template.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Icon element of a template. content is an icon name, looked up in the icon font map to find the
 * glyph that is drawn.
 */
public class IconBean extends TemplateElement {
    private int x, y;
    /**
     * Read from JSON key "font_size".
     */
    @SerializedName("font_size")
    private int fontSize;
    private String align;
    private String color;
    private String content;
    /**
     * Read from JSON key "static", which is a Java keyword and cannot be a field name. "isStatic"
     * is also accepted.
     */
    @SerializedName(value = "static", alternate = {"isStatic"})
    private boolean isStatic;

    public IconBean() {

    }

    public String getAlign() {
        return align;
    }

    public String getColor() {
        return color;
    }

    public String getContent() {
        return content;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public boolean isStatic() {
        return isStatic;
    }

    /**
     * Reads must mirror writeToParcel, after the superclass part.
     */
    @Override
    public void readFromParcel(Parcel source) {
        // The superclass fields lead the parcel, so this call stays first.
        super.readFromParcel(source);
        x = source.readInt();
        y = source.readInt();
        fontSize = source.readInt();
        align = source.readString();
        color = source.readString();
        content = source.readString();
        isStatic = source.readByte() != 0;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout that readFromParcel and the Parcel constructor read back
        // field by field.
        super.writeToParcel(dest, flags);
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeInt(fontSize);
        dest.writeString(align);
        dest.writeString(color);
        dest.writeString(content);
        dest.writeByte(isStatic ? (byte) 1 : (byte) 0);
    }

    /**
     * Must read in exactly the order writeToParcel writes.
     */
    protected IconBean(Parcel in) {
        super(in);
        x = in.readInt();
        y = in.readInt();
        fontSize = in.readInt();
        align = in.readString();
        color = in.readString();
        content = in.readString();
        isStatic = in.readByte() != 0;
    }

    public static final Parcelable.Creator<IconBean> CREATOR = new Parcelable.Creator<IconBean>() {
        @Override
        public IconBean createFromParcel(Parcel source) {
            return new IconBean(source);
        }

        @Override
        public IconBean[] newArray(int size) {
            return new IconBean[size];
        }
    };
}
