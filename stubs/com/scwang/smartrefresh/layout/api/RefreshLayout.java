/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the layout type its
   listeners receive; hands on to the served 2.x kernel (io.github.scwang90:refresh-layout-kernel). */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
