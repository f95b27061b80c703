/*
 * A recycler adapter over paged income records. refreshData puts in a first page and loadMore
 * appends further pages, each followed by a full redraw. onBindViewHolder fills avatar, nickname,
 * remark, the signed amount and time for each record. The on-road adapter extends this class
 * without changes, so both income lists share this layout and these rules.
 */
package com.jalmetor.someone.ui.home.mine.apprentice.mineincome;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.borax.lib.utils.Utils;
import com.jalmetor.someone.R;
import com.jalmetor.someone.constants.Constants;
import com.jalmetor.someone.entity.GetIncomeListBean;
import com.jalmetor.someone.utils.SomeoneUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Rows of the cashback that has arrived: who brought it in, for what, how much and when.
 */
public class ArrivedRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Starts empty, so the list shows no rows until a page is given.
     */
    private List<GetIncomeListBean.ListBean> list = new ArrayList<>();

    public ArrivedRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void refreshData(List<GetIncomeListBean.ListBean> list) {
        // Keeps the caller's list object, not a copy, so later loadMore calls add into it, and a
        // null list here makes getItemCount throw.
        this.list = list;
        notifyDataSetChanged();
    }

    public void loadMore(List<GetIncomeListBean.ListBean> list) {
        // Adds to the list last set by refreshData, or to the initial empty list when no refresh
        // came first.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every row uses income_item, so the layout must hold all five ids bound in the holder.
        View view = LayoutInflater.from(context).inflate(R.layout.income_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        GetIncomeListBean.ListBean data = list.get(i);
        ViewHolder holder = (ViewHolder) viewHolder;
        // The avatar is loaded with the shared base from Constants and the record's avatar value.
        Utils.loadAvatar(context, Constants.AVATAR_URL, data.getAvatarUrl(), holder.avatarIv);
        holder.nameTv.setText(data.getNickname());
        holder.remarkTv.setText(data.getRemark());
        // The plus sign and 元 are added around formatMoney's text whatever the amount is.
        holder.moneyTv.setText("+" + SomeoneUtils.formatMoney(data.getAmount()) + "元");
        // createTime counts as milliseconds since the epoch, formatted to the minute in the
        // device's time zone.
        holder.timeTv.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(data.getCreateTime())));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Butter Knife fills these views once per created holder, and onBindViewHolder overwrites all
     * five on each bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar_iv)
        CircleImageView avatarIv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.remark_tv)
        TextView remarkTv;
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
