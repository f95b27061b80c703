/*
 * Shows a paged, pull-to-refresh list of MyBuyBean items for the user whose id is in
 * SomeoneBean.userId, filtered by the type argument. setview installs the adapter and refresh
 * listener, and its autoRefresh call runs getdata, which loads page 1 and replaces the adapter
 * contents; each load-more gesture runs loadMore, which appends the next page. Both loaders share
 * the page counter, the bean field and the refresh layout's no-more-data flag, and getdata clears
 * that flag so load-more can go on again after a refresh. Stopping the fragment releases the
 * shared video player.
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
import com.jalmetor.someone.entity.SomeoneBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

public class MyWant_Fragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    /**
     * Binding from onCreateView, released in onDestroyView.
     */
    Unbinder unbinder;
    private Context mContext;
    MyOrderAdapter adapter;

    /**
     * 1-based number of the last page requested; getdata resets it to 1 and loadMore moves it
     * forward.
     */
    int page;
    MyBuyBean bean;
    /**
     * Request filter parsed from the "type" argument; without arguments it keeps its default of 0.
     */
    int type;

    List<String> list = new ArrayList<>();

    /**
     * Stores type as a String in the arguments Bundle; onCreateView turns it into an int with
     * Integer.valueOf, so a non-numeric value such as "a" would throw NumberFormatException there.
     */
    public static MyWant_Fragment newInstance(String type) {
        MyWant_Fragment fragment = new MyWant_Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.billlist_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The activity context is reused for the adapter, the layout manager and reading
        // "sp_token".
        mContext = getActivity();
        if (getArguments() != null) {
            type = Integer.valueOf(getArguments().getString("type"));
        }
        // Must follow ButterKnife.bind, because setview works on the bound recyclerview and
        // refreshLayout.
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
        // autoRefresh triggers onRefresh, which runs getdata, so the list loads as soon as the
        // view exists.
        refreshLayout.autoRefresh();

    }


    /**
     * Starts again from page 1 and clears no-more-data, so a refresh after reaching the end makes
     * load-more usable again.
     */
    private void getdata() {
        page = 1;
        refreshLayout.setNoMoreData(false);
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", Utils.getSharedPreferences(mContext, "sp_token"));
        jsonParams.put("type", type);
        jsonParams.put("pageNum", page);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);
        BoraxClient.doGet(jsonParams, new BoraxCallback(getActivity()) {
            @Override
            public void success(String json) {
                refreshLayout.finishRefresh();
                dismissLoading();
                // Either an empty body or a parsed list of size 0 shows the empty-state layout; a
                // non-empty list replaces the adapter data and brings the list back.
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

            @Override
            public void fail(int errorCode, String msg) {
                // finishRefresh(false) ends the refresh indicator as failed, and the loading
                // dialog is dismissed as on success.
                refreshLayout.finishRefresh(false);
                dismissLoading();
            }
        }, "users", SomeoneBean.userId + "", "posts");
    }

    /**
     * Called only from the load-more gesture, so getdata has already set page to 1 before the
     * first call.
     */
    private void loadMore() {
        // page is incremented before the call and decremented again if the request fails, so a
        // retry asks for the same page.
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
                // An empty body or an empty list tells the layout there is no more data, which
                // stops load-more until the next getdata.
                if (TextUtils.isEmpty(json)) {
                    showToast(R.string.no_more_data);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    MyBuyBean data = JSON.parseObject(json, MyBuyBean.class);
                    if (data.getList().size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        // On a non-empty page page stays advanced, so loading pages 1 and 2 leaves
                        // page at 2 and the next request asks for pageNum 3.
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
        }, "users", SomeoneBean.userId + "", "posts");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears ButterKnife's view references once the fragment's view hierarchy is gone.
        unbinder.unbind();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Releases the player held by the shared NiceVideoPlayerManager each time this fragment
        // stops.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }
}
