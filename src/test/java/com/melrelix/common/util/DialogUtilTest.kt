package com.melrelix.common.util

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.resource.StringResourceIds
import com.melrelix.common.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DialogUtilTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun latest() = ShadowDialog.getLatestDialog().also { shadowOf(Looper.getMainLooper()).idle() }

    private fun text(dialog: android.app.Dialog, id: Int) = dialog.findViewById<TextView>(id)

    @Test
    fun showsTheGivenTextsAndEachButtonRunsItsCallbackAndCloses() {
        var clicked = ""
        DialogUtil.showSystemDialog(activity, "Delete it?", "It cannot be undone", "Warning", "Keep", "Delete", true,
            { clicked = "left" }, { clicked = "right" })
        var dialog = latest()
        assertTrue(dialog.isShowing)
        assertEquals("Warning", text(dialog, R.id.tv_title).text.toString())
        assertEquals("Delete it?", text(dialog, R.id.tv_content).text.toString())
        assertEquals("It cannot be undone", text(dialog, R.id.tv_more).text.toString())
        assertEquals(View.VISIBLE, text(dialog, R.id.tv_more).visibility)
        assertEquals("Keep", text(dialog, R.id.tv_set).text.toString())
        assertEquals(View.VISIBLE, text(dialog, R.id.tv_set).visibility)
        assertEquals("Delete", text(dialog, R.id.tv_set2).text.toString())
        text(dialog, R.id.tv_set2).performClick()
        assertEquals("right", clicked)
        assertFalse(dialog.isShowing)

        DialogUtil.showSystemDialog(activity, "Again?", isShowLeftButton = true, leftButtonListener = { clicked = "left" })
        dialog = latest()
        text(dialog, R.id.tv_set).performClick()
        assertEquals("left", clicked)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun emptyTextsFallBackToDefaultsHidesExtrasAndBackDoesNotClose() {
        DialogUtil.showSystemDialog(activity, "Only content")
        val dialog = latest()
        assertEquals(activity.getString(StringResourceIds.app_agreement_read_tip_title), text(dialog, R.id.tv_title).text.toString())
        assertEquals(activity.getString(StringResourceIds.sure), text(dialog, R.id.tv_set2).text.toString())
        assertEquals(View.GONE, text(dialog, R.id.tv_set).visibility)
        assertEquals(View.GONE, text(dialog, R.id.tv_more).visibility)
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        text(dialog, R.id.tv_set2).performClick()
        assertFalse(dialog.isShowing)
    }
}
