// Stand-in for SmartRefreshLayout 1.x (not served): hands the pull-to-refresh gesture on to
// androidx SwipeRefreshLayout; load-more is not offered.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class SmartRefreshLayout(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs), RefreshLayout {

    fun setEnableLoadMore(enabled: Boolean) {}

    fun setEnableRefresh(enabled: Boolean) {
        isEnabled = enabled
    }

    /**
     * onLoadMore is never called here, whereas SmartRefreshLayout calls it when the content is
     * pulled up past its end with load-more on.
     */
    fun setOnRefreshLoadMoreListener(listener: OnRefreshLoadMoreListener) =
        setOnRefreshListener { listener.onRefresh(this) }

    fun finishRefresh() {
        isRefreshing = false
    }

    // The content may hold several lists: the pull starts a refresh only when the shown one is at its top.
    override fun canChildScrollUp(): Boolean {
        val content = getChildAt(childCount - 1) as? ViewGroup ?: return super.canChildScrollUp()
        return (0 until content.childCount).map { content.getChildAt(it) }
            .any { it.visibility == VISIBLE && it.canScrollVertically(-1) }
    }
}
