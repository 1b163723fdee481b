/*
 * Holds preview data: a goods map of JSON elements, a string-to-string preview map and a template
 * map object. Preview entries are replaced wholesale through addPreviewData, while getGoods hands
 * out deep copies, so callers can edit the result without touching the stored elements.
 */
package com.melrelix.esl.network.entity;

import androidx.collection.ArrayMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.melrelix.esl.template.bean.DoorTagInfoItem;

import java.util.Map;

public class DataPreviewBean {
    private LinkedTreeMap<String, JsonElement> goods;
    private Map<String, String> preview = new ArrayMap();
    private DoorTagInfoItem.TemplateDataPreviewBean.MapBean map;

    /**
     * Plain string holder with getters, setters and a toString listing all four fields; getMap and
     * setMap use the DoorTagInfoItem type of the same name rather than this one.
     */
    public static class MapBean {
        private String demoData;
        private String mac;
        private String side;
        private String version;

        public String getDemoData() {
            return this.demoData;
        }

        public String getMac() {
            return this.mac;
        }

        public String getSide() {
            return this.side;
        }

        public String getVersion() {
            return this.version;
        }

        public void setDemoData(String str) {
            this.demoData = str;
        }

        public void setMac(String str) {
            this.mac = str;
        }

        public void setSide(String str) {
            this.side = str;
        }

        public void setVersion(String str) {
            this.version = str;
        }

        public String toString() {
            return "MapBean{side='" + this.side + "', demoData='" + this.demoData + "', version='" + this.version + "', mac='" + this.mac + "'}";
        }
    }

    public void addPreviewData(Map<String, String> map) {
        // Clearing first makes the call a replacement rather than a merge; the same map instance
        // is kept, so a map obtained earlier from getPreview sees the new entries.
        this.preview.clear();
        this.preview.putAll(map);
    }

    public JsonObject getGoods() {
        JsonObject jsonObject = new JsonObject();
        LinkedTreeMap<String, JsonElement> linkedTreeMap = this.goods;
        // With goods null the result is an empty object, and each call builds a new one.
        if (linkedTreeMap != null) {
            for (Map.Entry<String, JsonElement> entry : linkedTreeMap.entrySet()) {
                jsonObject.add(entry.getKey(), entry.getValue().deepCopy());
            }
        }
        return jsonObject;
    }

    public DoorTagInfoItem.TemplateDataPreviewBean.MapBean getMap() {
        return this.map;
    }

    public Map<String, String> getPreview() {
        return this.preview;
    }

    public void setMap(DoorTagInfoItem.TemplateDataPreviewBean.MapBean mapBean) {
        this.map = mapBean;
    }

    public String toString() {
        return "DataPreviewBean{goods=" + this.goods + ", preview=" + this.preview + ", map=" + this.map + '}';
    }
}
