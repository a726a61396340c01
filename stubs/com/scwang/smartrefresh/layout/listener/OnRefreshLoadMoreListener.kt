// Stand-in for SmartRefreshLayout 1.x (not served): its refresh and load-more listener.
package com.scwang.smartrefresh.layout.listener

import com.scwang.smartrefresh.layout.api.RefreshLayout

/**
 * The library's version extends OnRefreshListener and OnLoadMoreListener; this one extends
 * neither.
 */
interface OnRefreshLoadMoreListener {
    fun onRefresh(refreshLayout: RefreshLayout)
    fun onLoadMore(refreshLayout: RefreshLayout)
}
