/*
 * Mutable data holder for one tag record and its template preview entries, built from private
 * fields with plain getters and setters and no validation. Nested beans carry the goods JSON for
 * each preview, a small map record, preview strings and a template with a screen size. Only
 * TemplateDataPreviewBean adds logic: getGoods hands out a deep copy of the goods JSON, and
 * addPreviewData replaces the contents of the preview map. Int fields start at 0 and object fields
 * at null, except batteryLevel, which starts at -1, and preview, which starts as an empty map.
 */
package com.melrelix.esl.template.bean;

import androidx.collection.ArrayMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;
import java.util.Map;

public class DoorTagInfoItem {

    private String id;

    private String demoData;

    private String mac;

    private int type;

    /**
     * Plain text here, unlike the structured ScreenSizeBean inside the nested template.
     */
    private String screenSize;

    private String activekey;

    private String password;

    /**
     * Separate from batteryLevel below; nothing in this class links the two values.
     */
    private int battery;

    private String lastupdate;

    private String heartbeat;

    private String subcategory;

    private String protocolStack;

    private String firmware;

    private String hardware;

    private String manufacturer;

    private String storeId;
    
    private String temperature;

    private String chip;

    private int rssi;

    private String peripheral;

    private String createTime;

    private String updateTime;

    private String createBy;

    private String updateBy;

    private String merchantCode;

    private String remark;

    /**
     * Held as text rather than as a boolean; this class does not interpret it.
     */
    private String doubleSide;

    private String firmwareType;

    private String isOnline;

    private String number;

    /**
     * Starts at -1 instead of 0, so -1 shows that setBatteryLevel was never called or was given
     * -1.
     */
    private int batteryLevel = -1;

    public String getActivekey() {
        return activekey;
    }

