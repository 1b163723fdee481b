/*
 * Shows a paged, searchable list of templates in a RecyclerView and passes the tapped template to
 * the listener given in the constructor. Search edits and pull-to-refresh both go through
 * onRefresh. onRefresh resets the page, re-arms the scroll listener and calls request, which
 * cancels any running fetch and launches getTemplateList. After a successful page, enableLoadMore
 * advances pageInfo and reattaches the scroll listener, so scrolling to the last row fetches the
 * next page and handlerData appends it. The flags isRefreshing and isLoadingNextPage keep the
 * scroll trigger quiet while a fetch is pending, and setRefreshing clears them once a response
 * arrives.
 */
package com.melrelix.esl.component.tag.gomeeting.fragment

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melrelix.common.interfaces.ClickProxy
import com.melrelix.common.util.ListUtil
import com.melrelix.common.util.Loggg
import com.melrelix.common.util.ToastUtil
import com.melrelix.esl.common.base.MyBaseTagFragment
import com.melrelix.esl.common.base.MyBaseTagListragment
import com.melrelix.esl.common.vm.TagViewModel
import com.melrelix.esl.component.tag.gomeeting.R
import com.melrelix.esl.component.tag.gomeeting.adapter.TemplateListShowAdapter
import com.melrelix.esl.network.response.BaseListResponse
import com.melrelix.esl.template.bean.TemplateDetailBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import resources.StringRes2

/**
 * 展示模板列表
 * Show template list
 */
