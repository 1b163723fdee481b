/*
 * Base dialog fragment for paged lists: subclasses supply view IDs, an adapter and a request
 * function, and initView wires them into a RecyclerView with a linear layout, swipe-to-refresh and
 * a trailing load-more footer built through QuickAdapterHelper. Reaching the footer or retrying
 * after a failure calls request. The subclass then reports results through enableLoadMore,
 * requestError, setRefreshing and showEmptyList. PageInfo holds the page number shared by these
 * calls: it starts at 1, and enableLoadMore advances it after each page while more remain.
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
import com.melrelix.common.util.Loggg
import com.melrelix.common.util.ToastUtil
import kotlinx.coroutines.Job

/**
 * T is the adapter type returned by getAdapter and kept in listAdapter; the fragment is its own
 * refresh listener, so a concrete subclass supplies onRefresh.
 */
abstract class BaseMyListDialogFragment<T : BaseQuickAdapter<*, *>>(
    @LayoutRes contentLayoutId: Int
) : BaseMyDialogFragment(contentLayoutId), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned only in initAdapter, so enableLoadMore, resetLoadMore and requestError throw
     * UninitializedPropertyAccessException if called before initView has set it.
     */
    lateinit var helper: QuickAdapterHelper
    var emptyView: FrameLayout? = null
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    var recyclerView: RecyclerView? = null
    var searchJob: Job? = null

    val handler = Handler(Looper.getMainLooper())
    /**
     * One counter per fragment, starting at page 1.
     */
    val pageInfo = PageInfo()
    var listAdapter: T? = null

    /**
     * rv的位置
     */
    protected abstract fun getRecyclerViewId(): Int

    protected abstract fun getEmptyViewId(): Int

    protected abstract fun getSwipeRefreshLayoutId(): Int

    protected abstract fun getAdapter(): T

    protected abstract fun request()

    /**
     * Views are looked up in the given view; the RecyclerView ID must exist there because it is
     * force-unwrapped.
     */
    open fun initView(view: View) {
        emptyView = view.findViewById(getEmptyViewId())
        recyclerView = view.findViewById(getRecyclerViewId())
        swipeRefreshLayout = view.findViewById(getSwipeRefreshLayoutId())
        listAdapter=getAdapter()
        initAdapter(swipeRefreshLayout, recyclerView!!, listAdapter!!)
    }

    /**
     * 初始化 布局 页面
     */
    private fun initAdapter(
        srlBelong: SwipeRefreshLayout?,
        rvBelong: RecyclerView,
        adapter: BaseQuickAdapter<*, *>?
    ) {
        // Everything below is skipped when the layout has no SwipeRefreshLayout, which leaves the
        // list without an adapter and helper uninitialized.
        srlBelong?.let {
            if (rvBelong != null && adapter != null) {
                recyclerView!!.layoutManager = LinearLayoutManager(requireContext())

                swipeRefreshLayout?.setOnRefreshListener(this)
                val loadMoreAdapter = CustomLoadMoreAdapter()
                // The footer calls back here both for a normal next-page load and for a retry.
                loadMoreAdapter.setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
                    override fun onLoad() {
                        request()
                    }

                    // Load-more is blocked while pull-to-refresh is running, so the two paths
                    // never request at the same time.
                    override fun isAllowLoading(): Boolean {
                        return !srlBelong.isRefreshing
                    }

                    // The page counter is not advanced on failure, so a retry asks for the same
                    // page again.
                    override fun onFailRetry() {
                        request()
                    }
                })
                // Every footer state change is printed to standard output.
                loadMoreAdapter.addLoadStateListener { previousState, currentState ->
                    println("----------- previousState: $previousState   -   currentState: $currentState ")
                }
                // Loading starts on its own when the footer comes into view instead of waiting for
                // a tap.
                loadMoreAdapter.isAutoLoadMore = true

                // The helper combines the list adapter and the footer into one adapter, and that
                // combined adapter is what the RecyclerView shows.
                helper = QuickAdapterHelper.Builder(adapter).setTrailingLoadStateAdapter(loadMoreAdapter).build()
                rvBelong.adapter = helper.adapter
            }
        }
    }

    /**
     * 设置是否有更多数据
     */
    fun enableLoadMore(totalPage: Int) {
        // With page 1 and totalPage 3 the state becomes NotLoading(false), so more can load, and
        // page moves to 2; with page 3 and totalPage 3 it becomes NotLoading(true), the end of
        // paging, and page stays at 3.
        if (totalPage > pageInfo.page) {
            helper.trailingLoadState = LoadState.NotLoading(false)
            pageInfo.nextPage()
            Loggg.e("下一页是" + pageInfo.page)
        } else {
            helper.trailingLoadState = LoadState.NotLoading(true)
        }
    }

    /**
     * 重置加载
     */
    fun resetLoadMore() {
        // Only the footer state goes back to None; pageInfo is untouched, so callers reset the
        // page separately.
        helper.trailingLoadState = LoadState.None
    }

    /**
     * 显示加载更多错误
     */
    fun requestError(msg: String) {
        // The footer shows its error state, which is what makes onFailRetry available to the user.
        helper.trailingLoadState = LoadState.Error(Throwable(msg))
        ToastUtil.showToast(msg)
    }


    /**
     * 设置加载动画
     */
    fun setRefreshing(status: Boolean) {
        // Does nothing when the layout has no SwipeRefreshLayout.
        this.swipeRefreshLayout?.isRefreshing = status ?: return
    }

    /**
     * Plain counter with no upper bound; it learns the total only through enableLoadMore.
     */
    class PageInfo {
        var page: Int = 1

        fun reset() {
            page = 1
        }

        /**
         * 查看是否是第一页
         */
        fun isFirstPage(): Boolean = page == 1


        /**
         * 下一页
         */
        fun nextPage() {
            page++
        }
    }

    /**
     * A size of zero shows the empty view and hides the list, and any other size does the reverse;
     * views that were not found are skipped.
     */
    fun showEmptyList(size: Int) {
        if (size == 0) {
            this.emptyView?.visibility = View.VISIBLE
            this.recyclerView?.visibility = View.GONE
        } else {
            this.emptyView?.visibility = View.GONE
            this.recyclerView?.visibility = View.VISIBLE
        }
    }
}
