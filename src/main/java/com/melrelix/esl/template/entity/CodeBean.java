package com.melrelix.esl.template.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Barcode or QR code element of a template. The bitmap is built from the text when the template
 * is drawn and is not parcelled. equals and hashCode cover what the bitmap is made of, so they
 * serve as the bitmap cache key.
 */
public class CodeBean extends TemplateElement {
    /**
     * x, y, rotate and templateId are left out of equals and hashCode, so codes that differ only
     * in place or rotation share one cached bitmap.
     */
    private int x, y;
    private int width, height;
    private String text;
    private String color;
    private boolean isBarCode;
    /**
     * Read from JSON key "showlabel", and "show_label" is also accepted.
     */
    @SerializedName(value = "showlabel", alternate = {"show_label"})
    private boolean isShowlabel;
    @SerializedName(value = "bar_height", alternate = {"barHeight"})
    private int barHeight;
    private int rotate;
    private String templateId;
    /**
     * Transient, so Gson skips it, and it is not parcelled either: an object rebuilt from a parcel
     * has no bitmap until it is drawn again.
     */
    private transient Bitmap bitmap;

    public CodeBean() {

    }

    public int getBarHeight() {
        return barHeight;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getColor() {
        return color;
    }

    public int getHeight() {
        return height;
    }

    public int getRotate() {
        return rotate;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getText() {
        return text;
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

    public boolean isBarCode() {
        return isBarCode;
    }

    public boolean isShowlabel() {
        return isShowlabel;
    }

    /**
     * Reads must mirror writeToParcel, after the superclass part.
     */
    @Override
    public void readFromParcel(Parcel source) {
        // The superclass fields lead the parcel, so this call must stay before the reads below.
        super.readFromParcel(source);
        x = source.readInt();
        y = source.readInt();
        width = source.readInt();
        height = source.readInt();
        text = source.readString();
        color = source.readString();
        // Booleans travel as one byte, 1 for true and 0 for false.
        isBarCode = source.readByte() != 0;
        isShowlabel = source.readByte() != 0;
        barHeight = source.readInt();
        rotate = source.readInt();
        templateId = source.readString();
    }

    public void setBarCode(boolean barCode) {
        isBarCode = barCode;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        CodeBean codeBean = (CodeBean) o;

        // Only fields that change the generated bitmap are compared. Keep this list in step with
        // hashCode.
        if (width != codeBean.width)
            return false;
        if (height != codeBean.height)
            return false;
        if (isBarCode != codeBean.isBarCode)
            return false;
        if (isShowlabel != codeBean.isShowlabel)
            return false;
        if (barHeight != codeBean.barHeight)
            return false;
        if (text != null ? !text.equals(codeBean.text) : codeBean.text != null)
            return false;
        return color != null ? color.equals(codeBean.color) : codeBean.color == null;
    }

    @Override
    public int hashCode() {
        // Same fields as equals. A field added to one but not the other would let equal codes hash
        // apart and miss the cache.
        int result = width;
        result = 31 * result + height;
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (color != null ? color.hashCode() : 0);
        result = 31 * result + (isBarCode ? 1 : 0);
        result = 31 * result + (isShowlabel ? 1 : 0);
        result = 31 * result + barHeight;
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(text);
        dest.writeString(color);
        dest.writeByte(isBarCode ? (byte) 1 : (byte) 0);
        dest.writeByte(isShowlabel ? (byte) 1 : (byte) 0);
        dest.writeInt(barHeight);
        dest.writeInt(rotate);
        dest.writeString(templateId);
    }

    /**
     * Same read order as readFromParcel. Both must change together with writeToParcel.
     */
    protected CodeBean(Parcel in) {
        super(in);
        x = in.readInt();
        y = in.readInt();
        width = in.readInt();
        height = in.readInt();
        text = in.readString();
        color = in.readString();
        isBarCode = in.readByte() != 0;
        isShowlabel = in.readByte() != 0;
        barHeight = in.readInt();
        rotate = in.readInt();
        templateId = in.readString();
    }

    public static final Parcelable.Creator<CodeBean> CREATOR = new Parcelable.Creator<CodeBean>() {
        @Override
        public CodeBean createFromParcel(Parcel source) {
            return new CodeBean(source);
        }

        @Override
        public CodeBean[] newArray(int size) {
            return new CodeBean[size];
        }
    };
}
