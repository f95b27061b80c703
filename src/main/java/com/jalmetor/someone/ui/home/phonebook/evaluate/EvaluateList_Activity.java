/*
 * Shows the evaluations one user has received as a paged list that supports pull-to-refresh and
 * load-more. The user is the "id" extra, or the signed-in user when that extra is missing or
 * empty. setview sets up the page and starts the first load. getdata always fetches page 1 and
 * builds a fresh EvaluateAdapter. loadMore fetches the next page and appends it to that adapter.
 * Both requests go to the same users/id/comments path with pageNum and pageSize. The page counter
 * and adapter are shared between them, so loadMore relies on getdata having succeeded once.
 */
package com.jalmetor.someone.ui.home.phonebook.evaluate;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.borax.lib.utils.Utils;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.constants.Constants;
import com.jalmetor.someone.entity.AnswerDetailsBean;
import com.jalmetor.someone.entity.GetCommentBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.jalmetor.someone.utils.SomeoneUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 评价列表: the evaluations user "id" has received, ten a page. "json" (the user's
 * AnswerDetailsBean) fills the summary line; without "id" (a push notice) the list is the
 * signed-in user's own.
 */
public class EvaluateList_Activity extends SomeOneBaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    private Context mContext;
    /**
     * The user whose evaluations are listed; it becomes the middle segment of every request path.
     */
    private String id = "";
    /**
     * Number of the last page requested. getdata resets it to 1, and loadMore adds one before each
     * request and takes it back when the request fails, so the same page is asked for again.
     */
    int page = 1;
    /**
     * Stays null until the first page arrives; loadMore checks it to tell whether there is a list
     * to append to.
     */
    EvaluateAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluatelist_activity);
        ButterKnife.bind(this);
        mContext = this;
        setview();
    }

    private void setview() {
        titleTv.setText("评价列表");
        id = getIntent().getStringExtra("id");
        // Both a missing extra (null) and an empty one fall back to the signed-in user's id.
        if (TextUtils.isEmpty(id)) {
            id = SomeoneBean.userId + "";
        }
        String json = getIntent().getStringExtra("json");
        if (!TextUtils.isEmpty(json)) {
            AnswerDetailsBean bean = JSON.parseObject(json, AnswerDetailsBean.class);
            // A bean without a comment-count object counts as 0 evaluations instead of failing on
            // null.
            int total = bean.getCommentCount() == null ? 0 : bean.getCommentCount().getTotalCommentCount();
            // The rate is scaled to a percentage before formatting, so a rate of 0.9 is passed to
            // formatMoney as 90.
            tvTotal.setText(bean.getNickname() + " 共" + total + "条评价  好评率"
                    + SomeoneUtils.formatMoney(bean.getPositiveReviewRate() * 100) + "%");
            tvTotal.setVisibility(View.VISIBLE);
        } else {
            tvTotal.setVisibility(View.GONE);
        }
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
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
        // The loading dialog is shown only for this first load; later refreshes use the refresh
        // layout's own indicator.
        showLoading();
        getdata();
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        finish();
    }

    private void getdata() {
        // Starting again at page 1 also clears the no-more-data state that an empty page set, so
        // load-more works after a refresh.
        page = 1;
        refreshLayout.setNoMoreData(false);
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("pageNum", page);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);
        BoraxClient.doGet(jsonParams, new BoraxCallback(mContext) {
            @Override
            public void success(String json) {
                dismissLoading();
                refreshLayout.finishRefresh();
                GetCommentBean bean = JSON.parseObject(json, GetCommentBean.class);
                // A new adapter replaces the old one, so pages appended by loadMore are dropped on
                // refresh.
                adapter = new EvaluateAdapter(mContext, bean.getList());
                recyclerview.setAdapter(adapter);
                // The empty view shows only when the first page has no items.
                rlEmpty.setVisibility(bean.getList().size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void fail(int errorCode, String message) {
                dismissLoading();
                refreshLayout.finishRefresh();
            }
        }, "users", id, "comments");
    }

    private void loadMore() {
        // With no first page loaded there is nothing to append to, so the load-more spinner is
        // stopped and a full first-page load runs instead.
        if (adapter == null) {
            refreshLayout.finishLoadMore();
            getdata();
            return;
        }
        page++;
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("pageNum", page);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);
        BoraxClient.doGet(jsonParams, new BoraxCallback(mContext) {
            @Override
            public void success(String json) {
                GetCommentBean bean = JSON.parseObject(json, GetCommentBean.class);
                // An empty page is taken as the end of the list and turns off further load-more.
                if (bean.getList().size() == 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    adapter.loadMore(bean.getList());
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void fail(int errorCode, String message) {
                // Undoes the increment, so that after a failure at page 3 the next attempt asks
                // for page 3 again.
                page--;
                refreshLayout.finishLoadMore();
            }
        }, "users", id, "comments");
    }

    /**
     * One evaluation a row: who wrote it, the stars, when, and the text.
     */
    static class EvaluateAdapter extends RecyclerView.Adapter<EvaluateAdapter.ViewHolder> {
        private Context context;
        private List<GetCommentBean.ListBean> list;

        EvaluateAdapter(Context context, List<GetCommentBean.ListBean> list) {
            this.context = context;
            this.list = list;
        }

        /**
         * Appends to the same list object the adapter was built with, then redraws every row.
         */
        void loadMore(List<GetCommentBean.ListBean> more) {
            list.addAll(more);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.evaluate_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder vh, int position) {
            final GetCommentBean.ListBean bean = list.get(position);
            Utils.loadAvatar(context, "http://avatar.static.app.example/", bean.getCommentUser().getAvatarUrl(), vh.talkAvatar);
            vh.talkAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the commenter's id, as text, to JumpAvatar when the avatar is tapped.
                    com.jalmetor.someone.utils.Utils.JumpAvatar(context, bean.getCommentUser().getId() + "");
                }
            });
            vh.tvName.setText(bean.getCommentUser().getNickname());
            // The creation time is divided by 1000 with integer division before formatting, so
            // 12345 becomes "12".
            vh.tvTime.setText(Utils.getStandardDate(bean.getCreateTime() / 1000 + ""));
            vh.tvContent.setText(bean.getContent());
            // Recycled rows still hold the previous bean's stars, so they are cleared before new
            // ones are added.
            vh.lyStar.removeAllViews();
            // Adds one selected star view per star, so a bean with 3 stars shows three.
            for (int i = 0; i < bean.getStars(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.star_item, vh.lyStar, false);
                view.findViewById(R.id.img_star).setSelected(true);
                vh.lyStar.addView(view);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            CircleImageView talkAvatar;
            TextView tvName;
            TextView tvTime;
            TextView tvContent;
            LinearLayout lyStar;

            ViewHolder(View itemView) {
                super(itemView);
                talkAvatar = itemView.findViewById(R.id.talk_avatar);
                tvName = itemView.findViewById(R.id.tv_name);
                tvTime = itemView.findViewById(R.id.tv_time);
                tvContent = itemView.findViewById(R.id.tv_content);
                lyStar = itemView.findViewById(R.id.ly_star);
            }
        }
    }
}
