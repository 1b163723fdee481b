package com.melrelix.esl.component.store.gomeeting.activity

import android.Manifest
import android.app.NotificationManager
import com.melrelix.esl.component.logIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.robolectric.StandInNfcTag
import stubs.server.LabelServerStandIn

@RunWith(RobolectricTestRunner::class)
class HomeNfcTest {
    private val server = LabelServerStandIn(0, "admin", "123456").start()

    @After
    fun stop() = server.stop()

    @Test
    fun anNfcTagHeldToThePhoneIsNotifiedWithItsMac() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.NFC, Manifest.permission.POST_NOTIFICATIONS)
        val home = logIn(server)
        StandInNfcTag.touch(home, "https://cloud.first-vendor.example/t?mac=AC:23:3F:20:00:07")
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("AC:23:3F:20:00:07", shadowOf(notification.contentIntent).savedIntent.getStringExtra("mac"))
    }
}
