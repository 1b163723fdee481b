/*
 * Runs one process-wide Bluetooth LE scan and forwards each advertisement it sees to a single
 * ScanResultListener. getInstance creates the scanner and picks its filter list by API level.
 * setScanResultListener registers the consumer. startScan builds low-latency settings and starts
 * scanning with the shared scanCallback, and stopScan stops that same callback. Every result,
 * single or batched, is posted to the TaskExecutor pool, where the listener receives the device,
 * the RSSI and the raw advertisement bytes.
 */
package com.valnora.esl.tagble_v3.manager;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;

import com.valnora.esl.tagble_v3.scan.ScanResultListener;
import com.valnora.esl.tagble_v3.utils.LogUtil;
import com.valnora.esl.tagble_v3.utils.TaskExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class BleScanner {

    private static BleScanner instance;
    private BluetoothLeScanner scanner;
    private ScanSettings scanSettings;
    /**
     * Stays empty below API 27, so on those versions the scan runs with no filters.
     */
    private List<ScanFilter> scanFilters = new ArrayList<>();
    private Context context;
    private ScanResultListener scanResultListener;

    private BleScanner(Context context) {
        this.context = context;
        LogUtil.d("use filter");
        if (Build.VERSION.SDK_INT >= 28) {
            // On API 28 and above, only advertisements that carry manufacturer-specific data under
            // id 0x0639 are reported; the empty data array matches any payload for that id.
            scanFilters.add(new ScanFilter.Builder().setManufacturerData(0x0639, new byte[0]).build());
        } else if (Build.VERSION.SDK_INT >= 27) {
            // On API 27 a single filter with no criteria is used, which matches every
            // advertisement.
            scanFilters = Collections.singletonList(new ScanFilter.Builder().build());
        }
    }

    /**
     * The Context from the first call is kept for the life of the process; Contexts passed on
     * later calls are ignored.
     */
    public static BleScanner getInstance(Context context) {
        if (instance == null) {
            synchronized (BleScanner.class) {
                if (instance == null) {
                    instance = new BleScanner(context);
                }
            }
        }
        return instance;
    }

    public void setScanResultListener(ScanResultListener scanResultListener) {
        this.scanResultListener = scanResultListener;
    }

    public void startScan() {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        ScanSettings.Builder builder = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        // A delay of 0 makes results arrive one at a time through onScanResult instead of in
        // batches.
        builder.setReportDelay(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Turning legacy mode off on API 26 and above lets extended advertisements be reported
            // as well as legacy ones.
            builder.setLegacy(false);
        }
        scanSettings = builder.build();
        scanner = bluetoothAdapter.getBluetoothLeScanner();
        // getBluetoothLeScanner returns null when Bluetooth is off, and in that case no scan is
        // started.
        if (scanner != null) {
            scanner.startScan(scanFilters, scanSettings, scanCallback);
        }
    }

    public void stopScan() {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        int state = mBluetoothAdapter.getState();
        // Stops only the scan started by the last startScan, and only while the adapter is on;
        // before any startScan, scanner is null and nothing happens.
        if (scanner != null && scanCallback != null && state == BluetoothAdapter.STATE_ON) {
            scanner.stopScan(scanCallback);
        }
    }

    private ScanCallback scanCallback = new ScanCallback() {
        @SuppressLint("MissingPermission")
        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            // The listener is read when the task runs, not when the result arrives, so a listener
            // cleared in between means that result is dropped.
            TaskExecutor.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // 回调扫描结果给调用者
                    if (scanResultListener != null) {
                        scanResultListener.onScanResult(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes());
                    }
                }
            });
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onBatchScanResults(final List<ScanResult> results) {
            // Each batch becomes one task, so its results reach the listener in list order.
            TaskExecutor.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < results.size(); i++) {
                        ScanResult scanResult = results.get(i);
                        if (scanResultListener != null) {
                            scanResultListener.onScanResult(scanResult.getDevice(), scanResult.getRssi(), scanResult.getScanRecord().getBytes());
                        }
                    }
                }
            });
        }

        @Override
        public void onScanFailed(int errorCode) {
            // A failure is only logged, and only when LogUtil.isDebug is true; the scan is not
            // retried here.
            super.onScanFailed(errorCode);
            // 扫描失败时输出日志
            LogUtil.e("ValnoRa", "onScanFailed:" + errorCode);
        }
    };
}
