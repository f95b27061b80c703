/*
 * Shows one subordinate's profile and a paged list of that subordinate's income details. The
 * subordinate arrives as a serialized list item in the launching intent, and init() fills the
 * header from it and sets up the list. init() also wires the refresh layout so that pull-down
 * calls initData() and pull-up calls loadMore(). Both requests share currentPage and the same
 * parameters and endpoint; page 1 replaces the adapter's rows, and later pages are appended.
 * autoRefresh() at the end of init() starts the first load.
 */
package com.jalmetor.someone.ui.home.mine.apprentice;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.borax.lib.activity.base.BaseActivity;
import com.borax.lib.utils.Utils;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.constants.Constants;
import com.jalmetor.someone.entity.GetIncomeDetailBean;
import com.jalmetor.someone.entity.GetSuboradinatesBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.utils.SomeoneUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChildIncomDetailActivity extends BaseActivity {

    @BindView(R.id.avatar_bg_iv)
    ImageView avatarBgIv;
    @BindView(R.id.avatar_iv)
    CircleImageView avatarIv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.type_iv)
    ImageView typeIv;
    @BindView(R.id.mid_line)
    View midLine;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.call_fee_tv)
    TextView callFeeTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    ChildIncomeDetailAdapter adapter;
    /**
     * The subordinate shown on this screen; set once in onCreate and read by init() for the header
     * and by both requests as teamUserId.
     */
    GetSuboradinatesBean.ListBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_incom_detail);
        ButterKnife.bind(this);
        // The caller must put a serializable GetSuboradinatesBean.ListBean under the key "data";
        // init() dereferences it straight away, so a missing extra fails with a
        // NullPointerException.
        data = (GetSuboradinatesBean.ListBean) getIntent().getSerializableExtra("data");
        init();
    }

    /**
     * 初始化界面
     */
    private void init() {
        Utils.setNumberFont(this, moneyTv);
        Utils.setNumberFont(this, callFeeTv);
        adapter = new ChildIncomeDetailAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);

        // Both views get the same base address and avatar path, so the background and the round
        // avatar show one picture.
        Utils.loadAvatar(this, "http://avatar.static.example/", data.getAvatarUrl(), avatarBgIv);
        Utils.loadAvatar(this, "http://avatar.static.example/", data.getAvatarUrl(), avatarIv);
        nameTv.setText(data.getNickname());
        // Relation 0, 1 and 2 pick the first-, second- and third-level badge, the same numbers as
        // MineChildFragment's TYPE_* constants; any other value leaves the badge image set by the
        // layout.
        if (data.getRelation() == 0) {
            typeIv.setImageResource(R.drawable.ic_first_level);
        } else if (data.getRelation() == 1) {
            typeIv.setImageResource(R.drawable.ic_second_level);
        } else if (data.getRelation() == 2) {
            typeIv.setImageResource(R.drawable.ic_third_level);
        }
        // Appending an empty string makes the argument a String, so setText shows it as text
        // whatever type formatMoney returns.
        moneyTv.setText(SomeoneUtils.formatMoney(data.getWallet()) + "");
        callFeeTv.setText(SomeoneUtils.formatMoney(data.getCall())  + "");

        // Both paths report back to this layout through finishRefresh or finishLoadMore, which
        // stops the matching spinner.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });
        // Plays the refresh animation and fires onRefresh, so the first page loads through
        // initData() without a separate call.
        refreshLayout.autoRefresh();
    }

    /**
     * Last page asked for: initData() resets it to 1 and loadMore() raises it, so after a refresh
     * and two load-mores it is 3; a failed third load-more takes it from 4 back to 3.
     */
    int currentPage = 1;

    /**
     * 获取下级收益明细
     */
    private void initData() {
        currentPage = 1;
        // Clears the no-more-data state that an earlier load-more may have set, so pulling up
        // works again after a refresh.
        refreshLayout.setNoMoreData(false);
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        // Rows are filtered by the subordinate's id and fetched Constants.PAGE_SIZE at a time.
        jsonParams.put("teamUserId", data.getId());
        jsonParams.put("pageNum", currentPage);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);

        BoraxClient.doGet(jsonParams, new BoraxCallback(this) {
            @Override
            public void success(String data) {
                refreshLayout.finishRefresh();
                // An empty body, as on load-more, means there is no data.
                if (TextUtils.isEmpty(data)) {
                    showToast(R.string.no_data);
                    return;
                }
                GetIncomeDetailBean data2 = JSON.parseObject(data, GetIncomeDetailBean.class);
                // Replaces the list with page 1.
                adapter.refreshData(data2.getList());
            }

            @Override
            public void fail(int errorCode, String message) {
                // Passing false marks the refresh as failed; the rows already in the adapter stay
                // as they were.
                refreshLayout.finishRefresh(false);
            }
        }, "user", "cashback", "subordinates", "detail");
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Incremented before the request and rolled back in fail(), so a failed load-more asks
        // for that page again on the next attempt.
        currentPage++;
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        jsonParams.put("teamUserId", data.getId());
        jsonParams.put("pageNum", currentPage);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);

        BoraxClient.doGet(jsonParams, new BoraxCallback(this) {
            @Override
            public void success(String data) {
                refreshLayout.finishRefresh();

                if (TextUtils.isEmpty(data)) {
                    showToast(R.string.no_more_data);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    GetIncomeDetailBean data2 = JSON.parseObject(data, GetIncomeDetailBean.class);
                    // A body whose list is empty also ends paging, so the footer stops offering
                    // more.
                    if (data2.getList().size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        adapter.loadMore(data2.getList());
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void fail(int errorCode, String message) {
                currentPage--;
                refreshLayout.finishLoadMore(false);
            }
        }, "user", "cashback", "subordinates", "detail");
    }

    /**
     * Bound to the back arrow; leaves the screen the same way as the system back key.
     */
    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        onBackPressed();
    }
}
