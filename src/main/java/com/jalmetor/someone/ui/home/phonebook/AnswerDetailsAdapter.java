/*
 * Builds the rows of a RecyclerView for a profile detail screen: one header row at index 0 showing
 * a user's profile, prices, tags, follow button and newest review, followed by post rows built
 * from MoneyBean.ListBean items. The constructor inserts an empty placeholder item at index 0 of
 * the given list so that post positions start at 1, and loadMore appends further pages to that
 * same list. getItemViewType turns each item's type, buy flag, video, audio and image fields into
 * one of ten view-type constants, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder fills either the header or the fields all post rows share, then adds the parts
 * specific to each layout. The header binding casts the Context to AnswerDetails_Activity to draw
 * ability images and stars and to follow or unfollow.
 */
package com.jalmetor.someone.ui.home.phonebook;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.borax.lib.utils.Utils;
import com.borax.lib.view.BoraxRoundTextView;
import com.borax.lib.view.FlowLayout;
import com.borax.lib.view.MyGridView;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;
import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.AnswerDetailsBean;
import com.jalmetor.someone.entity.GetCommentBean;
import com.jalmetor.someone.entity.MoneyBean;
import com.jalmetor.someone.photoview.PhotoViewActivity;
import com.jalmetor.someone.ui.home.money.MoneyRobAdapter;
import com.jalmetor.someone.ui.home.money.MoneySaleAdapter;
import com.jalmetor.someone.ui.home.money.details.RobbingDetails_Activity;
import com.jalmetor.someone.ui.home.money.details.SaleDetails_Activity;
import com.jalmetor.someone.ui.home.phonebook.evaluate.EvaluateList_Activity;
import com.jalmetor.someone.ui.launch.LoginActivity;
import com.jalmetor.someone.utils.RecordPlayer;
import com.jalmetor.someone.utils.SomeoneUtils;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The int constants below are both view types and the targets of getItemViewType's string codes;
 * their values matter because the method starts from 1, which equals NO_PIC.
 */
