// Stand-in for SmartRefreshLayout 1.x (not served): the refresh layout type the listener receives.
package com.scwang.smartrefresh.layout.api

/**
 * Empty here, while SmartRefreshLayout's RefreshLayout declares the layout's methods, such as
 * finishRefresh.
 */
interface RefreshLayout
