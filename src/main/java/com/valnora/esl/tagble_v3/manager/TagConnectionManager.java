/*
 * Manages Bluetooth LE connections to tags and routes their replies, keyed by upper-case MAC
 * address. A connect call sets the state to Connecting and arms a 30-second timeout. The GATT
 * callbacks then step through connection, service discovery, an MTU request, enabling
 * notifications, and a nonce-plus-CMAC authentication. After that, a known protocol version or a
 * characteristic read leads to Connect_Complete. Each send method records a per-device state and
 * the shared write listener before writing through BleCommandSender, and dispatchCharacteristic
 * uses that state to choose how the next notification is stripped, decrypted and reported.
 * Per-device data sits in concurrent maps, while the timeout task, write listener and query buffer
 * are single fields shared by all devices.
 */
package com.valnora.esl.tagble_v3.manager;

import static com.valnora.esl.tagble_v3.enums.ConnectionState.Authentication;
import static com.valnora.esl.tagble_v3.enums.ConnectionState.BRUSH_IMAGE;
import static com.valnora.esl.tagble_v3.enums.ConnectionState.Connect_Complete;
import static com.valnora.esl.tagble_v3.enums.ConnectionState.Connected;
import static com.valnora.esl.tagble_v3.enums.ConnectionState.Connecting;
import static com.valnora.esl.tagble_v3.enums.ConnectionState.Disconnect;
import static com.valnora.esl.tagble_v3.enums.ConnectionState.EXECUTE_COMMAND;
import static com.valnora.esl.tagble_v3.enums.ConnectionState.FIXED_CHARACTER;
import static com.valnora.esl.tagble_v3.enums.ConnectionState.NONE;
import static com.valnora.esl.tagble_v3.enums.ConnectionState.QRCODE_CONFIG;
import static com.valnora.esl.tagble_v3.enums.ConnectionState.QUERY_COMMAND;
import static com.valnora.esl.tagble_v3.enums.ConnectionState.TIMESTAMP;
import static com.valnora.esl.tagble_v3.enums.ConnectionState.UPDATE_FREQUENCY;
import static com.valnora.esl.tagble_v3.enums.DeviceType.UNKNOWN;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.valnora.esl.tagble_v3.bean.DfhV2Bean;
import com.valnora.esl.tagble_v3.bean.TagModule;
import com.valnora.esl.tagble_v3.enums.ConnectionState;
import com.valnora.esl.tagble_v3.enums.DeviceType;
import com.valnora.esl.tagble_v3.interfaces.OnConnStateListener;
import com.valnora.esl.tagble_v3.interfaces.OnWriteLargeDataListener;
import com.valnora.esl.tagble_v3.utils.AesCounterCipher;
import com.valnora.esl.tagble_v3.utils.ByteUtil;
import com.valnora.esl.tagble_v3.utils.BytesUtil;
import com.valnora.esl.tagble_v3.utils.CmacUtil;
import com.valnora.esl.tagble_v3.utils.DeviceKeyStore;
import com.valnora.esl.tagble_v3.utils.LogUtil;

import encoder.CommandEncoders;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import constants.BleUuids;

import command.Command;

import org.json.JSONObject;

/**
 * Serves both as the listener that bleManager.connect receives for GATT events and as the
 * connection API callers use. Every callback turns the device address to upper case before
 * touching the maps, so the public methods normalise MACs the same way.
 */
