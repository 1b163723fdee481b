/*
 * Keeps one BLE GATT connection per tag MAC and sends every characteristic and descriptor
 * operation, for all devices, through a single FIFO queue, so only one runs at a time. Public
 * calls look up the cached BluetoothGatt for a MAC, find the service and characteristic, and
 * enqueue a GattRequest; the head of the queue is the operation in flight. Each completion
 * callback forwards to the one registered BluetoothListener and then pops the head and starts the
 * next request. A failed start, a disconnect or a failed connection state also advance or prune
 * the queue. GATT calls are posted to the main looper, and the queue methods synchronize on the
 * singleton.
 */
package com.valnora.esl.tagble_v3.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.valnora.esl.tagble_v3.interfaces.BluetoothListener;
import com.valnora.esl.tagble_v3.utils.LogUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

import constants.BleUuids;

/**
 * Package-private singleton, so every caller shares its one listener, its GATT map and its request
 * queue.
 */
final class BaseBleManager {

    /**
     * Created lazily by getInstance.
     */
    private static BaseBleManager instance;
    /**
     * Only one listener is held, and each connect replaces it, so callbacks for every connected
     * device go to the listener passed last.
     */
    private BluetoothListener listener;
    /**
     * Keys are upper-case MAC addresses.
     */
    private static HashMap connectedGatts = new HashMap();
    /**
     * The head is the request whose GATT call has been issued and is waiting for its callback; the
     * others wait behind it. Access goes through the synchronized methods.
     */
    private final Queue requestQueue = new LinkedList();
    /**
     * GATT calls in GattRequest.execute and the delayed close in disconnect both run on the main
     * thread through this handler.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * When true, connect and every successful connection-state change ask for the 1M PHY; when
     * false, connect asks for 2M if the local adapter supports it.
     */
    private boolean prefer1mPhy = false;
    private boolean enabled = false;

    /**
     * Add a request to the queue and run it if it is the only one
     *
     * @param request GattRequest
     */
    private synchronized void enqueue(GattRequest request) {
        this.requestQueue.add(request);
        // A request starts here only when it lands in an empty queue; otherwise it waits until
        // completions of earlier requests reach it.
        if (this.requestQueue.size() == 1) {
            GattRequest nextRequest = (GattRequest) this.requestQueue.peek();
            String address = nextRequest.address;
            BluetoothGatt currentGatt = (BluetoothGatt) connectedGatts.get(address);
            // With no GATT for its device, processNext2 polls this same request off, so the queue
            // is empty again and nothing runs.
            if (currentGatt == null) {
                this.processNext2();
            } else {
                nextRequest.execute(currentGatt);
            }
        }

    }

    /**
     * Queue a characteristic request
     *
     * @param requestType    RequestType
     * @param characteristic BluetoothGattCharacteristic
     * @param address        mac
     * @param values         payload
     */
    private void enqueueCharacteristic(RequestType requestType, BluetoothGattCharacteristic characteristic, String address, byte[] values) {
        GattRequest request = new GattRequest(requestType, characteristic, address, values);
        this.enqueue(request);
    }

    /**
     * Queue a descriptor request
     *
     * @param requestType RequestType
     * @param descriptor  BluetoothGattDescriptor
     * @param address     mac
     */
    private void enqueueDescriptor(RequestType requestType, BluetoothGattDescriptor descriptor, String address) {
        GattRequest request = new GattRequest(requestType, descriptor, address);
        this.enqueue(request);
    }

    /**
     * Lazy creation, so every caller gets the same manager.
     */
    public static BaseBleManager getInstance() {
        if (instance == null) {
            instance = new BaseBleManager();
        }
        return instance;
    }

    private BaseBleManager() {
    }

