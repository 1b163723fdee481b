/*
 * Wires a RecyclerView with a layout manager, an item decoration and an adapter, either found by
 * id inside a view or passed in, and returns it for further setup. Default arguments build a
 * vertical LinearLayoutManager from requireContext(), so calling without one needs an attached
 * fragment.
 */
package com.melrelix.common.util

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrelix.common.R

fun Fragment.setRecyclerView(
    view: View, @IdRes resId: Int,
    adapter: RecyclerView.Adapter<*>,
    layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(requireContext()),
    itemDecoration: RecyclerView.ItemDecoration = LinearItemDecoration(
        color = R.color.text_second_white
    )
): RecyclerView {
    val rv = view.findViewById<RecyclerView>(resId)
    rv.layoutManager = layoutManager
    // Adds rather than replaces, so repeat calls on one RecyclerView stack decorations.
    rv.addItemDecoration(itemDecoration)

    rv.adapter = adapter
    return rv
}

fun Fragment.setRecyclerView(
    rv: RecyclerView,
    adapter: RecyclerView.Adapter<*>,
    layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(requireContext()),
    itemDecoration: RecyclerView.ItemDecoration = LinearItemDecoration(
        color = R.color.text_second_white
    )
): RecyclerView {
    rv.layoutManager = layoutManager
    rv.addItemDecoration(itemDecoration)

    rv.adapter = adapter
    return rv
}