public class AnswerDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate layouts, load images and start activities; in the header it is also cast to
     * AnswerDetails_Activity, so it must be that activity whenever the header is bound.
     */
    private Context context;
    /**
     * View type of the header row; getItemViewType returns it for position 0 whatever the
     * placeholder item holds.
     */
    private static final int FIRST = 0;
    /**
     * Plain post with no media. It is also the fallback: getItemViewType starts from 1, and the
     * code "1" has no branch of its own in the mapping chain, so it lands here.
     */
    private static final int NO_PIC = 1;
    private static final int ONE_PIC = 2;   //有一张图
    private static final int MORE_PIC = 3;   //多张图
    private static final int VIDEO = 4;   //视频
    private static final int VOICE = 5;      //语音
    private static final int SECRET = 6;      //内容隐藏
    private static final int VIDEO_VOICE = 7;      //视频加语音
    private static final int ONE_PIC_VOICE = 8;      //一张图加语音
    private static final int MORE_PIC_VOICE = 9;      //多张图加语音

    /**
     * The constructor replaces this empty list with the caller's reference, so the caller's list
     * and this one are the same object; inserting the placeholder and appending in loadMore both
     * change the caller's list too.
     */
    private List<MoneyBean.ListBean> list = new ArrayList<>();
    /**
     * Image file names for a grid row, rebuilt on each bind of a MORE_PIC or MORE_PIC_VOICE row
     * before it goes to the grid adapter.
     */
    ArrayList<String> arrayList = new ArrayList<>();  //九宫格图片集合
    /**
     * Profile shown in the header; read on every header bind, including its user tags, system tags
     * and comment count.
     */
    AnswerDetailsBean bean;
    /**
     * Review data for the header; only its first entry is previewed, and an empty list switches
     * the header to its no-review message.
     */
    GetCommentBean commentbean;

    /**
     * The passed list must accept insertion at index 0. Example: a list of 3 posts becomes 4 items
     * after construction, getItemCount returns 4, and the posts sit at positions 1 to 3.
     */
    public AnswerDetailsAdapter(Context context, List<MoneyBean.ListBean> list,AnswerDetailsBean Bean,
                                GetCommentBean commentBean) {
        this.context = context;
        this.list = list;
        this.bean = Bean;
        this.commentbean = commentBean;
        // The placeholder carries no data of its own; position 0 always takes the header branch,
        // which reads bean and commentbean instead of this item.
        list.add(0, new MoneyBean.ListBean());   //头部标识
    }

    // 加载更多
    public void loadMore(List<MoneyBean.ListBean> mList) {
        // Appends only a non-null, non-empty page, but refreshes the whole adapter in every case,
        // so a null or empty page still causes a full rebind without adding rows.
        if (mList != null && !mList.isEmpty()) {
            list.addAll(mList);
        }
        notifyDataSetChanged();
    }


    /**
     * Computes a string code from the item and then maps it to a view type; the codes "2" to "9"
     * map to the constants with the same values. Items of type 1 that are not bought get "6"
     * (SECRET) so their media stay hidden; bought type-1 items and all other types go through the
     * same media rules, which check video first, then images, then audio alone.
     */
    @Override
    public int getItemViewType(int position) {
        // Stays 1 (NO_PIC) when the code is "1", because the mapping chain below has no branch for
        // that code.
        int type = 1;
        String videoType = "";

        // For position 0 this reads the placeholder item, since the position check happens only
        // after the code is computed.
        MoneyBean.ListBean bb = list.get(position);
        // Only posts of type 1 are gated by purchase; other types skip straight to the media rules
        // in the outer else branch.
        if(bb.getType() == 1){
            if(!TextUtils.isEmpty(bb.isBuy()+"")){
            // An unbought type-1 post becomes SECRET regardless of which media it carries.
            if(!bb.isBuy()){
                videoType = "6";
            }else{
                // Video takes precedence over images: a post with both a video and images becomes
                // VIDEO or VIDEO_VOICE, and its images are not shown by this adapter.
                if(!TextUtils.isEmpty(bb.getVideoUrl())){
                    if(!TextUtils.isEmpty(bb.getAudioUrl())){
                        videoType = "7";
                    }else{
                        videoType = "4";
                    }
                }else{
                    // A null image list and an empty one end the same way: code "5" when there is
                    // an audio address, otherwise "1".
                    if(bb.getPostsImage() != null){
                        if(bb.getPostsImage().size()>0){
                            if(!TextUtils.isEmpty((bb.getAudioUrl()))){
                                // Example: two images plus an audio address give "9"
                                // (MORE_PIC_VOICE); exactly one image without audio gives "2"
                                // (ONE_PIC).
                                if(bb.getPostsImage().size() == 1){
                                    videoType = "8";
                                }else{
                                    videoType = "9";
                                }
                            }else{
                                if(bb.getPostsImage().size() == 1){
                                    videoType = "2";
                                }else{
                                    videoType = "3";
                                }
                            }
                        }else{
                            if(!TextUtils.isEmpty((bb.getAudioUrl()))){
                                videoType = "5";
                            }else{
                                videoType = "1";
                            }
                        }
                    }else{
                        if(!TextUtils.isEmpty((bb.getAudioUrl()))){
                            videoType = "5";
                        }else{
                            videoType = "1";
                        }
                    }
                }
            }
        }
        }else{
            // Same media precedence as for bought type-1 posts: video with or without audio, then
            // one or more images with or without audio, then audio alone or nothing.
            if(!TextUtils.isEmpty(bb.getVideoUrl())){
                if(!TextUtils.isEmpty(bb.getAudioUrl())){
                    videoType = "7";
                }else{
                    videoType = "4";
                }
            }else{
                if(bb.getPostsImage() != null){
                    if(bb.getPostsImage().size()>0){
                        if(!TextUtils.isEmpty((bb.getAudioUrl()))){
                            if(bb.getPostsImage().size() == 1){
                                videoType = "8";
                            }else{
                                videoType = "9";
                            }
                        }else{
                            if(bb.getPostsImage().size() == 1){
                                videoType = "2";
                            }else{
                                videoType = "3";
                            }
                        }
                    }else{
                        if(!TextUtils.isEmpty((bb.getAudioUrl()))){
                            videoType = "5";
                        }else{
                            videoType = "1";
                        }
                    }
                }else{
                    if(!TextUtils.isEmpty((bb.getAudioUrl()))){
                        videoType = "5";
                    }else{
                        videoType = "1";
                    }
                }
            }
        }


        // Position 0 always yields FIRST, whatever code the placeholder produced above, which
        // keeps the header layout pinned to the first row.
        if(position == 0){
            type = FIRST;
        }else{
            // Codes that match no branch leave type at its starting value 1, so a plain post and
            // any unmatched code both use the NO_PIC layout.
            if (videoType.equals("2")) {
                type = ONE_PIC;
            } else if (videoType.equals("3")) {
                type = MORE_PIC;
            } else if (videoType.equals("4")) {
                type = VIDEO;
            } else if (videoType.equals("5")) {
                type = VOICE;
            }else if(videoType.equals("6")){
                type = SECRET;
            }else if (videoType.equals("7")) {
                type = VIDEO_VOICE;
            }else if (videoType.equals("8")) {
                type = ONE_PIC_VOICE;
            }else if (videoType.equals("9")) {
                type = MORE_PIC_VOICE;
            }
        }

        return type;
    }

    /**
     * Inflates one layout per view type without attaching it to the parent. Every holder except
     * FirstViewHolder extends NothingViewHolder, which lets onBindViewHolder fill the common post
     * fields through a single cast before adding media views.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case FIRST:
                view = LayoutInflater.from(context).inflate(R.layout.answerhead_item, parent, false);
                holder = new FirstViewHolder(view);
                break;
            case NO_PIC:
                view = LayoutInflater.from(context).inflate(R.layout.nothing_item, parent, false);
                holder = new NothingViewHolder(view);
                break;
            case ONE_PIC:
                view = LayoutInflater.from(context).inflate(R.layout.moneypic_item, parent, false);
                holder = new OnePicViewHolder(view);
                break;
            case MORE_PIC:
                view = LayoutInflater.from(context).inflate(R.layout.moneymorepic_item, parent, false);
                holder = new MorePicViewHolder(view);
                break;
            case VIDEO:    //有视频
                view = LayoutInflater.from(context).inflate(R.layout.moneyvideo_item, parent, false);
                holder = new Video_ViewHolder(view);
                break;
            case VOICE:    //有语音
                view = LayoutInflater.from(context).inflate(R.layout.moneyvoice_item, parent, false);
                holder = new VoiceViewHolder(view);
                break;
            case SECRET:
                view = LayoutInflater.from(context).inflate(R.layout.moneysecret_item, parent, false);
                holder = new SecretViewHolder(view);
                break;
            case VIDEO_VOICE:
                view = LayoutInflater.from(context).inflate(R.layout.moneyvideo_voice, parent, false);
                holder = new VideoVoiceViewHolder(view);
                break;
            case ONE_PIC_VOICE:
                view = LayoutInflater.from(context).inflate(R.layout.moneypic_voice, parent, false);
                holder = new PicVoiceViewHolder(view);
                break;
            case MORE_PIC_VOICE:
                view = LayoutInflater.from(context).inflate(R.layout.moneymorepic_voice, parent, false);
                holder = new MorePicVoiceViewHolder(view);
                break;
        }
        return holder;
    }

    /**
     * Binds in two passes: first either the header at position 0 or the fields every post row
     * shares, then a switch on the recomputed view type adds what only that layout has. FIRST and
     * NO_PIC have no case in the switch, so those rows are complete after the first pass.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Declared final so the click handlers below can capture the item of this position.
        final MoneyBean.ListBean data = list.get(position);

       if(position == 0){
           final FirstViewHolder vh = (FirstViewHolder)holder;
           // Role 1 shows the role strip and any other value hides it; both branches set
           // visibility so nothing depends on the layout's default.
           if(bean.getRole() == 1){
               vh.lyRole.setVisibility(View.VISIBLE);
           }else{
               vh.lyRole.setVisibility(View.GONE);
           }
           // The same avatar file is loaded twice, once into the round avatar and once into the
           // header background image.
           Utils.loadAvatar(context,"http://avatar.static.app.example/",bean.getAvatarUrl(),vh.avatar);
           Utils.loadAvatar(context,"http://avatar.static.app.example/",bean.getAvatarUrl(),vh.imgBg);  //背景图

           // Opens the photo viewer with a one-element list holding the full avatar address built
           // from the avatar prefix and file name.
           vh.avatar.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   ArrayList<String> list = new ArrayList<>();
                   list.add("http://avatar.static.app.example/"+bean.getAvatarUrl());
                   Intent intent = new Intent(context,PhotoViewActivity.class);
                   intent.putExtra("piclist",list);
                   // The current index is the adapter position, which is 0 inside this branch, so
                   // the viewer starts on the single avatar in the list.
                   intent.putExtra("current",position);
                   context.startActivity(intent);
               }
           });

           // The VIP badge follows the real-name flag, the same flag that selects the imgSmrz icon
           // further down.
           if(bean.isIsRealNameAuthenticated())   //VIP
               vh.imgVip.setVisibility(View.VISIBLE);
           else
               vh.imgVip.setVisibility(View.GONE);

           vh.tvName.setText(bean.getNickname());
           vh.tvAge.setText(bean.getAge()+"");

           // Gender 1 sets the selected state on both the badge background and its icon; any other
           // value clears both.
           if(bean.getGender() == 1){
               vh.lySex.setSelected(true);
               vh.imgSex.setSelected(true);
           }else{
               vh.lySex.setSelected(false);
               vh.imgSex.setSelected(false);
           }

           vh.tvJob.setText(bean.getJob());    //职业
           vh.tvAddress.setText(bean.getLocation());    //地址
           vh.tvFans.setText(bean.getFansCount() + "");
           vh.tvFollows.setText(bean.getAttentionCount() + "");
           // The rate is scaled by 100 before formatting and a percent sign is appended; for
           // example 0.95 becomes 95 before formatMoney.
           vh.tvGreat.setText(SomeoneUtils.formatMoney(bean.getPositiveReviewRate() * 100) + "%");    //设置点赞率

           if(bean.isIsRealNameAuthenticated())     //实名认证
           vh.imgSmrz.setSelected(true);
           else
               vh.imgSmrz.setSelected(false);

           if(bean.isIsZhimaAuthenticated())     //芝麻认证
           vh.imgZmxy.setSelected(true);
           else
               vh.imgZmxy.setSelected(false);

           // The service icon is selected only when the count is above zero; the text next to it
           // always shows the count, including 0.
           if (bean.getServiceCount() == 0){
               vh.imgService.setSelected(false);
           } else {
               vh.imgService.setSelected(true);
           }
           vh.tvService.setText("已服务" + bean.getServiceCount() +"人");

           // Voice call, video call and phone number prices and the description come from the
           // ability object and are set only when it exists; otherwise these views are left
           // untouched.
           if(bean.getAbility() != null) {
               vh.phomePrice.setText(SomeoneUtils.formatMoney(bean.getAbility().getVoiceCallPrice()) + "");
               vh.videoPrice.setText(SomeoneUtils.formatMoney(bean.getAbility().getVideoCallPrice()) + "");
               vh.lookPhone.setText(SomeoneUtils.formatMoney(bean.getAbility().getPhoneNumberPrice()) + "");

               vh.tvContent.setText(bean.getAbility().getDescription());
           }

           //能力图片
           if(bean.getAbilityImage() != null){
               ((AnswerDetails_Activity)context).setImg(vh.lyLy);
           }

            // The tag container is emptied before tags are added, so binding the header again does
            // not stack duplicate tag views.
            if(vh.keywordContainerFl != null) {
                vh.keywordContainerFl.removeAllViews();
            }
            //用户性格标签
            for (int p=0; p<bean.getUserTags().size(); p++) {
                // Each user tag becomes one view built by getRandomTagView from the tag's name and
                // its color, in list order.
                AnswerDetailsBean.UserTagsBean tag = bean.getUserTags().get(p);
                String name = tag.getName();
                vh.keywordContainerFl.addView(SomeoneUtils.getRandomTagView(context,
                        vh.keywordContainerFl,
                        name,bean.getUserTags().get(p).getColor()));
            }

            // Names and ids are collected into two parallel lists, index for index, and
            // PhoneTag_adapter receives them together.
            List<String> tag_list = new ArrayList<>();     //能力标签
            List<Long> id_list = new ArrayList<>();    //能力标签id

            for(int pos=0;pos<bean.getSystemTags().size();pos++){
                tag_list.add(bean.getSystemTags().get(pos).getName());
                id_list.add(bean.getSystemTags().get(pos).getId());
            }

            // Ability tags are laid out five per row; a new layout manager and adapter replace the
            // old ones on every header bind.
            GridLayoutManager manager = new GridLayoutManager(context, 5);
            vh.recyclerNlbq.setLayoutManager(manager);
            PhoneTag_adapter tag_adapter = new PhoneTag_adapter(context,tag_list,id_list);
            vh.recyclerNlbq.setAdapter(tag_adapter);

            // Button text and selected state mirror bean's attention flag at bind time; the click
            // handler reads the flag again when tapped, so it acts on the current value, not the
            // bound one.
            if (!TextUtils.isEmpty(bean.isAttention() + "")) {
                if(!bean.isAttention()){
                    vh.btnFollow.setText("+ 关注");
                    vh.btnFollow.setSelected(false);
                }else{
                    vh.btnFollow.setText("√ 已关注");
                    vh.btnFollow.setSelected(true);
                }
                vh.btnFollow.setVisibility(View.VISIBLE);
                vh.btnFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Users who are not logged in are sent to LoginActivity; for logged-in
                        // users the follow or unfollow call is left to the activity.
                        if (SomeoneUtils.getIsLogin(context)) {
                            if (!bean.isAttention()) {
                                ((AnswerDetails_Activity)context).getFollow();
                            } else {

                                ((AnswerDetails_Activity)context).getUnFollow();
                            }
                        } else {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });
            } else {
                vh.btnFollow.setVisibility(View.GONE);
            }

            // The total comes from bean's comment count object rather than from the length of
            // commentbean's list.
            vh.commentsMore.setText("查看全部"+bean.getCommentCount().getTotalCommentCount()+ "条评价");  //评论总数

            // Only the first review is previewed; with an empty list the preview and the more link
            // are hidden and the no-review message is shown instead.
            if(commentbean.getList().size()>0){
                Utils.loadAvatar(context,"http://avatar.static.app.example/",commentbean.getList().get(0).getCommentUser().getAvatarUrl(),vh.talkAvatar);
                vh.talkAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the app's own Utils class, not the imported library Utils, to open
                        // the reviewer's profile by id.
                        com.jalmetor.someone.utils.Utils.JumpAvatar(context,commentbean.getList().get(0).getCommentUser().getId()+"");
                    }
                });
                vh.commentsName.setText(commentbean.getList().get(0).getCommentUser().getNickname());   //评论人
                // createTime is divided by 1000 before formatting, so a value in milliseconds is
                // passed on in seconds; for example 5000 becomes 5.
                vh.commentsTime.setText(Utils.getStandardDate(commentbean.getList().get(0).getCreateTime()/1000+""));  //评论时间
                vh.talkAge.setText(commentbean.getList().get(0).getCommentUser().getAge()+"");   //评论人年龄

                // Gender 1 selects the reviewer's sex icon and its background; any other value
                // clears both.
                if(commentbean.getList().get(0).getCommentUser().getGender() == 1){   //评论人性别
                    vh.talkSex.setSelected(true);
                    vh.lyTalk.setSelected(true);
                }else{
                    vh.talkSex.setSelected(false);
                    vh.lyTalk.setSelected(false);
                }

                // As in the header, the reviewer's VIP badge is tied to real-name status.
                if(commentbean.getList().get(0).getCommentUser().isRealNameAuthenticated()) //VIP
                    vh.commentsVip.setVisibility(View.VISIBLE);
                else
                    vh.commentsVip.setVisibility(View.GONE);

                vh.commentsText.setText(commentbean.getList().get(0).getContent());    //评论内容

                ((AnswerDetails_Activity)context).setStar(vh.lyStar,commentbean.getList().get(0).getStars());

                // The service area, goods area and more link all open the same review list, each
                // passing bean's id and the whole bean serialized to JSON text.
                vh.lyService.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, EvaluateList_Activity.class);   //评价列表
                        intent.putExtra("id", "" + bean.getId());
                        intent.putExtra("json", "" + JSON.toJSON(bean));
                        context.startActivity(intent);
                    }
                });

                vh.lyGoods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, EvaluateList_Activity.class);   //评价列表
                        intent.putExtra("id", "" + bean.getId());
                        intent.putExtra("json", "" + JSON.toJSON(bean));
                        context.startActivity(intent);
                    }
                });

                vh.moreTalk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, EvaluateList_Activity.class);    //评价列表
                        intent.putExtra("id", "" + bean.getId());
                        intent.putExtra("json", "" + JSON.toJSON(bean));
                        context.startActivity(intent);
                    }
                });

                // These three calls and the three in the else branch are exact opposites, so each
                // bind leaves either the preview with its link or the empty message showing.
                vh.serviceTalk.setVisibility(View.VISIBLE);
                vh.moreTalk.setVisibility(View.VISIBLE);
                vh.noTalk.setVisibility(View.GONE);
            }else{
                vh.serviceTalk.setVisibility(View.GONE);
                vh.moreTalk.setVisibility(View.GONE);
                vh.noTalk.setVisibility(View.VISIBLE);
            }
       }else{
           // Every non-header holder extends NothingViewHolder, so this cast succeeds for all nine
           // post layouts and fills the fields they share.
           final NothingViewHolder Vh = (NothingViewHolder)holder;
           // User name, age, price and time are set for every post row; the nested user object is
           // read without a null check.
           Vh.tvName.setText(data.getUser().getNickname());
           Vh.age.setText(data.getUser().getAge() + "");
           Vh.tvMoney.setText(SomeoneUtils.formatMoney(data.getPrice()) + "");
           // As in the header preview, the millisecond time is divided by 1000 before being
           // formatted.
           Vh.tvTime.setText(Utils.getStandardDate((data.getCreateTime() / 1000) + ""));

           if (data.getUser().isRealNameAuthenticated()) {   //实名认证
               Vh.imgVip.setVisibility(View.VISIBLE);
           } else {
               Vh.imgVip.setVisibility(View.GONE);
           }

           if (data.getUser().getGender() == 1) {
               Vh.lySex.setSelected(true);
               Vh.sex.setSelected(true);
           } else {
               Vh.lySex.setSelected(false);
               Vh.sex.setSelected(false);
           }

           // Radius is divided by 1000.0 and shown with a km suffix; for example 2500 becomes 2.5
           // before formatMoney.
           if (!TextUtils.isEmpty(data.getRadius() + "")) {
               Vh.tvNum.setText(SomeoneUtils.formatMoney(data.getRadius() / 1000.0) + "km");
           }

           // Type is compared as text below; "0" takes the grab-order branch and any other value
           // the bargain branch.
           final String type = data.getType() + "";

           //0：钱多多抢单 1：悬赏名额砍价
           if (String.valueOf(type).equals("0")) {
               Vh.imgType.setImageResource(R.drawable.qd_ds);   //钱多多标签

               // Participant avatars get their own vertical list, shown only when the partake list
               // exists and hidden otherwise so a recycled row does not keep old avatars.
               if (data.getBuyPostPartake() != null) {    //抢单人头像
                   Vh.rlRecycler.setVisibility(View.VISIBLE);
                   LinearLayoutManager manager = new LinearLayoutManager(context);
                   Vh.recyclerView.setLayoutManager(manager);
                   MoneyRobAdapter adapter = new MoneyRobAdapter(context, data.getBuyPostPartake(), data.getId() + "",false);
                   Vh.recyclerView.setAdapter(adapter);
               } else {
                   Vh.rlRecycler.setVisibility(View.GONE);
               }

               // Grab-order rows show the partake count; bargain rows show the quiz count instead.
               Vh.tvTalk.setText(data.getPartakeCount() + "");
           } else {
               Vh.imgType.setImageResource(R.drawable.md_xf);   //砍价标签

               // Bargain rows use MoneySaleAdapter over the quiz list, with the same show-or-hide
               // rule as grab-order rows.
               if (data.getSalePostQuiz() != null) {    //砍价人头像
                   Vh.rlRecycler.setVisibility(View.VISIBLE);
                   LinearLayoutManager manager = new LinearLayoutManager(context);
                   Vh.recyclerView.setLayoutManager(manager);
                   MoneySaleAdapter adapter = new MoneySaleAdapter(context, data.getSalePostQuiz(), data.getId() + "");
                   Vh.recyclerView.setAdapter(adapter);
               } else {
                   Vh.rlRecycler.setVisibility(View.GONE);
               }

               Vh.tvTalk.setText(data.getQuizCount() + "");
           }

           // Type "1" opens SaleDetails_Activity with the buy flag as text; every other type opens
           // RobbingDetails_Activity. Both get the item serialized to JSON text and its id.
           Vh.itemView.setOnClickListener(new View.OnClickListener() {   //跳转详情
               @Override
               public void onClick(View v) {
                   if (type.equals("1")) {
                       Intent intent = new Intent(context, SaleDetails_Activity.class);
                       intent.putExtra("list", "" + JSON.toJSON(data));
                       intent.putExtra("isbuy", data.isBuy() + "");
                       intent.putExtra("id", data.getId() + "");
                       context.startActivity(intent);
                   } else {
                       Intent intent = new Intent(context, RobbingDetails_Activity.class);
                       intent.putExtra("list", "" + JSON.toJSON(data));
                       intent.putExtra("id", data.getId()+"");
                       context.startActivity(intent);
                   }
               }
           });

           //支付类型图标
           if (("" + data.getPayType()).equals("1")) {
               // Pay type 1 uses the money icon and every other value the other icon; the type is
               // compared as text.
               Vh.imgPayType.setImageResource(R.drawable.quan_money);
           } else {
               Vh.imgPayType.setImageResource(R.drawable.quan_ic_huafei);
           }

           // Grab-order rows show only the content and hide the sale text; bought bargain rows
           // show the content plus a labelled sale description; unbought bargain rows put the
           // labelled sale description into tvContent and do not touch tvContentSale.
           if(type.equals("0")) {
               Vh.tvContentSale.setVisibility(View.GONE);
               // A null content hides the view; an empty but non-null content still shows it.
               if(data.getContent() == null)
                   Vh.tvContent.setVisibility(View.GONE);
               else {
                   Vh.tvContent.setVisibility(View.VISIBLE);
                   Vh.tvContent.setText(data.getContent());    //内容
               }
           }else{
               // For bargain rows the buy flag decides which text view carries the sale
               // description.
               if(data.isBuy()){
                   if(data.getContent() == null)
                       Vh.tvContent.setVisibility(View.GONE);
                   else {
                       Vh.tvContent.setVisibility(View.VISIBLE);
                       Vh.tvContent.setText(data.getContent());    //内容
                   }
                   Vh.tvContentSale.setVisibility(View.VISIBLE);
                   Vh.tvContentSale.setText("卖单描述："+data.getDescription());
               }else {
                   Vh.tvContent.setVisibility(View.VISIBLE);
                   Vh.tvContent.setText("卖单描述："+data.getDescription());
               }
           }

           // This overload receives the prefix already joined to the file name, unlike the header,
           // which passes the prefix and file name separately.
           Utils.loadAvatar(context,"http://avatar.static.app.example/"+data.getUser().getAvatarUrl(),Vh.avatar);
           Vh.avatar.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // Opens the poster's profile using the item's userId rather than the nested
                   // user object.
                   com.jalmetor.someone.utils.Utils.JumpAvatar(context,data.getUserId()+"");
               }
           });
       }
        // Recomputes the view type with the same rules used when the holder was created, so for an
        // unchanged item the cast in each case matches the holder class.
        switch (getItemViewType(position)) {
            case ONE_PIC:   // 1 张图
                final OnePicViewHolder vh2 = (OnePicViewHolder) holder;
                // Only the first image is shown, with a suffix carrying width 200 and height 200
                // appended to its file name.
                Utils.loadImage(context, "http://post-image.static.app.example/",
                        data.getPostsImage().get(0).getImageUrl() + "?imageView2/1/w/200/h/200",
                        vh2.picBg);

                break;
            case MORE_PIC:   // 多张图片
                // arrayList gets a new list on each bind, so every grid adapter keeps its own
                // list instance.
                arrayList = new ArrayList<>();

                // The grid gets every image file name, not full addresses, and the app's
                // getPicAdapter receives them together with 155.
                for (int p = 0; p < data.getPostsImage().size(); p++) {
                    arrayList.add(data.getPostsImage().get(p).getImageUrl());
                }
                final MorePicViewHolder vh3 = (MorePicViewHolder) holder;
                vh3.gridview.setAdapter(com.jalmetor.someone.utils.Utils.getPicAdapter(context, arrayList, 155));

                // The overlay repeats the row's details navigation with the same type test: "1" to
                // SaleDetails_Activity, anything else to RobbingDetails_Activity.
                vh3.viewBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (("" + data.getType()).equals("1")) {
                            Intent intent = new Intent(context, SaleDetails_Activity.class);
                            intent.putExtra("list", "" + JSON.toJSON(data));
                            intent.putExtra("isbuy", data.isBuy() + "");
                            intent.putExtra("id", data.getId() + "");
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, RobbingDetails_Activity.class);
                            intent.putExtra("list", "" + JSON.toJSON(data));
                            intent.putExtra("id", data.getId()+"");
                            context.startActivity(intent);
                        }
                    }
                });
                break;

            case VIDEO:   //有视频
                // Each bind builds a fresh controller with an empty title, loads a cover from the
                // video address into its image view, and sets up the player with the same address.
                final String video = data.getVideoUrl();
                final Video_ViewHolder vh4 = (Video_ViewHolder) holder;
                TxVideoPlayerController mController = new TxVideoPlayerController(context);
                mController.setTitle("");
                Glide.with(context).load("http://post-video.static.app.example/"+video).into(mController.imageView());
                vh4.mVideoPlayer.setUp("http://post-video.static.app.example/" + video, null);
                vh4.mVideoPlayer.setController(mController);

                // Tapping the cover view passes the full video address to the app's playVideo
                // helper.
                vh4.bgVideo.setOnClickListener(new View.OnClickListener() {   //播放视频
                    @Override
                    public void onClick(View v) {
                        com.jalmetor.someone.utils.Utils.playVideo(context,"http://post-video.static.app.example/"+video);
                    }
                });
                break;
            case VOICE:     //有语音
                final VoiceViewHolder vh5 = (VoiceViewHolder) holder;
                // Audio length is shown with an s suffix; for example 12 becomes 12s.
                if (!TextUtils.isEmpty(data.getAudioLength() + ""))
                    vh5.voiceTime.setText(data.getAudioLength() + "s");   //语音时间
                else
                    vh5.voiceTime.setText("0s");

                // The RecordPlayer is created once per bind and shared by this row's clicks, so a
                // second click can stop the sound.
                final RecordPlayer voicePlayer = new RecordPlayer(context);
                // One click toggles: if this row's player is playing it is stopped, passing
                // imgLoad; otherwise the audio address is played, also with imgLoad.
                vh5.rlVoice.setOnClickListener(new View.OnClickListener() {   //播放语音
                    @Override
                    public void onClick(View v) {
                        // Logs the full audio address on every tap, before stopping or playing.
                        Logger.d("http://post-audio.static.app.example/"+data.getAudioUrl());
                        if (voicePlayer.isPlaying()) {
                            voicePlayer.stopPalyer(vh5.imgLoad);
                        } else {
                            voicePlayer.playRecordUrl("http://post-audio.static.app.example/"+data.getAudioUrl(),vh5.imgLoad);
                        }
                    }
                });
                break;
            case SECRET:  //内容隐藏
                final SecretViewHolder vh6 = (SecretViewHolder) holder;
                // Hidden rows show only the price to unlock followed by the view label, plus icons
                // for which media exist.
                vh6.tvLook.setText(SomeoneUtils.formatMoney(list.get(position).getPrice()) + "元查看");

                // The icons follow the item's has-flags rather than its media addresses, so they
                // appear even though nothing is loaded for the hidden post.
                if(data.isHasAudio())
                    vh6.imgVoice.setVisibility(View.VISIBLE);
                else
                    vh6.imgVoice.setVisibility(View.GONE);

                if(data.isHasVideo())
                    vh6.imgVideo.setVisibility(View.VISIBLE);
                else
                    vh6.imgVideo.setVisibility(View.GONE);

                if(data.isHasImage())
                    vh6.imgImg.setVisibility(View.VISIBLE);
                else
                    vh6.imgImg.setVisibility(View.GONE);
                break;
            case VIDEO_VOICE:    //有视频有语音
                // Same player setup as VIDEO, with an audio toggle added below.
                final String video_2 = data.getVideoUrl();
                final VideoVoiceViewHolder vh7 = (VideoVoiceViewHolder) holder;
                TxVideoPlayerController mController2 = new TxVideoPlayerController(context);
                mController2.setTitle("");

                // A bitmap from createVideoThumbnail with arguments 20 and 20 is set first, and
                // the Glide load of the same address into the same image view follows it.
                mController2.imageView().setImageBitmap(com.jalmetor.someone.utils.Utils.createVideoThumbnail("http://post-video.static.app.example/"+video_2, 20, 20));
                Glide.with(context).load("http://post-video.static.app.example/"+video_2).into(mController2.imageView());
                vh7.mVideoPlayer.setUp("http://post-video.static.app.example/" + video_2, null);
                vh7.mVideoPlayer.setController(mController2);

                // As in the other voice rows, this player is created once per bind and shared by
                // this row's click handler, so a second click can stop the sound.
                final RecordPlayer player = new RecordPlayer(context);
                // Audio length is shown with an s suffix, as in the voice-only row.
                if (!TextUtils.isEmpty(data.getAudioLength() + ""))
                    vh7.voiceTime.setText(data.getAudioLength() + "s");   //语音时间
                else
                    vh7.voiceTime.setText("0s");

                // Same toggle as the voice-only row, using this row's own player.
                vh7.rlVoice.setOnClickListener(new View.OnClickListener() {   //播放语音
                    @Override
                    public void onClick(View v) {
                        Logger.d("http://post-audio.static.app.example/"+data.getAudioUrl());
                        if (player.isPlaying()) {
                            player.stopPalyer(vh7.imgLoad);
                        } else {
                            player.playRecordUrl("http://post-audio.static.app.example/"+data.getAudioUrl(),vh7.imgLoad);
                        }

                        // After toggling, logs what VoiceTime returns for the same audio address.
                        Logger.d(player.VoiceTime("http://post-audio.static.app.example/"+data.getAudioUrl()));
                    }
                });

                // Tapping the cover passes the full video address to playVideo, as in the VIDEO
                // row.
                vh7.bgVideo.setOnClickListener(new View.OnClickListener() {   //播放视频
                    @Override
                    public void onClick(View v) {
                        com.jalmetor.someone.utils.Utils.playVideo(context,"http://post-video.static.app.example/"+video_2);
                    }
                });
                break;
            case ONE_PIC_VOICE:     //有一张图有语音
                final PicVoiceViewHolder vh8 = (PicVoiceViewHolder) holder;

                // Unlike ONE_PIC, the first image is loaded with no size suffix appended.
                Utils.loadImage(context, "http://post-image.static.app.example/",
                        data.getPostsImage().get(0).getImageUrl(),
                        vh8.picBg);
                if (!TextUtils.isEmpty(data.getAudioLength() + ""))
                    vh8.voiceTime.setText(data.getAudioLength() + "s");   //语音时间
                else
                    vh8.voiceTime.setText("0s");

                // Each bind creates a new player for this row, captured by the click handler
                // below.
                final RecordPlayer player2 = new RecordPlayer(context);
                vh8.rlVoice.setOnClickListener(new View.OnClickListener() {   //播放语音
                    @Override
                    public void onClick(View v) {
                        if (player2.isPlaying()) {
                            player2.stopPalyer(vh8.imgLoad);
                        } else {
                            player2.playRecordUrl("http://post-audio.static.app.example/"+data.getAudioUrl(),vh8.imgLoad);
                        }
                    }
                });
                break;
            case MORE_PIC_VOICE:     //有多图有语音
                final MorePicVoiceViewHolder vh9 = (MorePicVoiceViewHolder) holder;
                // Audio length text uses the same s suffix as the other voice rows.
                if (!TextUtils.isEmpty(data.getAudioLength() + ""))
                    vh9.voiceTime.setText(data.getAudioLength() + "s");   //语音时间
                else
                    vh9.voiceTime.setText("0s");

                final RecordPlayer player3 = new RecordPlayer(context);
                // Same play-or-stop toggle as the other voice rows, on this row's own player.
                vh9.rlVoice.setOnClickListener(new View.OnClickListener() {   //播放语音
                    @Override
                    public void onClick(View v) {
                        if (player3.isPlaying()) {
                            player3.stopPalyer(vh9.imgLoad);
                        } else {
                            player3.playRecordUrl("http://post-audio.static.app.example/"+data.getAudioUrl(),vh9.imgLoad);
                        }
                    }
                });

                // The grid is rebuilt from the image file names as in MORE_PIC, but this layout
                // has no overlay, so no details click is added here.
                arrayList = new ArrayList<>();

                for (int p = 0; p < data.getPostsImage().size(); p++) {
                    arrayList.add(data.getPostsImage().get(p).getImageUrl());
                }
                vh9.gridview.setAdapter(com.jalmetor.someone.utils.Utils.getPicAdapter(context, arrayList, 155));
                break;
        }
    }

    /**
     * The count includes the header placeholder, so it is one more than the number of posts.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Views every post layout shares; each post layout must contain all these ids, because every
     * subclass runs this constructor's binding before its own.
     */
    static class NothingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.img_vip)
        ImageView imgVip;
        @BindView(R.id.ly_sex)
        LinearLayout lySex;
        @BindView(R.id.sex)
        ImageView sex;
        @BindView(R.id.age)
        TextView age;
        @BindView(R.id.img_pay_type)
        ImageView imgPayType;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_content_sale)
        TextView tvContentSale;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.img_type)
        ImageView imgType;
        @BindView(R.id.tv_talk)
        TextView tvTalk;
        @BindView(R.id.recyclerview)
        RecyclerView recyclerView;
        @BindView(R.id.rl_recycler)
        RelativeLayout rlRecycler;
        @BindView(R.id.avatar)
        CircleImageView avatar;

        /**
         * Binds the annotated fields from the row's view.
         */
        NothingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Views of the header layout only, covering profile, prices, tags, follow button and the
     * review preview.
     */
    static class FirstViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_bg)
        ImageView imgBg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.img_vip)
        ImageView imgVip;
        @BindView(R.id.ly_sex)
        LinearLayout lySex;
        @BindView(R.id.img_sex)
        ImageView imgSex;
        @BindView(R.id.tv_age)
        TextView tvAge;
        @BindView(R.id.btn_follow)
        BoraxRoundTextView btnFollow;
        @BindView(R.id.tv_job)
        TextView tvJob;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_fans)
        TextView tvFans;
        @BindView(R.id.tv_follows)
        TextView tvFollows;
        @BindView(R.id.tv_great)
        TextView tvGreat;
        @BindView(R.id.avatar)
        CircleImageView avatar;
        @BindView(R.id.ly_star)
        LinearLayout lyStar;
        @BindView(R.id.img_smrz)
        ImageView imgSmrz;
        @BindView(R.id.img_service)
        ImageView imgService;
        @BindView(R.id.tv_service)
        TextView tvService;
        @BindView(R.id.phome_price)
        TextView phomePrice;
        @BindView(R.id.video_price)
        TextView videoPrice;
        @BindView(R.id.look_phone)
        TextView lookPhone;
        @BindView(R.id.img_zmxy)
        ImageView imgZmxy;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.keyword_container_fl)
        FlowLayout keywordContainerFl;
        @BindView(R.id.recycler_nlbq)
        RecyclerView recyclerNlbq;
        @BindView(R.id.comments_vip)
        ImageView commentsVip;
        @BindView(R.id.comments_name)
        TextView commentsName;
        @BindView(R.id.comments_time)
        TextView commentsTime;
        @BindView(R.id.comments_text)
        TextView commentsText;
        @BindView(R.id.comments_more)
        TextView commentsMore;
        @BindView(R.id.no_talk)
        TextView noTalk;
        @BindView(R.id.service_talk)
        LinearLayout serviceTalk;
        @BindView(R.id.more_talk)
        RelativeLayout moreTalk;
        @BindView(R.id.talk_view)
        LinearLayout talkView;
        @BindView(R.id.tv_from)
        TextView tvFrom;
        @BindView(R.id.talk_sex)
        ImageView talkSex;
        @BindView(R.id.ly_talk)
        LinearLayout lyTalk;
        @BindView(R.id.talk_age)
        TextView talkAge;
        @BindView(R.id.talk_avatar)
        CircleImageView talkAvatar;
        @BindView(R.id.ly_role)
        LinearLayout lyRole;
        @BindView(R.id.ly_ly)
        LinearLayout lyLy;
        @BindView(R.id.ly_service)
        LinearLayout lyService;
        @BindView(R.id.ly_goods)
        LinearLayout lyGoods;


        /**
         * Binds the header fields from the inflated header view.
         */
        FirstViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Adds the single image view to the shared post fields.
     */
    static class OnePicViewHolder extends NothingViewHolder {
        @BindView(R.id.pic_bg)
        RoundedImageView picBg;

        public OnePicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Adds the image grid and the overlay view whose click opens details.
     */
    static class MorePicViewHolder extends NothingViewHolder {
        @BindView(R.id.gridview)
        MyGridView gridview;
        @BindView(R.id.view_bg)
        View viewBg;

        public MorePicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Adds the inline video player and the cover view that starts full playback.
     */
    static class Video_ViewHolder extends NothingViewHolder {
        @BindView(R.id.video_player)
        NiceVideoPlayer mVideoPlayer;
        @BindView(R.id.bg_video)
        ImageView bgVideo;

        public Video_ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Adds the audio toggle area, its loading image and the length text.
     */
    static class VoiceViewHolder extends NothingViewHolder {
        @BindView(R.id.img_load)
        ImageView imgLoad;
        @BindView(R.id.voice_time)
        TextView voiceTime;
        @BindView(R.id.rl_voice)
        LinearLayout rlVoice;

        public VoiceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Adds the unlock price text and the three media-presence icons for hidden posts.
     */
    static class SecretViewHolder extends NothingViewHolder {
        @BindView(R.id.tv_look)
        TextView tvLook;
        @BindView(R.id.img_voice)
        ImageView imgVoice;
        @BindView(R.id.img_video)
        ImageView imgVideo;
        @BindView(R.id.img_img)
        ImageView imgImg;

        public SecretViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Combines the video views with the audio views; the audio fields are declared again because
     * this class extends NothingViewHolder, not VoiceViewHolder.
     */
    static class VideoVoiceViewHolder extends NothingViewHolder {
        @BindView(R.id.video_player)
        NiceVideoPlayer mVideoPlayer;
        @BindView(R.id.bg_video)
        ImageView bgVideo;
        @BindView(R.id.img_load)
        ImageView imgLoad;
        @BindView(R.id.voice_time)
        TextView voiceTime;
        @BindView(R.id.rl_voice)
        LinearLayout rlVoice;

        public VideoVoiceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Combines the single image view with the audio toggle views.
     */
    static class PicVoiceViewHolder extends NothingViewHolder {
        @BindView(R.id.pic_bg)
        RoundedImageView picBg;
        @BindView(R.id.rl_voice)
        LinearLayout rlVoice;
        @BindView(R.id.img_load)
        ImageView imgLoad;
        @BindView(R.id.voice_time)
        TextView voiceTime;

        public PicVoiceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Combines the image grid with the audio toggle views; there is no overlay view in this
     * layout.
     */
    static class MorePicVoiceViewHolder extends NothingViewHolder {
        @BindView(R.id.gridview)
        MyGridView gridview;
        @BindView(R.id.rl_voice)
        LinearLayout rlVoice;
        @BindView(R.id.img_load)
        ImageView imgLoad;
        @BindView(R.id.voice_time)
        TextView voiceTime;

        public MorePicVoiceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
