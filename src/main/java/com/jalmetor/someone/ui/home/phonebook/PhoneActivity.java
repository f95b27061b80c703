/*
 * Lists answerers in a pull-to-refresh ListView and lets the user change the sort order through
 * header tabs and a dropdown. On start, the screen reads an optional "type" extra and passes it to
 * setType. setType marks a tab, may set orderType, and always calls getAnswers. getAnswers fetches
 * page 1 and replaces the adapter; loadMore fetches the next page and appends to that adapter.
 * Both choose the "answerers" endpoint with the token when logged in, and "newAnswerers"
 * otherwise. The shared fields page, orderType and adapter carry state between calls. A refresh or
 * a tab change restarts paging, while pulling up continues from the last page.
 */
package com.jalmetor.someone.ui.home.phonebook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.jalmetor.someone.utils.SomeoneUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 万能电话簿
 */
public class PhoneActivity extends SomeOneBaseActivity {

    private Context mContext;
    @BindView(R.id.ic_back)
    ImageView icBack;
    @BindView(R.id.img_one)
    ImageView imgOne;
    @BindView(R.id.tv_one)
    TextView tvOne;
    /**
     * lyOne to lyFour are the four header tabs, and their selected state shows the current choice.
     * lyOne's selected state also serves as the open flag for the lyLy dropdown.
     */
    @BindView(R.id.ly_one)
    LinearLayout lyOne;
    @BindView(R.id.rl_one)
    RelativeLayout rlOne;
    @BindView(R.id.img_two)
    ImageView imgTwo;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.ly_two)
    LinearLayout lyTwo;
    @BindView(R.id.rl_two)
    RelativeLayout rlTwo;
    @BindView(R.id.img_three)
    ImageView imgThree;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.ly_three)
    LinearLayout lyThree;
    @BindView(R.id.rl_three)
    RelativeLayout rlThree;
    @BindView(R.id.img_four)
    ImageView imgFour;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.ly_four)
    LinearLayout lyFour;
    @BindView(R.id.rl_four)
    RelativeLayout rlFour;
    @BindView(R.id.ly_order)
    LinearLayout lyOrder;

    @BindView(R.id.list_view)
    ListView listView;
    /**
     * This view and viewBg are always shown or hidden together.
     */
    @BindView(R.id.ly_ly)
    LinearLayout lyLy;
    @BindView(R.id.view_bg)
    View viewBg;
    /**
     * Drives both gestures: pulling down calls getAnswers and pulling up calls loadMore, as wired
     * in setview.
     */
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * The page of the last request. getAnswers resets it to 1, and loadMore increments it before
     * each request.
     */
    int page = 1;
    /**
     * Sent as "orderType" in every request. The starting value 6 is the same value that rl_one
     * sets.
     */
    int orderType = 6;

    private Intent intent;
    /**
     * The values "1" to "4" select a tab in setType. The empty default, or any other value, leaves
     * the tabs and orderType unchanged but still triggers a load.
     */
    String type = "";
    /**
     * The most recently parsed reply; the callbacks of both getAnswers and loadMore overwrite it.
     */
    AnswersListBean bean;
    /**
     * getAnswers creates this for a non-empty first page. loadMore appends to it, or creates it
     * when no first page did.
     */
    AnswersListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_activity);
        ButterKnife.bind(this);
        mContext = this;
        setview();
    }

    private void setview() {
        // Without a "type" extra the field stays empty, so the setType call below only starts the
        // first load.
        if (getIntent().getStringExtra("type")!= null) {
            type=getIntent().getStringExtra("type");
        }
        // The listener is registered before setType runs, so the pull gestures work from the first
        // load onward.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getAnswers();
            }
        });

        setType(type);
    }

    /**
     * The rl_ cases pick an orderType and reload, the ly_ cases switch tabs through setType, and
     * view_bg only toggles the dropdown.
     */
    @OnClick({R.id.ic_back, R.id.rl_one, R.id.rl_two, R.id.rl_three, R.id.rl_four, R.id.view_bg, R.id.ly_four, R.id.ly_one, R.id.ly_three, R.id.ly_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            // Each rl_ case uses lyOne's selected state as the open flag to toggle the dropdown,
            // then sets its own orderType and reloads from page 1. For example, with the dropdown
            // open, tapping rl_two closes it, clears all four tabs, sets orderType to 2 and calls
            // getAnswers.
            case R.id.rl_one:
                if (lyOne.isSelected()) {
                    lyLy.setVisibility(View.GONE);
                    viewBg.setVisibility(View.GONE);
                    lyOne.setSelected(false);
                    lyTwo.setSelected(false);
                    lyThree.setSelected(false);
                    lyFour.setSelected(false);
                } else {
                    lyLy.setVisibility(View.VISIBLE);
                    viewBg.setVisibility(View.VISIBLE);
                    lyOne.setSelected(true);
                    lyTwo.setSelected(false);
                    lyThree.setSelected(false);
                    lyFour.setSelected(false);
                }
                orderType = 6;
                showLoading();
                getAnswers();
                break;
            case R.id.rl_two:
                if (lyOne.isSelected()) {
                    lyLy.setVisibility(View.GONE);
                    viewBg.setVisibility(View.GONE);
                    lyOne.setSelected(false);
                    lyTwo.setSelected(false);
                    lyThree.setSelected(false);
                    lyFour.setSelected(false);
                } else {
                    lyLy.setVisibility(View.VISIBLE);
                    viewBg.setVisibility(View.VISIBLE);
                    lyOne.setSelected(true);
                    lyTwo.setSelected(false);
                    lyThree.setSelected(false);
                    lyFour.setSelected(false);
                }
                orderType = 2;
                showLoading();
                getAnswers();
                break;
            case R.id.rl_three:
                if (lyOne.isSelected()) {
                    lyLy.setVisibility(View.GONE);
                    viewBg.setVisibility(View.GONE);
                    lyOne.setSelected(false);
                    lyTwo.setSelected(false);
                    lyThree.setSelected(false);
                    lyFour.setSelected(false);
                } else {
                    lyLy.setVisibility(View.VISIBLE);
                    viewBg.setVisibility(View.VISIBLE);
                    lyOne.setSelected(true);
                    lyTwo.setSelected(false);
                    lyThree.setSelected(false);
                    lyFour.setSelected(false);
                }
                orderType = 1;
                showLoading();
                getAnswers();
                break;
            case R.id.rl_four:
                if (lyOne.isSelected()) {
                    lyLy.setVisibility(View.GONE);
                    viewBg.setVisibility(View.GONE);
                    lyOne.setSelected(false);
                    lyTwo.setSelected(false);
                    lyThree.setSelected(false);
                    lyFour.setSelected(false);
                } else {
                    lyLy.setVisibility(View.VISIBLE);
                    viewBg.setVisibility(View.VISIBLE);
                    lyOne.setSelected(true);
                    lyTwo.setSelected(false);
                    lyThree.setSelected(false);
                    lyFour.setSelected(false);
                }
                orderType = 0;
                showLoading();
                getAnswers();
                break;
            // Tapping the background only toggles the dropdown and lyOne. It leaves orderType, the
            // other tabs and the list as they are.
            case R.id.view_bg:
                if (lyOne.isSelected()) {
                    lyLy.setVisibility(View.GONE);
                    viewBg.setVisibility(View.GONE);
                    lyOne.setSelected(false);
                } else {
                    lyLy.setVisibility(View.VISIBLE);
                    viewBg.setVisibility(View.VISIBLE);
                    lyOne.setSelected(true);
                }
                break;
            // A tab tap stores the new type and then applies it through setType, which also
            // reloads the list.
            case R.id.ly_four:
                type = "4";
                setType(type);
                break;
            case R.id.ly_one:
                type = "1";
                setType(type);
                break;
            case R.id.ly_three:
                type = "3";
                setType(type);
                break;
            case R.id.ly_two:
                type = "2";
                setType(type);
                break;
        }
    }

    /**
     * Type "1" only toggles the dropdown and keeps the previous orderType. Types "2", "3" and "4"
     * close the dropdown, select their own tab and set orderType to 3, 4 and 5. Every call then
     * reaches showLoading and getAnswers, whatever type holds.
     */
    private void setType(String type) {
        if (type.equals("1")) {
            if (lyOne.isSelected()) {
                lyLy.setVisibility(View.GONE);
                viewBg.setVisibility(View.GONE);
                lyOne.setSelected(false);
                lyTwo.setSelected(false);
                lyThree.setSelected(false);
                lyFour.setSelected(false);
            } else {
                lyLy.setVisibility(View.VISIBLE);
                viewBg.setVisibility(View.VISIBLE);
                lyOne.setSelected(true);
                lyTwo.setSelected(false);
                lyThree.setSelected(false);
                lyFour.setSelected(false);
            }
        } else if (type.equals("2")) {
            lyLy.setVisibility(View.GONE);
            viewBg.setVisibility(View.GONE);
            lyOne.setSelected(false);
            lyTwo.setSelected(true);
            lyThree.setSelected(false);
            lyFour.setSelected(false);
            orderType = 3;
        } else if (type.equals("3")) {
            lyLy.setVisibility(View.GONE);
            viewBg.setVisibility(View.GONE);
            lyOne.setSelected(false);
            lyTwo.setSelected(false);
            lyThree.setSelected(true);
            lyFour.setSelected(false);
            orderType = 4;
        } else if (type.equals("4")) {
            lyLy.setVisibility(View.GONE);
            viewBg.setVisibility(View.GONE);
            lyOne.setSelected(false);
            lyTwo.setSelected(false);
            lyThree.setSelected(false);
            lyFour.setSelected(true);
            orderType = 5;
        }
        // This runs even when type matched no branch, as with the empty default from onCreate, so
        // the first load always happens.
        showLoading();
        getAnswers();
    }

    /**
     * 万能电话簿
     */

    private void getAnswers() {
        // Resetting page to 1 here means the next loadMore requests page 2.
        page = 1;
        // Clears a no-more-data state left by an earlier loadMore, so pulling up works again after
        // a refresh or a sort change.
        refreshLayout.setNoMoreData(false);
        JsonParams jsonParams = new JsonParams();
        String url = "";
        // Logged-in users query "answerers" and send their token. Everyone else queries
        // "newAnswerers" without one. Both requests use the same paging and orderType keys.
        if (SomeoneUtils.getIsLogin(mContext)) {
            url = "answerers";
            jsonParams.put("token", SomeoneBean.token);
        } else {
            url = "newAnswerers";
        }
        jsonParams.put("pageNum", page);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);
        jsonParams.put("orderType", orderType);
        BoraxClient.doGet(jsonParams, new BoraxCallback(mContext) {
            @Override
            public void success(String json) {
                bean = JSON.parseObject(json, AnswersListBean.class);
                refreshLayout.finishRefresh();
                dismissLoading();
                // A non-empty page replaces the adapter with a new one, which drops any rows that
                // earlier loadMore calls added. An empty or missing list leaves the old adapter in
                // place and shows a no-data toast.
                if (bean.getList() != null) {
                    if (bean.getList().size() > 0) {
                        adapter = new AnswersListAdapter(mContext, bean.getList());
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
                // On failure, the refresh header and the loading dialog are both closed, so the
                // screen does not stay busy and the user can pull again.
                refreshLayout.finishRefresh();
                dismissLoading();
            }
        }, url);
    }

    private void loadMore() {
        // page is incremented before the request, so right after getAnswers this call asks for
        // page 2, then page 3, and so on.
        page++;
        refreshLayout.setNoMoreData(false);
        JsonParams jsonParams = new JsonParams();
        String url = "";
        if (SomeoneUtils.getIsLogin(mContext)) {
            url = "answerers";
            jsonParams.put("token", SomeoneBean.token);
        } else {
            url = "newAnswerers";
        }
        jsonParams.put("pageNum", page);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);
        jsonParams.put("orderType", orderType);
        BoraxClient.doGet(jsonParams, new BoraxCallback(mContext) {
            @Override
            public void success(String json) {
                refreshLayout.finishRefresh();
                bean = JSON.parseObject(json, AnswersListBean.class);
                // An empty body shows the no-more-data message and turns off further loading.
                if (TextUtils.isEmpty(json)) {
                    showToast(R.string.no_more_data);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    AnswersListBean bean = JSON.parseObject(json, AnswersListBean.class);
                    // A reply whose list is null or empty also turns off further loading, but
                    // shows no message.
                    if (bean.getList() == null || bean.getList().size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        // If no first page created an adapter, this page becomes the adapter's
                        // list. Otherwise the rows are appended through
                        // AnswersListAdapter.loadMore, which also redraws the list.
                        if (adapter == null) {
                            adapter = new AnswersListAdapter(mContext, bean.getList());
                            listView.setAdapter(adapter);
                        } else {
                            adapter.loadMore(bean.getList());
                        }
                        // finishLoadMore stops the indicator but leaves load-more enabled, so the
                        // next pull-up asks for the following page.
                        refreshLayout.finishLoadMore();
                    }
                }


            }

            @Override
            public void fail(int errorCode, String message) {
                // Both pull indicators and the loading dialog are closed, whichever request
                // failed, so either gesture can be tried again.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dismissLoading();
            }
        }, url);
    }


}
