/*
 * Tests BaseMyDialogFragment's helpers through a small subclass shown in a real activity: the
 * message dialog, the loading dialog, handling of response messages, and whether the app's dialog
 * fragments can be rebuilt from their class names. Each test instance builds its own resumed
 * activity and shows HostDialog while its fields initialise. It then idles the main looper so the
 * fragment is attached before any test calls it. The tests look up views by walking the activity's
 * decor view for shown TextViews with an exact text. The session test registers a subscriber on
 * the default EventBus and removes it in finally, so later tests see no stale counts.
 */
package com.melrelix.esl.common.base

import android.app.ProgressDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentFactory
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener
import com.melrelix.common.R
import com.melrelix.common.bean.ResponseMsgBean
import com.melrelix.esl.common.ui.DiaglogBatchTaskFragment
import com.melrelix.esl.component.data.gomeeting.fragment.DiaglogScanTargetFragment
import com.melrelix.esl.component.tag.gomeeting.fragment.DiaglogCustomDataListFragment
import com.melrelix.esl.component.tag.gomeeting.fragment.DiaglogDataListFragment
import com.melrelix.esl.component.tag.gomeeting.fragment.DiaglogTemplateListFragment2
import com.melrelix.esl.component.tag.gomeeting.fragment.GoMeetingTemplateListShowFragment2
import com.melrelix.esl.common.entity.ExitToLoginEvent
import com.melrelix.esl.common.vm.UserViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.robolectric.AppHost
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BaseMyDialogFragmentTest {

    /**
     * Makes the base class's protected helpers callable from the tests, and uses the loading
     * layout as its own view.
     */
    class HostDialog : BaseMyDialogFragment(R.layout.dialog_loading) {
        /**
         * Fixed texts that the first test searches for; "Yes" is the button whose click must reach
         * the listener.
         */
        fun message(listener: OnDialogButtonClickListener<MessageDialog>?) = showMessageDialog("Unbind", "Unbind this tag?", "Yes", "No", listener)
        fun loading(text: String) = showLoadingDialog(text)
        fun dismissLoading() = dismissLoadingDialog()
        fun loadingShown() = isDialogShowing()
    }

    /**
     * Counts each ExitToLoginEvent posted while it is registered; the default thread mode delivers
     * on the posting thread, so the count is current right after the post.
     */
    class LoginEvents {
        var count = 0
        @Subscribe
        fun on(event: ExitToLoginEvent) { count++ }
    }

    /**
     * setup() takes the activity through create, start and resume, so its fragment manager can
     * show a dialog.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * show() commits asynchronously, and idle() runs that transaction so the fragment is attached
     * by the time a test body runs.
     */
    private val dialog = HostDialog().also { it.show(activity.supportFragmentManager, "host"); idle() }

    /**
     * Advances the paused main looper by one second, running posted tasks and any delayed ones due
     * in that time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Depth-first, returns the first match; isShown is false under a hidden parent, so text in a
     * closed dialog reads as null.
     */
    private fun findText(text: String): TextView? {
        fun walk(v: View): TextView? = when {
            v is TextView && v.text.toString() == text && v.isShown -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { walk(v.getChildAt(it)) }
            else -> null
        }
        return walk(activity.window.decorView)
    }

    @Test
    fun messageDialogShowsItsTextsAndOkRunsTheCallbackAndCloses() {
        var okClicks = 0
        // The listener returns false, and the test then expects the dialog to have closed after
        // one click.
        val message = dialog.message { _, _ -> okClicks++; false }
        idle()
        assertNotNull(findText("Unbind"))
        assertNotNull(findText("Unbind this tag?"))
        assertNotNull(findText("No"))
        findText("Yes")!!.performClick()
        idle()
        assertEquals(1, okClicks)
        assertFalse(message.isShow)
        assertNull(findText("Unbind this tag?"))
    }

    @Test
    fun loadingDialogShowsTheTextAndDismisses() {
        dialog.loading("Loading tags")
        idle()
        // The loading helper is expected to show a ProgressDialog; the cast fails if the newest
        // dialog is anything else.
        val shown = ShadowDialog.getLatestDialog() as ProgressDialog
        assertTrue(dialog.loadingShown())
        assertEquals("Loading tags", shadowOf(shown).message.toString())
        dialog.dismissLoading()
        assertFalse(dialog.loadingShown())
        assertFalse(shown.isShowing)
    }

    @Test
    fun sessionExpiredCodesSendToLoginAndEveryMessageIsShown() {
        val events = LoginEvents().also { EventBus.getDefault().register(it) }
        try {
            // Ties the model's response messages to this dialog's handling.
            val model = dialog.initViewModel(UserViewModel::class.java)
            // Code 200 only shows its text as a toast and posts no event.
            model.responseMsgLiveData.value = ResponseMsgBean(200, "Saved")
            idle()
            assertEquals(0, events.count)
            assertEquals("Saved", AppHost.latestToast())
            // 14002 and 14003 each post one event, so the count goes from 0 to 2, and the last
            // toast is the last message.
            model.responseMsgLiveData.value = ResponseMsgBean(14002, "Signed in elsewhere")
            idle()
            model.responseMsgLiveData.value = ResponseMsgBean(14003, "Session expired")
            idle()
            assertEquals(2, events.count)
            assertEquals("Session expired", AppHost.latestToast())
        } finally {
            EventBus.getDefault().unregister(events)
        }
    }

    @Test
    fun theAppsDialogsAndTemplatePagesCanBeMadeAgainAsTheSystemDoesAfterARotation() {
        for (dialog in listOf(
            DiaglogBatchTaskFragment::class.java, DiaglogScanTargetFragment::class.java, DiaglogDataListFragment::class.java,
            DiaglogCustomDataListFragment::class.java, DiaglogTemplateListFragment2::class.java,
            com.melrelix.esl.component.data.gomeeting.fragment.DiaglogTemplateListFragment2::class.java,
            GoMeetingTemplateListShowFragment2::class.java,
        )) {
            // FragmentFactory builds the class through its public no-argument constructor, as the
            // system does after a rotation, and throws if there is none. Two classes named
            // DiaglogTemplateListFragment2 are in the list, so the second one is written in full.
            assertEquals(dialog, FragmentFactory().instantiate(dialog.classLoader!!, dialog.name).javaClass)
        }
    }
}
