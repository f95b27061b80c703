/*
 * Shows the user's earnings screen on the team layout, with the team section hidden and the money
 * section shown. setview fills the header from the cached SomeoneBean.userInfo, then getinit
 * replaces it with a summary from the server. A paged list is driven by the SmartRefreshLayout:
 * pull-down calls getdata for page 1 and pull-up calls loadMore for the next page. The refresh and
 * load-more requests share the page counter, the bean field and the adapter, so the adapter must
 * exist before autoRefresh fires the first request.
 */
package com.jalmetor.someone.ui.home.mine.extend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.borax.lib.utils.Utils;
import com.borax.lib.view.MyListView;
import com.jalmetor.someone.constants.Constants;
import com.orhanobut.logger.Logger;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.MyTeamBean;
import com.jalmetor.someone.entity.MyTeanListBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.jalmetor.someone.ui.home.mine.MyTeanAdapter;
import com.jalmetor.someone.utils.SomeoneUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Reuses the team layout and team list adapter; only the visible section, the request paths and
 * the header field that receives the income differ from the team screen.
 */
public class MyMoney_Activity extends SomeOneBaseActivity{
    private Context mContext;
    private Intent intent;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.avatar_iv)
    CircleImageView avatarIv;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.true_name)
    TextView trueName;
    @BindView(R.id.zhima_num)
    TextView zhimaNum;
    @BindView(R.id.ly_team)
    LinearLayout lyTeam;
    @BindView(R.id.ly_money)
    RelativeLayout lyMoney;
    @BindView(R.id.list_view)
    MyListView listView;
    MyTeanAdapter adapter;
    @BindView(R.id.img_smrz)
    ImageView imgSmrz;
    @BindView(R.id.img_zmxy)
    ImageView imgZmxy;
    @BindView(R.id.tv_people)
    TextView tvPeople;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Holds the most recently parsed list page from either getdata or loadMore.
     */
    MyTeanListBean bean;
    /**
     * Page number last requested: reset to 1 by getdata, raised by loadMore and lowered again when
     * a load fails.
     */
    int page;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myteam_activity);
        ButterKnife.bind(this);
        mContext = this;
        setview();
    }
    /**
     * Order matters: the adapter is attached before the refresh listener and autoRefresh, because
     * the refresh path hands data to the adapter as soon as a response arrives.
     */
    private void setview() {
        titleTv.setText("收益");
        lyTeam.setVisibility(View.GONE);
        lyMoney.setVisibility(View.VISIBLE);
        // Cached user info fills the header at once, so it is not blank while getinit is still
        // running; getinit later overwrites the avatar and name.
        Utils.loadAvatar(mContext, "http://avatar.static.app.example/", SomeoneBean.userInfo.getAvatarUrl(), avatarIv);
        tvName.setText(SomeoneBean.userInfo.getNickname());
        adapter = new MyTeanAdapter(mContext,"徒弟消费提成");
        listView.setAdapter(adapter);
        avatarIv.setFocusable(true);
        avatarIv.setFocusableInTouchMode(true);
        avatarIv.requestFocus();
        // Pull-down restarts the list from page 1 through getdata, and pull-up appends the next
        // page through loadMore.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getdata();
            }
        });
        // autoRefresh triggers onRefresh, so the first page is loaded through getdata here rather
        // than by a direct call.
        refreshLayout.autoRefresh();
        // The summary request runs alongside the first list request, and both success handlers
        // call dismissLoading, so either may finish first.
        getinit();
    }
    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        finish();
    }
    /**
     * Fetches the header summary using the static SomeoneBean.token, while the list requests read
     * the token from shared preferences under "sp_token".
     */
    private void getinit() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        BoraxClient.doGet(jsonParams,  new BoraxCallback(mContext) {
            @Override
            public void success(String json) {
                dismissLoading();
                MyTeamBean bean = JSON.parseObject(json,MyTeamBean.class);
                Utils.loadAvatar(mContext, "http://avatar.static.app.example/", bean.getAvatarUrl(), avatarIv);
                tvName.setText(bean.getNickname());
                // Both branches set the selected state explicitly, so each badge image shows the
                // current authentication flag whatever state it had before.
                if (bean.isIsRealNameAuthenticated()){
                    imgSmrz.setSelected(true);
                }else {
                    imgSmrz.setSelected(false);
                }
                if (bean.isIsZhimaAuthenticated()){
                    imgZmxy.setSelected(true);
                }else {
                    imgZmxy.setSelected(false);
                }
                tvPeople.setText(bean.getTeamSize() + "人");
                // Income is formatted by SomeoneUtils.formatMoney and the unit is appended; this
                // screen writes it to tvMoney, while the team screen writes it to tvPrice.
                tvMoney.setText(SomeoneUtils.formatMoney(bean.getIncome()) + "元");
            }

            // On failure nothing changes, so the header keeps the cached values set in setview.
            @Override
            public void fail(int errorCode, String message) {

            }
        } ,"user","cashback","brief","subordinates","paid-chat");
    }
    /**
     * Restarts paging: page goes back to 1 and the no-more-data flag is cleared, so pull-up works
     * again after an earlier load reached the end of the list.
     */
    private void getdata() {
        page = 1;
        refreshLayout.setNoMoreData(false);
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", Utils.getSharedPreferences(mContext,"sp_token"));
        jsonParams.put("type", 1);
        jsonParams.put("pageNum", page);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);
        BoraxClient.doGet(jsonParams,  new BoraxCallback(mContext) {
            @Override
            public void success(String json) {
                refreshLayout.finishRefresh();
                dismissLoading();
                // An empty body or an empty list only shows a toast, and the adapter keeps
                // whatever rows it already held.
                if (TextUtils.isEmpty(json)){
                    showToast(R.string.no_data);
                }else {
                    bean = JSON.parseObject(json, MyTeanListBean.class);
                    if (bean.getList().size() == 0){
                        showToast(R.string.no_data);
                    }else {
                        // The first page goes to the adapter through refreshData, while later
                        // pages go through loadMore.
                        adapter.refreshData(bean.getList());
                    }
                }

            }

            @Override
            public void fail(int errorCode, String message) {
                // Ends the pull-down animation as failed; page stays at 1 and the list is
                // unchanged.
                refreshLayout.finishRefresh(false);
            }
        } ,"user","cashback","subordinates","paid-chat");
    }
    /**
     * page is raised before the request and lowered again if the request fails, so the next
     * attempt asks for the same page.
     */
    private void loadMore() {
        // Example: after a refresh, page is 1, so this request asks for page 2; if it fails, page
        // drops back to 1 and the next pull-up asks for page 2 again.
        page++;
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", Utils.getSharedPreferences(mContext,"sp_token"));
        jsonParams.put("type", 1);
        jsonParams.put("pageNum", page);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);
        BoraxClient.doGet(jsonParams,  new BoraxCallback(mContext) {
            @Override
            public void success(String json) {
                Logger.d(json);
                refreshLayout.finishRefresh();
                bean = JSON.parseObject(json, MyTeanListBean.class);
                // An empty body ends paging with a toast. finishLoadMoreWithNoMoreData blocks
                // further pull-ups until getdata calls setNoMoreData(false).
                if (TextUtils.isEmpty(json)){
                    showToast(R.string.no_more_data);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else {
                    MyTeanListBean bean = JSON.parseObject(json,MyTeanListBean.class);
                    // An empty page also ends paging, but without a toast.
                    if (bean.getList().size() == 0){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }else {
                        // Non-empty pages are appended to the adapter and the load-more animation
                        // is closed as successful.
                        adapter.loadMore(bean.getList());
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void fail(int errorCode, String message) {
                page--;
                refreshLayout.finishLoadMore(false);
            }
        } ,"user","cashback","subordinates","paid-chat");
    }
}
