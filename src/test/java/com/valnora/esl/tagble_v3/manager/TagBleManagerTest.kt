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

    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** Connects as the app does and returns the states the SDK reported until it settled. */
    private fun connect(tag: StandInTag, key: String = StandInTag.DEFAULT_KEY): List<ConnectionState> {
        val states = mutableListOf<ConnectionState>()
        ble.setOnConnStateListener { mac, state -> if (mac == tag.mac) states.add(state) }
        ble.connect(context, tag.mac, key)
        waitFor { ConnectionState.Connect_Complete in states || ConnectionState.Disconnect in states }
        // lets a refused link finish closing (the SDK closes it 10 ms later)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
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
            val sync = if (command.needsOptionCode()) SyncCommandBuilder.buildSyncPacket(command.optionCode) else ByteArray(0)
            val encoded = { sync + CommandEncoders.getEncoder(command.type).encode(context, tag.mac, null, command.params) }
            var written = false
            val before = encoded()
            ble.createCommandSender(context, tag.mac).addCommand(command).setWriteListener(object : OnWriteLargeDataListener {
                override fun onWriteSuccess(macAddress: String) { written = true }
                override fun onWriteFailed(code: Int, macAddress: String) = Unit
                override fun onWriteUpdate(process: Int, total: Int) = Unit
            }).send()
            val after = encoded()
            waitFor { written }
            assertTrue(command.type, written)
            // image encoders stamp the current second: the SDK built its bytes between these two
            val got = tag.messages.last()
            assertArrayEquals(command.type, if (got.contentEquals(before)) before else after, got)
        }
        assertEquals(2, tag.advLevel)

        connect(tag)
        var result: Any? = null
        ble.createCommandSender(context, tag.mac).addCommand(GetAdvIntervalCommandBuilder()).setQueryListener(object : OnQueryListener {
            override fun onQuerySuccess(r: Any?) { result = r }
            override fun onQueryFailed(cmd: Int) = Unit
        }).send()
        waitFor { result != null }
        assertEquals(2, (result as AdvLevelResult).advLevel)
    }

    @Test
    fun authenticationWithAWrongKeyFails() {
        val tag = StandInTag("AC:23:3F:10:00:02", key = "2718281828459045").apply { advertise() }
        // refused once, and the link it dropped itself is not reported again
        val states = connect(tag, key = StandInTag.DEFAULT_KEY)
        assertEquals(listOf(ConnectionState.Connecting, ConnectionState.Connected, ConnectionState.Disconnect), states)
        assertFalse(tag.authenticated)

        assertTrue(ConnectionState.Connect_Complete in connect(tag, key = "2718281828459045"))
        assertTrue(tag.authenticated)
    }
}
