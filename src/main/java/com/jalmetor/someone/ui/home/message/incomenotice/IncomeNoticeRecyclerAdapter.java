/*
 * RecyclerView adapter for the income notice list; each row shows the remark, the creation time
 * and a signed, coloured amount. The screen calls refreshData for the first page and loadMore for
 * each later page. Both calls rebind the whole list.
 */
package com.jalmetor.someone.ui.home.message.incomenotice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.GetIncomeNoticeListBean;
import com.jalmetor.someone.utils.SomeoneUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The income and expense notices: what each was for, when, and the amount (green when received,
 * red when paid).
 */
public class IncomeNoticeRecyclerAdapter extends RecyclerView.Adapter<IncomeNoticeRecyclerAdapter.ViewHolder> {

    private Context context;
    /**
     * The adapter owns this list: callers' lists are copied into it, never kept.
     */
    private List<GetIncomeNoticeListBean.ListBean> list = new ArrayList<>();

    public IncomeNoticeRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows with a copy of the new page, so the caller may go on reusing its own list.
     */
    public void refreshData(List<GetIncomeNoticeListBean.ListBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends the new rows after the ones already shown, keeping their order.
     */
    public void loadMore(List<GetIncomeNoticeListBean.ListBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.income_notice_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetIncomeNoticeListBean.ListBean data = list.get(position);
        holder.remarkTv.setText(data.getRemark());
        // createTime is read as milliseconds since the epoch and shown in the device's time zone.
        // For example, 0 shows 1970-01-01 08:00 on a UTC+8 device.
        holder.timeTv.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(data.getCreateTime())));
        // A negative amount is shown as a minus sign plus its formatted magnitude: -30 becomes "-"
        // followed by formatMoney(30). Zero falls to the positive branch and shows with "+".
        if (data.getAmount() < 0) {
            holder.amountTv.setText("-" + SomeoneUtils.formatMoney(-data.getAmount()));
            // The colour is set in both branches because a recycled holder keeps its last colour.
            holder.amountTv.setTextColor(context.getResources().getColor(R.color.ms_out_red));
        } else {
            holder.amountTv.setText("+" + SomeoneUtils.formatMoney(data.getAmount()));
            holder.amountTv.setTextColor(context.getResources().getColor(R.color.ms_in_green));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView remarkTv;
        TextView timeTv;
        TextView amountTv;

        /**
         * Looks up the three views once per holder, so each bind only sets text and colour.
         */
        ViewHolder(View view) {
            super(view);
            remarkTv = view.findViewById(R.id.remark_tv);
            timeTv = view.findViewById(R.id.time_tv);
            amountTv = view.findViewById(R.id.amount_tv);
        }
    }
}
