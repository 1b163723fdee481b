package com.melrelix.esl.common.base

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.chad.library.adapter.base.loadState.LoadState
import com.melrelix.esl.component.data.gomeeting.R
import com.melrelix.esl.component.data.gomeeting.adapter.TemplateDialogAdapter2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.robolectric.AppHost

@RunWith(RobolectricTestRunner::class)
class BaseMyListDialogFragmentTest {

    class ListDialog : BaseMyListDialogFragment<TemplateDialogAdapter2>(R.layout.data_dialog_template_list) {
        override fun getRecyclerViewId() = R.id.rv_list
        override fun getEmptyViewId() = R.id.fl_empty
        override fun getSwipeRefreshLayoutId() = R.id.refresh_layout
        override fun getAdapter() = TemplateDialogAdapter2()
        override fun request() {}
        override fun onRefresh() {}
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) { initView(view) }
    }

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val dialog = ListDialog().also {
        it.show(activity.supportFragmentManager, "list")
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pagesAdvanceUntilTheLastAndErrorsAndResetsSetTheTrailingState() {
        assertSame(dialog.helper.adapter, dialog.recyclerView!!.adapter)
        dialog.enableLoadMore(3)
        assertEquals(2, dialog.pageInfo.page)
        assertEquals(LoadState.NotLoading(false), dialog.helper.trailingLoadState)
        dialog.enableLoadMore(3)
        dialog.enableLoadMore(3)
        assertEquals(3, dialog.pageInfo.page)
        assertEquals(LoadState.NotLoading(true), dialog.helper.trailingLoadState)

        dialog.requestError("Network down")
        assertTrue(dialog.helper.trailingLoadState is LoadState.Error)
        assertEquals("Network down", AppHost.latestToast())

        dialog.resetLoadMore()
        assertEquals(LoadState.None, dialog.helper.trailingLoadState)
    }

    @Test
    fun emptyListShowsTheEmptyViewInsteadOfTheList() {
        dialog.showEmptyList(0)
        assertEquals(View.VISIBLE, dialog.emptyView!!.visibility)
        assertEquals(View.GONE, dialog.recyclerView!!.visibility)
        dialog.showEmptyList(2)
        assertEquals(View.GONE, dialog.emptyView!!.visibility)
        assertEquals(View.VISIBLE, dialog.recyclerView!!.visibility)
    }
}
