/*
 * A RecyclerView that swaps visibility with an optional emptyView depending on whether its adapter
 * has items. Callers must call updateEmptyView themselves after the data changes, since nothing
 * here triggers it.
 */
package com.solderex.common.view.recycler

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyRecyclerView : RecyclerView {

    var emptyView: View? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private fun showEmptyView() {
        emptyView?.run {
            visibility = View.VISIBLE
            this@EmptyRecyclerView.visibility = View.GONE
        }
    }

    private fun hideEmptyView() {
        emptyView?.run {
            visibility = View.GONE
            this@EmptyRecyclerView.visibility = View.VISIBLE
        }
    }

    fun updateEmptyView() {
        // A missing adapter counts as zero items, so the empty view is shown. When emptyView is
        // unset, neither view's visibility changes.
        if ((adapter?.itemCount ?: 0) > 0) {
            hideEmptyView()
        } else {
            showEmptyView()
        }
    }
}
