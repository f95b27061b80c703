/*
 * Adapter for a bounty's answers on RobbingDetails_Activity. onBindViewHolder fills the shared
 * parts through bindAnswer and rebuilds the replies with addComment. It then sets the adopt label
 * and the reply action from isName, isAdoptionsConfirmed and whether the current user wrote the
 * answer. A tap on adopt calls back into the activity with the answer id and the row position,
 * while reply starts JoinRob_Activity with type "400". bindAnswer, addComment and urls are static
 * so that AllQuestionAdapter can draw questions with the same layout and ViewHolder.
 */
package com.jalmetor.someone.ui.home.money.details;

import android.content.Context;
import android.content.Intent;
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
import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.MoneyBean;
import com.jalmetor.someone.entity.RobbingDetailsBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.photoview.PhotoViewActivity;
import com.jalmetor.someone.utils.RecordPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The answers of a bounty (RobbingDetails_Activity must be the context). The bounty's author
 * (isName) adopts answers until the adoptions are confirmed; the author and the answer's own
 * writer can reply under an answer.
 */
public class RobDetailsAdapter extends RecyclerView.Adapter<RobDetailsAdapter.ViewHolder> {
    private Context context;
    private List<RobbingDetailsBean.ListBean> list;
    /**
     * True when the viewer wrote the bounty.
     */
    private boolean isName;
    /**
     * Once this is true, adopting and replying are closed for every answer.
     */
    private boolean isAdoptionsConfirmed;
    /**
     * The bounty's id, sent to JoinRob_Activity.
     */
    private String id;

    public RobDetailsAdapter(Context context, List<RobbingDetailsBean.ListBean> list, boolean isName, boolean isAdoptionsConfirmed, String id) {
        this.context = context;
        // Copied, so later loadMore calls append to this adapter's own list rather than the
        // caller's.
        this.list = new ArrayList<>(list);
        this.isName = isName;
        this.isAdoptionsConfirmed = isAdoptionsConfirmed;
        this.id = id;
    }

