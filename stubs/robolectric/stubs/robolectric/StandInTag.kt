/*
 * Stand-in for an electronic shelf label (a "tag") as the BLE SDK com.valnora.esl.tagble_v3 meets
 * it over the air. The tag is a device and is not rebuilt: this plays its side on Robolectric's
 * Bluetooth shadows. It advertises a device-info scan record in the layout BleScanManager and
 * TagModule parse (company 0x0639, frame head 0xCA, version flag, MAC, battery, firmware, screen
 * id); it accepts connectGatt with the SDK's service, characteristic (write + notify, not readable,
 * so the SDK takes protocol version 1) and notify descriptor; it answers the authentication with a
 * CMAC under its own key and checks the app's; it decrypts the framed command packets with the
 * session's AES counter cipher, keeps every command it got, and acknowledges each message with the
 * encrypted notifications the SDK waits for. The crypto is the SDK's own CmacUtil and
 * AesCounterCipher.
 */
package stubs.robolectric

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.valnora.esl.tagble_v3.manager.BleCommandSender
import com.valnora.esl.tagble_v3.utils.AesCounterCipher
import com.valnora.esl.tagble_v3.utils.CmacUtil
import constants.BleUuids
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothLeScanner
import java.io.ByteArrayOutputStream
import java.security.SecureRandom

/**
 * @param mac the tag's address, upper case with colons
 * @param key the tag's connection key (16 characters); the SDK's default unless given
 * @param versionFlag the frame version byte of the advertisement (0x09 single screen, 0x0E double)
 */
