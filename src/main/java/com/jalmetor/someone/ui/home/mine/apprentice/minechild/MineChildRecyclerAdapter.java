/*
 * Shows a list of subordinate accounts, one row per ListBean with avatar, nickname and two
 * formatted money amounts. Callers feed it through refreshData, which swaps in a whole new list,
 * or loadMore, which appends a page; both redraw every row. Tapping a row opens
 * ChildIncomDetailActivity with that entry, and tapping the avatar calls JumpAvatar with the
 * entry's id.
 */
package com.jalmetor.someone.ui.home.mine.apprentice.minechild;

import android.content.Context;
import android.content.Intent;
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
import com.jalmetor.someone.entity.GetSuboradinatesBean;
import com.jalmetor.someone.ui.home.mine.apprentice.ChildIncomDetailActivity;
import com.jalmetor.someone.utils.SomeoneUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MineChildRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<GetSuboradinatesBean.ListBean> list = new ArrayList<>();

    public MineChildRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends to whatever list refreshData last set, so pages stack onto the latest refresh.
     */
    public void loadMore(List<GetSuboradinatesBean.ListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The given list itself becomes the backing list, so getItemCount reports its size and later
     * loadMore calls append into it.
     */
    public void refreshData(List<GetSuboradinatesBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.mine_child_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Captured as final so both click listeners carry this row's entry; the listeners are set
        // again on each bind, replacing those left from the holder's previous position.
        final GetSuboradinatesBean.ListBean data = list.get(i);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChildIncomDetailActivity.class);
                // The entry travels under the key "data"; this putExtra call compiles only if
                // ListBean is Parcelable or Serializable.
                intent.putExtra("data", data);
                context.startActivity(intent);
            }
        });
        // The cast holds because onCreateViewHolder only ever returns this ViewHolder type.
        ViewHolder holder = (ViewHolder) viewHolder;
        Utils.loadAvatar(context, "http://avatar.static.app.example/", data.getAvatarUrl(), holder.avatarIv);
        holder.nameTv.setText(data.getNickname());
        // The wallet value goes to moneyTv and the call value to callFeeTv, both through
        // formatMoney.
        holder.moneyTv.setText(SomeoneUtils.formatMoney(data.getWallet()));
        holder.callFeeTv.setText(SomeoneUtils.formatMoney(data.getCall()));
        holder.avatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id becomes a String by concatenation with an empty string.
                com.jalmetor.someone.utils.Utils.JumpAvatar(context, data.getId()+"");
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through the generated binding class,
     * matching each field to its view id.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar_iv)
        CircleImageView avatarIv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.money_tv)
        TextView moneyTv;
        @BindView(R.id.call_fee_tv)
        TextView callFeeTv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
