/*
 * Slimmer counterpart of the preview data in DoorTagInfoItem: a mutable holder for a list of
 * preview entries, each with goods JSON, a string preview map and a MapBean carrying only
 * demoData. getGoods and addPreviewData behave as they do in the other class: getGoods returns a
 * fresh deep copy of goods, and addPreviewData clears preview and then copies into it.
 */
package com.melrelix.esl.template.bean;

import androidx.collection.ArrayMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;
import java.util.Map;

public class DoorTagInfoItem2 {

    private List<TemplateDataPreviewBean> templateDataPreview;

    public List<TemplateDataPreviewBean> getTemplateDataPreview() {
        return templateDataPreview;
    }

    public void setTemplateDataPreview(List<TemplateDataPreviewBean> templateDataPreview) {
        this.templateDataPreview = templateDataPreview;
    }

    public static class TemplateDataPreviewBean {

        private LinkedTreeMap<String, JsonElement> goods;
        /**
         * The MapBean is stored in a field named template but is read and written through getMap
         * and setMap.
         */
        private MapBean template;

        private Map<String, String> preview = new ArrayMap<>();

        public void addPreviewData(Map<String, String> map) {
            // Clears before copying, so passing getPreview() itself leaves the map empty.
            preview.clear();
            preview.putAll(map);
        }

        /**
         * Returns an empty object when goods is null; otherwise it deep-copies each value, which
         * must be non-null, so edits to the result never reach goods.
         */
        public JsonObject getGoods() {
            JsonObject goodsObject = new JsonObject();
            if (goods == null) {
                return goodsObject;
            }

            for (Map.Entry<String, JsonElement> stringJsonElementEntry : goods.entrySet()) {
                goodsObject.add(stringJsonElementEntry.getKey(), stringJsonElementEntry.getValue().deepCopy());
            }

            return goodsObject;
        }

        public MapBean getMap() {
            return template;
        }

        public Map<String, String> getPreview() {
            return preview;
        }

        public void setMap(MapBean template) {
            this.template = template;
        }

        public static class MapBean {

            private String demoData;

            public String getDemoData() {
                return demoData;
            }

            public void setDemoData(String demoData) {
                this.demoData = demoData;
            }
        }
    }
}