    /**
     * Gatt Connecting
     *
     * @param context  context
     * @param mac      mac
     * @param listener listener
     */
    public void connect(Context context, final String mac, BluetoothListener listener) {
        // Upper-casing keeps the connectedGatts key the same as the lookups in the other public
        // methods, which upper-case the MAC as well.
        String target = mac.toUpperCase();
        this.listener = listener;

        // Obtain a reference to BluetoothDevice
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // getRemoteDevice throws IllegalArgumentException for a string that is not a valid
        // Bluetooth address.
        final BluetoothDevice device = adapter.getRemoteDevice(target);
        BluetoothGatt gatt;
        // autoConnect is false, so the stack makes a direct connection attempt instead of waiting
        // in the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and above, connect over LE with the 1M PHY
            gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_1M_MASK);
        } else {
            gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        }
        // On Android O devices, set the preferred PHY used for connections
        if (prefer1mPhy) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                gatt.setPreferredPhy(BluetoothDevice.PHY_LE_1M_MASK, BluetoothDevice.PHY_LE_1M_MASK, BluetoothDevice.PHY_OPTION_NO_PREFERRED);
            }
        } else {
            // On Android O devices with 2M PHY support, prefer the 2M PHY
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // This only checks local adapter support; the PHY actually used is reported to
                // onPhyUpdate, which logs it.
                if (adapter.isLe2MPhySupported()) {
                    gatt.setPreferredPhy(BluetoothDevice.PHY_LE_2M_MASK, BluetoothDevice.PHY_LE_2M_MASK, BluetoothDevice.PHY_OPTION_NO_PREFERRED);
                }
            }
        }

        // A second connect to the same MAC overwrites the map entry and closes the earlier GATT.
        BluetoothGatt previous = (BluetoothGatt) connectedGatts.put(target, gatt);
        // The identity check keeps the GATT that was just stored from being closed.
        if (previous != null && previous != gatt) {
            previous.close();
        }
        LogUtil.e("connect-----" + target);
    }

    /**
     * Disconnect and close the GATT connection
     * @param mac mac
     */
    public void disconnect(final String mac) {
        Log.d("BaseBleManager", "disconnectDevice " + mac);
        final String upperCase = mac.toUpperCase();
        final BluetoothGatt gatt = (BluetoothGatt) connectedGatts.get(upperCase);
        if (gatt != null) {
            // Runs 10 ms later on the main thread; until then the map entry and the queued
            // requests stay, so a request enqueued in that window can still start.
            this.handler.postDelayed(new Runnable() {
                public void run() {
                    gatt.disconnect();
                    // The reflective refresh clears the cached service table, and it runs before
                    // close while the GATT object is still open.
                    BaseBleManager.this.refreshGattCache(gatt);
                    gatt.close();
                    connectedGatts.remove(upperCase);
                    // Removes this device's pending requests and, if one of them was in flight,
                    // starts the next request, because no completion will arrive for it after
                    // close.
                    BaseBleManager.this.dropRequests(upperCase);
                }
            }, 10L);
        }
    }


    /**
     * Queue a characteristic read
     *
     * @param macAddress mac
     * @param serviceId  uuid
     * @param characId   uuid
     */
    public void readCharacteristic(String macAddress, UUID serviceId, UUID characId) {
        // Does nothing, and no callback follows, when the device has no GATT, the service has not
        // been discovered or the characteristic is missing.
        String target = macAddress.toUpperCase();
        BluetoothGatt bluetoothGatt = (BluetoothGatt) connectedGatts.get(target);
        if (bluetoothGatt != null) {
            BluetoothGattService service = bluetoothGatt.getService(serviceId);
            if (service != null) {
                BluetoothGattCharacteristic gattCharacteristic = service.getCharacteristic(characId);
                if (gattCharacteristic != null) {
                    // A read carries no payload, so the value is null.
                    this.enqueueCharacteristic(RequestType.READ_CHARACTERISTIC, gattCharacteristic, target, (byte[]) null);
                }
            }
        }
    }

    /**
     * Remove request from queue
     * @param targetMac mac
     */
    void removeRequests(String targetMac) {
        // Matches the stored upper-case address exactly and is case-sensitive. It is called from
        // dropRequests, which holds the lock.
        Iterator iterator = this.requestQueue.iterator();
        while (iterator.hasNext()) {
            BaseBleManager.GattRequest request = (BaseBleManager.GattRequest) iterator.next();
            if (request.address.equals(targetMac)) {
                iterator.remove();
            }
        }
    }

    /**
     * Drop the requests of a device and start the next request if its request was in flight
     * @param address mac
     */
    synchronized void dropRequests(String address) {
        // The head is taken before removal to tell whether the in-flight request belonged to this
        // device.
        GattRequest head = (GattRequest) this.requestQueue.peek();
        this.removeRequests(address);
        // Example: queue [A1, B1, A2]; dropping A leaves [B1], and because A1 was the head, B1
        // starts now. If the head belonged to another device, it is still in flight and its own
        // callback will advance the queue.
        if (head != null && head.address.equals(address) && !this.requestQueue.isEmpty()) {
            GattRequest next = (GattRequest) this.requestQueue.peek();
            BluetoothGatt gatt = (BluetoothGatt) connectedGatts.get(next.address);
            if (gatt == null) {
                // processNext2 then polls this new head, which cannot start, and moves on.
                this.processNext2();
            } else {
                next.execute(gatt);
            }
        }
    }

    /**
     * A completion advances the queue only when the head is its device's request; a request that
     * was dropped on disconnect has already been passed.
     */
    private synchronized void completed(BluetoothGatt gatt) {
        GattRequest head = (GattRequest) this.requestQueue.peek();
        // Compares ignoring case because the map keys are upper-cased while the callback's address
        // comes from the platform.
        if (head != null && head.address.equalsIgnoreCase(gatt.getDevice().getAddress())) {
            this.processNext2();
        }
    }

    /**
     * Identity check: the queue advances only if the failed request is still the head. If a
     * disconnect has already dropped it, polling would remove another device's request.
     */
    private synchronized void advanceAfterFailure(GattRequest request) {
        if (this.requestQueue.peek() == request) {
            this.processNext2();
        }
    }

    /**
     * Write bytes to BluetoothGatt
     *
     * @param targetMac  mac
     * @param serviceId  uuid
     * @param characId   uuid
     * @param writeBytes byte[]
     */
    public void writeCharacteristic(String targetMac, UUID serviceId, UUID characId, byte[] writeBytes) {
        String target = targetMac.toUpperCase();
        BluetoothGatt bluetoothGatt = (BluetoothGatt) connectedGatts.get(target);
        if (bluetoothGatt != null) {
            BluetoothGattService service = bluetoothGatt.getService(serviceId);
            if (service != null) {
                BluetoothGattCharacteristic gattCharacteristic = service.getCharacteristic(characId);
                if (gattCharacteristic != null) {
                    // The write type is set on the shared characteristic now. The payload is kept
                    // in the request and applied at execute time, so queued writes to the same
                    // characteristic keep their own bytes. Android still reports
                    // onCharacteristicWrite for this write type, and that callback advances the
                    // queue.
                    gattCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

                    this.enqueueCharacteristic(RequestType.WRITE_CHARACTERISTIC, gattCharacteristic, target, writeBytes);
                }
            }
        }
    }

    /**
     * Queue a descriptor write
     *
     * @param targetMac mac
     * @param serviceId uuid
     * @param characId  uuid
     * @param descId    desc uuid
     * @param values    payload
     */
    public void writeDescriptor(String targetMac, UUID serviceId, UUID characId, UUID descId, byte[] values) {
        String target = targetMac.toUpperCase();
        BluetoothGatt bluetoothGatt = (BluetoothGatt) connectedGatts.get(target);
        if (bluetoothGatt != null) {
            BluetoothGattService service = bluetoothGatt.getService(serviceId);
            if (service != null) {
                BluetoothGattCharacteristic gattCharacteristic = service.getCharacteristic(characId);
                if (gattCharacteristic != null) {
                    BluetoothGattDescriptor gattDescriptor = gattCharacteristic.getDescriptor(descId);
                    if (gattDescriptor != null) {
                        // The value is set now on the shared descriptor object; the request itself
                        // carries no bytes.
                        gattDescriptor.setValue(values);
                        this.enqueueDescriptor(RequestType.WRITE_DESCRIPTOR, gattDescriptor, target);
                    }
                }
            }
        }
    }

    /**
     * One callback object serves every connection; the gatt argument tells the devices apart.
     */
    BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        // Notifications are unsolicited, so they are forwarded without touching the queue.
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            listener.onCharacterChanged(gatt, characteristic);
        }

        // The result is forwarded first, then the queue advances, whatever the status.
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            listener.onCharacterRead(gatt, characteristic, status);
            BaseBleManager.this.completed(gatt);
        }

        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            listener.onCharacterWrite(gatt, characteristic, status);
            BaseBleManager.this.completed(gatt);
        }

        // A failed status or a disconnect drops the queued requests of this device only.
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            listener.onConnectStateChange(gatt, status, newState);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // The 1M preference is applied again on each successful state change, including
                // the initial connect.
                if (BaseBleManager.this.prefer1mPhy) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        gatt.setPreferredPhy(BluetoothDevice.PHY_LE_1M_MASK, BluetoothDevice.PHY_LE_1M_MASK, BluetoothDevice.PHY_OPTION_NO_PREFERRED);
                    }

                }
                if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                    // link layer is disconnected, clear queue
                    BaseBleManager.this.dropRequests(gatt.getDevice().getAddress());
                }
            } else {
                // Any non-success status drops this device's requests whatever newState is; the
                // GATT stays in connectedGatts and is not closed here.
                BaseBleManager.this.dropRequests(gatt.getDevice().getAddress());
            }
        }

        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            listener.onDescriptorRead(gatt, descriptor, status);
            BaseBleManager.this.completed(gatt);
        }

        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            listener.onDescriptorWrite(gatt, descriptor, status);
            // Reports true only for a successful write to the notify descriptor; a successful
            // write to any other descriptor is reported as false.
            if (status == BluetoothGatt.GATT_SUCCESS && BleUuids.NOTIFY_DESCRIPTOR_UUID.equals(descriptor.getUuid())) {
                Log.d("BLE", "The enable notification has been enabled");
                listener.enableNotification(gatt, status, true);
            } else {
                Log.e("BLE", "Failed to enable notification");
                listener.enableNotification(gatt, status, false);
            }
            BaseBleManager.this.completed(gatt);
        }

        // MTU, RSSI, reliable-write and service-discovery results are only forwarded and never
        // advance the queue.
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            listener.onMtuChanged(gatt, mtu, status);
        }

        // Only logs the negotiated TX and RX PHYs, and only on success.
        public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            super.onPhyUpdate(gatt, txPhy, rxPhy, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.d("BaseBleManager", "TX PHY: " + phyName(txPhy));
                Log.d("BaseBleManager", "RX PHY: " + phyName(rxPhy));
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            listener.onReadRemoteRssi(gatt, rssi, status);
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            listener.onReliableWriteCompleted(gatt, status);
        }

        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            listener.onServiceDiscover(gatt, status);
        }
    };


    /**
     * Called after each completion. It removes the finished head, then starts the next request,
     * skipping any whose device has no GATT by recursing. It throws if called with an empty queue.
     */
    private synchronized void processNext2() {
        if (this.requestQueue.isEmpty()) {
            throw new RuntimeException("No active request in processNext()");
        } else {
            // Removes the request that just finished or could not start.
            this.requestQueue.poll();

            // loop through until a valid request is found.
            if (!this.requestQueue.isEmpty()) {
                GattRequest request = (GattRequest) this.requestQueue.peek();
                String address = request.address;
                BluetoothGatt gatt = (BluetoothGatt) connectedGatts.get(address);
                // Each recursion polls one more entry, so the depth is at most the number of
                // queued requests whose device has no GATT.
                if (gatt == null) {
                    this.processNext2();
                } else {
                    request.execute(gatt);
                }
            }

        }
    }

    /**
     * Turns PHY constants into names for the onPhyUpdate log; any other value gives UNKNOWN.
     */
    private String phyName(int phy) {
        switch (phy) {
            case BluetoothDevice.PHY_LE_1M:
                return "1M";
            case BluetoothDevice.PHY_LE_2M:
                return "2M";
            case BluetoothDevice.PHY_LE_CODED:
                return "CODED";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Calls the hidden refresh method through reflection and returns its result, or false when the
     * lookup or the call throws.
     */
    private boolean refreshGattCache(BluetoothGatt gatt) {
        try {
            Method localMethod = gatt.getClass().getMethod("refresh");
            if (localMethod != null) {
                return (Boolean) localMethod.invoke(gatt);
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Tells execute which GATT call to issue.
     */
    public enum RequestType {
        READ_CHARACTERISTIC,
        READ_DESCRIPTOR,
        WRITE_CHARACTERISTIC,
        WRITE_DESCRIPTOR;
    }

    /**
     * When execute cannot start an operation, it logs and advances the queue, since no callback
     * follows.
     */
    public class GattRequest {
        /**
         * Characteristic requests fill characteristic and value; descriptor requests fill
         * descriptor only.
         */
        BluetoothGattCharacteristic characteristic;
        BluetoothGattDescriptor descriptor;
        /**
         * The upper-case MAC, used to match queue entries and to look up the GATT.
         */
        private String address;
        private byte[] value;
        final BaseBleManager.RequestType type;

        public GattRequest(BaseBleManager.RequestType type, BluetoothGattCharacteristic characteristic, String address, byte[] value) {
            this.type = type;
            this.characteristic = characteristic;
            this.address = address;
            this.value = value;
        }

        public GattRequest(BaseBleManager.RequestType type, BluetoothGattDescriptor descriptor, String address) {
            this.type = type;
            this.descriptor = descriptor;
            this.address = address;
        }

        /**
         * Posts the GATT call to the main looper, so the call runs after enqueue has returned and
         * released the lock.
         */
        public void execute(final BluetoothGatt gatt) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    switch (type) {
                        case READ_CHARACTERISTIC:
                            if (!gatt.readCharacteristic(GattRequest.this.characteristic)) {
                                LogUtil.e("Characteristic is not valid: " + GattRequest.this.characteristic.getUuid().toString());
                                BaseBleManager.this.advanceAfterFailure(GattRequest.this);
                            }
                            break;
                        case READ_DESCRIPTOR:
                            if (!gatt.readDescriptor(GattRequest.this.descriptor)) {
                                LogUtil.e("Descriptor is not valid");
                                BaseBleManager.this.advanceAfterFailure(GattRequest.this);
                            }
                            break;
                        case WRITE_CHARACTERISTIC:
                            // The bytes captured at enqueue are applied just before the write.
                            GattRequest.this.characteristic.setValue(GattRequest.this.value);
                            if (!gatt.writeCharacteristic(GattRequest.this.characteristic)) {
                                LogUtil.e("Characteristic is not valid" + GattRequest.this.characteristic.getUuid().toString());
                                BaseBleManager.this.advanceAfterFailure(GattRequest.this);
                            }
                            break;
                        case WRITE_DESCRIPTOR:
                            // The check is inverted: success breaks out, while failure logs and
                            // advances the queue, as in the other cases.
                            if (gatt.writeDescriptor(GattRequest.this.descriptor)) {
                                break;
                            }
                            LogUtil.e("descriptor is not valid");
                            BaseBleManager.this.advanceAfterFailure(GattRequest.this);
                            return;
                    }
                }
            });

        }

    }

}