class TagConnectionManager extends com.valnora.esl.tagble_v3.interfaces.BluetoothListener
        implements com.valnora.esl.tagble_v3.interfaces.OnConnCallback {

    /**
     * Taken from the BaseBleManager singleton in the constructor and used for connect, disconnect
     * and dropping queued requests. Some other calls fetch the singleton again directly, which
     * reaches the same instance.
     */
    private final com.valnora.esl.tagble_v3.manager.BaseBleManager bleManager;
    private final String logTag = "ConnTagManager";
    /**
     * Delay in milliseconds from connect until the timeout task checks whether the device reached
     * a working state.
     */
    private final int timeoutMillis = 30000;
    private final int retryIntervalMillis = 2000;
    /**
     * Holds only the most recently created timeout runnable for the whole manager. Scheduling a
     * timeout for one MAC therefore cancels a pending timeout for any other MAC.
     */
    private Runnable timeoutTask = null;
    private Context context;
    private Handler mainHandler;
    /**
     * When true, a STATE_DISCONNECTED callback is only logged instead of tearing the connection
     * down.
     */
    private Boolean reconnecting = false;
    com.valnora.esl.tagble_v3.interfaces.OnConnStateListener connStateListener;
    /**
     * Time of the last throttled progress callback. Both progress handlers share it, so
     * intermediate updates from either handler are limited together to one per 100 ms.
     */
    private long lastProgressTime = 0;
    /**
     * A single listener for all devices, replaced by every send call. A reply from any device is
     * reported to whichever listener was set last.
     */
    com.valnora.esl.tagble_v3.interfaces.OnWriteLargeDataListener writeListener;
    /**
     * Supplies the device info that getDeviceType reads and is handed to each CommandSender.
     */
    private com.valnora.esl.tagble_v3.bean.TagModule connectModule = null;

    private Runnable pendingTask = null;

    /**
     * A copy of the last notification received in the Authentication state. handleVersionRead
     * treats a read value equal to it as a version 1 device.
     */
    private byte[] expectedAuthResponse = null;
    /**
     * Holds the latest non-status query payload until the 7-byte status reply arrives and triggers
     * decoding.
     */
    private byte[] responseBuffer;

    /**
     * Receives query results on the main thread. When it is null, a finished query only
     * disconnects.
     */
    public com.valnora.esl.tagble_v3.interfaces.OnQueryListener queryListener;
    /**
     * Its getType() selects the decoder applied to responseBuffer. It is cleared after every
     * status reply.
     */
    public Command queryDecodeType;
    /**
     * Maps an upper-case MAC to its ConnectionState. A missing entry is reported as Disconnect by
     * getDeviceState, and the Disconnect value makes onConnectStateChange ignore later events.
     */
    ConcurrentHashMap stateMap = new ConcurrentHashMap();
    /**
     * Holds each MAC's connect time. The timeout task compares it with the time it captured, so a
     * task armed for an earlier attempt cannot disconnect a newer one.
     */
    private ConcurrentHashMap authStartTimes = new ConcurrentHashMap();
    /**
     * Holds the remaining-length value from the first DFH packet of a transfer (start flag 1),
     * which later packets use as the total.
     */
    private ConcurrentHashMap remainingLengths = new ConcurrentHashMap();
    /**
     * Holds the 8 random bytes sent in each MAC's auth block. They are reused to construct the
     * counter cipher once the device's CMAC checks out.
     */
    private final ConcurrentHashMap authNonces = new ConcurrentHashMap();
    /**
     * Maps a MAC to "1" or "2". It is cleared on every connect, and selects the 8-byte (v2) or
     * 12-byte header and the v2 parsers.
     */
    private final ConcurrentHashMap deviceVersions = new ConcurrentHashMap();

    /**
     * The handler is bound to the main looper, so listener callbacks and disconnects that are
     * posted through it run on the main thread.
     */
    public TagConnectionManager() {
        bleManager = com.valnora.esl.tagble_v3.manager.BaseBleManager.getInstance();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    // ------------------------------------------------------------
    // 公共接口方法
    // ------------------------------------------------------------

    @Override
    public void connect(Context context, TagModule module) {
        // Uses only the module's MAC. Any key stored earlier for that MAC stays in DeviceKeyStore.
        connect(context, module.getMacAddress());
    }

    @Override
    public void connect(Context context, TagModule module, String key) {
        // An empty or null key leaves whatever key is already stored for the MAC.
        if (!TextUtils.isEmpty(key)) {
            setKey(module.getMacAddress(), key);
        }
        connect(context, module.getMacAddress());
    }

    @Override
    public void disConnect(String macAddress) {
        // Null or empty input is ignored. Unlike disconnectTagSafely, this path posts no
        // Disconnect notification to the state listener.
        if (TextUtils.isEmpty(macAddress))
            return;
        markDisconnected(macAddress.toUpperCase());
    }

    /**
     * 外部调用该方法，连接蓝牙
     */
    @Override
    public void connect(Context context, String macAddress) {
        // The context is kept so that callbacks can later pass it to saveDeviceVersion.
        this.context = context;
        Log.d(logTag, "connect " + macAddress);
        if (TextUtils.isEmpty(macAddress))
            return;
        // Upper-casing makes the keys match the ones the GATT callbacks derive from
        // gatt.getDevice().getAddress().toUpperCase().
        macAddress = macAddress.toUpperCase();
        // Dropping the stored version forces version detection to run again after this connection
        // authenticates.
        deviceVersions.remove(macAddress);
        // The state is set before bleManager.connect. A MAC left at Disconnect by an earlier
        // session would otherwise have its new connection events discarded by
        // onConnectStateChange.
        stateMap.put(macAddress, Connecting);
        this.bleManager.connect(context, macAddress, this);
        notifyConnState(macAddress, Connecting);
        // The start time goes both into authStartTimes and into the timeout task. For example,
        // after a connect at t=1000 and another at t=5000, a task holding 1000 sees 5000 in the
        // map and does nothing.
        long now = System.currentTimeMillis();
        authStartTimes.put(macAddress, now);
        scheduleAuthTimeout(now, macAddress);
    }

    @Override
    public void connect(Context context, String macAddress, String key) {
        if (!TextUtils.isEmpty(key)) {
            setKey(macAddress, key);
        }
        connect(context, macAddress);
    }

    @Override
    public void setConnectModule(TagModule module) {
        this.connectModule = module;
    }

    @Override
    public void setKey(String macAddress, String key) {
        // When BleUuids.ALLOWED_KEYS is non-empty, only keys in that list are stored, and any
        // other key is replaced by a fixed fallback string. When the list is empty, any key is
        // stored. The entry is keyed by the MAC exactly as passed, without upper-casing.
        List<String> allowedKeys = BleUuids.ALLOWED_KEYS;
        if (!allowedKeys.isEmpty()) {
            if (allowedKeys.contains(key)) {
                DeviceKeyStore.keysByName.put(macAddress, key);
                Log.d(logTag, "Custom key setup succeeded");
            } else {
                Log.e(logTag, "Only specific keys allowed");
                DeviceKeyStore.keysByName.put(macAddress, "DEFAULT_KEY_HERE");
            }
        } else {
            DeviceKeyStore.keysByName.put(macAddress, key);
            Log.d(logTag, "key setup succeeded");
        }
    }

    @Override
    public ConnectionState getDeviceState(String macAddress) {
        // Upper-cases the MAC before the lookup, so callers may pass either case. A MAC that was
        // never connected reports Disconnect.
        macAddress = macAddress.toUpperCase();
        return stateMap.containsKey(macAddress) ? (ConnectionState) stateMap.get(macAddress) : Disconnect;
    }

    @Override
    public void setOnConnStateListener(OnConnStateListener listener) {
        this.connStateListener = listener;
    }

    // ------------------------------------------------------------
    // BluetoothListener 回调
    // ------------------------------------------------------------

    @Override
    public void onCharacterRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        Log.d(logTag, "onCharacterRead");
        // Reads reach this callback from the request issued by enableNotifications after
        // authentication, and their value decides the protocol version.
        handleVersionRead(gatt, characteristic);
    }

    @Override
    public void onConnectStateChange(BluetoothGatt gatt, int status, int newState) {
        String macAddress = gatt.getDevice().getAddress().toUpperCase();
        Log.d(logTag, "onConnectStateChange " + macAddress + " ,status=" + status + " ,newState=" + newState);
        // Once a MAC is marked Disconnect, late connection events for it are dropped. This keeps a
        // disconnect requested by this class from being undone or reported twice.
        if (stateMap.containsKey(macAddress) && stateMap.get(macAddress) == Disconnect)
            return;
        // Any non-success status tears the link down whatever newState says, including a failure
        // during the connecting phase.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            Log.d(logTag, gatt.getDevice().getAddress() + " disConnect During " + stateMap.get(macAddress));
            disconnectTagSafely(macAddress);
            return;
        }
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            // Requests high connection priority, then records Connected before discovery starts.
            // Service discovery is posted 100 ms later on the main looper.
            gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
            stateMap.put(macAddress, Connected);
            notifyConnState(macAddress, Connected);
            new Handler(Looper.getMainLooper()).postDelayed(() -> gatt.discoverServices(), 100);
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // While reconnecting is true, a link drop is left alone and the state stays as it was.
            // Otherwise it is torn down and reported.
            if (reconnecting) {
                Log.d(logTag, "SDK is trying to reconnect");
            } else {
                disconnectTagSafely(macAddress);
            }
        }
    }

    @Override
    public void onServiceDiscover(BluetoothGatt gatt, int status) {
        String macAddress = gatt.getDevice().getAddress().toUpperCase();
        Log.d(logTag, "onServiceDiscover status: " + status + " address: " + macAddress);
        if (status != BluetoothGatt.GATT_SUCCESS) {
            disconnectTagSafely(macAddress);
            return;
        }

        // The tag must expose both the configured service and characteristic; if either is missing
        // the connection is dropped before MTU negotiation.
        UUID serviceUuid = BleUuids.SERVICE_UUID;
        UUID characteristicUuid = BleUuids.CHARACTERISTIC_UUID;
        BluetoothGattService service = gatt.getService(serviceUuid);
        if (service == null) {
            Log.d(logTag, "Service not found");
            disconnectTagSafely(macAddress);
            return;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUuid);
        if (characteristic == null) {
            Log.d(logTag, "Characteristic not found");
            disconnectTagSafely(macAddress);
            return;
        }

        // If the characteristic lacks the read property, the version is fixed at "1" here.
        // hasVersion then succeeds after authentication, and no version read is issued.
        if (canReadCharacteristic(gatt, serviceUuid, characteristicUuid)) {
            LogUtil.e("characteristic can read");
        } else {
            LogUtil.d("characteristic can't read,version is 1");
            saveDeviceVersion(context, macAddress, "1");
        }
        // Requests an MTU of 247 bytes; the flow continues in onMtuChanged. A false return means
        // the request could not be started, and the link is dropped.
        boolean mtuSuccess = gatt.requestMtu(247);
        if (!mtuSuccess) {// MTU settings failed
            Log.d(logTag, "Failed to set MTU:" + mtuSuccess);
            disconnectTagSafely(macAddress);
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        String macAddress = gatt.getDevice().getAddress().toUpperCase();
        Log.d(logTag, "onMtuChanged " + macAddress + " ,status=" + status + " ,mtu=" + mtu);

        UUID serviceUuid = BleUuids.SERVICE_UUID;
        UUID characteristicUuid = BleUuids.CHARACTERISTIC_UUID;
        // A missing service only returns here, while a missing characteristic or descriptor
        // disconnects.
        BluetoothGattService gattService = gatt.getService(serviceUuid);
        if (gattService == null) {
            Log.d(logTag, "onMtuChanged gattService is null return");
            return;
        }

        BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(characteristicUuid);
        if (characteristic == null) {
            Log.d(logTag, "onMtuChanged characteristic is null return");
            disconnectTagSafely(macAddress);
            return;
        }

        // Notifications must be enabled both locally and on the tag through its descriptor write.
        // Only a successful MTU change leads to that step, and any failure disconnects.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Log.d(logTag, "MTU setup succeeded");
            boolean notificationEnabled = gatt.setCharacteristicNotification(characteristic, true);
            if (!notificationEnabled) {
                Log.d(logTag, "Enable notification failed");
                disconnectTagSafely(macAddress);
                return;
            }

            UUID descriptorUuid = BleUuids.DESCRIPTOR_UUID;
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(descriptorUuid);
            if (descriptor == null) {
                Log.d(logTag, "onMtuChanged descriptor is null return");
                disconnectTagSafely(macAddress);
                return;
            }

            Log.d(logTag, "Enable notification");
            byte[] enableValue = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
            descriptor.setValue(enableValue);
            // The descriptor write's outcome arrives in enableNotification, which starts
            // authentication.
            BaseBleManager.getInstance().writeDescriptor(macAddress, serviceUuid, characteristicUuid, descriptorUuid,
                    enableValue);
        } else {
            Log.d(logTag, "MTU change failed");
            disconnectTagSafely(macAddress);
        }
    }

    @Override
    public void onCharacterChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        Log.d(logTag, "onCharacterChanged");
        // The notification value is handed, together with the device's current state, to
        // dispatchCharacteristic, which decides how to parse it.
        byte[] data = characteristic.getValue();
        String macAddress = gatt.getDevice().getAddress().toUpperCase();
        ConnectionState connState = (ConnectionState) stateMap.get(macAddress);
        dispatchCharacteristic(gatt, characteristic, data, macAddress, connState);
    }

    @Override
    public void onCharacterWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Handles acknowledgements of the app's own writes. During BRUSH_IMAGE or EXECUTE_COMMAND
        // they drive progress reporting, using the DFH parser for version 2 and the fixed-offset
        // parser otherwise. Writes in other states, or with a failed status, produce nothing.
        byte[] data = characteristic.getValue();
        String macAddress = gatt.getDevice().getAddress().toUpperCase();
        ConnectionState connState = (ConnectionState) stateMap.get(macAddress);
        // A device with no recorded state has no transfer in progress, so its acknowledgements are
        // ignored.
        if (connState == null)
            return;

        if (status == BluetoothGatt.GATT_SUCCESS && connState == BRUSH_IMAGE) {
            if (isV2Version(macAddress)) {
                try {
                    handleDfhWriteProgress(status, data, macAddress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                handleWriteProgress(status, data, macAddress);
            }
        } else if (status == BluetoothGatt.GATT_SUCCESS && connState == ConnectionState.EXECUTE_COMMAND) {
            if (isV2Version(macAddress)) {
                try {
                    handleDfhWriteProgress(status, data, macAddress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                handleWriteProgress(status, data, macAddress);
            }
        } else if (status == BluetoothGatt.GATT_SUCCESS) {
            if (connState == NONE) {

            }
        }

    }

    @Override
    public void enableNotification(BluetoothGatt gatt, int status, boolean isNotify) {
        // The parent callback runs first. Authentication starts only when the descriptor write
        // succeeded and turned notifications on.
        super.enableNotification(gatt, status, isNotify);
        if (status == BluetoothGatt.GATT_SUCCESS && isNotify) {
            Log.d(logTag, "Enable notification startup success");
            String macAddress = gatt.getDevice().getAddress().toUpperCase();
            // Only MACs that went through connect have an entry. Switching to Authentication makes
            // the next notification be handled as the auth reply.
            if (stateMap.containsKey(macAddress)) {
                stateMap.put(macAddress, Authentication);
                Log.d(logTag, "Start validating the key");
                // A fresh 8-byte nonce per attempt is stored before the auth block is built.
                // dispatchCharacteristic later builds the counter cipher from this same nonce.
                SecureRandom random = new SecureRandom();
                byte[] nonce = new byte[8];
                random.nextBytes(nonce);
                authNonces.put(macAddress, nonce);
                try {
                    byte[] authBlock = BleCommandSender.buildAuthBlock(macAddress, nonce);
                    BaseBleManager.getInstance().writeCharacteristic(macAddress, BleUuids.SERVICE_UUID,
                            BleUuids.CHARACTERISTIC_UUID, authBlock);
                } catch (Exception e) {
                    // If building or writing the auth block throws, the device is disconnected and
                    // the listener is told.
                    e.printStackTrace();
                    disconnectTagSafely(macAddress);
                }
            }
        }

    }

    @Override
    public CommandSender createCommandSender(Context context, String macAddress) {
        // The version flag is fixed when the sender is created. A sender made before version
        // detection finishes gets false, because an unknown version does not count as "2".
        boolean v2 = isV2Version(macAddress);
        return new CommandSender(context, macAddress, v2, this, connectModule);
    }

    // ------------------------------------------------------------
    // 版本读取处理
    // ------------------------------------------------------------
    /**
     * 处理特征值“读取”操作的结果回调，主要用于解析设备版本信息并更新连接状态。
     * 
     * @param gatt           与之通信的GATT客户端实例
     * @param characteristic 读取操作所对应的特征值对象
     */
    private void handleVersionRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // 获取并格式化当前蓝牙设备的地址
        String macAddress = gatt.getDevice().getAddress().toUpperCase();

        // 获取特征值中读到的原始字节数据
        byte[] rawData = characteristic.getValue();

        // 检查是否与预期认证响应一致（常用于快速判断旧设备）
        if (expectedAuthResponse != null &&
                rawData != null &&
                Arrays.equals(expectedAuthResponse, rawData)) {
            // 保存设备版本为 "1"
            saveDeviceVersion(context, macAddress, "1");
            // 标记设备已连接完成
            markConnected(macAddress);
            return;
        }

        // Every path through this method ends by storing a version and calling markConnected. A
        // missing cipher, undecodable text or invalid JSON all land in the catch block as version
        // "1".
        try {
            // 将原始字节数据转换为十六进制字符串，再解码为文本
            String decodedText = BytesUtil.decodeText(BytesUtil.toHex(rawData));
            // 如果解码文本不为空，继续尝试 JSON 解析
            if (!TextUtils.isEmpty(decodedText)) {
                // 如果文本中包含 "foo bar" 字样，设备版本为 2
                if (decodedText.contains("foo bar")) {
                    // 保存设备版本为 "2"
                    saveDeviceVersion(context, macAddress, "2");
                    // 标记设备已连接完成
                    markConnected(macAddress);
                    return;
                } else {
                    // 对原始字节数据进行解密
                    AesCounterCipher cipher = (AesCounterCipher) DeviceKeyStore.keysCache.get(macAddress);
                    // 就地解密：crypt 方法会覆盖 rawData 数组
                    cipher.crypt(rawData);

                    // 将解密后的字节再次转为十六进制，并解码为文本
                    decodedText = BytesUtil.decodeText(BytesUtil.toHex(rawData));
                    // 将文本解析为 JSONObject，以获取 dh-version 字段
                    JSONObject jsonObject = new JSONObject(decodedText);
                    // optInt yields 0 when "dh-version" is absent, so the method falls through to
                    // version "1". Only the value 2 selects version "2".
                    int dhVersion = jsonObject.optInt("dh-version");
                    if (dhVersion == 2) {
                        // 保存设备版本为 "2"
                        saveDeviceVersion(context, macAddress, "2");
                        // 标记设备已连接完成
                        markConnected(macAddress);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // 解析失败时按版本 1 处理
            e.printStackTrace();
            saveDeviceVersion(context, macAddress, "1");
            markConnected(macAddress);
            return;
        }
        // 未识别为版本 2 时按版本 1 处理
        saveDeviceVersion(context, macAddress, "1");
        markConnected(macAddress);
    }

    // ------------------------------------------------------------
    // 连接逻辑 - 辅助方法
    // ------------------------------------------------------------

    private void notifyConnState(String mac, ConnectionState state) {
        // The listener field is read when the runnable runs, not when it is posted. An event goes
        // to whichever listener is set at that moment, or to none.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (connStateListener != null) {
                    connStateListener.onUpdateConnState(mac, state);
                }
            }
        });
    }

    private void cancelTimeout() {
        // Removes only the runnable currently held in timeoutTask, then forgets it.
        mainHandler.removeCallbacks(timeoutTask);
        timeoutTask = null;
    }

    /**
     * Cancelling first guarantees at most one pending timeout for the whole manager.
     */
    private void scheduleAuthTimeout(long startTime, String mac) {
        cancelTimeout();
        mainHandler.postDelayed(createTimeoutTask(startTime, mac), timeoutMillis);
    }

    private Runnable createTimeoutTask(long startTime, String mac) {
        // Storing the runnable in timeoutTask as a side effect is what lets cancelTimeout find and
        // remove it later.
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                ConnectionState state = (ConnectionState) stateMap.get(mac);
                if (state == null)
                    return;
                // 如果仍处于未完成状态，则判定为超时
                if (state != Connect_Complete && state != BRUSH_IMAGE && state != TIMESTAMP
                        && state != FIXED_CHARACTER && state != UPDATE_FREQUENCY && state != QRCODE_CONFIG
                        && state != EXECUTE_COMMAND && state != QUERY_COMMAND) {
                    // Compares against the start time captured when the task was created. A later
                    // connect on the same MAC changes the stored time, so an older task gives up.
                    long currentStart = (long) authStartTimes.get(mac);
                    if (startTime == currentStart && mac != null) {
                        Log.d(logTag, mac + ":Authentication timeout:");
                        disconnectTagSafely(mac);
                    }
                }
            }
        };
        return timeoutTask;
    }

    /**
     * 同步清理连接状态并断开设备。
     */
    private void markDisconnected(String macAddress) {
        // The state is set to Disconnect before bleManager.disconnect. The resulting
        // STATE_DISCONNECTED callback then hits the early return in onConnectStateChange. Queued
        // requests for the MAC are dropped as well.
        stateMap.put(macAddress, Disconnect);
        cancelTimeout();
        Log.d(logTag, "disconnectTag " + macAddress);
        bleManager.disconnect(macAddress);
        bleManager.dropRequests(macAddress);
    }

    private void disconnectTagSafely(String macAddress) {
        // Combines markDisconnected with a posted Disconnect notification. Exceptions from either
        // step are logged and swallowed, so the many callback paths that call this cannot crash on
        // teardown.
        cancelTimeout();
        Log.d(logTag, "setTagDisConnect " + macAddress);
        try {
            markDisconnected(macAddress);
            notifyConnState(macAddress, Disconnect);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(logTag, "Connection error：" + e.toString());
        }
    }

    private boolean isValidMac(String macAddress) {
        return !TextUtils.isEmpty(macAddress);
    }

    /**
     * Sets the terminal connection state that the timeout task treats as success, and posts it to
     * the listener.
     */
    private void markConnected(String macAddress) {
        stateMap.put(macAddress, Connect_Complete);
        notifyConnState(macAddress, Connect_Complete);
    }

    private boolean isV2Version(String macAddress) {
        // A missing version counts as not v2, so an undetected device is treated with v1 framing.
        return "2".equals(getVersion(macAddress));
    }

    private String getVersion(String macAddress) {
        // Upper-cases the MAC before the lookup. A null MAC yields null rather than an exception.
        return macAddress == null ? null : (String) deviceVersions.get(macAddress.toUpperCase());
    }

    private void enableNotifications(String macAddress) {
        // Issues a characteristic read rather than a notification change. Its result arrives in
        // onCharacterRead and is parsed by handleVersionRead to detect the version.
        BaseBleManager.getInstance().readCharacteristic(macAddress, BleUuids.SERVICE_UUID,
                BleUuids.CHARACTERISTIC_UUID);
    }

    private boolean hasVersion(String macAddress) {
        Log.d(logTag, "hasVersion macAddress=" + macAddress + ",value=" + getVersion(macAddress));
        // A null or empty stored version both count as unknown.
        if (TextUtils.isEmpty(getVersion(macAddress))) {
            return false;
        } else {
            return true;
        }
    }

    // ------------------------------------------------------------
    // 发送数据
    // ------------------------------------------------------------

    @Override
    public void sendImageData(String macAddress, byte[] primary, byte[] secondary, boolean keep,
            boolean flushBuffer, boolean isV2Flag, OnWriteLargeDataListener listener) {
        // A null or empty MAC only logs and returns; no state is changed.
        if (!isValidMac(macAddress)) {
            Log.e(logTag, "sendImageData error: Invalid macAddress");
            return;
        }
        macAddress = macAddress.toUpperCase();
        Log.d(logTag, "sendImageData TagSend " + macAddress);
        // BRUSH_IMAGE is recorded before any write. Both the write acknowledgements (progress) and
        // the reply notification (success or failure) are routed by this state.
        stateMap.put(macAddress, BRUSH_IMAGE);
        writeListener = listener;

        // For example, a 100-byte primary with a null secondary goes to sendImageNoExtra. A
        // 100-byte primary with a 50-byte secondary, or a null primary, goes to sendImageRouted.
        if (isSingleChunk(primary, secondary)) {
            sendImageNoExtra(macAddress, primary, keep);
        } else {
            sendImageRouted(macAddress, primary, secondary, keep, flushBuffer, isV2Flag);
        }
    }

    @Override
    public void sendImageData(String macAddress, byte[] primary, byte[] secondary, boolean isV2Flag,
            OnWriteLargeDataListener listener) {
        // This overload defaults both keep and flushBuffer to true.
        sendImageData(macAddress, primary, secondary, true, true, isV2Flag, listener);
    }

    @Override
    public void sendTimestamp(String macAddress, long timestamp, OnWriteLargeDataListener listener) {
        if (TextUtils.isEmpty(macAddress)) {
            Log.d(logTag, "error：macAddress null");
            return;
        }
        String upperMac = macAddress.toUpperCase();
        Log.d(logTag, "sendTimestamp " + upperMac);
        // TIMESTAMP makes the reply be decrypted and checked in dispatchCharacteristic. A
        // successful reply leaves the connection open.
        stateMap.put(upperMac, TIMESTAMP);
        writeListener = listener;
        BleCommandSender.sendTimestamp(upperMac, timestamp, isV2Version(upperMac));
    }

    @Override
    public void sendUpdateFrequency(String macAddress, String freq, OnWriteLargeDataListener listener) {
        if (TextUtils.isEmpty(macAddress)) {
            Log.d(logTag, "error：macAddress is null");
            return;
        }
        if(TextUtils.isEmpty(freq)){
            LogUtil.e(logTag, "error：frequency is null");
            // An empty frequency is replaced with "600" before sending; the value is passed on as
            // a string.
            freq = "600";
        }
        macAddress = macAddress.toUpperCase();
        Log.d(logTag, "sendUpdateFrequency " + macAddress);
        stateMap.put(macAddress, UPDATE_FREQUENCY);
        writeListener = listener;
        BleCommandSender.sendIntegerCommand(macAddress, freq, isV2Version(macAddress));
    }

    @Override
    public void sendGateAwayImageData(String macAddress, byte[] gateAwayData, OnWriteLargeDataListener listener) {
        if (TextUtils.isEmpty(macAddress)) {
            return;
        }
        macAddress = macAddress.toUpperCase();
        // Goes through setConnectState, which stores the MAC as given; it is already upper-cased
        // here. The reply is then handled by the BRUSH_IMAGE branch of dispatchCharacteristic.
        setConnectState(macAddress, BRUSH_IMAGE);
        writeListener = listener;
        BleCommandSender.sendData(macAddress, gateAwayData, isV2Version(macAddress));
    }

    @Override
    public void sendQrcodeConfig(String macAddress, int len, int flag, int size, String data,
            OnWriteLargeDataListener listener) {
        if (TextUtils.isEmpty(macAddress)) {
            Log.d(logTag, "error：macAddress null");
            return;
        }
        String upperMac = macAddress.toUpperCase();
        Log.d(logTag, "sendQrcodeConfig " + upperMac);
        // QRCODE_CONFIG routes the reply to its own branch of dispatchCharacteristic. The len,
        // flag, size and data arguments go unchanged to BleCommandSender.
        stateMap.put(upperMac, QRCODE_CONFIG);
        writeListener = listener;
        BleCommandSender.sendStringRecord(upperMac, len, flag, size, data, isV2Version(upperMac));
    }

    @Override
    public void sendFixedCharacter(String macAddress, String text, OnWriteLargeDataListener listener) {
        if (TextUtils.isEmpty(macAddress)) {
            Log.d(logTag, "error：macAddress null");
            return;
        }
        String upperMac = macAddress.toUpperCase();
        Log.d(logTag, "sendFixedCharacter " + upperMac);
        // FIXED_CHARACTER routes the reply to its own branch. As with TIMESTAMP, a successful
        // reply keeps the link open.
        stateMap.put(upperMac, FIXED_CHARACTER);
        writeListener = listener;
        BleCommandSender.sendText(upperMac, text, isV2Version(upperMac));
    }

    @Override
    public void saveDeviceVersion(Context context, String macAddress, String version) {
        this.context = context;
        Log.d(logTag, macAddress + " DeviceVersion:" + version);
        // A null MAC or version is ignored. Otherwise the MAC is upper-cased, so the entry matches
        // lookups made from callbacks.
        if (macAddress != null && version != null) {
            deviceVersions.put(macAddress.toUpperCase(), version);
        }
    }

    public void setConnectState(String macAddress, ConnectionState state) {
        Log.d(logTag, "setConnectState mac=" + macAddress + "ConnectionState=" + state);
        // Stores the MAC as given, without upper-casing. Callers must pass upper-case MACs, or the
        // callbacks will not find the state.
        stateMap.put(macAddress, state);
    }

    // ------------------------------------------------------------
    // 工具方法
    // ------------------------------------------------------------

    public boolean hasFlagBit(String high2HexStr) {
        // 将其转换为整数
        int val = Integer.parseInt(high2HexStr, 16);
        // 取第3位（从0开始计数）
        int bit4 = (val >> 3) & 0x01;
        // For example, "08" parses to 8, whose bit 3 is 1, giving true. "07" gives false, and "1A"
        // (26, binary 11010) gives true. A string that is not hex throws NumberFormatException.
        return bit4 == 1;
    }

    private void sendImageLegacy(String macAddress, byte[] primary, byte[] secondary, boolean keep,
            boolean flushBuffer) {
        // Sends both buffers in one combined write together with the keep and flush flags. The
        // detected device version is passed separately from the caller's isV2Flag.
        BleCommandSender.sendCombined(
                macAddress,
                primary,
                secondary,
                keep,
                flushBuffer,
                isV2Version(macAddress));
    }

    private void sendImageRouted(String macAddress, byte[] primary, byte[] secondary, boolean keep, boolean flushBuffer,
            boolean isV2Flag) {
        // isV2Flag is chosen by the caller and only selects the sending path. The detected version
        // from deviceVersions is still passed to BleCommandSender on either path.
        if (isV2Flag) {
            sendImageWithMode(macAddress, primary, secondary, keep, flushBuffer);
        } else {
            sendImageLegacy(macAddress, primary, secondary, keep, flushBuffer);
        }
    }

    private void sendImageWithMode(String macAddress, byte[] primary, byte[] secondary, boolean keep,
            boolean flushBuffer) {
        DeviceType type = getDeviceType();
        // All three cases issue the same sendEncoded call with primary and keep. secondary and
        // flushBuffer are not passed on this path.
        switch (type) {
            case V_TYPE:
                BleCommandSender.sendEncoded(macAddress, primary, keep, isV2Version(macAddress));
                break;
            case T_TYPE:
                BleCommandSender.sendEncoded(macAddress, primary, keep, isV2Version(macAddress));
                break;
            default:
                BleCommandSender.sendEncoded(macAddress, primary, keep, isV2Version(macAddress));
                break;
        }
    }

    private DeviceType getDeviceType() {
        // No module or device info gives UNKNOWN. Otherwise a double-screen type of 2 gives V_TYPE
        // and any other value gives T_TYPE.
        if (connectModule == null || connectModule.getDeviceInfo() == null) {
            return UNKNOWN;
        }
        if (connectModule.getDeviceInfo().getDoubleScreenType() == 2) {
            return DeviceType.V_TYPE;
        } else {
            return DeviceType.T_TYPE;
        }
    }

    private void sendImageNoExtra(String macAddress, byte[] data, boolean keep) {
        // Sends only the single buffer, with no secondary and flushBuffer set to false.
        BleCommandSender.sendCombined(macAddress, data, null, keep, false, isV2Version(macAddress));
    }

    /**
     * 检查特征是否支持读取操作。
     * 
     * @param gatt        GATT实例，代表与特定蓝牙设备的通信连接
     * @param serviceUid  需要读取特征所属的服务UUID
     * @param characterUid 需要读取的特征UUID
     * @return 如果特征存在且支持读取操作则返回true，否则返回false
     */
    private boolean canReadCharacteristic(BluetoothGatt gatt, UUID serviceUid, UUID characterUid) {
        // 获取指定UUID的服务，如果不存在，则直接返回false
        BluetoothGattService svc = gatt.getService(serviceUid);
        if (svc == null) {
            return false;
        }
        
        // 在服务中查找指定UUID的特征，如果不存在，则返回false
        BluetoothGattCharacteristic ch = svc.getCharacteristic(characterUid);
        if (ch == null) {
            return false;
        }
        
        // 检查特征是否支持读取属性，返回结果
        return (ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) != 0;
    }

    /**
     * 检查字节数组的十六进制表示的前两个字符是否包含标志位。
     * 
     * @param data 输入的字节数组，该数组将被转换为十六进制字符串。
     * @return 如果十六进制字符串的前两个字符表示的整数值中，第3位（从0开始计数）为1，则返回true，否则返回false。
     */
    private boolean checkFlagPrefix(byte[] data) {
        // 将字节数组的一部分（从索引0到数组长度）转换为十六进制字符串，并取前2个字符
        String prefix = BytesUtil.toHex(Arrays.copyOf(data, data.length)).substring(0, 2);
        // 调用hasFlagBit方法检查转换后的整数值中第3位是否为1
        return hasFlagBit(prefix);
    }

    private boolean isSingleChunk(byte[] primary, byte[] secondary) {
        // True only for a non-empty primary together with a null or empty secondary.
        return primary != null && primary.length > 0 && (secondary == null || secondary.length == 0);
    }

    private void handleQueryData(byte[] data, String macAddress, ConnectionState connectionState) {
        // Version 1 replies carry a 12-byte header. A 20-byte notification leaves an 8-byte
        // payload, which is decrypted only when bit 3 of the first byte is set. A notification
        // shorter than 12 bytes gives a negative size, and the array allocation throws.
        boolean isBreak = checkFlagPrefix(data);
        int size = data.length - 12;
        byte[] valueData = new byte[size];
        System.arraycopy(data, 12, valueData, 0, size);
        if (isBreak) {
            AesCounterCipher cipher = (AesCounterCipher) DeviceKeyStore.keysCache.get(macAddress);
            cipher.crypt(valueData);
        }
        handleQueryResponse(macAddress, valueData, connectionState);
    }

    private void handleQueryDataV2(byte[] data, String macAddress, ConnectionState connectionState) {
        boolean isBreak = checkFlagPrefix(data);
        // The v2 framing has an 8-byte header; otherwise this matches handleQueryData. A 20-byte
        // notification yields a 12-byte payload.
        int size = data.length - 8;
        byte[] valueData = new byte[size];
        System.arraycopy(data, 8, valueData, 0, size);
        if (isBreak) {
            AesCounterCipher cipher = (AesCounterCipher) DeviceKeyStore.keysCache.get(macAddress);
            cipher.crypt(valueData);
        }
        handleQueryResponse(macAddress, valueData, connectionState);
    }

    /**
     * 处理查询响应数据。
     *
     * @param macAddress      设备的MAC地址，用于标识和通信。
     * @param responseData    接收到的响应数据。
     * @param connectionState 当前的连接状态，用于后续处理。
     */
    private void handleQueryResponse(String macAddress, byte[] responseData, ConnectionState connectionState) {
        // 1. 检查数据是否为长度为 7 的状态响应
        if (responseData != null && responseData.length == 7) {
            // 从响应数据中获取状态码
            int statusCode = responseData[responseData.length - 1] & 0xFF;
            // 2. 根据状态码判断查询是否成功
            if (statusCode != 0) {
                // 查询失败，回调失败监听器
                if (queryListener != null) {
                    // A non-zero status with a listener only reports the code and keeps the link
                    // open. Without a listener, the device is disconnected instead.
                    mainHandler.post(() -> queryListener.onQueryFailed(statusCode));
                } else {
                    mainHandler.post(() -> {
                        disconnectTagSafely(macAddress);
                    });
                }
            } else {
                // 3. 查询成功，解码之前缓存的响应数据
                Object finalResult = null;
                // If no data payload arrived before the status, or no decode type is set, the
                // listener still gets success, with null as the result. A decoder exception also
                // leaves the result null.
                if (responseBuffer != null && queryDecodeType != null) {
                    try {
                        finalResult = CommandEncoders.getEncoder(queryDecodeType.getType())
                                .decode(responseBuffer);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // 4. 通知监听器查询成功
                final Object resultForCallback = finalResult;
                if (queryListener != null) {
                    // The result callback and the disconnect run in one runnable, so the listener
                    // sees the result before the link drops.
                    mainHandler.post(() -> {
                        // 回调解码结果给上层
                        queryListener.onQuerySuccess(resultForCallback);
                        disconnectTagSafely(macAddress);
                    });
                } else {
                    mainHandler.post(() -> {
                        disconnectTagSafely(macAddress);
                    });
                }
            }
            // This runnable is queued after the one above. The Disconnect notification posted
            // during that runnable runs later still, so the listener sees QUERY_COMMAND and then
            // Disconnect.
            notifyConnState(macAddress, connectionState);
            // 5. 清理内部状态
            responseBuffer = null;
            // Clearing both fields after any status reply means the next query starts with no
            // leftover data or decoder.
            queryDecodeType = null;
        } else {
            // 非状态响应，缓存当前数据以供收到状态响应后解码
            responseBuffer = responseData;
        }
    }

    /**
     * 处理刷图命令的响应（数据从第 12 字节开始）
     */
    private void handleBrushData(byte[] response, String macAddress, ConnectionState connectionState) {
        // The payload after the 12-byte v1 header is decrypted only when bit 3 of the first byte
        // is set. A last payload byte of 0 means success.
        boolean isBreak = checkFlagPrefix(response);
        int endData = 12;
        int size = response.length - 12;
        byte[] valueData = new byte[size];
        System.arraycopy(response, endData, valueData, 0, size);
        if (isBreak) {
            AesCounterCipher cipher = (AesCounterCipher) DeviceKeyStore.keysCache.get(macAddress);
            cipher.crypt(valueData);
        }
        if (valueData != null && valueData.length != 0 && valueData[valueData.length - 1] == 0) {
            Log.d(logTag, "send data success");
            notifyConnState(macAddress, connectionState);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (writeListener != null) {
                        writeListener.onWriteSuccess(macAddress);
                    }
                    disconnectTagSafely(macAddress);
                }
            });
        } else {
            // On failure the code is the last payload byte as a signed Java byte (0x85 reports
            // -123), and -1 when the payload is empty. Both outcomes end in a disconnect.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (writeListener != null) {
                        int code = -1;
                        if (valueData.length != 0) {
                            code = valueData[valueData.length - 1];
                        }
                        writeListener.onWriteFailed(code, macAddress);
                    }
                    disconnectTagSafely(macAddress);
                }
            });
        }
    }

    private void handleExecuteData(byte[] response, String macAddress, ConnectionState connectionState) {
        // Same framing and result rules as handleBrushData, applied to EXECUTE_COMMAND replies
        // with the 12-byte header.
        boolean isBreak = checkFlagPrefix(response);
        int endData = 12;
        int size = response.length - 12;
        byte[] valueData = new byte[size];
        System.arraycopy(response, endData, valueData, 0, size);
        if (isBreak) {
            AesCounterCipher cipher = (AesCounterCipher) DeviceKeyStore.keysCache.get(macAddress);
            cipher.crypt(valueData);
        }
        if (valueData != null && valueData.length != 0 && valueData[valueData.length - 1] == 0) {
            Log.d(logTag, "send data success");
            notifyConnState(macAddress, connectionState);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (writeListener != null) {
                        writeListener.onWriteSuccess(macAddress);
                    }
                    disconnectTagSafely(macAddress);
                }
            });
        } else {
            Log.d(logTag, "send data failed");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (writeListener != null) {
                        int code = -1;
                        if (valueData.length != 0) {
                            code = valueData[valueData.length - 1];
                        }
                        writeListener.onWriteFailed(code, macAddress);
                    }
                    disconnectTagSafely(macAddress);
                }
            });
        }
    }

    private void handleExecuteDataV2(byte[] response, String macAddress, ConnectionState connectionState) {
        // The v2 form of handleExecuteData: the header is 8 bytes. Success still requires a final
        // payload byte of 0.
        boolean isBreak = checkFlagPrefix(response);
        int endData = 8;
        int size = response.length - 8;
        byte[] valueData = new byte[size];
        System.arraycopy(response, endData, valueData, 0, size);
        if (isBreak) {
            AesCounterCipher cipher = (AesCounterCipher) DeviceKeyStore.keysCache.get(macAddress);
            cipher.crypt(valueData);
        }
        if (valueData != null && valueData.length != 0 && valueData[valueData.length - 1] == 0) {
            Log.d(logTag, "send data success");
            notifyConnState(macAddress, connectionState);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (writeListener != null) {
                        writeListener.onWriteSuccess(macAddress);
                    }
                    disconnectTagSafely(macAddress);
                }
            });
        } else {
            Log.d(logTag, "send data failed");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (writeListener != null) {
                        int code = -1;
                        if (valueData.length != 0) {
                            code = valueData[valueData.length - 1];
                        }
                        writeListener.onWriteFailed(code, macAddress);
                    }
                    disconnectTagSafely(macAddress);
                }
            });
        }
    }

    private void handleBrushDataV2(byte[] response, String macAddress, ConnectionState connectionState) {
        // The v2 form of handleBrushData: a 28-byte notification yields a 20-byte payload after
        // the 8-byte header.
        boolean isBreak = checkFlagPrefix(response);
        int endData = 8;
        int size = response.length - 8;
        byte[] valueData = new byte[size];
        System.arraycopy(response, endData, valueData, 0, size);
        if (isBreak) {
            AesCounterCipher cipher = (AesCounterCipher) DeviceKeyStore.keysCache.get(macAddress);
            cipher.crypt(valueData);
        }
        if (valueData != null && valueData.length != 0 && valueData[valueData.length - 1] == 0) {
            Log.d(logTag, "send data success");
            notifyConnState(macAddress, connectionState);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (writeListener != null) {
                        writeListener.onWriteSuccess(macAddress);
                    }
                    disconnectTagSafely(macAddress);
                }
            });
        } else {
            Log.d(logTag, "send data failed");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (writeListener != null) {
                        int code = -1;
                        if (valueData.length != 0) {
                            code = valueData[valueData.length - 1];
                        }
                        writeListener.onWriteFailed(code, macAddress);
                    }
                    disconnectTagSafely(macAddress);
                }
            });
        }
    }

    /**
     * 处理写入进度的函数
     *
     * 该方法从响应数据中解析总包数与当前包序号，并通过写入监听器将进度更新通知给设置的监听器。
     *
     * @param status   写操作的状态码（此处未使用）。
     * @param response 写操作返回的响应数据，包含了写入进度的信息。
     * @param address  设备的地址。
     */
    private void handleWriteProgress(int status, byte[] response, String address) {
        if (writeListener != null) {
            // 解析响应数据中的进度信息
            byte[] progressByte = new byte[4];
            // Needs a response of at least 5 bytes; bytes 1 to 4 hold two little-endian 16-bit
            // counters. For example, 05 00 63 00 reverses to 00 63 00 05, giving a total of
            // 0x0063+1 = 100 and a current value of 5.
            System.arraycopy(response, 1, progressByte, 0, progressByte.length);

            // 反转字节数组，以符合BLE协议中的字节顺序
            ByteUtil.reverse(progressByte);

            String[] tempByte = new String[4];

            for (int i = 0; i < progressByte.length; i++) {
                tempByte[i] = Integer.toHexString(progressByte[i]);
                // Pads a one-digit hex value, for example 0x5 becoming "05", so each byte
                // contributes exactly two characters.
                if (tempByte[i].length() < 2) {
                    tempByte[i] = "0" + tempByte[i];
                }
            }
            // 转换为十进制，计算当前写入进度和总进度
            String progressString = "";
            for (int i = 0; i < 2; i++) {
                String aTempByte = tempByte[i];
                // Integer.toHexString sign-extends negative bytes, so 0x80 becomes "ffffff80".
                // Keeping only the last two characters restores "80".
                progressString += aTempByte.substring(aTempByte.length() - 2);
            }
            String currentProgressString = "";
            for (int i = 2; i < tempByte.length; i++) {
                String aTempByte = tempByte[i];
                currentProgressString += aTempByte.substring(aTempByte.length() - 2);
            }

            int currentProgress = Integer.parseInt(currentProgressString, 16);
            // The wire value is the last packet index, so adding 1 gives the packet count. A last
            // index of 99 means 100 packets.
            int totalProgress = Integer.parseInt(progressString, 16) + 1;

            // 在主线程中更新写入进度
            mainHandler.post(() -> {
                // The final packet always reaches the listener. Intermediate updates are dropped
                // if less than 100 ms has passed since the last one, measured on the shared
                // lastProgressTime.
                if (currentProgress == totalProgress) {
                    // 如果当前进度等于总进度，直接更新进度
                    writeListener.onWriteUpdate(totalProgress, currentProgress);
                } else {
                    // 控制进度更新的频率，避免过于频繁的更新
                    long now = System.currentTimeMillis();
                    if (now - lastProgressTime >= 100) {
                        writeListener.onWriteUpdate(totalProgress, currentProgress);
                        lastProgressTime = now;
                    }
                }
            });
        }
    }

    private void handleDfhWriteProgress(int status, byte[] response, String address) {
        if (writeListener != null) {
            // Only status 0 continues. The caller already passes GATT_SUCCESS (0) here.
            if (status != 0) {
                return;
            }
            // 解析响应数据中的进度信息

            DfhV2Bean dfhV2Bean = new DfhV2Bean();
            try {
                // A packet that DfhV2Bean cannot parse is skipped without any progress report.
                dfhV2Bean.parseDfhValueWithData(response);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            int partitionFlag = dfhV2Bean.getStartFlag();
            // The bytes after the 8-byte header count as the amount carried by this packet.
            int lengthValue = response.length - 8;
            int currentLength = dfhV2Bean.getRemainingPayloadLength();

            // 首包时记录总长度
            if (partitionFlag == 1) {
                // The first packet (start flag 1) fixes the total for this address, and later
                // packets measure against it.
                remainingLengths.put(address, currentLength);
            }

            byte[] progressByte = new byte[4];
            System.arraycopy(response, 1, progressByte, 0, progressByte.length);
            // A total must already be recorded for the address. Otherwise the unboxing throws, and
            // onCharacterWrite's catch discards the update.
            int total = (int) remainingLengths.get(address);
            // For example, with a total of 1000 and a 240-byte packet whose remaining length is
            // 768, progress is 1000 − 768 + 232 = 464.
            int currentProgress = total - currentLength + lengthValue;

            // 在主线程中更新写入进度
            mainHandler.post(() -> {
                // As in handleWriteProgress, the final packet always gets through and intermediate
                // updates are throttled to one per 100 ms.
                if (currentProgress == total) {
                    // 如果当前进度等于总进度，直接更新进度
                    writeListener.onWriteUpdate(currentProgress, total);
                } else {
                    // 控制进度更新的频率，避免过于频繁的更新
                    long now = System.currentTimeMillis();
                    if (now - lastProgressTime >= 100) {
                        writeListener.onWriteUpdate(currentProgress, total);
                        lastProgressTime = now;
                    }
                }
            });
        }
    }

    /**
     * 根据当前连接状态处理设备通知返回的数据，
     * 包括认证校验、解密以及把结果回调给上层。
     *
     * @param data 从BLE设备返回的字节数组
     */
    private void dispatchCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] data, String macAddress,
                                       ConnectionState connectionState) {
        characteristic.getValue();
        // A notification from a MAC with no recorded state is answered by disconnecting that
        // device.
        if (connectionState == null) {
            disconnectTagSafely(macAddress);
            return;
        }
        if (connectionState == Authentication) {
            // The raw reply is kept so that handleVersionRead can recognise a read value equal to
            // it.
            expectedAuthResponse = data.clone();
            // 验证数据包
            byte[] encrypt = BleCommandSender.reverseEvenLength(data);
            byte[] responseRandomNumber = new byte[8];
            byte[] responseCmacNumber = new byte[8];
            System.arraycopy(encrypt, 0, responseRandomNumber, 0, 8);
            System.arraycopy(encrypt, 8, responseCmacNumber, 0, 8);
            // The CMAC is computed over the device's random value with the stored key's bytes. Its
            // first half must equal the CMAC half the device sent; for a 16-byte CMAC, that is the
            // first 8 bytes.
            byte[] encryptBytes = CmacUtil.cmac(DeviceKeyStore.getKey(macAddress).getBytes(), responseRandomNumber);
            boolean isAuth = MessageDigest.isEqual(
                    Arrays.copyOf(encryptBytes, encryptBytes.length / 2), responseCmacNumber);
            Log.d(logTag, "onCharacterChanged CONNECT_AUTH isAuth=" + isAuth);
            if (isAuth) {
                // 验证通过
                AesCounterCipher cipher = new AesCounterCipher((byte[]) authNonces.get(macAddress));
                cipher.setKey(DeviceKeyStore.getKey(macAddress).getBytes());
                cipher.init();
                DeviceKeyStore.keysCache.put(macAddress, cipher);
                // A version already known (for example "1", set at discovery for an unreadable
                // characteristic) completes the connection at once. Otherwise a read is issued,
                // and handleVersionRead completes it.
                if (hasVersion(macAddress)) {
                    markConnected(macAddress);
                } else {
                    enableNotifications(macAddress);
                }
            } else {
                // 验证失败
                disconnectTagSafely(macAddress);
            }
        } else if (connectionState == BRUSH_IMAGE) {
            // The reply format depends on the protocol version: version "2" uses the 8-byte header
            // handlers, and anything else uses the 12-byte ones.
            if (isV2Version(macAddress)) {
                handleBrushDataV2(data, macAddress, connectionState);
            } else {
                handleBrushData(data, macAddress, connectionState);
            }
        } else if (connectionState == EXECUTE_COMMAND) {
            if (isV2Version(macAddress)) {
                handleExecuteDataV2(data, macAddress, connectionState);
            } else {
                handleExecuteData(data, macAddress, connectionState);
            }
        } else if (connectionState == QUERY_COMMAND) {
            if (isV2Version(macAddress)) {
                handleQueryDataV2(data, macAddress, connectionState);
            } else {
                handleQueryData(data, macAddress, connectionState);
            }
        } else if (connectionState == TIMESTAMP) {
            // Unlike the brush and query paths, the payload here is always decrypted, with no
            // flag-bit check. The cipher must already be cached, or this line throws.
            int header = isV2Version(macAddress) ? 8 : 12;
            int size = data.length - header;
            byte[] response = new byte[size];
            System.arraycopy(data, header, response, 0, size);
            AesCounterCipher cipher = (AesCounterCipher) DeviceKeyStore.keysCache.get(macAddress);
            cipher.crypt(response);
            // Success is reported without disconnecting, so further commands can follow on the
            // same link. A failure reports the signed last byte, or -1, and disconnects.
            if (response != null && response.length != 0 && response[response.length - 1] == 0) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (writeListener != null) {
                            writeListener.onWriteSuccess(macAddress);
                        }
                    }
                });
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (writeListener != null) {
                            int code = -1;
                            if (response.length != 0) {
                                code = response[response.length - 1];
                            }
                            writeListener.onWriteFailed(code, macAddress);
                        }
                        disconnectTagSafely(macAddress);
                    }
                });
            }
        } else if (connectionState == ConnectionState.FIXED_CHARACTER) {
            // The FIXED_CHARACTER reply follows the TIMESTAMP rules: an 8- or 12-byte header,
            // unconditional decryption, and a disconnect only on failure.
            int header = isV2Version(macAddress) ? 8 : 12;
            int size = data.length - header;
            byte[] response = new byte[size];
            System.arraycopy(data, header, response, 0, size);
            AesCounterCipher cipher = (AesCounterCipher) DeviceKeyStore.keysCache.get(macAddress);
            cipher.crypt(response);
            if (response != null && response.length != 0 && response[response.length - 1] == 0) {
                Log.d(logTag, "send data success");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (writeListener != null) {
                            writeListener.onWriteSuccess(macAddress);
                        }
                    }
                });
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (writeListener != null) {
                            int code = -1;
                            if (response.length != 0) {
                                code = response[response.length - 1];
                            }
                            writeListener.onWriteFailed(code, macAddress);
                        }
                        disconnectTagSafely(macAddress);
                    }
                });
            }
        } else if (connectionState == ConnectionState.UPDATE_FREQUENCY) {
            // The UPDATE_FREQUENCY reply uses the same framing and result rules. For example, a
            // 16-byte v2 notification leaves an 8-byte payload whose last byte must be 0.
            int header = isV2Version(macAddress) ? 8 : 12;
            int size = data.length - header;
            byte[] response = new byte[size];
            System.arraycopy(data, header, response, 0, size);
            AesCounterCipher cipher = (AesCounterCipher) DeviceKeyStore.keysCache.get(macAddress);
            cipher.crypt(response);
            if (response != null && response.length != 0 && response[response.length - 1] == 0) {
                Log.d(logTag, "send data success");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (writeListener != null) {
                            writeListener.onWriteSuccess(macAddress);
                        }
                    }
                });
            } else {
                Log.d(logTag, "send data failed");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (writeListener != null) {
                            int code = -1;
                            if (response.length != 0) {
                                code = response[response.length - 1];
                            }
                            writeListener.onWriteFailed(code, macAddress);
                        }
                        disconnectTagSafely(macAddress);
                    }
                });
            }
        } else if (connectionState == ConnectionState.QRCODE_CONFIG) {
            // The QRCODE_CONFIG reply follows the same pattern. States without a branch here, such
            // as Connecting, Connected, Connect_Complete or NONE, leave the notification
            // unhandled.
            int header = isV2Version(macAddress) ? 8 : 12;
            int size = data.length - header;
            byte[] response = new byte[size];
            System.arraycopy(data, header, response, 0, size);
            AesCounterCipher cipher = (AesCounterCipher) DeviceKeyStore.keysCache.get(macAddress);
            cipher.crypt(response);
            if (response != null && response.length != 0 && response[response.length - 1] == 0) {
                Log.d(logTag, "QRCODE_CONFIG success");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (writeListener != null) {
                            writeListener.onWriteSuccess(macAddress);
                        }
                    }
                });
            } else {
                Log.d(logTag, "QRCODE_CONFIG failed");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (writeListener != null) {
                            int code = -1;
                            if (response.length != 0) {
                                code = response[response.length - 1];
                            }
                            writeListener.onWriteFailed(code, macAddress);
                        }
                        disconnectTagSafely(macAddress);
                    }
                });
            }
        }
    }

}
