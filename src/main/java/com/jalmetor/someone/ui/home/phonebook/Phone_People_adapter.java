/*
 * Adapter for a horizontal list of certified answerers. Each row loads the avatar from the avatar
 * host plus the answerer's avatarUrl and shows the nickname. A tap starts AnswerDetails_Activity
 * with the answerer's id as a string.
 */
package com.jalmetor.someone.ui.home.phonebook;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.borax.lib.utils.Utils;
import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.CertifiedBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal strip of certified answerers: avatar and nickname; a tap opens the answerer's page.
 */
public class Phone_People_adapter extends RecyclerView.Adapter<Phone_People_adapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty so that a null list from the caller still gives a working adapter with zero
     * items; a non-null list is kept as it is and shared with the caller.
     */
    private List<CertifiedBean.ListBean> list = new ArrayList<>();

    public Phone_People_adapter(Context context, List<CertifiedBean.ListBean> list) {
        this.context = context;
        if (list != null) {
            this.list = list;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.phone_people_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CertifiedBean.ListBean bean = list.get(position);
        // The host and the stored name are passed as separate arguments here, whereas
        // RobDetailsAdapter.bindAnswer joins them before the call.
        Utils.loadAvatar(context, "http://avatar.static.app.example/", bean.getAvatarUrl(), holder.avatar);
        holder.tvName.setText(bean.getNickname());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnswerDetails_Activity.class);
                // The id is sent as a string built with "" +, so this works whatever its numeric
                // type.
                intent.putExtra("id", "" + bean.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Views are looked up by id rather than with ButterKnife, so phone_people_item must contain
     * both avatar and tv_name.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
