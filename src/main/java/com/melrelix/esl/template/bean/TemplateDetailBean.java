/*
 * Holds one template's metadata, size and screen data, a string preview map, JSON preview data and
 * a list of template elements. JSON preview data enters through setPreviewing as a shallow copy
 * into a LinkedTreeMap and leaves through getPreviewing as deep copies, while addPreviewData and
 * getPreview work on one live map that each constructor creates. writeToParcel and the Parcel
 * constructor must stay in step field by field, and CREATOR calls the latter. equals compares most
 * fields but leaves out inch, width, height and both preview fields.
 */
package com.melrelix.esl.template.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.melrelix.esl.template.entity.TemplateElement;

import java.util.List;
import java.util.Map;

/**
 * Template description passed between components as a Parcelable. Only part of the state goes into
 * the Parcel: previewing, preview and templateFormatData are not written, so a copy rebuilt from a
 * Parcel starts with an empty preview map.
 */
public class TemplateDetailBean implements Parcelable {
    private Double inch;
    private Integer width;
    private Integer height;
    private String demoId;
    private String demoName;
    private ScreenSizeBean screenSize;
    private String demoData;
    private String color;
    /**
     * Stays null until setPreviewing runs, and getPreviewing treats null as empty; the JsonElement
     * values held are the caller's own objects, not copies.
     */
    private LinkedTreeMap<String,JsonElement> previewing;
    /**
     * Never null: both constructors assign a fresh ArrayMap and no setter replaces it.
     */
    private Map<String, String> preview;
    private String storeId;
    /**
     * Primitive int, so it is 0 when unset and is written to the Parcel as a plain int with no
     * null marker, unlike modify and type.
     */
    private int orientation;
    private String createTime;
    private String merchantCode;
    private Integer modify;
    private String updateTime;
    private String version;
    private Integer type;
    private boolean isSelect;
    private List<TemplateElement> templateFormatData;

