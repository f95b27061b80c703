/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): pull-to-refresh and
   load-more callbacks with the 1.x layout type; the served 2.x kernel calls them through
   com.scwang.smartrefresh.layout.SmartRefreshLayout. */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
