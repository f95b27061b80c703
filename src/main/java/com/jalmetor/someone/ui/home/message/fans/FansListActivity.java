/*
 * Shows the user's followers as a paged list in a pull-to-refresh ListView. onCreate binds the
 * views, reads the "data" extra and calls init. init routes the refresh gesture to refreshData and
 * the load-more gesture to loadMore, then starts the first refresh. refreshData resets currentPage
 * to 1 and shows the first page in a new adapter, and loadMore moves currentPage forward and
 * appends the next page. Both read the shared SomeoneBean.token and Constants.PAGE_SIZE, and both
 * end each gesture with the matching SmartRefreshLayout finish call.
 */
package com.jalmetor.someone.ui.home.message.fans;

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
import com.jalmetor.someone.entity.GetMineNewFansListBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.jalmetor.someone.ui.home.phonebook.AnswersListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class FansListActivity extends SomeOneBaseActivity {


    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Built by refreshData from a non-empty first page and replaced on each later non-empty
     * refresh. loadMore appends to it, or builds it if it is still null.
     */
    AnswersListAdapter adapter;
    /**
     * Holds the last parsed response from whichever request finished last, refresh or load-more.
     */
    AnswersListBean bean;

    GetMineNewFansListBean mineNewFansData;


    /**
     * One-based page number sent as pageNum. For example, after a refresh and two load-mores it is
     * 3, so the next load-more asks for page 4.
     */
    private int currentPage=1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_list);
        // Must run after setContentView, because the @BindView fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        mineNewFansData= (GetMineNewFansListBean) getIntent().getSerializableExtra("data");
        // init touches titleTv and refreshLayout, so it must come after binding.
        init();
    }


    private void init(){
        titleTv.setText("我的粉丝");
        // A single listener serves both gestures, so refresh and load-more share currentPage and
        // adapter.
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
        // Starts the first load on open; otherwise the list stays empty until the user pulls.
        refreshData();
    }

    private void refreshData(){
        currentPage=1;
        // Clears the end-of-data state left by an earlier load-more, so paging can start again
        // after a refresh.
        refreshLayout.setNoMoreData(false);
        JsonParams params=new JsonParams();
        params.put("token", SomeoneBean.token);
        params.put("pageNum",currentPage);
        params.put("pageSize", Constants.PAGE_SIZE);
        // Sent as a GET, with "user" and "followers" as the trailing arguments and this activity
        // passed to the callback.
        BoraxClient.doGet(params, new BoraxCallback(this) {
            @Override
            public void success(String json) {
                refreshLayout.finishRefresh();
                bean=JSON.parseObject(json,AnswersListBean.class);
                refreshLayout.finishRefresh();
                dismissLoading();
                // A null list and an empty list give the same toast, and both leave any earlier
                // adapter and its rows on screen.
                if(bean.getList()!=null){
                    if(bean.getList().size()>0){
                        // A new adapter replaces the old one, so rows appended by earlier
                        // load-mores are dropped on refresh.
                        adapter=new AnswersListAdapter(FansListActivity.this,bean.getList());
                        listView.setAdapter(adapter);
                    }else{
                        showToast("暂无数据");
                    }
                }else{
                    showToast("暂无数据");
                }
            }

            @Override
            public void fail(int errorCode, String message) {
                // Passing false ends the refresh gesture as failed.
                refreshLayout.finishRefresh(false);
                dismissLoading();
                showToast(message);
            }
        },"user","followers");
    }

    /**
     * Requests the next page with a POST to "followers"/"new", while refreshData uses a GET to
     * "user"/"followers". If refreshData has not built an adapter yet, one is built here.
     */
    private void loadMore(){
        // The page count goes up before the request is sent and is rolled back when the
        // request fails, so the next load asks for the same page again.
        currentPage++;
        JsonParams params=new JsonParams();
        params.put("token", SomeoneBean.token);
        params.put("pageNum",currentPage);
        params.put("pageSize", Constants.PAGE_SIZE);
        BoraxClient.doPost(params, new BoraxCallback(this) {
            @Override
            public void success(String json) {
                refreshLayout.finishRefresh();
                bean=JSON.parseObject(json,AnswersListBean.class);
                // An empty body ends paging and shows a toast, and further load-mores stay off
                // until refreshData clears the flag.
                if(TextUtils.isEmpty(json)){
                    showToast(R.string.no_more_data);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else{
                    AnswersListBean data=JSON.parseObject(json,AnswersListBean.class);
                    // An empty page also ends paging, but without a toast.
                    if(data.getList()==null || data.getList().size()==0){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }else{
                        if(adapter==null){
                            adapter=new AnswersListAdapter(FansListActivity.this,data.getList());
                            listView.setAdapter(adapter);
                        }else{
                            adapter.loadMore(data.getList());
                        }
                        // Ends the load-more gesture only when rows were added; the empty branches
                        // end it through finishLoadMoreWithNoMoreData instead.
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void fail(int errorCode, String message) {
                currentPage--;
                refreshLayout.finishLoadMore(false);
                showToast(message);
            }
        },"followers","new");
    }


    /**
     * The back icon behaves the same as the system back action.
     */
    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        onBackPressed();
    }
}
