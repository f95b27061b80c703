/*
 * Shows the arrived ("已到账") page of income records as a pull-to-refresh, paged list. onCreateView
 * reads type from the arguments, binds the views and calls init, which sets up the RecyclerView
 * and triggers the first refresh. A refresh runs initData, which resets currentPage to 1 and
 * replaces the adapter list; a load-more runs loadMore, which appends the next page. Both requests
 * send status "1" and pick the last endpoint segment from type, so currentPage is the one piece of
 * state the two loaders share.
 */
package com.jalmetor.someone.ui.home.mine.apprentice.mineincome;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.borax.lib.fragment.BaseFragment;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.constants.Constants;
import com.jalmetor.someone.entity.GetIncomeListBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 已到账 FRAGMENT
 */
public class ArrivedFragment extends BaseFragment {

    /**
     * Bundle key written by newInstance and read back in onCreateView.
     */
    private static final String ARG_TYPE = "type";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private int type;
    Unbinder unbinder;
    /**
     * Page last requested: 1 after a refresh, raised by each load-more and lowered again when that
     * load-more fails.
     */
    int currentPage = 1;
    ArrivedRecyclerAdapter adapter;


    /**
     * When the system recreates a fragment it uses this no-argument constructor, so type has to
     * travel in the arguments Bundle set by newInstance.
     */
    public ArrivedFragment() {
        // Required empty public constructor
    }

    public static ArrivedFragment newInstance(int type) {
        ArrivedFragment fragment = new ArrivedFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no arguments type stays 0, which selects the "income" segment just like type 1.
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_TYPE);
        }
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_arrived, container, false);
        // The Unbinder kept here is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        adapter = new ArrivedRecyclerAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                getContext(), DividerItemDecoration.VERTICAL);
        // Replaces the default divider drawable with recycler_divider.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recycler_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);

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
        // autoRefresh fires onRefresh, so the first page loads through initData exactly like a
        // manual pull.
        refreshLayout.autoRefresh();//第一次进入触发自动刷新

    }

    private void initData() {
        currentPage = 1;
        // Clears any earlier no-more-data state so load-more works again after a page once came
        // back empty.
        refreshLayout.setNoMoreData(false);
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        jsonParams.put("status", "1");
        jsonParams.put("pageNum", currentPage);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);
        // The three trailing strings select the endpoint; with type 2 the third is "today", with 1
        // or 0 it is "income".
        BoraxClient.doGet(jsonParams, new BoraxCallback(getContext()) {
            @Override
            public void success(String json) {
                // The response can arrive after onDestroyView has unbound the views, leaving
                // refreshLayout null; returning early avoids touching them.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefresh();
                GetIncomeListBean data = JSON.parseObject(json, GetIncomeListBean.class);
                adapter.refreshData(data.getList());
                // An empty first page leaves the list empty and shows a "暂无数据" toast.
                if (data.getList().size() == 0) {
                    showToast("暂无数据");
                }
            }

            @Override
            public void fail(int errorCode, String message) {
                if (refreshLayout == null) {
                    return;
                }
                // finishRefresh(false) ends the spinner as a failed refresh, and the server's
                // message is shown.
                refreshLayout.finishRefresh(false);
                showToast(message);
            }
        }, "balance", "records", type == 2 ? "today" : "income");

    }

    /**
     * The page number goes up before the request is sent. A failed request steps it back, so that
     * page is asked for again on the next try.
     */
    private void loadMore() {
        // Example: after a refresh currentPage is 1, so the first load-more asks for page 2; if
        // that fails it drops back to 1.
        currentPage++;
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        jsonParams.put("status", "1");
        jsonParams.put("pageNum", currentPage);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);
        BoraxClient.doGet(jsonParams, new BoraxCallback(getContext()) {
            @Override
            public void success(String json) {
                refreshLayout.finishLoadMore();
                // An empty body counts as the end of the list: a toast plus the no-more-data state
                // stop further load-more calls until the next refresh clears it.
                if (TextUtils.isEmpty(json)) {
                    showToast(R.string.no_more_data);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    GetIncomeListBean data = JSON.parseObject(json, GetIncomeListBean.class);
                    // An empty page also ends paging, but silently, without the toast.
                    if (data.getList().size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        adapter.loadMore(data.getList());
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void fail(int errorCode, String message) {
                // The step back runs even when the views are gone; only the layout call is
                // guarded.
                currentPage--;
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore(false);
                }
            }
        }, "balance", "records", type == 2 ? "today" : "income");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null so the fragment no longer holds views destroyed with
        // its view.
        unbinder.unbind();
    }
}
