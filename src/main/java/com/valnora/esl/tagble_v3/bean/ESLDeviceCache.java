/*
 * Holds a cached snapshot of one tag (MAC, firmware version, screen id, double-screen type, side
 * count and product id) and converts it to and from a JSONObject. toJson and fromJson use the same
 * key names, including the spelling "produceId", so a snapshot written by one can be read back by
 * the other.
 */
package com.valnora.esl.tagble_v3.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: ESL设备缓存类
 */
public class ESLDeviceCache {
    private String macAddress; // MAC地址
    private String firmwareVersion; // 固件版本号
    private int screenId;
    private int doubleScreenType; // 双屏类型
    
    /**
     * The constructor leaves this at 1, but fromJson always overwrites it, so a JSON object
     * without "sides" gives 0.
     */
    private int sides = 1; // 屏幕数量（面数）
    private String produceId; // 产品ID

    public ESLDeviceCache(String macAddress) {
        this.macAddress = macAddress;
    }

    /**
     * 从JSON对象解析得到ESL设备缓存对象
     */
    public static ESLDeviceCache fromJson(JSONObject jsonObject) {
        // optString and optInt do not throw on missing keys. An absent string key yields "" and an
        // absent int key yields 0, so a partial object still produces a cache entry.
        ESLDeviceCache eslDeviceCache = new ESLDeviceCache(jsonObject.optString("macAddress"));
        eslDeviceCache.setFirmwareVersion(jsonObject.optString("firmwareVersion"));
        eslDeviceCache.setProduceId((jsonObject.optString("produceId")));
        eslDeviceCache.setScreenId(jsonObject.optInt("screenId"));
        eslDeviceCache.setSides(jsonObject.optInt("sides"));
        eslDeviceCache.setDoubleScreenType((jsonObject.optInt("doubleScreenType")));
        return eslDeviceCache;
    }

    public int getDoubleScreenType() {
        return doubleScreenType;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getProduceId() {
        return produceId;
    }

    public int getScreenId() {
        return screenId;
    }

    public int getSides() {
        return sides;
    }

    public void setDoubleScreenType(int doubleScreenType) {
        this.doubleScreenType = doubleScreenType;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setProduceId(String produceId) {
        this.produceId = produceId;
    }

    public void setScreenId(int screenId) {
        this.screenId = screenId;
    }

    public void setSides(int sides) {
        this.sides = sides;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // In org.json, putting a null value removes the key. A null field is therefore left
            // out and reads back as "" through fromJson.
            jsonObject.put("macAddress", macAddress);
            jsonObject.put("sides", sides);
            jsonObject.put("firmwareVersion", firmwareVersion);
            jsonObject.put("screenId", screenId);
            jsonObject.put("produceId", produceId);
            jsonObject.put("doubleScreenType", doubleScreenType);

        } catch (JSONException e) {
            // If a put fails, the error is only printed, and the object is returned with whatever
            // keys were added before the failure.
            e.printStackTrace();
        }
        return jsonObject;
    }
}
