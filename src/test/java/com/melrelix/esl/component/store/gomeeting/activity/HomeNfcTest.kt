package com.melrelix.esl.component.store.gomeeting.activity

import android.app.NotificationManager
import com.melrelix.common.base.BaseApplication
import com.melrelix.esl.component.ask
import com.melrelix.esl.component.logIn
import com.melrelix.esl.component.tag.gomeeting.activity.DoorTagBindingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.robolectric.AppHost
import stubs.robolectric.StandInNfcTag
import stubs.robolectric.StandInTag
import stubs.server.LabelServerStandIn

@RunWith(RobolectricTestRunner::class)
class HomeNfcTest {
    private val server = LabelServerStandIn(0, "admin", "123456").start()

    @After
    fun stop() = server.stop()

    @Test
    fun anNfcTagHeldToThePhoneIsNotifiedAndTheTapOpensItsBindingScreen() {
        val app = RuntimeEnvironment.getApplication()
        AppHost.readyPhone()
        server.addStore("N1", "North", "1 North Road")
        val tag = StandInTag("AC:23:3F:20:00:07").apply { advertise() }
        val home = logIn(server)
        // the tag belongs to the store
        val storeId = Regex("\"id\":\"([^\"]+)\"").find(server.ask("/apis/esl/store/list"))!!.groupValues[1]
        server.ask("/apis/esl/label/add", """{"mac":"ac233f200007","storeId":"$storeId"}""")

        StandInNfcTag.touch(home, "https://cloud.first-vendor.example/t?mac=ac233f200007")
        // single() demands exactly one notification; its content intent carries the mac in
        // lowercase without colons.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("ac233f200007", shadowOf(notification.contentIntent).savedIntent.getStringExtra("mac"))

        notification.contentIntent.send()
        val bind = AppHost.follow(home)
        // No toast and an authenticated tag mean the binding went through, and the app's storeId
        // becomes the label's store.
        assertEquals(null, AppHost.latestToast())
        assertEquals(true, tag.authenticated)
        assertEquals(DoorTagBindingActivity::class.java, bind.javaClass)
        assertEquals(storeId, BaseApplication.storeId)
    }
}
