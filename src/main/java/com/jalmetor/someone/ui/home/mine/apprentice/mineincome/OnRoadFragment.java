/*
 * Shows the on-road ("在路上") page: a pull-to-refresh, paged list of income records, plus a total
 * amount fetched from the balance/pending request. Paging follows the same flow as the arrived
 * page. initData resets currentPage to 1 and replaces the list, loadMore raises it and appends,
 * and both send status "0" with a "today" or "income" segment picked from type. init asks for the
 * total once, separately from refresh, and tapping update_tv opens BecomeVipActivity.
 */
package com.jalmetor.someone.ui.home.mine.apprentice.mineincome;

import android.content.Intent;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.borax.lib.fragment.BaseFragment;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.constants.Constants;
import com.jalmetor.someone.entity.GetIncomeListBean;
import com.jalmetor.someone.entity.GetRoadAwardBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.ui.home.mine.vip.BecomeVipActivity;
import com.jalmetor.someone.utils.SomeoneUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 在路上 FRAGMENT
 */
public class OnRoadFragment extends BaseFragment {

    private static final String ARG_TYPE = "type";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.update_tv)
    TextView updateTv;

    private int type;
    Unbinder unbinder;
    /**
     * Page last requested: 1 after initData, plus one per load-more, minus one when that load-more
     * fails.
     */
    private int currentPage = 1;
    private OnRoadRecyclerAdapter adapter;

    public OnRoadFragment() {
        // Required empty public constructor
    }

    public static OnRoadFragment newInstance(int type) {
        OnRoadFragment fragment = new OnRoadFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no arguments type stays 0, which selects the "income" segment like type 1.
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_TYPE);
        }
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_on_road, container, false);
        // Released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        adapter = new OnRoadRecyclerAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recycler_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);
        // The total is requested only here, once per view creation; onRefresh does not ask for it
        // again.
        getOnRoadTotal();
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
        // autoRefresh sends the first load through onRefresh and initData.
        refreshLayout.autoRefresh();//第一次进入触发自动刷新
    }

    private void initData() {
        currentPage = 1;
        // Re-enables load-more after an earlier page came back empty.
        refreshLayout.setNoMoreData(false);
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        jsonParams.put("status", "0");
        jsonParams.put("pageNum", currentPage);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);
        // The three trailing strings select the endpoint; type 2 gives "today" as the third,
        // anything else gives "income".
        BoraxClient.doGet(jsonParams, new BoraxCallback(getContext()) {
            @Override
            public void success(String json) {
                refreshLayout.finishRefresh();
                GetIncomeListBean data = JSON.parseObject(json, GetIncomeListBean.class);
                // Unlike the arrived page, an empty first page shows no toast here.
                adapter.refreshData(data.getList());
            }

            @Override
            public void fail(int errorCode, String message) {
                // The guard covers a failure that arrives after onDestroyView has set the bound
                // views to null.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(false);
                }
            }
        }, "balance", "records", type == 2 ? "today" : "income");
    }

    private void loadMore() {
        // Raised before the request so it carries the next page number; after a refresh at page 1
        // this asks for page 2.
        currentPage++;
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        jsonParams.put("status", "0");
        jsonParams.put("pageNum", currentPage);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);
        BoraxClient.doGet(jsonParams, new BoraxCallback(getContext()) {
            @Override
            public void success(String json) {
                refreshLayout.finishLoadMore();
                // An empty body ends paging with a toast; the no-more-data state holds until
                // initData clears it.
                if (TextUtils.isEmpty(json)) {
                    showToast(R.string.no_more_data);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    GetIncomeListBean data = JSON.parseObject(json, GetIncomeListBean.class);
                    // An empty page ends paging without a toast.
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
                // Steps back so the failed page is asked for again: if page 3 fails, currentPage
                // returns to 2 and the next pull asks for 3 again.
                currentPage--;
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore(false);
                }
            }
        }, "balance", "records", type == 2 ? "today" : "income");
    }


    private void getOnRoadTotal() {
        JsonParams jsonParams = new JsonParams();
        // Only the token is sent, so the total does not depend on type or page.
        jsonParams.put("token", SomeoneBean.token);
        BoraxClient.doGet(jsonParams, new BoraxCallback(getContext()) {
            @Override
            public void success(String json) {
                // moneyTv is null once onDestroyView has unbound the views, so a late response is
                // dropped.
                if (moneyTv == null) {
                    return;
                }
                GetRoadAwardBean data = JSON.parseObject(json, GetRoadAwardBean.class);
                // Shows the formatted reward with a "元" suffix.
                moneyTv.setText(SomeoneUtils.formatMoney(data.getReward()) + "元");
            }

            // A failed request leaves moneyTv as it was.
            @Override
            public void fail(int errorCode, String message) {

            }
        }, "balance", "pending");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.update_tv)
    public void onViewClicked() {
        Intent intent = new Intent(getContext(), BecomeVipActivity.class);
        startActivity(intent);
    }
}
