/*
 * Persists settings, login fields and per-device records in the default MMKV store. Simple values
 * go straight to MMKV under the public key constants. All DeviceData records share one JSON string
 * keyed by MAC, and user sort orders share another keyed by user id. Every device or sort
 * operation decodes the whole JSON map with Gson, changes it and re-encodes it. The typed getters
 * fall back to empty, false or zero when a key is absent, and the methods using !! require MMKV to
 * return a default instance.
 */
package com.melrelix.esl.common.util

import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melrelix.esl.network.entity.DeviceData
import com.tencent.mmkv.MMKV

object DataStoreUtil {


    const val FUNCTION_SETTING = "function_setting"
    const val FIRST_HOME_GRANT_PERMISSION = "first_home_grant_permission"
    const val FIRST_HOME_GRANT_PERMISSION_NFC = "first_home_grant_permission_nfc"
    const val FIRST_START_UP = "FIRST_START_UP"
    const val PHONE_BIND_ADDRESS_ARRAY = "PHONE_BIND_ADDRESS_ARRAY"


    const val WIFI_IDENTITY = "wifi_identity"
    const val WIFI_ANON_IDENTITY = "wifi_anon_identity"
    const val WIFI_PHASE_2 = "wifi_phase2"
    const val WIFI_EAP = "wifi_eap"
    const val WIFI_PWD = "wifi_pwd"
    const val WIFI_NAME = "wifi_name"

    const val ACCOUNT = "account"      // 账号
    const val PASSWORD = "password"    // 密码

    const val IP_ADDRESS = "ip_address"    // ip地址
    const val IP_ADDRESS_ARRAY = "ip_address_array"    // ip地址集合


    const val USERID = "userId"
    const val DISPLAYNAME = "displayName"
    const val STAFFID = "staffId"

    const val STATIONCODE = "stationCode"
    const val TOKEN = "token"

    const val ASK_FLOAT_NOTIFICATION = "ASK_FLOAT_NOTIFICATION"


    // 所有设备数据以 Map<MAC, DeviceData> 的 JSON 形式存在这个 key 下
    private const val KEY_DEVICE_DATA = "device_data_map"

    
    private val gson = Gson()
    



    
    // 用户排序数据 Map<userId, sortOrder> 的 key
    private const val SORT_ORDER_KEY = "sort_order_map"
    
    private fun getAllDevicesMap(): MutableMap<String, DeviceData> {
        val mmkv = MMKV.defaultMMKV()
        // A missing key or missing MMKV instance yields "{}", which parses to an empty map, so
        // readers see no devices rather than null.
        val jsonString = mmkv?.decodeString(KEY_DEVICE_DATA) ?: "{}"
        val type = object : TypeToken<MutableMap<String, DeviceData>>() {}.type
        return gson.fromJson(jsonString, type) ?: mutableMapOf()
    }

    fun clearAllDevices() {
        val mmkv = MMKV.defaultMMKV()
        mmkv?.removeValueForKey(KEY_DEVICE_DATA)
    }

    private fun saveAllDevicesMap(devicesMap: Map<String, DeviceData>) {
        val json = gson.toJson(devicesMap)
        MMKV.defaultMMKV()?.encode(KEY_DEVICE_DATA, json)
    }


    /**
     * Read-modify-write of the whole map: a MAC already present is overwritten. For example,
     * saving twice for one MAC leaves a single entry holding the second data.
     */
    fun saveDeviceData(macAddress: String, data: DeviceData) {

        val allDevices = getAllDevicesMap()
        allDevices[macAddress] = data

        saveAllDevicesMap(allDevices)
    }
    
    /**
     * Incoming entries replace stored ones with the same MAC; all other stored entries are kept.
     */
    fun saveMultipleDevices(devices: Map<String, DeviceData>) {
        val allDevices = getAllDevicesMap()
        allDevices.putAll(devices)
        saveAllDevicesMap(allDevices)
    }

    
    fun getDeviceData(macAddress: String): DeviceData? {
        return getAllDevicesMap()[macAddress]
    }
    
    /**
     * Returns a freshly decoded map, so edits to it are not stored unless passed back through
     * saveMultipleDevices.
     */
    fun getAllDevices(): Map<String, DeviceData> {
        return getAllDevicesMap()
    }
    
    fun getDeviceCount(): Int {
        return getAllDevicesMap().size
    }
    
    fun removeDeviceData(macAddress: String) {
        val allDevices = getAllDevicesMap()
        allDevices.remove(macAddress)
        saveAllDevicesMap(allDevices)
    }
    
    fun hasDeviceData(macAddress: String): Boolean {
        return getAllDevicesMap().containsKey(macAddress)
    }

    private fun getSortOrderMap(): MutableMap<String, Int> {
        val mmkv = MMKV.defaultMMKV()
        val jsonString = mmkv?.decodeString(SORT_ORDER_KEY) ?: ""
        // An absent key decodes to the empty string here, and that is turned into an empty map
        // before Gson sees it.
        if (jsonString.isEmpty()) return mutableMapOf()
        val type = object : TypeToken<MutableMap<String, Int>>() {}.type
        return gson.fromJson(jsonString, type) ?: mutableMapOf()
    }
    
    private fun saveSortOrderMap(sortOrderMap: Map<String, Int>) {
        val json = gson.toJson(sortOrderMap)
        MMKV.defaultMMKV()?.encode(SORT_ORDER_KEY, json)
    }
    
    /**
     * For example, setUserSortOrder("u1", 3) on an empty store saves {"u1":3}; a later call for u1
     * replaces the 3.
     */
    fun setUserSortOrder(userId: String, sortOrder: Int) {
        val sortOrderMap = getSortOrderMap()
        sortOrderMap[userId] = sortOrder
        saveSortOrderMap(sortOrderMap)
    }
    
    // 未设置时返回0
    fun getUserSortOrder(userId: String): Int {
        return getSortOrderMap()[userId] ?: 0
    }





    /**
     * Each bundle key becomes an MMKV key unchanged, so values come back through getStringData
     * under the same name. Every value must be a non-null String or the cast throws.
     */
    fun putLoginData(bundle: Bundle) {
        val mmkv = MMKV.defaultMMKV()!!
        val set = bundle.keySet()
        for (key in set) {
            val value = (bundle[key] as String)
            mmkv.encode(key, value)
        }
    }

    fun putData(key: String, value: String) {
        val mmkv = MMKV.defaultMMKV()!!
        mmkv.encode(key, value)
    }

    fun putData(key: String, value: Float) {
        val mmkv = MMKV.defaultMMKV()!!
        mmkv.encode(key, value)
    }

    fun putData(key: String, value: Int) {
        val mmkv = MMKV.defaultMMKV()!!
        mmkv.encode(key, value)
    }

    fun putData(key: String, value: Boolean) {
        val mmkv = MMKV.defaultMMKV()!!
        mmkv.encode(key, value)
    }

    fun getStringData(key: String): String {
        val mmkv = MMKV.defaultMMKV()!!
        return mmkv.decodeString(key, "") ?: ""


    }

    fun getBoolData(key: String): Boolean {
        val mmkv = MMKV.defaultMMKV()!!
        return mmkv.decodeBool(key, false)
    }

    /**
     * With no default passed, an absent key yields MMKV's zero default, which cannot be told apart
     * from a stored 0.
     */
    fun getFloatData(key: String): Float {
        val mmkv = MMKV.defaultMMKV()!!
        return mmkv.decodeFloat(key)
    }

    fun getIntData(key: String): Int {
        val mmkv = MMKV.defaultMMKV()!!
        return mmkv.decodeInt(key)
    }


}
