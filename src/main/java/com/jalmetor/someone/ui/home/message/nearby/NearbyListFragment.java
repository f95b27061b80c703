/*
 * Shows a paged list of nearby users around a latitude/longitude pair. The pair is seeded from
 * SomeoneBean when the view is created and replaced whenever a ChangePositionEvent arrives on
 * EventBus, which reloads page 1. refreshData and loadMore share currentPage and the coordinates:
 * refreshData replaces the adapter's rows and loadMore appends the next page. EventBus
 * registration and view binding both follow the view's lifetime (onCreateView to onDestroyView).
 * Tapping a row opens AnswerDetails_Activity for that user.
 */
package com.jalmetor.someone.ui.home.message.nearby;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.jalmetor.someone.entity.GetNearbyListBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.event.ChangePositionEvent;
import com.jalmetor.someone.ui.home.phonebook.AnswerDetails_Activity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NearbyListFragment extends BaseFragment {

    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private NearbyListAdapter adapter;

    /**
     * Page number of the last request, counting from 1; refreshData resets it and loadMore
     * advances it.
     */
    private int currentPage = 1;

    /**
     * Coordinates sent with every request; only onCreateView and onEvent change them.
     */
    private double lat;
    private double lng;

    /**
     * Released in onDestroyView, after which the bound view fields are null.
     */
    Unbinder unbinder;

    public static NearbyListFragment newInstance() {
        NearbyListFragment fragment = new NearbyListFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nearby_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so each created view registers once;
        // EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
        lat = SomeoneBean.lat;
        lng = SomeoneBean.lng;
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, refreshLayout is null, which is why the request callbacks check it
        // before use.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it ends in UI work; a new position always restarts from
     * page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangePositionEvent event) {
        lat = event.getLat();
        lng = event.getLng();
        refreshData();
    }

    private void init() {
        adapter = new NearbyListAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), AnswerDetails_Activity.class);
                // The user id is passed as a string extra under "id".
                intent.putExtra("id", "" + adapter.getItem(position).getId());
                getContext().startActivity(intent);
            }
        });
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
        refreshLayout.autoRefresh();
    }

    private void refreshData() {
        currentPage = 1;
        // Clears any no-more-data state so load-more works again after a refresh.
        refreshLayout.setNoMoreData(false);
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        jsonParams.put("radius", Constants.RADIUS);
        jsonParams.put("pageNum", currentPage);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);
        jsonParams.put("latitude", lat);
        jsonParams.put("longitude", lng);
        BoraxClient.doGet(jsonParams, new BoraxCallback(getContext()) {
            @Override
            public void success(String json) {
                // The response can arrive after the view is destroyed; returning here avoids
                // touching unbound views.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefresh();
                // An empty body only shows a toast and leaves the adapter unchanged.
                if (TextUtils.isEmpty(json)) {
                    showToast(R.string.no_data);
                    return;
                }

                GetNearbyListBean getNearbyListBean = JSON.parseObject(json, GetNearbyListBean.class);
                // A null list counts as no data too; an empty list also clears the adapter.
                if (getNearbyListBean.getList() == null || getNearbyListBean.getList().size() == 0) {
                    if (getNearbyListBean.getList() != null) {
                        adapter.refreshData(getNearbyListBean.getList());
                    }
                    showToast(R.string.no_data);
                } else {
                    adapter.refreshData(getNearbyListBean.getList());
                }
            }

            @Override
            public void fail(int errorCode, String msg) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(false);
                }
            }
        }, "users", "nearby");
    }

    private void loadMore() {
        // Incremented before the request and restored on failure but not on an empty body, so the
        // next load-more after an empty body asks for the following page.
        currentPage++;
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        jsonParams.put("radius", Constants.RADIUS);
        jsonParams.put("pageNum", currentPage);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);
        jsonParams.put("latitude", lat);
        jsonParams.put("longitude", lng);
        BoraxClient.doGet(jsonParams, new BoraxCallback(getContext()) {
            @Override
            public void success(String json) {
                if (TextUtils.isEmpty(json)) {
                    showToast(R.string.no_data);
                    return;
                }

                GetNearbyListBean getNearbyListBean = JSON.parseObject(json, GetNearbyListBean.class);
                // A null or empty page puts the layout into no-more-data state until refreshData
                // clears it.
                if (getNearbyListBean.getList() == null || getNearbyListBean.getList().size() == 0) {
                    showToast(R.string.no_more_data);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // Rows are appended before the load-more indicator is finished.
                    adapter.loadMore(getNearbyListBean.getList());
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void fail(int errorCode, String msg) {
                // Rolling back means a failed page is asked for again: if page 3 fails,
                // currentPage returns to 2, and the next load-more requests 3.
                currentPage--;
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore(false);
                }
            }
        }, "users", "nearby");
    }
}