class StandInTag(
    val mac: String,
    private val key: String = DEFAULT_KEY,
    private val versionFlag: Int = 0x09,
    private val screenId: Int = 0x21,
    private val battery: Int = 88,
    private val firmware: Triple<Int, Int, Int> = Triple(1, 2, 5),
    private val rssi: Int = -55,
) {
    /** Every complete message the app sent after authentication, decrypted, in order. */
    val messages = mutableListOf<ByteArray>()

    /** The body of the last command of each type the tag took, by command type. */
    val commands = linkedMapOf<Int, ByteArray>()

    /** Whether the app proved, on the last connection, that it holds the tag's key. */
    var authenticated = false
        private set

    var advLevel = 3
        private set

    val image get() = commands[TYPE_IMAGE] ?: commands[TYPE_MULTI_SCREEN_IMAGE]
    val led get() = commands[TYPE_LED]
    val timestamp get() = commands[TYPE_TIMESTAMP]?.let { le(it, 1, 4) }
    val updateInterval get() = commands[TYPE_UPDATE_INTERVAL]?.let { le(it, 1, 4) }
    val qrCode get() = commands[TYPE_QR_CODE]?.let { String(it, 6, it.size - 6) }

    private val handler = Handler(Looper.getMainLooper())
    private var session: AesCounterCipher? = null
    private val incoming = ByteArrayOutputStream()

    /** Makes the tag seen by scans: those running now and those started later. */
    fun advertise() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice(mac)
        shadowOf(device).setGattConnectionInterceptor { accept(it) }
        val result = ScanResult(device, ScanRecord.parseFromBytes(scanRecord()), rssi, SystemClock.elapsedRealtimeNanos())
        val scanner = Shadow.extract<ShadowBluetoothLeScanner>(adapter.bluetoothLeScanner)
        scanner.addScanResult(result)
        for (scan in scanner.activeScans) {
            if (scan.scanFilters().isEmpty() || scan.scanFilters().any { it.matches(result) }) {
                // Always reported as ALL_MATCHES here, while Android reports the callback type the
                // scan's settings ask for.
                scan.scanCallback()?.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result)
            }
        }
    }

    /**
     * Legacy advertising data, 31 bytes: flags, then manufacturer data of company 0x0639 holding the
     * device-info frame: head 0xCA, version flag, MAC least significant byte first, battery,
     * firmware (3/6/7 bits), 64 bits whose bits 36-47 are the screen id (top two bits 0: no product
     * id), and a 2-byte signature.
     */
    fun scanRecord(): ByteArray {
        val r = ByteArray(31)
        intArrayOf(0x02, 0x01, 0x06, 0x1B, 0xFF, 0x39, 0x06, 0xCA, versionFlag).forEachIndexed { i, b -> r[i] = b.toByte() }
        mac.split(":").map { it.toInt(16).toByte() }.reversed().toByteArray().copyInto(r, 9)
        r[15] = battery.toByte()
        val version = (firmware.first shl 13) or (firmware.second shl 7) or firmware.third
        r[16] = (version shr 8).toByte()
        r[17] = version.toByte()
        val bits = screenId.toLong() shl 16
        for (i in 0 until 8) r[18 + i] = (bits shr (56 - 8 * i)).toByte()
        CmacUtil.cmac(key.toByteArray(), r.copyOfRange(7, 29)).copyInto(r, 29, 0, 2)
        return r
    }

    private fun accept(gatt: BluetoothGatt) {
        val shadow = shadowOf(gatt)
        val characteristic = BluetoothGattCharacteristic(
            BleUuids.CHARACTERISTIC_UUID,
            BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_WRITE
        )
        characteristic.addDescriptor(BluetoothGattDescriptor(BleUuids.DESCRIPTOR_UUID, BluetoothGattDescriptor.PERMISSION_WRITE))
        val service = BluetoothGattService(BleUuids.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(characteristic)
        shadow.addDiscoverableService(service)
        shadow.allowCharacteristicNotification(characteristic)
        session = null
        authenticated = false
        incoming.reset()
        val app = shadow.gattCallback
        shadow.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) = app.onConnectionStateChange(g, status, newState)
            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = app.onServicesDiscovered(g, status)
            override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) = app.onMtuChanged(g, mtu, status)
            override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) = app.onDescriptorWrite(g, d, status)
            override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) = app.onCharacteristicRead(g, c, status)
            override fun onCharacteristicChanged(g: BluetoothGatt, c: BluetoothGattCharacteristic) = app.onCharacteristicChanged(g, c)

            override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                val replies = receive(c.value.clone())
                app.onCharacteristicWrite(g, c, status)
                for (reply in replies) handler.post {
                    c.value = reply
                    app.onCharacteristicChanged(g, c)
                }
            }
        })
        // connectGatt returns the GATT only after this, so the link comes up a moment later.
        handler.post { shadow.notifyConnection(mac) }
    }

    /** Takes one written packet and returns the notifications it calls for. */
    private fun receive(packet: ByteArray): List<ByteArray> {
        val cipher = session ?: return listOf(authenticate(packet))
        if (!authenticated) return emptyList()
        // Framed packet: flags [0] (bit 3: encrypted), packet count/number, length, signature,
        // total message length [9-11], data from [12].
        val data = packet.copyOfRange(12, packet.size)
        if (packet[0].toInt() and 0x08 != 0) cipher.crypt(data)
        incoming.write(data)
        if (incoming.size() < le(packet, 9, 3)) return emptyList()
        val message = incoming.toByteArray()
        incoming.reset()
        messages.add(message)
        return take(message).map { frame(it) }
    }

    /**
     * The app writes its nonce and the CMAC of it under the key (reordered by reverseEvenLength);
     * the tag answers in kind with its own random number. The session cipher is seeded with the
     * app's nonce.
     */
    private fun authenticate(packet: ByteArray): ByteArray {
        val block = BleCommandSender.reverseEvenLength(packet.clone())
        val nonce = block.copyOf(8)
        authenticated = proof(nonce).contentEquals(block.copyOfRange(8, 16))
        session = AesCounterCipher(nonce).apply {
            setKey(key.toByteArray())
            init()
        }
        val challenge = ByteArray(8).also { SecureRandom().nextBytes(it) }
        return BleCommandSender.reverseEvenLength(challenge + proof(challenge))
    }

    private fun proof(data: ByteArray) = CmacUtil.cmac(key.toByteArray(), data).copyOf(8)

    /**
     * Runs the commands of one message (type 2 bytes, length 4 bytes, body; little endian) and
     * returns the payloads to send back: a query's result first, then the 7-byte status
     * (type, length 1, status 0 = done).
     */
    private fun take(message: ByteArray): List<ByteArray> {
        val replies = mutableListOf<ByteArray>()
        var i = 0
        while (i + 6 <= message.size) {
            val type = le(message, i, 2).toInt()
            val body = message.copyOfRange(i + 6, minOf(message.size, i + 6 + le(message, i + 2, 4).toInt()))
            commands[type] = body
            when (type) {
                TYPE_SET_ADV_INTERVAL -> advLevel = body[0].toInt() and 0xFF
                // status, config type, count, then one entry: type 0x02 (advertising level), length 1
                TYPE_GET_ADV_INTERVAL -> replies.add(tlv(type, byteArrayOf(0, 0, 1, 2, 1, advLevel.toByte())))
            }
            i += 6 + body.size
        }
        replies.add(tlv(le(message, 0, 2).toInt(), byteArrayOf(0)))
        return replies
    }

    private fun tlv(type: Int, body: ByteArray) =
        byteArrayOf(type.toByte(), (type shr 8).toByte()) + leBytes(body.size.toLong(), 4) + body

    /** A framed, encrypted notification, laid out as the SDK frames its own packets. */
    private fun frame(payload: ByteArray): ByteArray {
        val signature = CmacUtil.cmac(key.toByteArray(), payload)
        val data = payload.clone()
        session!!.crypt(data)
        val header = byteArrayOf(0x1C, 1, 0, 0, 0, (12 + data.size).toByte(), signature[0], signature[1], 0) +
            leBytes(data.size.toLong(), 3)
        return header + data
    }

    override fun toString() = "StandInTag($mac, authenticated=$authenticated, advLevel=$advLevel, commands=" +
        commands.entries.joinToString { "0x%02X:%d bytes".format(it.key, it.value.size) } + ")"

    companion object {
        const val DEFAULT_KEY = "3141592653589793"
        const val TYPE_IMAGE = 0x02
        const val TYPE_FIRMWARE = 0x03
        const val TYPE_SYNC = 0x10
        const val TYPE_SET_ADV_INTERVAL = 0x11
        const val TYPE_LED = 0x2A
        const val TYPE_TIMESTAMP = 0x3E
        const val TYPE_TEXT = 0x56
        const val TYPE_UPDATE_INTERVAL = 0x57
        const val TYPE_GET_ADV_INTERVAL = 0x64
        const val TYPE_MULTI_SCREEN_IMAGE = 0x67
        const val TYPE_QR_CODE = 0x6D

        private fun le(b: ByteArray, at: Int, n: Int): Long =
            (0 until n).fold(0L) { v, k -> v or ((b[at + k].toLong() and 0xFF) shl (8 * k)) }

        private fun leBytes(v: Long, n: Int) = ByteArray(n) { (v shr (8 * it)).toByte() }
    }
}
