/*
 * Shows the user's team of recruits on the shared team layout, with the team section left as the
 * layout defines it. getinit loads a summary header: avatar, name, authentication badges, team
 * size and income. A SmartRefreshLayout drives a paged member list: pull-down calls getdata for
 * page 1 and pull-up calls loadMore for the next page. The two list paths share the page counter,
 * the bean field and the adapter. A loading indicator is shown before the summary request, and
 * both success handlers hide it.
 */
package com.jalmetor.someone.ui.home.mine.extend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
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
 * Parallels the earnings screen, but requests the membership lists and writes income to tvPrice.
 */
public class MyTeam_Activity extends SomeOneBaseActivity {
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
     * Holds the most recently parsed page from either list request.
     */
    MyTeanListBean bean;
    /**
     * Page number last requested: reset to 1 on refresh, raised on load-more and lowered again if
     * that load fails.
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
     * Unlike the earnings screen, the header is not filled from cached user info first; it stays
     * as laid out until getinit returns.
     */
    private void setview() {
        titleTv.setText("我的徒弟");
        adapter = new MyTeanAdapter(mContext,"徒弟充会员奖金");
        listView.setAdapter(adapter);
        avatarIv.setFocusable(true);
        avatarIv.setFocusableInTouchMode(true);
        avatarIv.requestFocus();
        // Pull-down restarts from page 1 through getdata, and pull-up appends through loadMore.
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
        // autoRefresh fires onRefresh, and so getdata, so the adapter must already be attached
        // before this call.
        refreshLayout.autoRefresh();
        // Both getinit and getdata call dismissLoading on success, so the indicator closes when
        // the first of the two responses arrives.
        showLoading();
        getinit();
    }
    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        finish();
    }
    /**
     * Fetches the team summary with the static token, using the same path as the earnings screen
     * but ending in membership.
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
                // Both branches set the selected state, so each badge image always reflects the
                // latest flag.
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
                // Here income goes to tvPrice, next to the team size, and tvMoney is left
                // untouched.
                tvPrice.setText(SomeoneUtils.formatMoney(bean.getIncome())+"元");
                tvPeople.setText(bean.getTeamSize() + "人");
            }

            // On failure the loading indicator stays up unless getdata has already dismissed it.
            @Override
            public void fail(int errorCode, String message) {

            }
        } ,"user","cashback","brief","subordinates","membership");
    }

    /**
     * Restarts paging at 1 and clears the no-more-data flag, so pull-up works again after an
     * earlier load reached the end.
     */
    private void getdata() {
        page = 1;
        refreshLayout.setNoMoreData(false);
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", Utils.getSharedPreferences(mContext,"sp_token"));
        // The list query sends type 1, the page number and Constants.PAGE_SIZE, and reads the
        // token from shared preferences.
        jsonParams.put("type", 1);
        jsonParams.put("pageNum", page);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);
        BoraxClient.doGet(jsonParams,  new BoraxCallback(mContext) {
            @Override
            public void success(String json) {
                refreshLayout.finishRefresh();
                dismissLoading();
                // An empty body or an empty list only shows a toast, and the adapter keeps its
                // existing rows.
                if (TextUtils.isEmpty(json)){
                    showToast(R.string.no_data);
                }else {
                    bean = JSON.parseObject(json, MyTeanListBean.class);
                    if (bean.getList().size() == 0){
                        showToast(R.string.no_data);
                    }else {
                        adapter.refreshData(bean.getList());
                    }
                }

            }

            @Override
            public void fail(int errorCode, String message) {
                // Closes the refresh as failed and also hides the loading indicator, so a failed
                // first load does not leave it showing.
                refreshLayout.finishRefresh(false);
                dismissLoading();
            }
        } ,"user","cashback","subordinates","membership");
    }
    /**
     * The page number is raised before the request and rolled back if the request fails, so a
     * failed page is retried on the next load.
     */
    private void loadMore() {
        // Example: page is 1 after a refresh, so this call asks for page 2; on failure page
        // returns to 1, and the next pull-up asks for page 2 again.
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
                // An empty body ends paging with a toast; pull-up stays disabled until getdata
                // clears the flag.
                if (TextUtils.isEmpty(json)){
                    showToast(R.string.no_more_data);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else {
                    MyTeanListBean bean = JSON.parseObject(json,MyTeanListBean.class);
                    // An empty page ends paging without a toast, while a non-empty page is
                    // appended and the load is closed as successful.
                    if (bean.getList().size() == 0){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }else {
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
        } ,"user","cashback","subordinates","membership");
    }

}
