/*
 * Renders the footer row below a paged list: each holder inflates view_load_more, and each bind
 * shows the child that matches the LoadState the base adapter passes in. Taps on the children hand
 * control back to the base adapter's retry and load-more paths.
 */
package com.melrelix.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadState.LoadState
import com.chad.library.adapter.base.loadState.trailing.TrailingLoadStateAdapter
import com.melrelix.common.base.BaseTagViewHolder
import com.melrelix.common.databinding.ViewLoadMoreBinding

/**
 * The list footer for paged loading, drawn with the view_load_more layout: it shows the view of
 * the current load state, and a tap on the failed view retries.
 */
class CustomLoadMoreAdapter : TrailingLoadStateAdapter<BaseTagViewHolder<ViewLoadMoreBinding>>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): BaseTagViewHolder<ViewLoadMoreBinding> {
        val binding = ViewLoadMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.loadMoreLoadFailView.setOnClickListener { invokeFailRetry() }
        // While the complete view shows, a tap on it starts loading the next page by hand.
        binding.loadMoreLoadCompleteView.setOnClickListener { invokeLoadMore() }
        return BaseTagViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseTagViewHolder<ViewLoadMoreBinding>, loadState: LoadState) {
        val binding = holder.binding
        // Each of the four handled states shows exactly one child: Loading, Error, NotLoading
        // before the end and NotLoading at the end. Any other state hides all four.
        binding.loadMoreLoadingView.visibility = visibleIf(loadState is LoadState.Loading)
        binding.loadMoreLoadFailView.visibility = visibleIf(loadState is LoadState.Error)
        binding.loadMoreLoadCompleteView.visibility =
            visibleIf(loadState is LoadState.NotLoading && !loadState.endOfPaginationReached)
        binding.loadMoreLoadEndView.visibility =
            visibleIf(loadState is LoadState.NotLoading && loadState.endOfPaginationReached)
    }

    /**
     * GONE rather than INVISIBLE, so hidden children take no space in the footer.
     */
    private fun visibleIf(visible: Boolean): Int = if (visible) View.VISIBLE else View.GONE
}
