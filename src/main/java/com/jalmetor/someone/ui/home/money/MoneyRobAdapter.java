/*
 * Adapter for the short list of answers shown below a bounty in a feed; each row shows the
 * writer's nickname, a one-line summary and an adopted badge. The badge shows only when the
 * isConfirmed flag given at construction is set and the answer itself is accepted. summary is also
 * used by MoneySaleAdapter, which reuses this class's ViewHolder and row layout.
 */
package com.jalmetor.someone.ui.home.money;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.RobbingDetailsBean;
import com.jalmetor.someone.ui.home.money.details.RobbingDetails_Activity;

import java.util.List;

/**
 * The latest answers of a bounty under its row in a post list, one line each; once the author has
 * confirmed the adoptions the adopted ones are marked. A tap opens the bounty.
 */
public class MoneyRobAdapter extends RecyclerView.Adapter<MoneyRobAdapter.ViewHolder> {
    private Context context;
    private List<RobbingDetailsBean.ListBean> list;
    /**
     * The bounty's id, not an answer's, so every row opens the same RobbingDetails_Activity.
     */
    private String id;
    private boolean isConfirmed;

    public MoneyRobAdapter(Context context, List<RobbingDetailsBean.ListBean> list, String id, boolean isConfirmed) {
        this.context = context;
        this.list = list;
        this.id = id;
        this.isConfirmed = isConfirmed;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.money_talk_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RobbingDetailsBean.ListBean bean = list.get(position);
        // A missing user leaves the name empty; otherwise the nickname is followed by a full-width
        // colon.
        holder.tvName.setText(bean.getUser() == null ? "" : bean.getUser().getNickname() + "：");
        holder.tvContent.setText(summary(bean.getContent(), bean.getAudioUrl(), bean.getVideoUrl(), bean.getPartakeImage() != null && bean.getPartakeImage().size() > 0));
        // Visibility is set in both directions on every bind because recycled holders keep the
        // previous row's state.
        holder.tvState.setVisibility(isConfirmed && bean.isIsAccepted() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RobbingDetails_Activity.class);
                intent.putExtra("id", id);
                context.startActivity(intent);
            }
        });
    }

    /**
     * The text of an answer or question, else the kind of media it holds.
     */
    static String summary(String content, String audioUrl, String videoUrl, boolean hasImage) {
        // Checks run in a fixed order (text, voice, video, pictures) and the first one present
        // wins; for example, empty content with both an audio URL and a video URL gives "[语音]".
        // With nothing present the result is the empty string.
        if (!TextUtils.isEmpty(content)) {
            return content;
        }
        if (!TextUtils.isEmpty(audioUrl)) {
            return "[语音]";
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            return "[视频]";
        }
        return hasImage ? "[图片]" : "";
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The fields are bound by ButterKnife in the constructor; MoneySaleAdapter builds these
     * holders too, so money_talk_item must keep all three ids.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_state)
        TextView tvState;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
