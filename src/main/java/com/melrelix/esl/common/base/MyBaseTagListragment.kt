/*
 * Abstract list fragment, built on MyBaseTagFragment, that ties a RecyclerView, an optional
 * SwipeRefreshLayout and an empty placeholder to a subclass adapter with automatic trailing
 * load-more. initView resolves the views from subclass ids and builds a QuickAdapterHelper with a
 * CustomLoadMoreAdapter footer around the adapter. The footer calls the subclass's request() to
 * load or retry. The subclass reports back through enableLoadMore, requestError, resetLoadMore,
 * showEmptyList and setRefreshing, and pageInfo keeps the current page number across these calls.
 */
package com.melrelix.esl.common.base

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.QuickAdapterHelper
import com.chad.library.adapter.base.loadState.LoadState
import com.chad.library.adapter.base.loadState.trailing.TrailingLoadStateAdapter
import com.melrelix.common.adapter.CustomLoadMoreAdapter
import com.melrelix.common.util.eLog
import com.melrelix.common.util.ToastUtil

import kotlinx.coroutines.Job

abstract class MyBaseTagListragment<T : BaseQuickAdapter<*, *>>(@LayoutRes contentLayoutId: Int) :
    MyBaseTagFragment(contentLayoutId),
    SwipeRefreshLayout.OnRefreshListener {

    // 下拉刷新控件
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    var recyclerView: RecyclerView? = null
    var emptyView: FrameLayout? = null

    // 分页组件
    val pageInfo = PageInfo()
    /**
     * Only initAdapter assigns it, so if setup was skipped, enableLoadMore, resetLoadMore and
     * requestError throw UninitializedPropertyAccessException.
     */
    lateinit var helper: QuickAdapterHelper
    var listAdapter: T? = null
    var searchJob: Job? = null
    /**
     * Bound to the main Looper, so anything posted to it runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    protected abstract fun request()
    protected abstract fun getRecyclerViewId(): Int
    protected abstract fun getEmptyViewId(): Int
    protected abstract fun getSwipeRefreshLayoutId(): Int
    protected abstract fun getAdapter(): T

    /**
     * 设置是否刷新
     */
    fun setRefreshing(status: Boolean) {
        swipeRefreshLayout ?: return
        swipeRefreshLayout!!.isRefreshing = status
    }

    /**
     * 开启上拉加载更多
     * @param totalPage 总页数
     */
    fun enableLoadMore(totalPage: Int) {
        // Run after each page arrives: totalPage 4 at page 2 leaves loading enabled and moves to
        // page 3; at page 4 the footer shows end of list and the page stays 4.
        if (totalPage > pageInfo.page) {
            helper.trailingLoadState = LoadState.NotLoading(false)
            pageInfo.nextPage()
            eLog("下一页是" + pageInfo.page)
        } else {
            helper.trailingLoadState = LoadState.NotLoading(true)
        }
    }

    private fun initAdapter(
        srlBelong: SwipeRefreshLayout?,
        rvBelong: RecyclerView?,
        adapter: BaseQuickAdapter<*, *>?
    ) {
        // Any missing piece skips all setup, leaving helper unassigned and the list without an
        // adapter.
        if (srlBelong == null || rvBelong == null || adapter == null) return
        recyclerView!!.layoutManager = LinearLayoutManager(requireContext())
        swipeRefreshLayout?.setOnRefreshListener(this)

        val loadMoreAdapter = CustomLoadMoreAdapter()
        loadMoreAdapter.setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
            override fun onLoad() = request()
            override fun onFailRetry() = request()
            // False during pull-to-refresh, so no trailing load starts while the refresh runs.
            override fun isAllowLoading() = !srlBelong.isRefreshing
        })
        loadMoreAdapter.addLoadStateListener { previousState, currentState ->
            println(
                "----------- " +
                        "previousState: $previousState   -   " +
                        "currentState: $currentState " +
                        ""
            )
        }
        loadMoreAdapter.isAutoLoadMore = true
        // The list gets helper.adapter, the item adapter joined with the load-more footer, rather
        // than the item adapter alone.
        helper = QuickAdapterHelper.Builder(adapter).setTrailingLoadStateAdapter(loadMoreAdapter).build()

        // 设置adapter
        rvBelong.adapter = helper.adapter
    }

    /**
     * 0 shows the empty placeholder in place of the list; any larger size shows the list.
     */
    fun showEmptyList(size: Int) {
        if (size == 0) {
            emptyView?.visibility = View.VISIBLE
            recyclerView?.visibility = View.GONE
        } else {
            emptyView?.visibility = View.GONE
            recyclerView?.visibility = View.VISIBLE
        }
    }


    fun resetLoadMore() {
        // None clears the footer state, so it is neither loading, finished nor in error.
        helper.trailingLoadState = LoadState.None
    }

    fun requestError(msg: String) {
        // Error makes the footer offer a retry that calls request() again via onFailRetry; the
        // message is also shown as a toast.
        helper.trailingLoadState = LoadState.Error(Throwable(msg))
        ToastUtil.showToast(msg)
    }

    override fun initView(view: View) {
        emptyView = view.findViewById(getEmptyViewId())
        recyclerView = view.findViewById(getRecyclerViewId())
        swipeRefreshLayout = view.findViewById(getSwipeRefreshLayoutId())
        listAdapter = getAdapter()
        // The layout must contain the RecyclerView, otherwise recyclerView!! throws; a missing
        // refresh layout only makes initAdapter return early.
        initAdapter(swipeRefreshLayout, recyclerView!!, listAdapter!!)
    }


    /**
     * 分页信息类
     */
    class PageInfo {
        /**
         * 加载第一页数据时为true
         */
        val isFirstPage: Boolean
            get() = this.page == 1
        /**
         * 1 on creation and after reset(); isFirstPage is true exactly then, until nextPage()
         * increments it.
         */
        var page: Int

        fun nextPage() {
            page++
        }

        fun reset() {
            page = 1
        }

        init {
            page = 1
        }
    }
}
