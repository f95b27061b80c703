/*
 * Lists the user's cash records page by page in a pull-to-refresh list, following the same flow as
 * the call-credit record fragment but sending type "1". init builds the adapter and the listener,
 * then starts a refresh that loads page 1 and replaces the list. Each load-more appends the next
 * page. currentPage is the paging state shared by both requests, and this fragment shows no
 * message when a refresh fails.
 */
package com.jalmetor.someone.ui.home.mine.wallet;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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
import com.jalmetor.someone.entity.GetWalletRecordListBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 零钱记录的fragment
 */
public class WalletRecordFragment extends BaseFragment {


    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_view)
    ListView listView;
    /**
     * Bound in onCreateView and released in onDestroyView, so the view references are dropped with
     * the view.
     */
    Unbinder unbinder;

    //记录适配器
    private RecordListAdapter adapter;
    //当前页数
    private int currentPage=1;

    public WalletRecordFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments, so the container activity passes no setup to the fragment.
     */
    public static WalletRecordFragment newInstance() {
        WalletRecordFragment fragment = new WalletRecordFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_wallet_record, container, false);
        unbinder= ButterKnife.bind(this,view);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void init() {
        // false selects the cash-record form of the adapter; the call-credit list passes true.
        adapter=new RecordListAdapter(getContext(),false);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        // Triggers onRefresh, so page 1 loads without a manual pull.
        refreshLayout.autoRefresh();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Each refresh restarts at page 1 and clears the no-more-data flag, so load-more works
        // again after an earlier run reached the end.
        currentPage=1;
        refreshLayout.setNoMoreData(false);
        JsonParams jsonParams=new JsonParams();
        jsonParams.put("type","1");
        jsonParams.put("pageNum",currentPage);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);
        jsonParams.put("token", SomeoneBean.token);
        BoraxClient.doGet(jsonParams, new BoraxCallback(getContext()) {
            @Override
            public void success(String json) {
                refreshLayout.finishRefresh();
                GetWalletRecordListBean data= JSON.parseObject(json, GetWalletRecordListBean.class);
                // An empty first page leaves the adapter untouched and, unlike the call-credit
                // list, shows no toast.
                if (data.getList().size()!=0) {
                    adapter.refreshData(data.getList());
                }
            }

            @Override
            public void fail(int errorCode, String msg) {
                // Marks the refresh as failed without showing any message to the user.
                refreshLayout.finishRefresh(false);
            }
        },"balance","records");
    }

    /**
     * 加载更多数据
     */
    private void loadMore() {
        // Advanced before the request, so after page 3 this asks for page 4.
        currentPage++;
        JsonParams jsonParams=new JsonParams();
        jsonParams.put("type","1");
        jsonParams.put("pageNum",currentPage);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);
        jsonParams.put("token", SomeoneBean.token);
        BoraxClient.doGet(jsonParams, new BoraxCallback(getContext()) {
            @Override
            public void success(String json) {
                GetWalletRecordListBean data= JSON.parseObject(json, GetWalletRecordListBean.class);
                // An empty page switches load-more off until refreshData clears the flag. The
                // empty list is still passed to the adapter.
                if (data.getList().size()==0) {
                    showToast(R.string.no_more_data);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
                adapter.loadMore(data.getList());
            }

            @Override
            public void fail(int errorCode, String msg) {
                // Undoing the increment makes the next pull retry the same page, so a failed
                // request for page 4 leaves currentPage at 3.
                currentPage--;
                refreshLayout.finishLoadMore(false);
            }
        },"balance","records");
    }

}
