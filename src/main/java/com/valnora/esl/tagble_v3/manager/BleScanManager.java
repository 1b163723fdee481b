/*
 * Collects BLE advertisements from shelf tags during a timed scan and reports the tags whose
 * device info is known. onScanResult first seeds a TagModule from the persisted ESLDeviceCache,
 * then checks the advertisement's fixed header and type byte. It then updates or creates the
 * module in scanResults, parses the record by type and writes any device info back to the cache. A
 * main-looper Handler drives the timing: beginScan clears results and schedules reportRunnable,
 * startScan schedules stopRunnable after the scan time, and stopRunnable reports once more, stops
 * and clears. scanResults is a ConcurrentHashMap shared by the scan callbacks and the handler
 * runnables.
 */
package com.valnora.esl.tagble_v3.manager;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valnora.esl.tagble_v3.bean.DeviceInfo;
import com.valnora.esl.tagble_v3.bean.ESLDeviceCache;
import com.valnora.esl.tagble_v3.bean.TagModule;
import com.valnora.esl.tagble_v3.enums.BluetoothState;
import com.valnora.esl.tagble_v3.interfaces.OnScanCallback;
import com.valnora.esl.tagble_v3.interfaces.OnScanTagResultListener;
import com.valnora.esl.tagble_v3.scan.ScanResultListener;
import com.valnora.esl.tagble_v3.utils.BLETool;
import com.valnora.esl.tagble_v3.utils.BytesUtil;
import com.valnora.esl.tagble_v3.utils.ESLDeviceCacheManager;
import com.valnora.esl.tagble_v3.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class BleScanManager implements ScanResultListener, OnScanCallback {
    /**
     * Accepted values of advertisement byte 8, as upper-case hex text compared by
     * isValidAdvertisement.
     */
    private final String[] tagTypes = {"00", "09", "0D", "0E", "0F", "11", "0A", "13","15","21"};
    /**
     * In milliseconds; setDefaultScanTime keeps it at 3000 or more.
     */
    private long defaultScanTime = 60 * 1000;
    private final String TAG = "ScanDeviceManager";
    //跨线程可见
    private volatile boolean scanning = false;
    private volatile Context context;
    //扫描结果
    private ConcurrentHashMap<String, TagModule> scanResults;
    private Handler handler;
    private OnScanTagResultListener scanListener;

    BleScanManager() {
        handler = new Handler(Looper.getMainLooper());
        scanResults = new ConcurrentHashMap<>();
    }

    @Override
    public void clearScanResult() {
        scanResults.clear();
    }

    @Override
    public TagModule getTagModule(String address) {
        return scanResults.get(address);
    }

    @Override
    public void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        String address = device.getAddress().toUpperCase();
        //尝试从缓存中读取数据
        try {
            fillFromCache(scanResults, address, rssi);
        } catch (Exception e) {
            LogUtil.e("readFromCache error；" + e.getMessage());
        }
        if (!isValidAdvertisement(device, scanRecord)) {
            return;
        }

        // An existing module keeps its name; only new modules take the device name, or
        // "ShelfLabel" when it is empty.
        if (scanResults.containsKey(address)) {
            TagModule tagModule = scanResults.get(address);
            tagModule.setScanRecord(scanRecord);
            tagModule.setRssi(rssi);
            tagModule.updateTimestamp();
            //分流数据
            dispatchData(tagModule, scanRecord);
            saveCache(address, tagModule.getSides(), tagModule.getDeviceInfo());
        } else {
            String name = device.getName();
            if (TextUtils.isEmpty(name)) {
                name = "ShelfLabel";
            }
            TagModule tagModule = new TagModule(address);
            tagModule.setScanRecord(scanRecord);
            tagModule.updateTimestamp();
            tagModule.setRssi(rssi);
            tagModule.setName(name);
            dispatchData(tagModule, scanRecord);
            saveCache(address, tagModule.getSides(), tagModule.getDeviceInfo());
            // A new module enters the map only after parsing and cache saving have run on it.
            scanResults.put(address, tagModule);
        }
    }

    /**
     * Reads the type at index 8; records reaching this method have passed isValidAdvertisement and
     * so hold at least 29 bytes. Status types are parsed only for records of exactly 29 or 31
     * bytes, and other lengths or unlisted types leave the module unchanged.
     */
    private void dispatchData(TagModule tagModule, byte[] scanRecord) {
        if (scanRecord.length < 8) {
            return;
        }
        switch (BytesUtil.bytesToHex(new byte[]{scanRecord[8]})) {
            case "09":
            case "0F":
            case "13":
            case "15":
            case "0D":
            case "0E":
            case "11":
            case "04":
            case "00":
            case "07":
            case "08":
            case "10":
            case "0B":
                tagModule.dealDeviceInfo(scanRecord);
                break;
            case "01":
            case "21":
            case "0A":
                if (scanRecord.length == 29) {
                    tagModule.dealTagStatus(scanRecord);
                } else if (scanRecord.length == 31) {
                    tagModule.dealTagStatus2(scanRecord);
                }
                break;
        }
    }

    /**
     * Needs at least 29 bytes. In the hex text, characters 10–13 are bytes 5–6 and must read
     * "3906", characters 14–15 are byte 7 and must be "CA", and characters 16–17 are byte 8 and
     * must be one of tagTypes. A record with bytes 5–8 equal to 39 06 CA 0D passes.
     */
    private boolean isValidAdvertisement(BluetoothDevice device, byte[] scanRecord) {
        if (scanRecord == null) {
            return false;
        }
        int length = scanRecord.length;
        String contentAesCiphertext;
        String frameControl;
        String broadcastFrameHead;

        if (length < 27 + 2) {
            return false;
        }
        byte[] advertisingData = new byte[length];
        System.arraycopy(scanRecord, 0, advertisingData, 0, length);
        String hexData = BytesUtil.bytesToHex(advertisingData);
        frameControl = hexData.substring(10, 14);
        broadcastFrameHead = hexData.substring(14, 16);
        if (!frameControl.equals("3906")) {
            return false;
        }
        if (!broadcastFrameHead.equals("CA")) {
            return false;
        }
        contentAesCiphertext = hexData.substring(16, 18);
        return Arrays.asList(tagTypes).contains(contentAesCiphertext);
    }

    /**
     * Acts only when the address has no module yet or its module lacks device info. It then copies
     * firmware version, product id, screen id, double-screen type and sides from the stored cache.
     * A module that already has device info is left as it is.
     */
    private void fillFromCache(ConcurrentHashMap<String, TagModule> scanResults, String address, int rssi) {
        if (!scanResults.containsKey(address)) {
            ESLDeviceCache eslDeviceCache = ESLDeviceCacheManager.getInstance(context).getCache(address);
            if (eslDeviceCache != null) {
                TagModule module = new TagModule(address);
                DeviceInfo info = new DeviceInfo();
                info.setFirmwareVersion(eslDeviceCache.getFirmwareVersion());
                info.setProductId(eslDeviceCache.getProduceId());
                info.setScreenId(eslDeviceCache.getScreenId());
                info.setDoubleScreenType(eslDeviceCache.getDoubleScreenType());
                module.setDeviceInfo(info);
                module.setSides(eslDeviceCache.getSides());
                module.setRssi(rssi);
                module.updateTimestamp();
                scanResults.put(address, module);
            }
        } else {
            TagModule tagModule = scanResults.get(address);
            if (tagModule.getDeviceInfo() == null) {
                ESLDeviceCache eslDeviceCache = ESLDeviceCacheManager.getInstance(context).getCache(address);
                if (eslDeviceCache != null) {
                    DeviceInfo info = new DeviceInfo();
                    info.setFirmwareVersion(eslDeviceCache.getFirmwareVersion());
                    info.setProductId(eslDeviceCache.getProduceId());
                    info.setScreenId(eslDeviceCache.getScreenId());
                    info.setDoubleScreenType(eslDeviceCache.getDoubleScreenType());
                    tagModule.setDeviceInfo(info);
                    tagModule.setRssi(rssi);
                    tagModule.setSides(eslDeviceCache.getSides());
                }
            }
        }
    }

    /**
     * 设置默认扫描时间，不小于3秒
     */
    @Override
    public void setDefaultScanTime(long defaultScanTime) {
        if (defaultScanTime < 3 * 1000) {
            defaultScanTime = 3 * 1000;
        }
        this.defaultScanTime = defaultScanTime;
    }

    /**
     * 开始扫描，使用默认扫描时间
     *
     * @param context 上下文
     */
    @Override
    public void startScan(Context context, OnScanTagResultListener scanListener) {
        startScan(context, defaultScanTime, scanListener);
    }

    /**
     * 结束扫描
     */
    @Override
    public void stopScan(Context ctx) {
        //清空listener
        this.scanListener = null;
        this.context = ctx;
        scanning = false;
        handler.removeCallbacks(reportRunnable);
        handler.removeCallbacks(stopRunnable);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (BLETool.checkBluetooth(ctx).equals(BluetoothState.BLUETOOTH_ON)) {
                    BleScanner.getInstance(context).stopScan();
                }
            }
        }, 20);
    }

    /**
     * 指定时间,开始扫描
     *
     * @param context  上下文
     * @param scanTime 扫描Time
     */
    @Override
    public void startScan(Context context, long scanTime, OnScanTagResultListener scanListener) {
        this.scanListener = scanListener;
        beginScan(context);
        //扫描时间不能小于3s
        if (scanTime < 3 * 1000) {
            scanTime = 3 * 1000;
        }
        handler.postDelayed(stopRunnable, scanTime);
    }

    /**
     * 停止扫描监听
     */
    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            if (scanListener != null) {
                ArrayList<TagModule> tags = new ArrayList<>();
                //只上报已有设备信息的标签
                for (Map.Entry<String, TagModule> entry : scanResults.entrySet()) {
                    TagModule value = entry.getValue();
                    if (value.getDeviceInfo() != null) {
                        tags.add(value);
                    }
                }
                scanListener.onStopScan(tags);
            }
            //更新标志位
            stopScan(context);
            clearScanResult();
        }
    };

    /**
     * 上报频率为1.03秒一次
     */
    private Runnable reportRunnable = new Runnable() {
        @Override
        public void run() {
            if (!scanning) {
                handler.removeCallbacks(reportRunnable);
                return;
            }
            handler.postDelayed(reportRunnable, 1030);
            //保证listener不会为null
            if (scanListener != null) {
                ArrayList<TagModule> tags = new ArrayList<>();
                //只上报已有设备信息的标签
                for (Map.Entry<String, TagModule> entry : scanResults.entrySet()) {
                    TagModule value = entry.getValue();
                    if (value.getDeviceInfo() != null) {
                        tags.add(value);
                    }
                }
                scanListener.onScanTagResult(tags);
            }
        }
    };

    /**
     * 开始扫描
     *
     * @param context 上下文
     */
    private void beginScan(Context context) {
        clearScanResult();
        scanning = true;
        handler.removeCallbacks(reportRunnable);
        handler.removeCallbacks(stopRunnable);
        handler.postDelayed(reportRunnable, 1000);
        this.context = context;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleScanner scanner = BleScanner.getInstance(BleScanManager.this.context);
                //注册扫描结果
                scanner.setScanResultListener(BleScanManager.this);
                //开始扫描
                scanner.startScan();
            }
        }, 20);
    }

    /**
     * Skips modules without device info and logs any cache write failure instead of throwing.
     */
    private void saveCache(String address, int sides, DeviceInfo info) {
        if (info == null) {
            return;
        }
        try {
            String firmwareVersion = info.getFirmwareVersion();
            int screenId = info.getScreenId();
            String produceId = info.getProductId();
            int doubleScreenType = info.getDoubleScreenType();
            ESLDeviceCacheManager.getInstance(context).updateCache(address, produceId, sides, firmwareVersion, screenId, doubleScreenType);

        } catch (Exception e) {
            LogUtil.e("updateCache error；" + e.getMessage());
        }
    }
}