class GoMeetingTemplateListShowFragment2(
    val listener: DoorBatchFragment.onClickListener = object : DoorBatchFragment.onClickListener {
        /**
         * The default does nothing, so a tap then only changes the highlighted row.
         */
        override fun onclick(result: TemplateDetailBean) {}
    }
) : MyBaseTagFragment(R.layout.tag_fragment_template_list), SwipeRefreshLayout.OnRefreshListener {

    // Kept outside the adapter so that initView can hand the last chosen id to a rebuilt adapter.
    private var selectedTemplateId: String? = null

    private lateinit var etSearchInput: EditText

    private lateinit var searchInputCleanBtn: ImageView

    private lateinit var viewModel: TagViewModel
    private var emptyView: FrameLayout? = null
    private var recyclerView: RecyclerView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var listAdapter: TemplateListShowAdapter? = null
    // Holds the page to fetch next: enableLoadMore advances it after each successful response, and
    // onRefresh resets it.
    private val pageInfo = MyBaseTagListragment.PageInfo()
    // This flag and isRefreshing gate the scroll listener; setRefreshing clears both after each
    // response.
    private var isLoadingNextPage = false
    private var isLoad = false
    private var isInit = false
    private var isRefreshing = false
    private var isNavigating = false
    // Holds the latest fetch so that request can cancel it, which means a new search drops an
    // older page still in flight.
    private var searchJob: Job? = null

    override fun initView(view: View) {
        super.initView(view)
        isInit = true

        searchInputCleanBtn = view.findViewById(R.id.search_input_clean_btn)
        etSearchInput = view.findViewById(R.id.et_search_input)
        searchInputCleanBtn.setOnClickListener(ClickProxy {
            etSearchInput.setText("")
        })

        viewModel = initViewModel(TagViewModel::class.java)
        emptyView = view.findViewById(R.id.fl_empty)
        recyclerView = view.findViewById<RecyclerView>(R.id.rv_list).apply {
            layoutManager = LinearLayoutManager(requireContext())
        }
        listAdapter = TemplateListShowAdapter(arrayListOf()).apply {
            setHasStableIds(true)
        }
        recyclerView?.setItemViewCacheSize(20)
        recyclerView?.adapter = listAdapter

        swipeRefreshLayout = view.findViewById(R.id.refresh_layout)
        swipeRefreshLayout?.setOnRefreshListener(this)

        // 设置已选中的模板ID
        listAdapter?.selectorID = selectedTemplateId

        // 设置选择监听
        listAdapter?.selectedListener = object :
            TemplateListShowAdapter.OnSelectedListener<TemplateDetailBean> {
            override fun onListener(view: View, position: Int, data: TemplateDetailBean) {
                // Taps within 50 ms of an accepted tap are ignored, so a double tap cannot call
                // listener.onclick twice.
                if (isNavigating) return
                isNavigating = true
                Handler().postDelayed({ isNavigating = false }, 50)

                listAdapter?.resetListSlector(position)
                selectedTemplateId = data.demoId

                listener.onclick(listAdapter!!.dataList[position])
            }
        }

        etSearchInput.hint = getString(StringRes2.search_template)
        etSearchInput.addTextChangedListener(watcher)

        // The list loads only after getDynamicFieldByTemplate returns; a failing code shows its
        // message, but the list still loads.
        lifecycleScope.launch {
            val result = viewModel.getDynamicFieldByTemplate()
            if (result.msgCode != 200) {
                ToastUtil.showToast(result.msg)
            }
            onRefresh()
        }
    }

    override fun onRefresh() {
        isRefreshing = true
        pageInfo.reset()
        resetLoadMore()
        request()
    }

    private val handler = Handler(Looper.getMainLooper())

    /**
     * 输入框监听
     */
    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        // Debounce: each edit removes the pending delayRun and posts it again, so onRefresh runs
        // once, 500 ms after the last keystroke. Typing "abc" quickly gives a single search for
        // "abc".
        override fun afterTextChanged(s: Editable?) {
            searchInputCleanBtn.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (delayRun != null) handler.removeCallbacks(delayRun)
            handler.postDelayed(delayRun, 500)
        }
    }

    private val delayRun = Runnable {
        onRefresh()
    }

    fun request() {
        searchJob?.cancel()
        searchJob = lifecycleScope.launch(Dispatchers.Main) {
            // Both branches fetch the same way; isLoad only records that a fetch has started.
            if (!isLoad) {
                isLoad = true
                getTemplateList()
            } else {
                getTemplateList()
            }
        }
    }

    private suspend fun getTemplateList() {
        val search = etSearchInput.text.toString().trim()
        // The scroll listener stays off while this request runs, so reaching the end cannot start
        // a second fetch of the same page.
        removeLoadMore()
        val response = viewModel.listTemplatePage(pageInfo.page, search)
        setRefreshing(false)
        // The loading footer added by enableLoadMore is dropped before new rows go in;
        // enableLoadMore adds it back only if another page exists.
        listAdapter!!.removeLoadItem()
        if (response.code == 200) {
            handlerData(response)
            enableLoadMore(response.totalPage)
        } else {
            requestError(response.msg)
        }
    }

    private fun handlerData(data: BaseListResponse<TemplateDetailBean>) {
        // On the first page the list is replaced, and null or empty items show the empty view
        // instead of the list. Later pages only append and leave visibility unchanged.
        if (pageInfo.isFirstPage) {
            val items = data.items
            if (!ListUtil.isEmpty(items)) showEmptyList(items!!.size)
            else showEmptyList(0)
            listAdapter?.resetView()
            listAdapter?.addData(items ?: ArrayList())
        } else {
            val items = data.items
            if (!ListUtil.isEmpty(items)) listAdapter?.addData(items ?: ArrayList())
        }
    }

    private val verticalRvScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val lastVisibleItem = manager.findLastVisibleItemPosition()
            val totalItemCount = manager.itemCount
            // Fires only when the final row is visible and neither a refresh nor a next-page fetch
            // is pending.
            if (lastVisibleItem == totalItemCount - 1 && !isLoadingNextPage && !isRefreshing) {
                if (totalItemCount > 0) {
                    recyclerView.post {}
                }
                if (manager.findLastVisibleItemPosition() == (manager.itemCount - 1)) {
                    handler.post {
                        isLoadingNextPage = true
                        request()
                    }
                }
            }
        }
    }

    private fun removeLoadMore() {
        // Removes every scroll listener on the RecyclerView, not only verticalRvScrollListener.
        recyclerView!!.clearOnScrollListeners()
    }

    fun enableLoadMore(totalPage: Int) {
        // Example: with totalPage 3 and page 3 just loaded, no later page exists, so loading more
        // stops and no footer is added.
        if (totalPage <= pageInfo.page) {
            Loggg.e("停止加载更多功能")
            removeLoadMore()
            return
        }
        removeLoadMore()
        // Removing first keeps the listener registered at most once.
        recyclerView!!.addOnScrollListener(verticalRvScrollListener)
        pageInfo.nextPage()
        listAdapter?.addLoadItem()
        Loggg.e("下一页是" + pageInfo.page)
    }

    fun requestError(msg: String) {
        removeLoadMore()
        ToastUtil.showToast(msg)
    }

    fun resetLoadMore() {
        removeLoadMore()
        recyclerView!!.addOnScrollListener(verticalRvScrollListener)
    }

    fun setRefreshing(status: Boolean) {
        // Both flags are cleared whatever status is, because this is called once a response has
        // arrived.
        isRefreshing = false
        isLoadingNextPage = false
        swipeRefreshLayout?.isRefreshing = status
    }

    fun showEmptyList(size: Int) {
        if (size == 0) {
            emptyView?.visibility = View.VISIBLE
            recyclerView?.visibility = View.GONE
        } else {
            emptyView?.visibility = View.GONE
            recyclerView?.visibility = View.VISIBLE
        }
    }

    fun reLoad() {
        // Calls are ignored until initView has run, since the views and the adapter do not exist
        // before then.
        if (!isInit) return
        listAdapter?.setID("")
        listAdapter?.dataList = ArrayList()
        listAdapter?.notifyDataSetChanged()
        onRefresh()
    }

    fun next() {
        val currentData = listAdapter!!.getSelectData()
        if (currentData == null) {
            val text2 = getString(StringRes2.please_select_a_template)
            ToastUtil.showToast(text2)
            return
        }

        Loggg.e("选择=" + currentData.demoName)

        // The chosen id is written into this fragment's own arguments under "templateIdA";
        // requireArguments throws IllegalStateException if no arguments were set.
        val bundle = requireArguments()
        bundle.putString("templateIdA", currentData.demoId)
    }
}
