/*
 * Shows one level of the user's subordinates: a summary row with head count and amounts, and a
 * paged list below it. The level comes from the fragment arguments and is sent as teamRelation
 * with every request. When the view is created, init() sets the label, fetches the summary once,
 * and wires the refresh layout so that pull-down calls initData() for page 1 and pull-up calls
 * loadMore(); the two share currentPage. Views are bound in onCreateView and released in
 * onDestroyView, so callbacks that arrive later check for nulls.
 */
package com.jalmetor.someone.ui.home.mine.apprentice.minechild;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.jalmetor.someone.entity.GetStatisticsData;
import com.jalmetor.someone.entity.GetSuboradinatesBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.utils.SomeoneUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class MineChildFragment extends BaseFragment {

    /* argument key for the subordinate level type */
    private static final String ARG_TYPE = "param1";
    @BindView(R.id.people_num_tv)
    TextView peopleNumTv;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.call_fee_tv)
    TextView callFeeTv;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Returned by ButterKnife.bind in onCreateView; onDestroyView uses it to null the bound views.
     */
    Unbinder unbinder;

    /**
     * Level codes passed to newInstance; init() maps them to the label, and the requests send them
     * as teamRelation.
     */
    public static final int TYPE_FIRST_LEVEL = 0;
    public static final int TYPE_SECOND_LEVEL = 1;
    public static final int TYPE_THIRD_LEVEL = 2;

    /**
     * Read from the arguments in onCreate; stays 0, the first level, when no arguments were set.
     */
    private int type;

    /**
     * The framework recreates fragments through this constructor, which is why the level travels
     * in the arguments bundle rather than as a constructor parameter.
     */
    public MineChildFragment() {
        // Required empty public constructor
    }

    public static MineChildFragment newInstance(int param1) {
        MineChildFragment fragment = new MineChildFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_child, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * 初始化界面
     */
    private void init() {
        String typeStr = "";
        // A type outside the three codes leaves the label empty.
        switch (type) {
            case TYPE_FIRST_LEVEL:
                typeStr = "徒弟人数：";
                break;
            case TYPE_SECOND_LEVEL:
                typeStr = "徒孙人数：";
                break;
            case TYPE_THIRD_LEVEL:
                typeStr = "重徒孙人数：";
                break;
        }
        typeTv.setText(typeStr);
        adapter = new MineChildRecyclerAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // The summary is fetched once per created view; pull-to-refresh reloads only the list, not
        // these totals.
        getStatisticsData();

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
        // Fires onRefresh, so the first page loads through initData() right away.
        refreshLayout.autoRefresh();
    }

    MineChildRecyclerAdapter adapter;
    /**
     * Last page requested: reset to 1 by initData() and raised by loadMore(). For example, a
     * refresh then one load-more asks for page 2, and a failure there sets it back to 1.
     */
    int currentPage = 1;

    /**
     * 获取下级列表
     */
    private void initData() {
        currentPage = 1;
        // Re-enables pull-up after an earlier load-more ended with no more data.
        refreshLayout.setNoMoreData(false);
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        jsonParams.put("teamRelation", type + "");
        jsonParams.put("pageNum", currentPage);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);

        BoraxClient.doGet(jsonParams, new BoraxCallback(getContext()) {
            @Override
            public void success(String data) {
                refreshLayout.finishRefresh();
                GetSuboradinatesBean data2 = JSON.parseObject(data, GetSuboradinatesBean.class);
                // Page 1 replaces whatever the adapter held, so an empty result clears the list as
                // well as showing the toast.
                adapter.refreshData(data2.getList());
                if (data2.getList().size() == 0) {
                    showToast("暂无数据");
                }
            }

            @Override
            public void fail(int errorCode, String message) {
                // refreshLayout is null when the response arrives after onDestroyView has unbound
                // the views.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(false);
                }
                // The error message passed to fail() is shown as a toast.
                showToast(message);
            }
        }, "user", "cashback", "subordinates");
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Rolled back on failure, so a failed page is requested again on the next load-more.
        currentPage++;
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        jsonParams.put("teamRelation", type + "");
        jsonParams.put("pageNum", currentPage);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);

        BoraxClient.doGet(jsonParams, new BoraxCallback(getContext()) {
            @Override
            public void success(String data) {
                refreshLayout.finishLoadMore();

                if (TextUtils.isEmpty(data)) {
                    showToast(R.string.no_more_data);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    GetSuboradinatesBean data2 = JSON.parseObject(data, GetSuboradinatesBean.class);
                    // An empty list in a non-empty body also ends paging.
                    if (data2.getList().size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        adapter.loadMore(data2.getList());
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void fail(int errorCode, String message) {
                currentPage--;
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore(false);
                }
            }
        }, "user", "cashback", "subordinates");
    }

    /**
     * 获取下级统计数据
     */
    private void getStatisticsData() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        // No paging parameters are sent; one response carries the totals shown in the summary row.
        jsonParams.put("teamRelation", type);
        BoraxClient.doGet(jsonParams, new BoraxCallback(getContext()) {
            @Override
            public void success(String data) {
                // These views are bound; if the response arrives after onDestroyView has unbound
                // them, the result is ignored.
                if (peopleNumTv == null) {
                    return;
                }
                GetStatisticsData data2 = JSON.parseObject(data, GetStatisticsData.class);
                peopleNumTv.setText(data2.getCount() + "人");
                moneyTv.setText(SomeoneUtils.formatMoney(data2.getWallet()) + "元");
                callFeeTv.setText(SomeoneUtils.formatMoney(data2.getCall()) + "话费");
            }

            // On failure the summary keeps whatever text it had, and no message is shown.
            @Override
            public void fail(int errorCode, String message) {
            }
        }, "user", "cashback", "subordinates", "statistics");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this every bound view is null, which the network callbacks that arrive later have
        // to allow for.
        unbinder.unbind();
    }
}
