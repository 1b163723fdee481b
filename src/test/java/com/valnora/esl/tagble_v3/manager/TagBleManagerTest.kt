/*
 * Drives the MTTagBleManager singleton against StandInTag devices under Robolectric, moving the
 * main looper forward in 50 ms steps while callbacks are awaited. The first test connects afresh
 * for every command, sends the command through a command sender, and compares the bytes the tag
 * received with what CommandEncoders build for the same parameters. It then checks each of the
 * manager's own send methods by the value the tag stores, and finally queries the advertising
 * level. The second test expects a wrong key to end in Disconnect, and the right key to
 * authenticate.
 */
package com.valnora.esl.tagble_v3.manager

import android.os.Looper
import com.valnora.esl.tagble_v3.commands.getadv.AdvLevelResult
import com.valnora.esl.tagble_v3.commands.getadv.GetAdvIntervalCommandBuilder
import com.valnora.esl.tagble_v3.commands.image.ImageCommandBuilder
import com.valnora.esl.tagble_v3.commands.image.MultiScreenImageCommandBuilder
import com.valnora.esl.tagble_v3.commands.image.MultiScreenImageCommandParams.ScreenData
import com.valnora.esl.tagble_v3.commands.led.LedControlCommandBuilder
import com.valnora.esl.tagble_v3.commands.qrcode.QRCodeCommandBuilder
import com.valnora.esl.tagble_v3.commands.setadv.SetAdvIntervalCommandBuilder
import com.valnora.esl.tagble_v3.commands.timestamp.TimestampCommandBuilder
import com.valnora.esl.tagble_v3.commands.upgrade.UpgradeFirmwareCommandBuilder
import com.valnora.esl.tagble_v3.enums.ConnectionState
import com.valnora.esl.tagble_v3.interfaces.OnQueryListener
import com.valnora.esl.tagble_v3.interfaces.OnWriteLargeDataListener
import command.Command
import encoder.CommandEncoders
import encoder.SyncCommandBuilder
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.robolectric.StandInTag
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TagBleManagerTest {

    private val context = RuntimeEnvironment.getApplication()
    private val ble = MTTagBleManager.getInstance()

    /**
     * Records success only; a failure leaves done false, and the following assertTrue catches
     * that.
     */
    private class Written : OnWriteLargeDataListener {
        var done = false
        override fun onWriteSuccess(macAddress: String) { done = true }
        override fun onWriteFailed(code: Int, macAddress: String) = Unit
        override fun onWriteUpdate(process: Int, total: Int) = Unit
    }

    private fun waitFor(done: () -> Boolean) {
        // At most 200 steps of 50 ms, about 10 seconds of looper time, after which it returns
        // quietly; callers assert on the outcome themselves.
        repeat(200) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** Lets a dropped link finish closing (the SDK closes it 10 ms later). */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Connects as the app does and returns the states the SDK reported until it settled. */
    private fun connect(tag: StandInTag, key: String = StandInTag.DEFAULT_KEY): List<ConnectionState> {
        val states = mutableListOf<ConnectionState>()
        // Each connect replaces the listener and keeps only states reported for this tag's mac.
        ble.setOnConnStateListener { mac, state -> if (mac == tag.mac) states.add(state) }
        ble.connect(context, tag.mac, key)
        // Stops at whichever comes first, a completed connection or a disconnect.
        waitFor { ConnectionState.Connect_Complete in states || ConnectionState.Disconnect in states }
        settle()
        return states
    }

    @Test
    fun eachCommandArrivesAtTheTagAsTheEncoderBuildsIt() {
        val tag = StandInTag("AC:23:3F:10:00:01").apply { advertise() }
        val image = ByteArray(400) { it.toByte() }
        val commands: List<Command> = listOf(
            LedControlCommandBuilder(3, 5, 300, 200, 80),
            SetAdvIntervalCommandBuilder(2),
            TimestampCommandBuilder(1_700_000_000L),
            QRCodeCommandBuilder(1, 2, 3, "https://example.com/p/42", 9L),
            ImageCommandBuilder(image, false),
            MultiScreenImageCommandBuilder(List(5) { ScreenData(ByteArray(30 + it) { b -> (b * it).toByte() }, it % 2 == 0) }),
            UpgradeFirmwareCommandBuilder(ByteArray(200) { (255 - it).toByte() }),
        )
        for (command in commands) {
            assertTrue(command.type, ConnectionState.Connect_Complete in connect(tag))
            // A sync packet is put in front only for commands that need an option code, matching
            // the bytes the sender writes.
            val sync = if (command.needsOptionCode()) SyncCommandBuilder.buildSyncPacket(command.optionCode) else ByteArray(0)
            // A lambda, so the expected bytes can be built twice, once before the send and once
            // after it.
            val encoded = { sync + CommandEncoders.getEncoder(command.type).encode(context, tag.mac, null, command.params) }
            val written = Written()
            val before = encoded()
            ble.createCommandSender(context, tag.mac).addCommand(command).setWriteListener(written).send()
            val after = encoded()
            waitFor { written.done }
            assertTrue(command.type, written.done)
            // image encoders stamp the current second: the SDK built its bytes between these two
            val got = tag.messages.last()
            // The received message must equal one of the two encodings.
            assertArrayEquals(command.type, if (got.contentEquals(before)) before else after, got)
        }
        // SetAdvIntervalCommandBuilder(2) in the list above leaves the tag at level 2.
        assertEquals(2, tag.advLevel)

        // the SDK's own senders: each value arrives where the tag reads it
        val red = ByteArray(300) { (it * 7).toByte() }
        val sends = listOf(
            { w: Written -> ble.sendTimestamp(tag.mac, 1_700_000_123L, w) } to { tag.timestamp == 1_700_000_123L },
            { w: Written -> ble.sendUpdateFrequency(tag.mac, "900", w) } to { tag.updateInterval == 900L },
            { w: Written -> ble.sendQrcodeConfig(tag.mac, 10, 20, 3, "QR-7", w) } to { tag.qrCode == "QR-7" },
            { w: Written -> ble.sendFixedCharacter(tag.mac, "Room 4", w) } to
                { tag.commands[StandInTag.TYPE_TEXT]?.let { String(it, 3, it.size - 3) } == "Room 4" },
            { w: Written -> ble.sendImageData(tag.mac, red, null, false, w) } to
                { tag.image?.let { it.copyOfRange(6, it.size).contentEquals(red) } == true },
        )
        for ((send, arrived) in sends) {
            assertTrue(ConnectionState.Connect_Complete in connect(tag))
            val written = Written()
            send(written)
            waitFor { written.done }
            assertTrue(arrived())
            // Disconnects and lets the link close before the next iteration connects again.
            ble.disConnect(tag.mac)
            settle()
        }

        // A fresh connection for the query; result stays null until onQuerySuccess fires.
        connect(tag)
        var result: Any? = null
        ble.createCommandSender(context, tag.mac).addCommand(GetAdvIntervalCommandBuilder()).setQueryListener(object : OnQueryListener {
            override fun onQuerySuccess(r: Any?) { result = r }
            override fun onQueryFailed(cmd: Int) = Unit
        }).send()
        waitFor { result != null }
        // The query reads back the level 2 set earlier in this test.
        assertEquals(2, (result as AdvLevelResult).advLevel)
    }

    @Test
    fun authenticationWithAWrongKeyFails() {
        val tag = StandInTag("AC:23:3F:10:00:02", key = "2718281828459045").apply { advertise() }
        // refused once, and the link it dropped itself is not reported again
        val states = connect(tag, key = StandInTag.DEFAULT_KEY)
        // The exact list holds a single Disconnect after Connected, with no repeat.
        assertEquals(listOf(ConnectionState.Connecting, ConnectionState.Connected, ConnectionState.Disconnect), states)
        assertFalse(tag.authenticated)

        assertTrue(ConnectionState.Connect_Complete in connect(tag, key = "2718281828459045"))
        assertTrue(tag.authenticated)
    }
}
