/*
 * Shows a paged list of balance notices fetched from the server. onCreate binds the views, and
 * init wires the adapter and a refresh/load-more listener. It then calls autoRefresh, so the first
 * page arrives through the same onRefresh → initData path as a pull-to-refresh. initData resets to
 * page 1 and replaces the adapter's rows, while loadMore requests the next page and appends it.
 * The two share currentPage, and both post the same parameters with the same trailing arguments.
 */
package com.jalmetor.someone.ui.home.message.incomenotice;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.borax.lib.activity.base.BaseActivity;
import com.jalmetor.someone.constants.Constants;
import com.orhanobut.logger.Logger;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.GetIncomeNoticeListBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class IncomeNoticeActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    IncomeNoticeRecyclerAdapter adapter;

    /**
     * Page number of the last request, counting from 1; initData resets it and loadMore advances
     * it.
     */
    int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_notice);
        // Binding must happen before init, because init uses titleTv, recyclerView and
        // refreshLayout, which are null until bound.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        titleTv.setText("收支消息");
        adapter = new IncomeNoticeRecyclerAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Pull-down leads to initData and pull-up leads to loadMore, so the two requests are
        // driven only by the refresh layout's gestures.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });
        // Triggers onRefresh programmatically, which loads page 1 when the screen opens.
        refreshLayout.autoRefresh();
    }

    private void initData() {
        currentPage = 1;
        // Clears any no-more-data state left by an earlier finishLoadMoreWithNoMoreData, so
        // load-more works again after a refresh.
        refreshLayout.setNoMoreData(false);
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        jsonParams.put("pageNum", currentPage);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);
        Logger.d(jsonParams.toString());
        BoraxClient.doPost(jsonParams, new BoraxCallback(this) {
            @Override
            public void success(String json) {
                // The refresh indicator is stopped before parsing, so it ends whether the page is
                // empty or not.
                refreshLayout.finishRefresh();
                GetIncomeNoticeListBean getIncomeNoticeListBean = JSON.parseObject(json, GetIncomeNoticeListBean.class);
                // On an empty first page only a toast is shown and the adapter keeps whatever rows
                // it already had.
                if (getIncomeNoticeListBean.getList().size() == 0) {
                    showToast(R.string.no_data);
                } else {
                    adapter.refreshData(getIncomeNoticeListBean.getList());
                }
            }

            @Override
            public void fail(int errorCode, String msg) {
                // Marks the refresh as failed; currentPage stays at 1.
                refreshLayout.finishRefresh(false);
            }
        }, "balance", "records", "bill");
    }

    private void loadMore() {
        // The page counter is advanced before the request and rolled back if the request fails,
        // so the same page is requested again on the next load-more.
        currentPage++;
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        jsonParams.put("pageNum", currentPage);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);
        Logger.d(jsonParams.toString());
        BoraxClient.doPost(jsonParams, new BoraxCallback(this) {
            @Override
            public void success(String json) {
                GetIncomeNoticeListBean getIncomeNoticeListBean = JSON.parseObject(json, GetIncomeNoticeListBean.class);
                // An empty page puts the layout into no-more-data state, which blocks further
                // load-more until initData clears it.
                if (getIncomeNoticeListBean.getList().size() == 0) {
                    showToast(R.string.no_more_data);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // Runs in both branches, so an empty page is passed to the adapter as well.
                adapter.loadMore(getIncomeNoticeListBean.getList());
            }

            @Override
            public void fail(int errorCode, String msg) {
                currentPage--;
                refreshLayout.finishLoadMore(false);
            }
        }, "balance", "records", "bill");
    }

    /**
     * The back icon behaves like the system back button.
     */
    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        onBackPressed();
    }
}
