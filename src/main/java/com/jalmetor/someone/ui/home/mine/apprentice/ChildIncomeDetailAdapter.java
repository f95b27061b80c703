/*
 * A recycler adapter over one apprentice's income records. refreshData puts in a new first page
 * and loadMore appends later pages, and each is followed by a full redraw. onBindViewHolder then
 * maps each record to its remark, a status text, the signed amount and the time.
 */
package com.jalmetor.someone.ui.home.mine.apprentice;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.GetIncomeDetailBean;
import com.jalmetor.someone.utils.SomeoneUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Rows of the cashback one apprentice brought in: for what, how much, arrived or on the road, and
 * when.
 */
public class ChildIncomeDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 before the first refresh.
     */
    private List<GetIncomeDetailBean.ListBean> list = new ArrayList<>();

    public ChildIncomeDetailAdapter(Context context) {
        this.context = context;
    }

    public void refreshData(List<GetIncomeDetailBean.ListBean> list) {
        // Keeps the caller's list object itself, so later loadMore calls append into that same
        // list. A null list here makes getItemCount throw.
        this.list = list;
        notifyDataSetChanged();
    }

    public void loadMore(List<GetIncomeDetailBean.ListBean> list) {
        // Appends onto whatever list refreshData last stored, or onto the initial empty list if it
        // was never called.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.child_income_detail_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        GetIncomeDetailBean.ListBean data = list.get(i);
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.remarkTv.setText(data.getRemark());
        // Only status 1 reads 已到账, while 0, 2 or any other value reads 在路上.
        holder.statusTv.setText(data.getStatus() == 1 ? "已到账" : "在路上");
        holder.moneyTv.setText("+" + SomeoneUtils.formatMoney(data.getAmount()) + "元");
        // createTime is taken as epoch milliseconds and shown in the device's time zone, down to
        // the minute.
        holder.timeTv.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(data.getCreateTime())));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Butter Knife binds the four text views once per created holder, and every bind overwrites
     * them, so recycled rows show no stale values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.remark_tv)
        TextView remarkTv;
        @BindView(R.id.status_tv)
        TextView statusTv;
        @BindView(R.id.money_tv)
        TextView moneyTv;
        @BindView(R.id.time_tv)
        TextView timeTv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
