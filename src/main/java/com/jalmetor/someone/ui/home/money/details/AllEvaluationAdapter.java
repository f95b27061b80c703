/*
 * Shows a post's evaluations in a RecyclerView, one row per AllEvaluationBean.ListBean. Each row
 * shows the author's avatar, name, gender marker, age, star rating, time and text, and can also
 * show a voice clip and an image grid. The list comes from the constructor and grows through
 * loadMore, which refreshes the whole view. onBindViewHolder sets every part of a row, including
 * visibility in both directions for the optional sections, because RecyclerView reuses row views.
 */
package com.jalmetor.someone.ui.home.money.details;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.borax.lib.utils.Utils;
import com.borax.lib.view.MyGridView;
import com.orhanobut.logger.Logger;
import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.AllEvaluationBean;
import com.jalmetor.someone.utils.RecordPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AllEvaluationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    /**
     * The constructor stores the caller's list reference, so loadMore's additions also appear in
     * the list the caller passed in.
     */
    private List<AllEvaluationBean.ListBean> list ;

    public AllEvaluationAdapter(Context context, List<AllEvaluationBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends one page of rows. A null or empty page adds nothing, but the whole view is still
     * refreshed.
     */
    public void loadMore(List<AllEvaluationBean.ListBean> list) {

        if (list != null) {
            if (list != null && !list.isEmpty()) {
                this.list.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.allevaluation_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder vh = (ViewHolder) holder;
        final AllEvaluationBean.ListBean bean = list.get(position);
        // The VIP badge is hidden on every row.
        vh.imgVip.setVisibility(View.GONE);
        // Star views from any earlier binding are removed before this row's stars are added.
        vh.lyStar.removeAllViews();
        // Adds one selected star_item view for each point of getStars. For example, 3 gives three
        // stars, and 0 or a negative value gives none.
        int score = list.get(position).getStars();
        for (int i =0 ; i < score ; i++){
            View view = LayoutInflater.from(context).inflate(R.layout.star_item,null);
            ImageView  img = view.findViewById(R.id.img_star);
            img.setSelected(true);
            vh.lyStar.addView(view);
        }

        // Gender 1 selects both the gender container and its icon. Any other value deselects both,
        // so a reused row does not keep an earlier row's state.
        if (list.get(position).getCommentUser().getGender() == 1){
            vh.lySex.setSelected(true);
            vh.talkSex.setSelected(true);
        }else {
            vh.lySex.setSelected(false);
            vh.talkSex.setSelected(false);
        }
        vh.tvName.setText(list.get(position).getCommentUser().getNickname());
        // The age is joined to an empty string so setText receives text. A bare int would be read
        // as a string resource id.
        vh.talkAge.setText(""+list.get(position).getCommentUser().getCommentUserAge());
        vh.tvContent.setText(list.get(position).getContent());
        Utils.loadAvatar(context, "http://avatar.static.app.example/",list.get(position).getCommentUser().getAvatarUrl(), vh.talkAvatar);
        // createTime is divided by 1000 before formatting, so 1500000000000 is passed as
        // "1500000000".
        vh.tvTime.setText(Utils.getStandardDate(bean.getCreateTime()/1000+""));

        vh.talkAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's userId is captured through the final bean, so the listener uses this
                // row's user even after the holder is rebound.
                com.jalmetor.someone.utils.Utils.JumpAvatar(context,bean.getUserId()+"");
            }
        });

        // The voice section is shown only for a non-null, non-empty audio URL. Both else branches
        // hide it.
        if (bean.getAudioUrl() != null){
            if (bean.getAudioUrl().length() > 0){
                vh.lyVoice.setVisibility(View.VISIBLE);
                // A new player is made on each bind and captured by this row's click listener, so
                // each tap controls only this binding's player.
                final RecordPlayer player = new RecordPlayer(context);
                //音频时长
                if (!TextUtils.isEmpty(bean.getAudioLength()+"")){
                    // The length is divided by 1000 and truncated to int, so 4500 shows as "4s".
                    vh.voiceTime.setText(((int)(bean.getAudioLength()/1000))+"s");
                }else {
                    vh.voiceTime.setText("0s");
                }

                vh.rlVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Logger.d("http://post-audio.static.app.example/"+bean.getAudioUrl());
                        // A tap stops the clip if this player is already playing and otherwise
                        // starts it from the audio address plus the bean's URL. imgLoad is passed
                        // in both cases.
                        if (player.isPlaying()){
                            player.stopPalyer(vh.imgLoad);
                        }else {
                            player.playRecordUrl("http://post-audio.static.app.example/"+bean.getAudioUrl(),vh.imgLoad);
                        }
                        Logger.d(player.VoiceTime("http://post-audio.static.app.example/"+bean.getAudioUrl()));
                    }
                });

            }else {
                vh.lyVoice.setVisibility(View.GONE);
            }
        }else {
            vh.lyVoice.setVisibility(View.GONE);
        }

        // The image grid is shown only for a non-empty image list. Its URLs are copied into a new
        // list, and a fresh grid adapter is set on every bind.
        if (bean.getQuizImage() != null){
            if (bean.getQuizImage().size() > 0){
                vh.lyPic.setVisibility(View.VISIBLE);
                ArrayList<String> listPic = new ArrayList<>();
                if (listPic.size() > 0) {
                    listPic.clear();
                }

                for (int i = 0; i < bean.getQuizImage().size(); i++) {
                    listPic.add(bean.getQuizImage().get(i).getImageUrl());
                }
                vh.gridview.setAdapter(com.jalmetor.someone.utils.Utils.getPicAdapter(context,listPic,145));
            }else {
                vh.lyPic.setVisibility(View.GONE);
            }
        }else {
            vh.lyPic.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the stored list, so rows added by loadMore are included.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.talk_avatar)
        CircleImageView talkAvatar;
        @BindView(R.id.img_vip)
        ImageView imgVip;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.talk_sex)
        ImageView talkSex;
        @BindView(R.id.talk_age)
        TextView talkAge;
        @BindView(R.id.ly_star)
        LinearLayout lyStar;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.gridview)
        MyGridView gridview;
        @BindView(R.id.ly_pic)
        LinearLayout lyPic;
        @BindView(R.id.voice_time)
        TextView voiceTime;
        @BindView(R.id.rl_voice)
        LinearLayout rlVoice;
        @BindView(R.id.ly_voice)
        LinearLayout lyVoice;
        @BindView(R.id.ly_sex)
        LinearLayout lySex;
        @BindView(R.id.img_load)
        ImageView imgLoad;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

}
