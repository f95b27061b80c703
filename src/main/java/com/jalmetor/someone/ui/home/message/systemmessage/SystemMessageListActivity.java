/*
 * Shows the signed-in user's notification list, fetched page by page from the "userNotifications"
 * endpoint with the stored token, the user id and 20 items per page. Pull-to-refresh (getdata)
 * goes back to page 1 and builds a new adapter. Load-more (loadMore) asks for the next page and
 * appends it to that adapter, so it depends on a refresh having succeeded first. The shared field
 * page links the two paths. Tapping an item either opens a detail screen chosen by the item's
 * numeric toPage code (setActivity, and getinit for code 9) or shows the item's content as plain
 * text.
 */
package com.jalmetor.someone.ui.home.message.systemmessage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.borax.lib.utils.Utils;
import com.orhanobut.logger.Logger;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.AnswerDetailsBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.entity.SystemMessageBean;
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.jalmetor.someone.ui.home.message.fans.FansListActivity;
import com.jalmetor.someone.ui.home.money.details.RobbingDetails_Activity;
import com.jalmetor.someone.ui.home.money.details.SaleDetails_Activity;
import com.jalmetor.someone.ui.home.phonebook.evaluate.EvaluateList_Activity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SystemMessageListActivity extends SomeOneBaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_view)
    ListView listView;

    /**
     * Holds the activity itself, set in onCreate; the callbacks use it to read preferences and
     * build intents.
     */
    Context mContext;
    private SystemMessageListAdapter adapter;
    /**
     * Last parsed response from either request path; the list shown on screen lives in the
     * adapter, not here.
     */
    SystemMessageBean bean;
    /**
     * Page number of the most recent request. For example, a refresh sets it to 1 and two
     * load-mores raise it to 3; if a third load-more fails, it goes to 4 and then back to 3, so
     * the next attempt asks for page 4 again.
     */
    int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message_list);
        // Binding has to happen before init, which uses titleTv, refreshLayout and listView.
        ButterKnife.bind(this);
        mContext = this;
        init();
    }

    private void init() {
        titleTv.setText("消息通知");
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
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Routing happens only when toPage is non-empty and all digits, so Integer.valueOf
                // gets only digit strings. For example, "2" opens the robbing details screen with
                // the item's bizId, while "" or "abc" falls through to the plain-text screen with
                // the item's content.
                if (!TextUtils.isEmpty(adapter.getItem(position).getToPage()) && adapter.getItem(position).getToPage().matches("\\d+")) {
                    setActivity(mContext, Integer.valueOf(adapter.getItem(position).getToPage()), adapter.getItem(position).getBizId() + "", adapter.getItem(position).getContent());
                } else {
                    Intent intent = new Intent(mContext, SystemTextActivity.class);
                    intent.putExtra("text", adapter.getItem(position).getContent());
                    mContext.startActivity(intent);
                }
            }
        });
        // The first fetch shows the loading indicator; both getdata callbacks dismiss it.
        showLoading();
        getdata();
    }

    // 获取数据
    private void getdata() {

        page = 1;
        // Clears any earlier end-of-data state so the footer can load again after a refresh.
        refreshLayout.setNoMoreData(false);

        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", Utils.getSharedPreferences(mContext, "sp_token"));
        jsonParams.put("userId", SomeoneBean.userId);
        // The page size must match the one in loadMore so that pageNum values line up with the
        // same item offsets.
        jsonParams.put("pageSize", 20);
        jsonParams.put("pageNum", page);

        BoraxClient.doGet(jsonParams, new BoraxCallback(mContext) {
            @Override
            public void success(String json) {
                dismissLoading();
                bean = JSON.parseObject(json, SystemMessageBean.class);
                // A new adapter replaces the old one on each refresh, which drops every page
                // appended by load-more.
                adapter = new SystemMessageListAdapter(mContext, bean.getList());
                listView.setAdapter(adapter);
                refreshLayout.finishRefresh();
            }

            @Override
            public void fail(int errorCode, String message) {
                // On failure the refresh header is finished as unsuccessful.
                dismissLoading();
                refreshLayout.finishRefresh(false);
            }
        }, "userNotifications");

    }

    private void loadMore() {
        // The page is raised before the request; a failed request steps the counter back.
        page += 1;
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", Utils.getSharedPreferences(mContext, "sp_token"));
        jsonParams.put("userId", SomeoneBean.userId);
        jsonParams.put("pageSize", 20);
        jsonParams.put("pageNum", page);

        BoraxClient.doGet(jsonParams, new BoraxCallback(mContext) {
            @Override
            public void success(String json) {
                Logger.d(json);
                refreshLayout.finishRefresh();
                bean = JSON.parseObject(json, SystemMessageBean.class);
                // An empty response body ends paging with a toast; an empty list in a non-empty
                // body ends it without one.
                if (TextUtils.isEmpty(json)) {
                    showToast(R.string.no_more_data);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    SystemMessageBean beanmore;
                    beanmore = JSON.parseObject(json, SystemMessageBean.class);
                    if (beanmore.getList().size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        // Appends to the adapter created by getdata.
                        adapter.loadMore(beanmore.getList());
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void fail(int errorCode, String message) {
                // On failure the page is stepped back and the load-more footer is finished.
                page -= 1;
                dismissLoading();
                refreshLayout.finishLoadMore(false);
            }
        }, "userNotifications");

    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * 跳转的页面
     *
     * @param mContext 上下文
     * @param tag      标签
     * @param id       id
     */
    private void setActivity(Context mContext, int tag, String id, String text) {
        // Maps the numeric tag to a screen: 0 shows the text; 1, 4, 5 and 6 open sale details with
        // the id; 2 and 3 open robbing details; 9 fetches user info first; 10 opens the fan list.
        // Any other value, such as 7, 8 or 11, opens nothing.
        Intent intent;
//        跳转页面的标签
        switch (tag) {
            case 0:
                intent = new Intent(mContext, SystemTextActivity.class);
                intent.putExtra("text", text);
                mContext.startActivity(intent);
                break;
            case 1:
                intent = new Intent(mContext, SaleDetails_Activity.class);
                intent.putExtra("id", id);
                mContext.startActivity(intent);
                break;
            case 2:
                intent = new Intent(mContext, RobbingDetails_Activity.class);
                intent.putExtra("id", id);
                mContext.startActivity(intent);
                break;
            case 3:
                intent = new Intent(mContext, RobbingDetails_Activity.class);
                intent.putExtra("id", id);
                mContext.startActivity(intent);
                break;
            case 4:
                intent = new Intent(mContext, SaleDetails_Activity.class);
                intent.putExtra("id", id);
                mContext.startActivity(intent);
                break;
            case 5:
                intent = new Intent(mContext, SaleDetails_Activity.class);
                intent.putExtra("id", id);
                mContext.startActivity(intent);
                break;
            case 6:
                // With tag 6, an id of "0" (a bizId of 0 turned into a string) opens nothing.
                if (!id.equals("0")) {
                    intent = new Intent(mContext, SaleDetails_Activity.class);
                    intent.putExtra("id", id);
                    mContext.startActivity(intent);
                }
                break;
            case 9:
                // This tag needs a network round trip before anything opens, so the new screen
                // appears only after the response arrives.
                getinit(id);
                break;
            case 10:
                intent = new Intent(mContext, FansListActivity.class);
                // Unlike the other branches, this starts the activity on the activity itself;
                // mContext refers to the same object, so the result is the same.
                startActivity(intent);
                break;
        }
    }

    /**
     * 进入评价人详情页
     *
     * @param id 详情id
     */
    private void getinit(String id) {
        // Requests users/{id}/info with only the token. On success the response is parsed into
        // AnswerDetailsBean and passed on as a JSON string, together with the id.
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", Utils.getSharedPreferences(mContext, "sp_token"));

        BoraxClient.doGet(jsonParams, new BoraxCallback(mContext) {
            @Override
            public void success(String json) {
                AnswerDetailsBean bean = JSON.parseObject(json, AnswerDetailsBean.class);
                Intent intent = new Intent(mContext, EvaluateList_Activity.class);
                intent.putExtra("id", id);
                // The string is re-serialised from the parsed bean, so the next screen receives
                // only the fields AnswerDetailsBean maps, not the raw response.
                intent.putExtra("json", "" + JSON.toJSON(bean));
                mContext.startActivity(intent);
            }

            @Override
            public void fail(int errorCode, String message) {
                // On failure only the loading indicator is dismissed and no screen opens.
                dismissLoading();
            }
        }, "users", id, "info");
    }
}