    /**
     * Replaces the whole preview map with the given entries rather than merging them. It depends
     * on preview being non-null, which both constructors ensure.
     */
    public void addPreviewData(Map<String,String> previewData){
        // clear runs before putAll, so passing the map returned by getPreview empties it and adds
        // nothing back, and a null argument leaves the map empty when putAll throws.
        preview.clear();
        preview.putAll(previewData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here must match, in type and position, a read in TemplateDetailBean(Parcel).
        // inch, width and height are written as values, so a null in any of them is carried.
        dest.writeValue(this.inch);
        dest.writeValue(this.width);
        dest.writeValue(this.height);
        dest.writeBoolean(this.isSelect);
        dest.writeString(this.demoId);
        dest.writeString(this.demoName);
        // Writes the object's class name and then its own data, or a null marker, which is why the
        // reader passes a class loader that can find ScreenSizeBean.
        dest.writeParcelable(this.screenSize, flags);
        dest.writeString(this.demoData);
        dest.writeString(this.color);
        dest.writeString(this.storeId);
        dest.writeInt(this.orientation);
        dest.writeString(this.createTime);
        dest.writeString(this.merchantCode);
        // modify and type use a presence byte: null writes only the byte 0, while a value of 5
        // writes 1 followed by the int 5.
        if (this.modify == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.modify);
        }
        dest.writeString(this.updateTime);
        dest.writeString(this.version);
        if (this.type == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.type);
        }
    }

    /**
     * This constructor creates an empty preview map, as the Parcel constructor also does.
     */
    public TemplateDetailBean() {
        preview = new ArrayMap<>();
    }

    protected TemplateDetailBean(Parcel in) {
        // Created first, as in the no-argument constructor, so addPreviewData also works on
        // instances rebuilt from a Parcel.
        preview = new ArrayMap<>();
        // readValue returns the boxed value, or null, exactly as writeValue stored it, so the
        // casts keep nulls intact.
        this.inch = (Double) in.readValue(Double.class.getClassLoader());
        this.width = (Integer) in.readValue(Integer.class.getClassLoader());
        this.height = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isSelect = in.readBoolean();
        this.demoId = in.readString();
        this.demoName = in.readString();
        // Reads the entry written by writeParcelable; a null screenSize written there comes back
        // as null.
        this.screenSize = in.readParcelable(ScreenSizeBean.class.getClassLoader());
        this.demoData = in.readString();
        this.color = in.readString();
        this.storeId = in.readString();
        this.orientation = in.readInt();
        this.createTime = in.readString();
        this.merchantCode = in.readString();
        // The presence byte decides whether an int follows: 0 gives null and reads nothing more,
        // any other value reads the int.
        if (in.readByte() == 0) {
            this.modify = null;
        } else {
            this.modify = in.readInt();
        }
        this.updateTime = in.readString();
        this.version = in.readString();
        if (in.readByte() == 0) {
            this.type = null;
        } else {
            this.type = in.readInt();
        }
    }

    /**
     * Parcel-based code rebuilds instances through createFromParcel; newArray only allocates an
     * array whose slots are all null.
     */
    public static final Parcelable.Creator<TemplateDetailBean> CREATOR = new Parcelable.Creator<TemplateDetailBean>() {
        @Override
        public TemplateDetailBean createFromParcel(Parcel source) {
            return new TemplateDetailBean(source);
        }

        @Override
        public TemplateDetailBean[] newArray(int size) {
            return new TemplateDetailBean[size];
        }
    };

    public String getColor() {
        return color;
    }

    /**
     * Returns the live map, not a copy, so a caller's edits change this bean directly.
     */
    public Map<String, String> getPreview() {
        return preview;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDemoData() {
        return demoData;
    }

    public String getDemoId() {
        return demoId;
    }

    public String getDemoName() {
        return demoName;
    }

    public Integer getHeight() {
        return height;
    }

    public Double getInch() {
        return inch;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public Integer getModify() {
        return modify;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Builds a new JsonObject on each call and deep-copies every value, so editing the result
     * never changes the stored data; when previewing was never set, the result is an empty object.
     */
    public JsonObject getPreviewing() {
        JsonObject previewing = new JsonObject();
        LinkedTreeMap<String,JsonElement> data=this.previewing;
        if (data != null){
            for (Map.Entry<String,JsonElement> entry : data.entrySet()){
                previewing.add(entry.getKey(),entry.getValue().deepCopy());
            }
        }
        return previewing;
    }

    public ScreenSizeBean getScreenSize() {
        return screenSize;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean getSelect() {
        return isSelect;
    }

    public String getStoreId() {
        return storeId;
    }

    /**
     * Null until setTemplateFormatData runs, and null in every copy rebuilt from a Parcel, because
     * the Parcel constructor never assigns it.
     */
    @Nullable
    public List<TemplateElement> getTemplateFormatData() {
        return templateFormatData;
    }

    public Integer getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getVersion() {
        return version;
    }

    public Integer getWidth() {
        return width;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDemoData(String demoData) {
        this.demoData = demoData;
    }

    public void setDemoId(String demoId) {
        this.demoId = demoId;
    }

    public void setDemoName(String demoName) {
        this.demoName = demoName;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setInch(Double inch) {
        this.inch = inch;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setModify(Integer modify) {
        this.modify = modify;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Copies the entries into a new map, but the JsonElement values stay shared with the argument,
     * so later edits to them show up in getPreviewing; a null argument leaves an empty map.
     */
    public void setPreviewing(JsonObject previewing) {
        LinkedTreeMap<String,JsonElement> data=new LinkedTreeMap<>();
        if (previewing!=null) {
            for (Map.Entry<String, JsonElement> entry : previewing.entrySet()) {
                data.put(entry.getKey(), entry.getValue());
            }
        }
        this.previewing = data;
    }

    public void setScreenSize(ScreenSizeBean screenSize) {
        this.screenSize = screenSize;
    }

    /**
     * The Boolean argument is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setSelect(Boolean select) {
        isSelect = select;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setTemplateFormatData(List<TemplateElement> templateFormatData) {
        this.templateFormatData = templateFormatData;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    /**
     * Lists every field, including both preview fields and the element list, each rendered through
     * its own toString.
     */
    @Override
    public String toString() {
        return "TemplateDetailBean{" +
                "inch=" + inch +
                ", width=" + width +
                ", height=" + height +
                ", demoId='" + demoId + '\'' +
                ", demoName='" + demoName + '\'' +
                ", screenSize=" + screenSize +
                ", demoData='" + demoData + '\'' +
                ", color='" + color + '\'' +
                ", previewing=" + previewing+
                ", preview=" + preview +
                ", storeId='" + storeId + '\'' +
                ", orientation=" + orientation +
                ", createTime='" + createTime + '\'' +
                ", merchantCode='" + merchantCode + '\'' +
                ", modify=" + modify +
                ", updateTime='" + updateTime + '\'' +
                ", version='" + version + '\'' +
                ", type=" + type +
                ", isSelect=" + isSelect +
                ", templateFormatData=" + templateFormatData +
                '}';
    }

    /**
     * The getClass check makes an instance of a subclass never equal to a plain
     * TemplateDetailBean. inch, width, height, previewing and preview are not compared, so two
     * beans that differ only in those are equal; screenSize and the element list are compared
     * through their own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TemplateDetailBean that = (TemplateDetailBean) o;

        if (storeId != null ? !storeId.equals(that.storeId) : that.storeId != null) return false;
        if (orientation != that.orientation) return false;
        if (isSelect != that.isSelect) return false;
        if (demoId != null ? !demoId.equals(that.demoId) : that.demoId != null) return false;
        if (demoName != null ? !demoName.equals(that.demoName) : that.demoName != null)
            return false;
        if (screenSize != null ? !screenSize.equals(that.screenSize) : that.screenSize != null)
            return false;
        if (demoData != null ? !demoData.equals(that.demoData) : that.demoData != null)
            return false;
        if (color != null ? !color.equals(that.color) : that.color != null) return false;
        if (createTime != null ? !createTime.equals(that.createTime) : that.createTime != null)
            return false;
        if (merchantCode != null ? !merchantCode.equals(that.merchantCode) : that.merchantCode != null)
            return false;
        if (modify != null ? !modify.equals(that.modify) : that.modify != null) return false;
        if (updateTime != null ? !updateTime.equals(that.updateTime) : that.updateTime != null)
            return false;
        if (version != null ? !version.equals(that.version) : that.version != null) return false;
        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        return templateFormatData != null ? templateFormatData.equals(that.templateFormatData) : that.templateFormatData == null;
    }

    /**
     * Folds each field's hash in as 31 * result + h, using 0 for a null field and leaving isSelect
     * out. With every reference field null and orientation 2, the result is 0 up to the
     * orientation step, becomes 2 there, and is then multiplied by 31 seven more times with the
     * usual int overflow wrapping.
     */
    @Override
    public int hashCode() {
        int result = demoId != null ? demoId.hashCode() : 0;
        // inch, width and height only count when demoName is set
        result = 31 * result + (demoName != null ? this.inch.hashCode() : 0);
        result = 31 * result + (demoName != null ? this.width.hashCode() : 0);
        result = 31 * result + (demoName != null ? this.height.hashCode() : 0);
        result = 31 * result + (demoName != null ? demoName.hashCode() : 0);
        result = 31 * result + (screenSize != null ? screenSize.hashCode() : 0);
        result = 31 * result + (demoData != null ? demoData.hashCode() : 0);
        result = 31 * result + (color != null ? color.hashCode() : 0);
        result = 31 * result + (storeId != null ? storeId.hashCode() : 0);
        result = 31 * result + orientation;
        result = 31 * result + (createTime != null ? createTime.hashCode() : 0);
        result = 31 * result + (merchantCode != null ? merchantCode.hashCode() : 0);
        result = 31 * result + (modify != null ? modify.hashCode() : 0);
        result = 31 * result + (updateTime != null ? updateTime.hashCode() : 0);
        result = 31 * result + (version != null ? version.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (templateFormatData != null ? templateFormatData.hashCode() : 0);
        return result;
    }
}
