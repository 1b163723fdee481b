/*
 * Holds one text element of a template: its position, size, rotation, font and alignment settings,
 * the text itself and an optional preview prefix. Gson fills it from JSON through the field names
 * and the SerializedName keys. Android Parcel moves it between components through writeToParcel,
 * the Parcel constructor and readFromParcel, which must all walk the fields in one fixed order
 * after the superclass's own data. getAllText joins the preview prefix to the text, and equals and
 * hashCode work over one shared subset of the fields.
 */
package com.melrelix.esl.template.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class TextBean extends TemplateElement {
    private int x, y;
    /**
     * Gson reads and writes this field under the JSON key font_size rather than the Java name.
     */
    @SerializedName("font_size")
    private int fontSize;
    private String align;
    private String text_align;
    private String text;
    /**
     * The JSON key is font-weight, which cannot be a Java identifier, so the annotation maps it
     * onto this field.
     */
    @SerializedName("font-weight")
    private String  fontweight;
    /**
     * When true and previewText is non-empty, getAllText puts previewText in front of text.
     */
    private boolean prefix = false;
    private String  color;
    private boolean bold;
    private String  effect;
    private String  previewText;
    private boolean isMultiline;
    private int     width, height;
    private int     rotate;
    /**
     * Gson writes this field as static and, when reading, accepts either static or isStatic.
     */
    @SerializedName(value = "static", alternate = {"isStatic"})
    private boolean isStatic;

    public TextBean() {

    }

    private String vertical_align;

    /**
     * Returns 0 because the bean writes no file descriptors into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAlign() {
        return align;
    }

    /**
     * An empty or null text yields an empty string even when prefix is set, so a prefix is never
     * returned alone. Example: prefix true, previewText "Price: " and text "9.99" give "Price:
     * 9.99"; with prefix false or an empty previewText, only "9.99" comes back.
     */
    public String getAllText() {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (prefix && !TextUtils.isEmpty(previewText)) {
            return previewText + (text != null ? text : "");
        } else {
            return text;
        }
    }

    public String getColor() {
        return color;
    }

    public String getEffect() {
        return effect;
    }

    public int getFontSize() {
        return fontSize;
    }

    public String getFontweight() {
        return fontweight;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getPreviewText() {
        return previewText;
    }

    public int getRotate() {
        return rotate;
    }

    /**
     * Never returns null: a null or empty text becomes the empty string.
     */
    public String getText() {
        if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            return text;
        }
    }

    public String getText_align() {
        return text_align;
    }

    public String getVertical_align() {
        return vertical_align;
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

    public boolean isBold() {
        return bold;
    }

    public boolean isMultiline() {
        return isMultiline;
    }

    public boolean isPrefix() {
        return prefix;
    }

    public boolean isStatic() {
        return isStatic;
    }

    /**
     * Reads in exactly the order writeToParcel writes, after the superclass has consumed its own
     * part. Each boolean comes back from a single byte, and any non-zero value means true.
     * Reordering or adding a field here without the same change in writeToParcel and the Parcel
     * constructor shifts every later value.
     */
    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        x = source.readInt();
        y = source.readInt();
        fontSize = source.readInt();
        align = source.readString();
        text_align = source.readString();
        text = source.readString();
        fontweight = source.readString();
        prefix = source.readByte() != 0;
        color = source.readString();
        bold = source.readByte() != 0;
        effect = source.readString();
        previewText = source.readString();
        isMultiline = source.readByte() != 0;
        width = source.readInt();
        height = source.readInt();
        vertical_align = source.readString();
        rotate = source.readInt();
        isStatic = source.readByte() != 0;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setFontweight(String fontweight) {
        this.fontweight = fontweight;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public void setMultiline(boolean multiline) {
        isMultiline = multiline;
    }

    public void setPrefix(boolean prefix) {
        this.prefix = prefix;
    }

    public void setPreviewText(String previewText) {
        this.previewText = previewText;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setText_align(String text_align) {
        this.text_align = text_align;
    }

    public void setVertical_align(String vertical_align) {
        this.vertical_align = vertical_align;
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
    public String toString() {
        return "TextBean{" +
                "x=" + x +
                ", y=" + y +
                ", fontSize=" + fontSize +
                ", align='" + align + '\'' +
                ", text_align='" + text_align + '\'' +
                ", text='" + text + '\'' +
                ", fontweight='" + fontweight + '\'' +
                ", prefix=" + prefix +
                ", color='" + color + '\'' +
                ", bold=" + bold +
                ", effect='" + effect + '\'' +
                ", previewText='" + previewText + '\'' +
                ", isMultiline=" + isMultiline +
                ", width=" + width +
                ", height=" + height +
                ", rotate=" + rotate +
                ", vertical_align='" + vertical_align + '\'' +
                '}';
    }

    /**
     * Compares the same fourteen fields that hashCode mixes, so equal beans hash alike. Ints and
     * booleans are compared directly, and strings null-safely, so two nulls match. isMultiline,
     * width, height, isStatic and id take no part in the comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        TextBean textBean = (TextBean) o;

        if (rotate != textBean.rotate)
            return false;
        if (x != textBean.x)
            return false;
        if (y != textBean.y)
            return false;
        if (fontSize != textBean.fontSize)
            return false;
        if (prefix != textBean.prefix)
            return false;
        if (bold != textBean.bold)
            return false;
        if (align != null ? !align.equals(textBean.align) : textBean.align != null)
            return false;
        if (vertical_align != null ? !vertical_align.equals(textBean.vertical_align) : textBean.vertical_align != null)
            return false;
        if (text_align != null ? !text_align.equals(textBean.text_align) : textBean.text_align != null)
            return false;
        if (text != null ? !text.equals(textBean.text) : textBean.text != null)
            return false;
        if (fontweight != null ? !fontweight.equals(textBean.fontweight) : textBean.fontweight != null)
            return false;
        if (color != null ? !color.equals(textBean.color) : textBean.color != null)
            return false;
        if (effect != null ? !effect.equals(textBean.effect) : textBean.effect != null)
            return false;
        if (previewText != null ? !previewText.equals(textBean.previewText) : textBean.previewText != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier mix over the fields that equals compares. A null string
        // contributes 0 and a boolean contributes 1 or 0. Integer overflow just wraps, which does
        // not matter for a hash.
        int result = x;
        result = 31 * result + y;
        result = 31 * result + fontSize;
        result = 31 * result + (align != null ? align.hashCode() : 0);
        result = 31 * result + (text_align != null ? text_align.hashCode() : 0);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (fontweight != null ? fontweight.hashCode() : 0);
        result = 31 * result + (prefix ? 1 : 0);
        result = 31 * result + (color != null ? color.hashCode() : 0);
        result = 31 * result + (bold ? 1 : 0);
        result = 31 * result + (effect != null ? effect.hashCode() : 0);
        result = 31 * result + (previewText != null ? previewText.hashCode() : 0);
        result = 31 * result + (vertical_align != null ? vertical_align.hashCode() : 0);
        result = 31 * result + rotate;
        return result;
    }

    /**
     * Writes the superclass data first, then every field of this class in a fixed order that
     * readFromParcel and the Parcel constructor must mirror. Booleans go out as one byte, 1 or 0,
     * and strings may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeInt(fontSize);
        dest.writeString(align);
        dest.writeString(text_align);
        dest.writeString(text);
        dest.writeString(fontweight);
        dest.writeByte(prefix ? (byte) 1 : (byte) 0);
        dest.writeString(color);
        dest.writeByte(bold ? (byte) 1 : (byte) 0);
        dest.writeString(effect);
        dest.writeString(previewText);
        dest.writeByte(isMultiline ? (byte) 1 : (byte) 0);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(vertical_align);
        dest.writeInt(rotate);
        dest.writeByte(isStatic ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds a bean for CREATOR by reading the same sequence as readFromParcel; the two must be
     * kept identical.
     */
    protected TextBean(Parcel in) {
        super(in);
        x = in.readInt();
        y = in.readInt();
        fontSize = in.readInt();
        align = in.readString();
        text_align = in.readString();
        text = in.readString();
        fontweight = in.readString();
        prefix = in.readByte() != 0;
        color = in.readString();
        bold = in.readByte() != 0;
        effect = in.readString();
        previewText = in.readString();
        isMultiline = in.readByte() != 0;
        width = in.readInt();
        height = in.readInt();
        vertical_align = in.readString();
        rotate = in.readInt();
        isStatic = in.readByte() != 0;
    }

    /**
     * Android looks up this static field to recreate TextBean objects from a Parcel;
     * createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<TextBean> CREATOR = new Parcelable.Creator<TextBean>() {
        @Override
        public TextBean createFromParcel(Parcel source) {
            return new TextBean(source);
        }

        @Override
        public TextBean[] newArray(int size) {
            return new TextBean[size];
        }
    };
}
