/*
 * Keeps up to 500 device records, keyed by MAC address, in memory and mirrors them to
 * SharedPreferences as a JSON array. getInstance builds the single instance and restores the array
 * stored under "esl_device_cache" through loadFromJson. The constructor starts a main-thread save
 * that reschedules itself every 10 seconds for the life of the process. The save and every public
 * record method synchronize on the instance.
 */
package com.valnora.esl.tagble_v3.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.valnora.esl.tagble_v3.bean.ESLDeviceCache;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ESLDeviceCacheManager {

    // 使用 LinkedHashMap 缓存，超出上限时移除最早加入的条目
    private final LinkedHashMap<String, ESLDeviceCache> cache = new LinkedHashMap<String, ESLDeviceCache>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, ESLDeviceCache> eldest) {
            // Insertion order is kept, so updating an existing address does not move it back:
            // adding the 501st distinct address drops the first one that was added.
            return size() > 500; // 限制缓存大小为 500 条
        }
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable saveTask = () -> saveToPrefs();

    private static ESLDeviceCacheManager instance;
    private SharedPreferences prefs;


    public static ESLDeviceCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new ESLDeviceCacheManager();
            instance.initPrefs(context);
            // Restores only on first creation; if nothing is stored under the key, the cache
            // starts empty.
            String cachedJson = instance.prefs.getString("esl_device_cache", null);
            if (cachedJson != null) {
                instance.loadFromJson(cachedJson);
            }
        }
        return instance;
    }

    private void initPrefs(Context context) {
        prefs = context.getApplicationContext()
                .getSharedPreferences("esl_cache", Context.MODE_PRIVATE);
    }

    // 每 10 秒保存一次
    // 启动定时保存任务
    private ESLDeviceCacheManager() {
        // This is posted before initPrefs runs, but the first save comes 10 seconds later, by
        // which time prefs is set.
        handler.postDelayed(saveTask, 10_000);
    }

    // 保存到 SharedPreferences
    private synchronized void saveToPrefs() {
        JSONArray jsonArray = new JSONArray();
        for (ESLDeviceCache device : cache.values()) {
            jsonArray.put(device.toJson());
        }
        String jsonStr = jsonArray.toString();
        if (prefs != null) {
            // apply queues the write asynchronously; records changed after this point reach
            // storage only at the next save.
            prefs.edit().putString("esl_device_cache", jsonStr).apply();
        }
        // 每次保存完后再延时调用保存
        handler.postDelayed(saveTask, 10_000);
    }

    // 获取缓存
    public synchronized ESLDeviceCache getCache(String macAddress) {
        return cache.get(macAddress);
    }

    // 将JSON字符串转换为缓存数据
    public synchronized void loadFromJson(String jsonStr) {
        // Clears the cache first, so records missing from the JSON are dropped. If parsing fails
        // partway, the records read before the error are kept, and a later duplicate MAC replaces
        // an earlier one.
        cache.clear();
        try {
            JSONArray array = new JSONArray(jsonStr);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                ESLDeviceCache device = ESLDeviceCache.fromJson(jsonObject);
                cache.put(device.getMacAddress(), device);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 更新缓存
    public synchronized void updateCache(String address,
                                         String ok, int getSides,
                                         String firmwareVersion, int screenId, int ePaperType) {
        ESLDeviceCache record = cache.get(address);
        if (record == null) {
            record = new ESLDeviceCache(address);
            cache.put(address, record);
        }
        // Sides, screen id and screen type are always overwritten; firmware version and product id
        // change only when non-null, so passing null keeps the stored values.
        record.setSides(getSides);
        if (firmwareVersion != null) {
            record.setFirmwareVersion(firmwareVersion);
        }
        if (ok != null) {
            record.setProduceId(ok);
        }
        record.setScreenId(screenId);
        record.setDoubleScreenType(ePaperType);
    }
}