    /**
     * Appends a page and replaces both flags and the id with the latest values; after the full
     * redraw these apply to every row, including rows loaded earlier.
     */
    public void loadMore(List<RobbingDetailsBean.ListBean> list, boolean isName, boolean isAdoptionsConfirmed, String id) {
        this.list.addAll(list);
        this.isName = isName;
        this.isAdoptionsConfirmed = isAdoptionsConfirmed;
        this.id = id;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.answer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, final int position) {
        final RobbingDetailsBean.ListBean bean = list.get(position);
        bindAnswer(context, vh, bean.getUser(), bean.getCreateTime(), bean.getContent(), bean.getAudioUrl(),
                bean.getAudioLength(), bean.getVideoUrl(), bean.getPartakeImage());
        // Replies are rebuilt on every bind because recycled rows keep the views added for the
        // previous answer.
        vh.lyComments.removeAllViews();
        if (bean.getComments() != null) {
            for (RobbingDetailsBean.ListBean c : bean.getComments()) {
                addComment(context, vh.lyComments, c.getUser(), c.getContent(), c.getAudioUrl(), c.getVideoUrl(), c.getPartakeImage());
            }
        }
        // There are three cases: an accepted answer always shows a disabled 已采纳; otherwise the
        // author sees an enabled 采纳 while adoptions are open; anyone else sees no label. For
        // example, someone who is not the author, viewing an accepted answer, still sees 已采纳.
        if (bean.isIsAccepted()) {
            vh.tvAdopt.setVisibility(View.VISIBLE);
            vh.tvAdopt.setText("已采纳");
            vh.tvAdopt.setEnabled(false);
        } else if (isName && !isAdoptionsConfirmed) {
            vh.tvAdopt.setVisibility(View.VISIBLE);
            vh.tvAdopt.setText("采纳");
            vh.tvAdopt.setEnabled(true);
        } else {
            vh.tvAdopt.setVisibility(View.GONE);
        }
        // The listener is attached in every case, but a disabled or gone label receives no clicks,
        // so only an enabled 采纳 reaches setadopt. The position is passed so the activity can
        // update that row.
        vh.tvAdopt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((RobbingDetails_Activity) context).setadopt(bean.getId() + "", position);
            }
        });
        // True when the current user wrote this answer.
        boolean mine = bean.getUserId() == SomeoneBean.userId;
        // Reply stays open while adoptions are unconfirmed: the bounty author can reply on any
        // answer, and each writer can reply on their own.
        vh.tvReply.setVisibility(!isAdoptionsConfirmed && (isName || mine) ? View.VISIBLE : View.GONE);
        vh.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, JoinRob_Activity.class);
                intent.putExtra("id", id);
                intent.putExtra("type", "400");
                intent.putExtra("questionId", bean.getId() + "");
                intent.putExtra("title", "回复");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Fills the parts an answer and a question share: author, time, text, voice, video, pictures.
     */
    static void bindAnswer(final Context context, final ViewHolder vh, final MoneyBean.ListBean.UserBean user, long createTime, String content,
                           final String audioUrl, int audioLength, final String videoUrl, List<MoneyBean.ListBean.PostsImageBean> images) {
        // The name, avatar and avatar tap are only set when a user is present.
        if (user != null) {
            vh.tvName.setText(user.getNickname());
            Utils.loadAvatar(context, "http://avatar.static.app.example/" + user.getAvatarUrl(), vh.avatar);
            vh.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.jalmetor.someone.utils.Utils.JumpAvatar(context, user.getId() + "");
                }
            });
        }
        // createTime is treated as milliseconds and turned into a string of seconds; for example,
        // 90500 becomes "90" because integer division drops the remainder.
        vh.tvTime.setText(Utils.getStandardDate(createTime / 1000 + ""));
        vh.tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        vh.tvContent.setText(content);
        if (TextUtils.isEmpty(audioUrl)) {
            vh.rlVoice.setVisibility(View.GONE);
        } else {
            vh.rlVoice.setVisibility(View.VISIBLE);
            vh.voiceTime.setText(audioLength + "s");
            // One player is created per bind and captured by the listener; a tap stops it if it is
            // playing, and otherwise streams the audio with imgLoad as its indicator.
            final RecordPlayer player = new RecordPlayer(context);
            vh.rlVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (player.isPlaying()) {
                        player.stopPalyer(vh.imgLoad);
                    } else {
                        player.playRecordUrl("http://post-audio.static.app.example/" + audioUrl, vh.imgLoad);
                    }
                }
            });
        }
        // Each media part is shown or hidden on every bind because holders are reused.
        if (TextUtils.isEmpty(videoUrl)) {
            vh.bgVideo.setVisibility(View.GONE);
        } else {
            vh.bgVideo.setVisibility(View.VISIBLE);
            vh.bgVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.jalmetor.someone.utils.Utils.playVideo(context, "http://post-video.static.app.example/" + videoUrl);
                }
            });
        }
        if (images == null || images.size() == 0) {
            vh.gridview.setVisibility(View.GONE);
        } else {
            vh.gridview.setVisibility(View.VISIBLE);
            // The grid receives the stored image names as urls returns them, in their original
            // order.
            vh.gridview.setAdapter(com.jalmetor.someone.utils.Utils.getPicAdapter(context, urls(images), 145));
        }
    }

    /**
     * Collects each image's stored name in list order, and an empty list gives an empty result. A
     * null list would throw here, so both callers check for null first.
     */
    static ArrayList<String> urls(List<MoneyBean.ListBean.PostsImageBean> images) {
        ArrayList<String> urls = new ArrayList<>();
        for (MoneyBean.ListBean.PostsImageBean image : images) {
            urls.add(image.getImageUrl());
        }
        return urls;
    }

    /**
     * One reply under an answer or a question; a tap plays its voice or video or shows its
     * pictures.
     */
    static void addComment(final Context context, LinearLayout ly, MoneyBean.ListBean.UserBean user, String content,
                           final String audioUrl, final String videoUrl, final List<MoneyBean.ListBean.PostsImageBean> images) {
        final TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.answer_comment_item, ly, false);
        String text = content;
        // Unlike MoneyRobAdapter.summary, this falls back to "[图片]" whenever there is no voice or
        // video, even if there are no images.
        if (TextUtils.isEmpty(text)) {
            text = !TextUtils.isEmpty(audioUrl) ? "[语音]" : !TextUtils.isEmpty(videoUrl) ? "[视频]" : "[图片]";
        }
        tv.setText((user == null ? "" : user.getNickname() + "：") + text);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(audioUrl)) {
                    // A fresh player is made on each tap, with a detached ImageView as its
                    // indicator, because the reply line has no indicator of its own.
                    new RecordPlayer(context).playRecordUrl("http://post-audio.static.app.example/" + audioUrl, new ImageView(context));
                } else if (!TextUtils.isEmpty(videoUrl)) {
                    com.jalmetor.someone.utils.Utils.playVideo(context, "http://post-video.static.app.example/" + videoUrl);
                } else if (images != null && images.size() > 0) {
                    // Unlike the grid, the photo viewer gets full URLs, each name prefixed with
                    // the image host, and opens at the first picture.
                    ArrayList<String> list = new ArrayList<>();
                    for (String url : urls(images)) {
                        list.add("http://post-image.static.app.example/" + url);
                    }
                    Intent intent = new Intent(context, PhotoViewActivity.class);
                    intent.putExtra("piclist", list);
                    intent.putExtra("current", 0);
                    context.startActivity(intent);
                }
            }
        });
        ly.addView(tv);
    }

    /**
     * Shared with AllQuestionAdapter, so answer_item must contain every id bound here.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        CircleImageView avatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.rl_voice)
        LinearLayout rlVoice;
        @BindView(R.id.img_load)
        ImageView imgLoad;
        @BindView(R.id.voice_time)
        TextView voiceTime;
        @BindView(R.id.bg_video)
        ImageView bgVideo;
        @BindView(R.id.gridview)
        MyGridView gridview;
        @BindView(R.id.ly_comments)
        LinearLayout lyComments;
        @BindView(R.id.tv_adopt)
        TextView tvAdopt;
        @BindView(R.id.tv_reply)
        TextView tvReply;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
