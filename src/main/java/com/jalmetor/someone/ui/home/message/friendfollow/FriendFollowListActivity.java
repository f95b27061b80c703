/*
 * Shows a paged list of the accounts the user's friends follow, in a pull-to-refresh ListView.
 * init routes the refresh gesture to refreshData and the load-more gesture to loadMore, then
 * starts the first refresh. Both requests are GETs with the same trailing arguments and differ
 * only in pageNum. refreshData resets to page 1 and replaces the adapter, and loadMore appends
 * later pages to it. Failure callbacks show a toast only when the message is not empty.
 */
package com.jalmetor.someone.ui.home.message.friendfollow;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.constants.Constants;
import com.jalmetor.someone.entity.AnswersListBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.jalmetor.someone.ui.home.phonebook.AnswersListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class FriendFollowListActivity extends SomeOneBaseActivity {


    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Set by refreshData when the first page is non-empty, or by loadMore if no adapter exists
     * yet, and appended to on later pages.
     */
    AnswersListAdapter adapter;
    /**
     * Holds the most recent parsed response from refreshData or loadMore.
     */
    AnswersListBean bean;



    /**
     * One-based page number sent as pageNum; refreshData sets it back to 1.
     */
    private int currentPage = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_follow_list);
        ButterKnife.bind(this);
        // Called after ButterKnife.bind so that titleTv and refreshLayout are already bound.
        init();
    }


    private void init() {
        titleTv.setText("好友的关注");
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshData();
            }
        });
        // Loads the first page as soon as the screen opens.
        refreshData();
    }

    private void refreshData() {
        currentPage = 1;
        // Resets the end-of-data state so load-more works again after the list was exhausted.
        refreshLayout.setNoMoreData(false);
        JsonParams params = new JsonParams();
        params.put("token", SomeoneBean.token);
        params.put("pageNum", currentPage);
        params.put("pageSize", Constants.PAGE_SIZE);
        BoraxClient.doGet(params, new BoraxCallback(this) {
            @Override
            public void success(String json) {
                bean = JSON.parseObject(json, AnswersListBean.class);
                refreshLayout.finishRefresh();
                dismissLoading();
                // A missing list and an empty list both show the same toast and keep any earlier
                // rows on screen.
                if (bean.getList() != null) {
                    if (bean.getList().size() > 0) {
                        // A fresh adapter drops rows appended by earlier load-mores.
                        adapter = new AnswersListAdapter(FriendFollowListActivity.this, bean.getList());
                        listView.setAdapter(adapter);
                    } else {
                        showToast("暂无数据");
                    }
                } else {
                    showToast("暂无数据");
                }
            }

            @Override
            public void fail(int errorCode, String message) {
                refreshLayout.finishRefresh(false);
                dismissLoading();
                // An empty or null message skips the toast, but the refresh still ends as failed.
                if (!TextUtils.isEmpty(message)) {
                    showToast(message);
                }
            }
        }, "following", "users");
    }

    /**
     * Asks "following"/"users" for the next page, like refreshData, and appends its results to
     * the adapter made by refreshData.
     */
    private void loadMore() {
        // Goes up before the request and goes back down when the request fails, so a failed page
        // is asked for again next time.
        currentPage++;
        JsonParams params = new JsonParams();
        params.put("token", SomeoneBean.token);
        params.put("pageNum", currentPage);
        params.put("pageSize", Constants.PAGE_SIZE);
        BoraxClient.doGet(params, new BoraxCallback(this) {
            @Override
            public void success(String json) {
                refreshLayout.finishRefresh();
                bean = JSON.parseObject(json, AnswersListBean.class);
                if (TextUtils.isEmpty(json)) {
                    showToast(R.string.no_more_data);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    AnswersListBean data = JSON.parseObject(json, AnswersListBean.class);
                    // A null parse result, a null list and an empty list all end paging without a
                    // toast.
                    if (data == null || data.getList() == null || data.getList().size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else if (adapter == null) {
                        adapter = new AnswersListAdapter(FriendFollowListActivity.this, data.getList());
                        listView.setAdapter(adapter);
                        refreshLayout.finishLoadMore();
                    } else {
                        adapter.loadMore(data.getList());
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void fail(int errorCode, String message) {
                currentPage--;
                refreshLayout.finishLoadMore(false);
                if (!TextUtils.isEmpty(message)) {
                    showToast(message);
                }
            }
        }, "following", "users");
    }


    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        onBackPressed();
    }
}
