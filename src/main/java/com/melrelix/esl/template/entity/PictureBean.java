package com.melrelix.esl.template.entity;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Picture element of a template. content holds the image as Base64; pictureRes, when not -1, is a
 * drawable used instead. The bitmap and its bounds in view pixels are filled in when the template
 * is drawn and are not parcelled. equals and hashCode cover what the bitmap is made of, so they
 * serve as the bitmap cache key.
 */
public class PictureBean extends TemplateElement {
    private int x, y;
    private int width, height;
    @SerializedName(value = "static", alternate = {"isStatic"})
    private boolean isStatic;
    private String content;
    private String color;
    private int rotate;
    private String templateId;
    /**
     * -1 means no drawable. Gson builds the object through the no-arg constructor, so -1 stays
     * when the JSON has no pictureRes.
     */
    private int pictureRes = -1;
    /**
     * bitmap and rectF are transient, so neither Gson nor the parcel carries them. They are empty
     * again after a parcel round trip.
     */
    private transient Bitmap bitmap;
    private transient RectF rectF;

    public PictureBean() {

    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getColor() {
        return color;
    }

    public String getContent() {
        return content;
    }

    public int getHeight() {
        return height;
    }

    public int getPictureRes() {
        return pictureRes;
    }

    public RectF getRectF() {
        return rectF;
    }

    public int getRotate() {
        return rotate;
    }

    public String getTemplateId() {
        return templateId;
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
        width = source.readInt();
        height = source.readInt();
        isStatic = source.readByte() != 0;
        content = source.readString();
        color = source.readString();
        rotate = source.readInt();
        templateId = source.readString();
        pictureRes = source.readInt();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPictureRes(int pictureRes) {
        this.pictureRes = pictureRes;
    }

    public void setRectF(RectF rectF) {
        this.rectF = rectF;
    }

    public void setStatic(boolean isStatic) {
        this.isStatic = isStatic;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        PictureBean that = (PictureBean) o;

        // Compares width, height, isStatic, pictureRes, content and color, which make up the
        // bitmap. x, y, rotate and templateId are left out, so the same image at another place
        // shares one cached bitmap.
        if (width != that.width)
            return false;
        if (height != that.height)
            return false;
        if (isStatic != that.isStatic)
            return false;
        if (pictureRes != that.pictureRes)
            return false;
        if (content != null ? !content.equals(that.content) : that.content != null)
            return false;
        return color != null ? color.equals(that.color) : that.color == null;
    }

    @Override
    public int hashCode() {
        // Same fields as equals. A field added to one but not the other would let equal pictures
        // hash apart.
        int result = width;
        result = 31 * result + height;
        result = 31 * result + (isStatic ? 1 : 0);
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (color != null ? color.hashCode() : 0);
        result = 31 * result + pictureRes;
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout. readFromParcel and the Parcel constructor must match it
        // field by field.
        super.writeToParcel(dest, flags);
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeByte(isStatic ? (byte) 1 : (byte) 0);
        dest.writeString(content);
        dest.writeString(color);
        dest.writeInt(rotate);
        dest.writeString(templateId);
        dest.writeInt(pictureRes);
    }

    /**
     * Must read in exactly the order writeToParcel writes.
     */
    protected PictureBean(Parcel in) {
        super(in);
        x = in.readInt();
        y = in.readInt();
        width = in.readInt();
        height = in.readInt();
        isStatic = in.readByte() != 0;
        content = in.readString();
        color = in.readString();
        rotate = in.readInt();
        templateId = in.readString();
        pictureRes = in.readInt();
    }

    public static final Parcelable.Creator<PictureBean> CREATOR = new Parcelable.Creator<PictureBean>() {
        @Override
        public PictureBean createFromParcel(Parcel source) {
            return new PictureBean(source);
        }

        @Override
        public PictureBean[] newArray(int size) {
            return new PictureBean[size];
        }
    };
}
