/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the same layout of
   the served 2.x kernel (io.github.scwang90:refresh-layout-kernel, package
   com.scwang.smart.refresh.layout) under the 1.x name, with the 1.x listener, and a plain text
   header and footer (the kernel ships none). */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Lets code written against the 1.x names run on the 2.x kernel: the wrapped listener hands 1.x
 * callbacks this layout. Once this class has loaded, the static block makes the plain text header
 * and footer the default for every 2.x refresh layout in the process that sets none of its own.
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    static {
        setDefaultRefreshHeaderCreator((context, layout) -> new TextHeader(context));
        setDefaultRefreshFooterCreator((context, layout) -> new TextFooter(context));
    }

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setOnRefreshLoadMoreListener(final OnRefreshLoadMoreListener listener) {
        super.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                listener.onRefresh(SmartRefreshLayout.this);
            }

            @Override
            public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                listener.onLoadMore(SmartRefreshLayout.this);
            }
        });
        return this;
    }

    /** A line of text above the content while pulling and refreshing. */
    static class TextHeader extends SimpleComponent implements RefreshHeader {

        private final TextView textView;

        TextHeader(Context context) {
            super(context, null, 0);
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, 40, 0, 40);
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            textView.setText("下拉刷新");
        }

        @Override
        public void onStateChanged(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout,
                                   @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            if (newState == RefreshState.ReleaseToRefresh) {
                textView.setText("释放立即刷新");
            } else if (newState == RefreshState.Refreshing || newState == RefreshState.RefreshReleased) {
                textView.setText("正在刷新...");
            } else if (newState == RefreshState.PullDownToRefresh || newState == RefreshState.None) {
                textView.setText("下拉刷新");
            }
        }
    }

    /** A line of text below the content while loading more, or when there is no more. */
    static class TextFooter extends SimpleComponent implements RefreshFooter {

        private final TextView textView;
        private boolean noMoreData;

        TextFooter(Context context) {
            super(context, null, 0);
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, 40, 0, 40);
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            textView.setText("上拉加载更多");
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            this.noMoreData = noMoreData;
            textView.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
            return true;
        }

        @Override
        public void onStateChanged(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout,
                                   @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            // Once no-more-data is set, state changes leave the text alone, so the no-more line
            // stays until setNoMoreData(false) is called.
            if (noMoreData) {
                return;
            }
            if (newState == RefreshState.Loading || newState == RefreshState.LoadReleased) {
                textView.setText("正在加载...");
            } else if (newState == RefreshState.ReleaseToLoad) {
                textView.setText("释放立即加载");
            } else {
                textView.setText("上拉加载更多");
            }
        }
    }
}
