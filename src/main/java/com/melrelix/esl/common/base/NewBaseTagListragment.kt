/*
 * A base list screen built on a RecyclerView, an empty-state view and a pull-to-refresh layout. It
 * finds these views through IDs that subclasses supply, and it loads data one page at a time.
 * Subclasses provide the adapter, the network call request() and the trailing load item. The
 * fragment registers itself as the refresh listener. enableLoadMore advances PageInfo and attaches
 * a scroll listener, which calls request() when the last row becomes visible. The
 * isLoadingNextPage and isRefreshing flags block repeat loads until settingRefreshing clears them.
 */
package com.melrelix.esl.common.base

import android.view.View
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melrelix.common.util.ToastUtil
import kotlinx.coroutines.Job

/**
 * T is the adapter type that getAdapter returns and that is kept in listAdapter.
 */
abstract class NewBaseTagListragment<T: RecyclerView.Adapter<RecyclerView.ViewHolder>>
    (@LayoutRes contentLayoutId: Int) : BaseBleragment(contentLayoutId), SwipeRefreshLayout.OnRefreshListener {
    /**
     * 是否正在加载下一页
     */
    var isLoadingNextPage = false
    /**
     * These views are null until initView binds them, and the later methods dereference
     * recyclerView with !!, so they must run after initView.
     */
    var recyclerView: RecyclerView? = null
    var listAdapter: T? = null
    var emptyView: FrameLayout? = null
    var swipeRefreshLayout: SwipeRefreshLayout? = null

    /**
     * 分页信息
     */
    val pageInfo = PageInfo()

    class PageInfo {
        // The page counter starts at 1. With one page already loaded, nextPage makes it 2, and
        // reset returns it to 1.
        var page = 1

        /**
         * 切换下一页
         */
        fun nextPage() {
            page++
        }

        /**
         * 重置页码
         */
        fun reset() {
            page = 1
        }

        /**
         * 是否为第一页
         * @return true 第一页
         */
        fun isFirstPage(): Boolean {
            return page == 1
        }
    }

    /**
     * 是否正在刷新
     */
    var isRefreshing = false
    /**
     * findViewById returns null for an ID missing from the layout, and then recyclerView!! throws
     * here.
     */
    override fun initView(view: View) {
        emptyView = view.findViewById(getEmptyViewId())
        recyclerView = view.findViewById(getRecyclerViewId())
        swipeRefreshLayout = view.findViewById(getSwipeRefreshLayoutId())
        listAdapter = getAdapter()
        initAdapter(swipeRefreshLayout, recyclerView!!, listAdapter!!)
    }

    var searchJob: Job? = null

    /**
     * 初始化的流程
     */
    private fun initAdapter(
        srlBelong: SwipeRefreshLayout?,
        rvBelong: RecyclerView?,
        adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>?
    ) {
        // Without a swipe refresh layout the whole setup is skipped, so the list gets no layout
        // manager and no adapter.
        if (srlBelong == null || rvBelong == null || adapter == null) {
            return
        }
        recyclerView!!.layoutManager = LinearLayoutManager(requireContext())
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout!!.setOnRefreshListener(this)
        }
        // Stable IDs are set before the adapter is attached, because RecyclerView rejects this
        // call once the adapter has registered observers.
        adapter.setHasStableIds(true)
        // Keeps up to 20 off-screen item views cached so they are not rebound.
        recyclerView!!.setItemViewCacheSize(20)
        rvBelong.adapter = adapter
    }

    /**
     * 获取适配器
     */
    protected abstract fun getAdapter(): T

    /**
     * 设置刷新参数 //////////////////////////刷新控制start//////////////////////////////////////////////////////////////////////////////////////////////////////////////
     * @param status 是否刷新
     */
    fun settingRefreshing(status: Boolean) {
        // Both flags are cleared whatever status is passed, so the scroll listener can trigger the
        // next page once a load finishes.
        isRefreshing = false
        isLoadingNextPage = false
        if (swipeRefreshLayout == null) {
            return
        }
        swipeRefreshLayout!!.setRefreshing(status)
    }

    //////////////////////////刷新控制end//////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 子类所提供的emptyView的资源Id
     */
    @IdRes
    protected abstract fun getEmptyViewId(): Int

    /**
     * 子类所提供的recyclerView的资源Id
     */
    @IdRes
    protected abstract fun getRecyclerViewId(): Int

    /**
     * 子类所提供的swipeRefreshLayout的资源Id
     */
    @IdRes
    protected abstract fun getSwipeRefreshLayoutId(): Int

    /**
     * 首次进入页面以及下拉刷新时的请求网络的方法
     */
    protected abstract fun request()

    /**
     * 添加一个加载更多的itemView
     */
    protected abstract fun addLoadItem()
    private val verticalRvScrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Paging only reacts to a LinearLayoutManager, which is the type initAdapter
                // installs.
                val listLayoutManager = recyclerView.layoutManager
                if (listLayoutManager is LinearLayoutManager) {
                    val lastVisibleItemPosition =
                        listLayoutManager.findLastVisibleItemPosition()
                    val itemCount = listLayoutManager.itemCount
                    // 滑到最后一项且当前未在加载或刷新时加载下一页
                    if (lastVisibleItemPosition == itemCount - 1 &&
                        !isLoadingNextPage && !isRefreshing
                    ) {
                        if (itemCount > 0) {
                            recyclerView.post(Runnable { })
                        }
                        if (listLayoutManager.findLastVisibleItemPosition() == listLayoutManager.itemCount - 1) {
                            // The flag is set inside the posted runnable, just before request(),
                            // so later scroll events skip loading while it is true.
                            mainThreadHandler.post(Runnable {
                                isLoadingNextPage = true
                                request()
                            })
                        }
                    }
                }
            }
        }

    /**
     * 支持加载更多,传递总页数
     * @param totalPage 总页数
     */
    fun enableLoadMore(totalPage: Int) {
        // Example: with totalPage 3 and page 1, the listener is attached, page becomes 2 and a
        // load item is added. When page reaches 3, only the listener is removed.
        if (totalPage > pageInfo.page) {
            // Clearing first keeps the listener from being registered twice across repeated calls.
            removeLoadMore()
            recyclerView!!.addOnScrollListener(verticalRvScrollListener)
            pageInfo.nextPage()
            addLoadItem()
        } else {
            removeLoadMore()
        }
    }

    fun removeLoadMore() {
        // clearOnScrollListeners drops every scroll listener on the list, not only the paging one.
        recyclerView!!.clearOnScrollListeners()
    }

    /**
     * Re-attaches the paging listener without changing the page number.
     */
    fun resetLoadMore() {
        removeLoadMore()
        recyclerView!!.addOnScrollListener(verticalRvScrollListener)
    }

    /**
     * A failed request stops further paging and shows the message.
     */
    fun requestError(msg: String) {
        removeLoadMore()
        ToastUtil.showToast(msg)
    }

    /**
     * A size of 0 shows the empty view and hides the list; any other size does the opposite. A
     * view that is null is skipped.
     */
    fun showEmptyList(size: Int) {
        if (size == 0) {
            if (emptyView != null) {
                emptyView!!.visibility = View.VISIBLE
            }
            if (recyclerView != null) {
                recyclerView!!.visibility = View.GONE
            }
        } else {
            if (emptyView != null) {
                emptyView!!.visibility = View.GONE
            }
            if (recyclerView != null) {
                recyclerView!!.visibility = View.VISIBLE
            }
        }
    }

}
