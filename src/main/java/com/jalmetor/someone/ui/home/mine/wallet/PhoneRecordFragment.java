/*
 * Lists the user's call-credit records page by page in a pull-to-refresh list. init builds the
 * adapter and the refresh listener, then starts a refresh that loads page 1 and replaces the list.
 * Each load-more asks for the next page and appends it. currentPage is the paging state shared by
 * both requests: refresh resets it, and load-more advances it and steps it back when the request
 * fails. Requests send type "0", the page number, Constants.PAGE_SIZE and the session token.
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
 * 话费记录fragment
 */
public class PhoneRecordFragment extends BaseFragment {


    /**
     * Set in onCreateView and released in onDestroyView, which drops the view bindings when the
     * view goes away.
     */
    Unbinder unbinder;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_view)
    ListView listView;

    //记录适配器
    private RecordListAdapter adapter;
    //当前页数
    private int currentPage=1;

    public PhoneRecordFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments, so the host passes no setup to the fragment.
     */
    public static PhoneRecordFragment newInstance() {
        PhoneRecordFragment fragment = new PhoneRecordFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_phone_record, container, false);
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
        // The true flag sets this list apart from the cash record list, which builds the same
        // adapter with false.
        adapter=new RecordListAdapter(getContext(),true);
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
        // Fires onRefresh, so the first page loads as soon as the view is built, without a manual
        // pull.
        refreshLayout.autoRefresh();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Resetting to page 1 and clearing the no-more-data flag turns load-more back on after an
        // earlier run reached the end.
        currentPage=1;
        refreshLayout.setNoMoreData(false);
        JsonParams jsonParams=new JsonParams();
        jsonParams.put("type","0");
        jsonParams.put("pageNum",currentPage);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);
        jsonParams.put("token", SomeoneBean.token);
        BoraxClient.doGet(jsonParams, new BoraxCallback(getContext()) {
            @Override
            public void success(String json) {
                refreshLayout.finishRefresh();
                GetWalletRecordListBean data=JSON.parseObject(json, GetWalletRecordListBean.class);
                // An empty first page only shows a no-data toast, and the adapter keeps whatever
                // it already holds.
                if (data.getList().size()==0) {
                    showToast(R.string.no_data);
                } else {
                    adapter.refreshData(data.getList());
                }
            }

            @Override
            public void fail(int errorCode, String msg) {
                // Passing false marks the refresh as failed, and the server's message is shown to
                // the user.
                refreshLayout.finishRefresh(false);
                showToast(msg);
            }
        },"balance","records");
    }

    /**
     * 加载更多数据
     */
    private void loadMore() {
        // The page number advances before the request, so after page 1 this asks for page 2.
        currentPage++;
        JsonParams jsonParams=new JsonParams();
        jsonParams.put("type","0");
        jsonParams.put("pageNum",currentPage);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);
        jsonParams.put("token", SomeoneBean.token);
        BoraxClient.doGet(jsonParams, new BoraxCallback(getContext()) {
            @Override
            public void success(String json) {
                GetWalletRecordListBean data=JSON.parseObject(json, GetWalletRecordListBean.class);
                // An empty page ends paging: load-more stays off until the next refresh clears the
                // flag in refreshData.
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
                // Stepping back makes the next pull ask for the same page again, so a failed page
                // 2 is retried as page 2 rather than skipping to 3.
                currentPage--;
                refreshLayout.finishLoadMore(false);
            }
        },"balance","records");
    }
}