    public int getBattery() {
        return battery;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public String getChip() {
        return chip;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDemoData() {
        return demoData;
    }

    public String getDoubleSide() {
        return doubleSide;
    }

    public String getFirmware() {
        return firmware;
    }

    public String getFirmwareType() {
        return firmwareType;
    }

    public String getHardware() {
        return hardware;
    }

    public String getHeartbeat() {
        return heartbeat;
    }

    public String getId() {
        return id;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public String getLastupdate() {
        return lastupdate;
    }

    public String getMac() {
        return mac;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getNumber() {
        return number;
    }

    public String getPassword() {
        return password;
    }

    public String getPeripheral() {
        return peripheral;
    }

    public String getProtocolStack() {
        return protocolStack;
    }

    public String getRemark() {
        return remark;
    }

    public int getRssi() {
        return rssi;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public String getTemperature() {
        return temperature;
    }

    /**
     * Returns the stored list itself, not a copy, so changes to it show up in this object; null
     * until setTemplateDataPreview is called.
     */
    public List<TemplateDataPreviewBean> getTemplateDataPreview() {
        return templateDataPreview;
    }

    public int getType() {
        return type;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Entries are this class's nested TemplateDataPreviewBean, not the same-named class in
     * DoorTagInfoItem2.
     */
    private List<TemplateDataPreviewBean> templateDataPreview;

    public void setActivekey(String activekey) {
        this.activekey = activekey;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setChip(String chip) {
        this.chip = chip;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDemoData(String demoData) {
        this.demoData = demoData;
    }

    public void setDoubleSide(String doubleSide) {
        this.doubleSide = doubleSide;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public void setFirmwareType(String firmwareType) {
        this.firmwareType = firmwareType;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public void setHeartbeat(String heartbeat) {
        this.heartbeat = heartbeat;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPeripheral(String peripheral) {
        this.peripheral = peripheral;
    }

    public void setProtocolStack(String protocolStack) {
        this.protocolStack = protocolStack;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    /**
     * Stores the caller's list by reference, so later edits the caller makes to it are seen here.
     */
    public void setTemplateDataPreview(List<TemplateDataPreviewBean> templateDataPreview) {
        this.templateDataPreview = templateDataPreview;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // Lists every field except batteryLevel; preview entries print in Object's default form
        // because the nested bean has no toString.
        return "DoorTagInfoItem{" +
                "id='" + id + '\'' +
                ", demoData='" + demoData + '\'' +
                ", mac='" + mac + '\'' +
                ", type=" + type +
                ", screenSize='" + screenSize + '\'' +
                ", activekey='" + activekey + '\'' +
                ", password='" + password + '\'' +
                ", battery=" + battery +
                ", lastupdate='" + lastupdate + '\'' +
                ", heartbeat='" + heartbeat + '\'' +
                ", subcategory='" + subcategory + '\'' +
                ", protocolStack='" + protocolStack + '\'' +
                ", firmware='" + firmware + '\'' +
                ", hardware='" + hardware + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", storeId='" + storeId + '\'' +
                ", temperature='" + temperature + '\'' +
                ", chip='" + chip + '\'' +
                ", rssi=" + rssi +
                ", peripheral='" + peripheral + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", createBy='" + createBy + '\'' +
                ", updateBy='" + updateBy + '\'' +
                ", merchantCode='" + merchantCode + '\'' +
                ", remark='" + remark + '\'' +
                ", doubleSide='" + doubleSide + '\'' +
                ", firmwareType='" + firmwareType + '\'' +
                ", isOnline='" + isOnline + '\'' +
                ", number='" + number + '\'' +
                ", templateDataPreview=" + templateDataPreview +
                '}';
    }

    /**
     * Shares its simple name with a different nested class in DoorTagInfoItem2, so imports must
     * name the right outer class.
     */
    public static class TemplateDataPreviewBean {

        /**
         * Has no setter, so it stays null unless the field is written directly, in which case
         * getGoods returns an empty object.
         */
        private LinkedTreeMap<String, JsonElement> goods;
        private MapBean map;

        /**
         * Starts empty and is never null; with no setter, it changes only through addPreviewData
         * or through the map that getPreview returns.
         */
        private Map<String, String> preview = new ArrayMap<>();

        private TemplateBean Template;

        /**
         * Makes preview hold exactly the entries of the given map.
         */
        public void addPreviewData(Map<String, String> map) {
            // Clearing first drops keys that are missing from the new map; because of this order,
            // passing getPreview() itself leaves the map empty.
            preview.clear();
            preview.putAll(map);
        }

        /**
         * Builds a fresh JsonObject on every call, so repeated calls return distinct objects with
         * equal content, in the iteration order of goods.
         */
        public JsonObject getGoods() {
            JsonObject goodsObject = new JsonObject();
            // Null goods give a new empty object rather than null, so callers can always add to
            // the result.
            if (goods == null) {
                return goodsObject;
            }

            for (Map.Entry<String, JsonElement> stringJsonElementEntry : goods.entrySet()) {
                // deepCopy keeps the returned tree separate: for goods {a:{b:1}}, changing a.b on
                // the result leaves the stored value at 1. Each value must be non-null, because
                // deepCopy is called on it.
                goodsObject.add(stringJsonElementEntry.getKey(), stringJsonElementEntry.getValue().deepCopy());
            }

            return goodsObject;
        }

        public MapBean getMap() {
            return map;
        }

        /**
         * Returns the live map, so edits made through it change this bean's preview data.
         */
        public Map<String, String> getPreview() {
            return preview;
        }

        public TemplateBean getTemplate() {
            return Template;
        }

        /**
         * Replaces the MapBean reference without copying it.
         */
        public void setMap(MapBean map) {
            this.map = map;
        }

        public void setTemplate(TemplateBean Template) {
            this.Template = Template;
        }

        public static class MapBean {


            private String demoData;

            private String mac;

            private String side;

            private String version;

            public String getDemoData() {
                return demoData;
            }

            public String getMac() {
                return mac;
            }

            public String getSide() {
                return side;
            }

            public String getVersion() {
                return version;
            }

            public void setDemoData(String demoData) {
                this.demoData = demoData;
            }

            public void setMac(String mac) {
                this.mac = mac;
            }

            public void setSide(String side) {
                this.side = side;
            }

            public void setVersion(String version) {
                this.version = version;
            }
        }

        /**
         * Holds color and demoId as text, plus a nested ScreenSizeBean that stays null until set.
         */
        public static class TemplateBean {

            private String color;

            private String demoId;

            private ScreenSizeBean screenSize;

            public String getColor() {
                return color;
            }

            public String getDemoId() {
                return demoId;
            }

            /**
             * May be null, so callers reading the width or height must check it first.
             */
            public ScreenSizeBean getScreenSize() {
                return screenSize;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setDemoId(String demoId) {
                this.demoId = demoId;
            }

            public void setScreenSize(ScreenSizeBean screenSize) {
                this.screenSize = screenSize;
            }

            public static class ScreenSizeBean {

                private int height;

                /**
                 * A boxed Double that stays null when unset, while height and width read 0;
                 * unboxing a null inch into a double throws NullPointerException.
                 */
                private Double inch;

                private int width;

                public int getHeight() {
                    return height;
                }

                public Double getInch() {
                    return inch;
                }

                public int getWidth() {
                    return width;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                public void setInch(Double inch) {
                    this.inch = inch;
                }

                public void setWidth(int width) {
                    this.width = width;
                }
            }
        }
    }
}
