/*
 * Shows a paged, pull-to-refresh list of MyBuyBean items fetched with the "participated-posts"
 * request and filtered by the type argument. onCreateView reads type, then setview wires the
 * adapter and refresh listener and calls autoRefresh, which runs getdata for page 1; each later
 * load-more gesture runs loadMore for the next page. The two loaders share the page counter, the
 * bean field and the refresh layout's no-more-data state: getdata resets page to 1 and replaces
 * the adapter contents, while loadMore advances page and appends. When the fragment stops, the
 * shared video player is released.
 */
package com.jalmetor.someone.ui.home.mine.bill;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.borax.lib.fragment.BaseFragment;
import com.borax.lib.utils.Utils;
import com.jalmetor.someone.constants.Constants;
import com.orhanobut.logger.Logger;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.MyBuyBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

public class MyRobbing_Fragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    /**
     * Holds the binding made in onCreateView; onDestroyView uses it to release the bound views.
     */
    Unbinder unbinder;
    private Context mContext;
    MyOrderAdapter adapter;

    /**
     * Number of the last page requested, starting at 1; getdata sets it to 1 and loadMore moves it
     * up, or back down on failure.
     */
    int page;
    /**
     * Last parsed response, overwritten by the success callbacks of both getdata and loadMore.
     */
    MyBuyBean bean;
    /**
     * Filter sent as the "type" request parameter; it stays 0 if the fragment has no arguments.
     */
    int type;

    /**
     * The type travels as a String in the arguments Bundle and is parsed with Integer.valueOf in
     * onCreateView, so it must be an integer string or that call throws NumberFormatException; for
     * example "1" gives type 1.
     */
    public static MyRobbing_Fragment newInstance(String type) {
        MyRobbing_Fragment fragment = new MyRobbing_Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.billlist_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The host activity serves as the context for the layout manager, the adapter and the
        // "sp_token" preference lookup.
        mContext = getActivity();
        if (getArguments() != null) {
            type = Integer.valueOf(getArguments().getString("type"));
        }
        // setview needs the views bound just above, so it has to run after ButterKnife.bind.
        setview();
        return view;
    }

    private void setview() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerview.setLayoutManager(manager);
        adapter = new MyOrderAdapter(mContext);
        recyclerview.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayoutt) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayoutt) {
                getdata();
            }
        });
        // autoRefresh fires onRefresh, so the first page loads as soon as the view is built
        // without a separate getdata call.
        refreshLayout.autoRefresh();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Loads page 1 and replaces the list; clearing the no-more-data flag re-enables load-more
     * after an earlier loadMore reached the end.
     */
    private void getdata() {
        page = 1;
        refreshLayout.setNoMoreData(false);
        JsonParams jsonParams = new JsonParams();
        // The token is read from shared preferences on every request, so a changed token applies
        // to the next call.
        jsonParams.put("token", Utils.getSharedPreferences(mContext, "sp_token"));
        jsonParams.put("type", type);
        jsonParams.put("pageNum", page);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);
        BoraxClient.doGet(jsonParams, new BoraxCallback(getActivity()) {
            @Override
            public void success(String json) {
                refreshLayout.finishRefresh();
                dismissLoading();
                // An empty body and an empty list both hide the list and show the empty-state
                // layout; only a non-empty list replaces the adapter data and shows the list
                // again.
                if (TextUtils.isEmpty(json)) {
                    showToast(R.string.no_data);
                    recyclerview.setVisibility(View.GONE);
                    rlEmpty.setVisibility(View.VISIBLE);
                } else {
                    bean = JSON.parseObject(json, MyBuyBean.class);
                    if (bean.getList().size() == 0) {
                        showToast(R.string.no_data);
                        recyclerview.setVisibility(View.GONE);
                        rlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        adapter.refreshData(bean.getList());
                        recyclerview.setVisibility(View.VISIBLE);
                        rlEmpty.setVisibility(View.GONE);
                    }

                }
            }

            // On failure the refresh indicator is finished so the spinner does not keep running.
            @Override
            public void fail(int errorCode, String msg) {
                refreshLayout.finishRefresh(false);
            }
        }, "participated-posts");
    }

    /**
     * Runs only from the load-more gesture, after getdata has loaded page 1, and appends the next
     * page to what the adapter already holds.
     */
    private void loadMore() {
        // page is advanced before the request goes out and is rolled back on failure, so a
        // failed load-more does not skip that page. For example, with page at 1, the request asks
        // for pageNum 2.
        page = page + 1;
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", Utils.getSharedPreferences(mContext, "sp_token"));
        jsonParams.put("type", type);
        jsonParams.put("pageNum", page);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);
        BoraxClient.doGet(jsonParams, new BoraxCallback(getActivity()) {
            @Override
            public void success(String json) {
                Logger.d(json);
                refreshLayout.finishRefresh();
                bean = JSON.parseObject(json, MyBuyBean.class);
                // An empty body or empty list marks the layout as having no more data, which
                // blocks further load-more gestures until getdata clears the flag.
                if (TextUtils.isEmpty(json)) {
                    showToast(R.string.no_more_data);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    MyBuyBean data = JSON.parseObject(json, MyBuyBean.class);
                    if (data.getList().size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        // page keeps its advanced value here, so after pages 1 and 2 have loaded
                        // page is 2 and the next gesture asks for pageNum 3.
                        adapter.loadMore(data.getList());
                        refreshLayout.finishLoadMore();
                    }
                }

            }

            @Override
            public void fail(int errorCode, String msg) {
                page = page - 1;
                refreshLayout.finishLoadMore(false);
            }
        }, "participated-posts");

    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases whichever player the shared NiceVideoPlayerManager holds whenever this fragment
        // stops, including when the screen goes to the background.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }
}
