/*
 * Adapter for the questions listed under a sale in a feed. It draws them with MoneyRobAdapter's
 * row layout and ViewHolder and summarises them with MoneyRobAdapter.summary. Questions carry no
 * adoption, so the state label is always hidden, and every row opens SaleDetails_Activity for the
 * sale's id.
 */
package com.jalmetor.someone.ui.home.money;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.AllQuestionBean;
import com.jalmetor.someone.ui.home.money.details.SaleDetails_Activity;

import java.util.List;

/**
 * The latest questions asked about a sale under its row in a post list, one line each. A tap opens
 * the sale.
 */
public class MoneySaleAdapter extends RecyclerView.Adapter<MoneyRobAdapter.ViewHolder> {
    private Context context;
    private List<AllQuestionBean.ListBean> list;
    /**
     * The sale's id, shared by all rows.
     */
    private String id;

    public MoneySaleAdapter(Context context, List<AllQuestionBean.ListBean> list, String id) {
        this.context = context;
        this.list = list;
        this.id = id;
    }

    @Override
    public MoneyRobAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoneyRobAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.money_talk_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MoneyRobAdapter.ViewHolder holder, int position) {
        AllQuestionBean.ListBean bean = list.get(position);
        holder.tvName.setText(bean.getUser() == null ? "" : bean.getUser().getNickname() + "：");
        // The quiz images only decide whether "[图片]" is the fallback; their URLs are not used
        // here.
        holder.tvContent.setText(MoneyRobAdapter.summary(bean.getContent(), bean.getAudioUrl(), bean.getVideoUrl(), bean.getQuizImage() != null && bean.getQuizImage().size() > 0));
        // Hidden explicitly because the shared layout contains the label.
        holder.tvState.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SaleDetails_Activity.class);
                intent.putExtra("id", id);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
