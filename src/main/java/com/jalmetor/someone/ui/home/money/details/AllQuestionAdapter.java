/*
 * Adapter for the questions on a sale's detail screen. It reuses RobDetailsAdapter's answer_item
 * layout and ViewHolder, along with its static bindAnswer and addComment helpers. Each bind fills
 * in the question, rebuilds its replies from scratch and shows only the reply action. Replying
 * starts JoinRob_Activity with type "300", the sale id and the question's id.
 */
package com.jalmetor.someone.ui.home.money.details;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.AllQuestionBean;

import java.util.List;

/**
 * The questions asked about a sale, each with its replies; "回复" opens JoinRob_Activity to reply
 * under a question.
 */
public class AllQuestionAdapter extends RecyclerView.Adapter<RobDetailsAdapter.ViewHolder> {
    private Context context;
    private List<AllQuestionBean.ListBean> list;
    /**
     * The sale's id, passed to JoinRob_Activity with each reply.
     */
    private String id;

    public AllQuestionAdapter(Context context, List<AllQuestionBean.ListBean> list, String id) {
        this.context = context;
        this.list = list;
        this.id = id;
    }

    /**
     * Appends to the list given to the constructor, so the caller's list grows as well, then
     * redraws every row.
     */
    public void loadMore(List<AllQuestionBean.ListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RobDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RobDetailsAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.answer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RobDetailsAdapter.ViewHolder vh, int position) {
        final AllQuestionBean.ListBean bean = list.get(position);
        RobDetailsAdapter.bindAnswer(context, vh, bean.getUser(), bean.getCreateTime(), bean.getContent(), bean.getAudioUrl(),
                bean.getAudioLength(), bean.getVideoUrl(), bean.getQuizImage());
        // Cleared first because recycled rows still hold the reply views of the previous question.
        vh.lyComments.removeAllViews();
        if (bean.getComments() != null) {
            for (AllQuestionBean.ListBean c : bean.getComments()) {
                RobDetailsAdapter.addComment(context, vh.lyComments, c.getUser(), c.getContent(), c.getAudioUrl(), c.getVideoUrl(), c.getQuizImage());
            }
        }
        // Questions cannot be adopted, so the adopt label is hidden and only reply is offered.
        vh.tvAdopt.setVisibility(View.GONE);
        vh.tvReply.setVisibility(View.VISIBLE);
        vh.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, JoinRob_Activity.class);
                intent.putExtra("id", id);
                intent.putExtra("type", "300");
                intent.putExtra("questionId", bean.getId() + "");
                intent.putExtra("title", "回复询问");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
