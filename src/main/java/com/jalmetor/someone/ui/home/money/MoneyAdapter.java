/*
 * Feeds a RecyclerView with money posts: a header row at position 0, holding an ad pager and the
 * current user's avatar, then one row per grab post (type 0) or sale post (type 1).
 * getItemViewType picks a layout from the post's kind, its purchase state and the media it
 * carries. onCreateViewHolder inflates that layout and its holder. onBindViewHolder fills the
 * fields every post row shares, then the media views for the same view type. The post list is the
 * caller's own object, starts with a placeholder inserted by the constructor and grows through
 * loadMore; clicks start detail, profile, login or playback screens through the stored Context.
 */
package com.jalmetor.someone.ui.home.money;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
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
import com.borax.lib.banner.BannerViewPagerUtil;
import com.borax.lib.utils.Utils;
import com.borax.lib.view.MyGridView;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;
import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.MoneyBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.jalmetor.someone.ui.home.money.details.RobbingDetails_Activity;
import com.jalmetor.someone.ui.home.money.details.SaleDetails_Activity;
import com.jalmetor.someone.ui.home.phonebook.AnswerDetails_Activity;
import com.jalmetor.someone.ui.launch.LoginActivity;
import com.jalmetor.someone.utils.RecordPlayer;
import com.jalmetor.someone.utils.SomeoneUtils;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The view type constants below are returned by getItemViewType and switched on in
 * onCreateViewHolder and onBindViewHolder, so each value has to pair with one layout and one
 * holder class in both switches.
 */
public class MoneyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * After construction this holds the list object the caller passed in, not a copy, and index 0
     * is the header placeholder, so the first real post sits at position 1.
     */
    private List<MoneyBean.ListBean> list=new ArrayList<>();
    private Context context;
    ArrayList<String> arrayList = new ArrayList<>();//存放图片url

    /**
     * viewType
     * 0.轮播图
     * 1.空白
     * 2.单张图片
     * 3.九宫图
     * 4.视频
     * 5.语音
     * 6.明信片
     * 7.视频+语音
     * 8.一张图片+语音
     * 9.多张图片+语音
     */
    private static final int FIRST = 0;//第一张图
    private static final int NO_PIC = 1;//空白
    private static  final  int ONE_PIC=2;//单张图片
    private static final int MORE_PIC = 3;//九宫图
    private static final int VIDEO = 4;//视频
    private static final int VOICE = 5;//语音
    private static final int SECRET = 6;//明信片
    private static final int VIDEO_VOICE = 7;//视频+语音
    private static final int ONE_PIC_VOICE = 8;//一张图片+语音
    private static final int MORE_PIC_VOICE = 9;//多张图片+语音
    private List<String> ads=new ArrayList<>();

    /**
     * Inserts an empty ListBean at index 0 of the passed list itself, so the header row has a
     * slot; because the list is shared by reference, the caller's list gains that entry too.
     */
    public MoneyAdapter(Context context,List<MoneyBean.ListBean> list) {
        this.context=context;
        this.list=list;
        list.add(0,new MoneyBean.ListBean());
    }

    /**
     * Appends a page of posts after the existing ones, so the header stays at index 0; a null or
     * empty page adds nothing, but notifyDataSetChanged still redraws every row.
     */
    public void loadMore(List<MoneyBean.ListBean> list) {
        if (list != null) {
            if (list != null && !list.isEmpty()) {
                this.list.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Builds a one-digit code string from the post, then maps it to a view type constant. Sale
     * posts (type 1) not yet bought get code 6, so only the locked card shows. Bought sale posts
     * and all other types go through the same media checks: video first (7 with audio, else 4),
     * then images (one image gives 2 or 8, more give 3 or 9, depending on audio), then audio alone
     * gives 5, and nothing gives 1. Example: a grab post with no video, three images and an audio
     * URL yields 9, MORE_PIC_VOICE.
     */
    @Override
    public int getItemViewType(int position) {
        String type="";
        MoneyBean.ListBean bb=list.get(position);
        if (bb.getType()==1){//卖单
            if (!TextUtils.isEmpty(bb.isBuy()+"")){
                if (!bb.isBuy()) {//没买
                    type = "6";
                } else {//买了
                    if (!TextUtils.isEmpty(bb.getVideoUrl())){//有视频
                        if (!TextUtils.isEmpty(bb.getAudioUrl())){//语音+视频
                            type = "7";
                        }else {
                            type = "4";//视频
                        }
                    }else {//无视频
                        // A null image list is handled like an empty one: only the audio URL then
                        // decides between 5 and 1.
                        if (bb.getPostsImage()!=null) {
                            if (bb.getPostsImage().size()> 0) {//有图片
                                if (TextUtils.isEmpty(bb.getAudioUrl())) {//无语音
                                    if (bb.getPostsImage().size() == 1) {//单张图片
                                        type = "2";
                                    } else {//九宫格
                                        type = "3";
                                    }
                                }else {//有语音
                                    if (bb.getPostsImage().size() == 1) {//单张图片
                                        type = "8";
                                    } else {//九宫格
                                        type = "9";
                                    }
                                }
                            } else {//无图片
                                if (!TextUtils.isEmpty(bb.getAudioUrl())){//有语音
                                    type = "5";
                                }else {
                                    type = "1";
                                }
                            }
                        }else {//无图片无校验
                            if (!TextUtils.isEmpty(bb.getAudioUrl())){//有语音
                                type = "5";
                            }else {
                                type = "1";
                            }
                        }
                    }
                }
            }
        }else {//抢单
            if (!TextUtils.isEmpty(bb.getVideoUrl())){//有视频
                if (!TextUtils.isEmpty(bb.getAudioUrl())){//语音+视频
                    type = "7";
                }else {
                    type = "4";//视频
                }
            }else {//无视频
                if (bb.getPostsImage()!=null) {
                    if (bb.getPostsImage().size()> 0) {//有图片
                        if (TextUtils.isEmpty(bb.getAudioUrl())) {//无语音
                            if (bb.getPostsImage().size() == 1) {//单张图片
                                type = "2";
                            } else {//九宫格
                                type = "3";
                            }
                        }else {//有语音
                            if (bb.getPostsImage().size() == 1) {//单张图片
                                type = "8";
                            } else {//九宫格
                                type = "9";
                            }
                        }
                    } else {//无图片
                        if (!TextUtils.isEmpty(bb.getAudioUrl())){//有语音
                            type = "5";
                        }else {
                            type = "1";
                        }
                    }
                }else {//无图片无校验
                    if (!TextUtils.isEmpty(bb.getAudioUrl())){//有语音
                        type = "5";
                    }else {
                        type = "1";
                    }
                }

            }
        }
        // Position 0 maps to the header type whatever the placeholder bean holds; a code that
        // matches none of the branches falls back to NO_PIC, the plain post layout.
        int i = 1;
        if(position==0)i=FIRST;
        else if(type.equals("1")) i=NO_PIC;
        else if(type.equals("2"))i=ONE_PIC;
        else if(type.equals("3"))i=MORE_PIC;
        else if (type.equals("4")) i=VIDEO;
        else if (type.equals("5")) i=VOICE;
        else if (type.equals("6")) i=SECRET;
        else if (type.equals("7")) i=VIDEO_VOICE;
        else if (type.equals("8")) i=ONE_PIC_VOICE;
        else if (type.equals("9")) i=MORE_PIC_VOICE;
        return i;
    }
    /**
     * Inflates the layout tied to each view type and wraps it in its holder. Every type except
     * FIRST gets a holder that extends NothingViewHolder, and onBindViewHolder relies on that when
     * it casts. A view type outside 0 to 9 leaves the holder null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        switch (viewType){
            case FIRST:
                view = LayoutInflater.from(context).inflate(R.layout.moneyheader_view, parent, false);
                holder = new FirstViewHolder(view);
                break;
            case NO_PIC:
                view= LayoutInflater.from(context).inflate(R.layout.nothing_item, parent, false);
                holder = new NothingViewHolder(view);
                break;
            case ONE_PIC:
                view = LayoutInflater.from(context).inflate(R.layout.moneypic_item, parent, false);
                holder = new OnePicViewHolder(view);
                break;
            case MORE_PIC:
                view= LayoutInflater.from(context).inflate(R.layout.moneymorepic_item, parent, false);
                holder = new MorePicViewHolder(view);
                break;
            case VIDEO:
                view= LayoutInflater.from(context).inflate(R.layout.moneyvideo_item, parent, false);
                holder = new Video_ViewHolder(view);
                break;
            case VOICE:
                view= LayoutInflater.from(context).inflate(R.layout.moneyvoice_item, parent, false);
                holder = new VoiceViewHolder(view);
                break;
            case SECRET:
                view= LayoutInflater.from(context).inflate(R.layout.moneysecret_item, parent, false);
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
                view= LayoutInflater.from(context).inflate(R.layout.moneymorepic_voice, parent, false);
                holder = new MorePicVoiceViewHolder(view);
                break;
        }
        return holder;
    }
    BannerViewPagerUtil viewPagerUtil;
    /**
     * Binds in two passes: first the header, or the fields every post row shares, then a switch on
     * the recomputed view type fills the media views. getItemViewType is called again here, so the
     * bean must give the same answer it gave when the holder was created, because each case casts
     * to the holder class for that type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        final MoneyBean.ListBean bean= list.get(i);
        if (i==0){
            final FirstViewHolder vh= (FirstViewHolder) holder;
            // Loads the ad pages and their dot indicators into the header on every bind of
            // position 0.
            SomeOneBaseActivity.getAds(context,vh.viewpager,vh.lyDots);
            // The header avatar comes from the statically held current user, not from the
            // placeholder bean at index 0.
            Utils.loadAvatar(context,"http://avatar.static.app.example/",SomeoneBean.userInfo.getAvatarUrl(),vh.roundImg);
            vh.roundImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A logged-in user opens their own avatar page by the stored user id; anyone
                    // else is sent to the login screen.
                    if (SomeoneUtils.getIsLogin(context)){
                        com.jalmetor.someone.utils.Utils.JumpAvatar(context, SomeoneBean.userId+"");
                    }else {
                        Intent intent=new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        }else {
            // Every non-header holder extends NothingViewHolder, so this one cast reaches the
            // shared fields of all nine post layouts.
            final NothingViewHolder Vh = (NothingViewHolder) holder;
            Vh.tvName.setText(bean.getUser().getNickname());
            Vh.age.setText(bean.getUser().getAge()+"");
            Vh.tvMoney.setText(""+ SomeoneUtils.formatMoney(bean.getPrice()));
            // createTime is divided by 1000 before formatting, so it is treated as milliseconds
            // and passed on as whole seconds: 1500000000000 becomes the string "1500000000".
            Vh.tvTime.setText(Utils.getStandardDate(bean.getCreateTime()/1000+""));
            // Gender 1 sets the selected state on both the sex badge and its icon, and any other
            // value clears both; setting it both ways keeps a recycled row from showing the
            // previous post's state.
            if (bean.getUser().getGender()==1){
                Vh.lySex.setSelected(true);
                Vh.sex.setSelected(true);
            }else {
                Vh.lySex.setSelected(false);
                Vh.sex.setSelected(false);
            }
            // The badge shows only for real-name authenticated users and is hidden otherwise,
            // again in both directions for recycled rows.
            if (bean.getUser().isRealNameAuthenticated()){
                Vh.imgVip.setVisibility(View.VISIBLE);
            }else {
                Vh.imgVip.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.getRadius()+"")){
                // The radius is divided by 1000.0 and suffixed with km, so a radius of 2500
                // becomes 2.5 before formatMoney formats it.
                Vh.tvNum.setText(SomeoneUtils.formatMoney(bean.getRadius()/1000.0)+"km");
            }
            // The post type is turned into a string once here; both the content logic below and
            // the row click listener compare against "0" and "1".
            final String type=bean.getType()+"";
            if (type.equals("0")){//抢单
                Vh.imgType.setImageResource(R.drawable.qd_ds);
                // A grab post shows its participants in a nested list only when that list is
                // non-null; a new layout manager and MoneyRobAdapter are built on every bind of
                // the row.
                if (bean.getBuyPostPartake()!=null) {
                    Vh.rlRecycler.setVisibility(View.VISIBLE);
                    LinearLayoutManager manager=new LinearLayoutManager(context);
                    Vh.recyclerView.setLayoutManager(manager);
                    boolean isconfirmed;
                    // The adoption flag arrives as text; only the exact string "true" counts as
                    // confirmed, and any other text is treated as not confirmed.
                    if (bean.getIsAdoptionsConfirmed().equals("true"))isconfirmed=true;
                    else isconfirmed=false;
                    MoneyRobAdapter adapter=new MoneyRobAdapter(context,bean.getBuyPostPartake(),bean.getId()+"",isconfirmed);
                    Vh.recyclerView.setAdapter(adapter);
                }else{
                    Vh.rlRecycler.setVisibility(View.GONE);
                }
                // Grab posts show the participant count in the talk field, while sale posts show
                // the quiz count there.
                Vh.tvTalk.setText(bean.getPartakeCount()+"");
            }else {//卖单
                Vh.imgType.setImageResource(R.drawable.md_xf);
                // A sale post shows its quizzes in the same nested list slot, backed by
                // MoneySaleAdapter and the post id.
                if (bean.getSalePostQuiz()!=null) {
                    Vh.rlRecycler.setVisibility(View.VISIBLE);
                    LinearLayoutManager manager=new LinearLayoutManager(context);
                    Vh.recyclerView.setLayoutManager(manager);
                    MoneySaleAdapter adapter=new MoneySaleAdapter(context,bean.getSalePostQuiz(),bean.getId()+"");
                    Vh.recyclerView.setAdapter(adapter);
                }else{
                    Vh.rlRecycler.setVisibility(View.GONE);
                }
                Vh.tvTalk.setText(bean.getQuizCount()+"");
            }
            // Sale posts (type "1") open the sale details screen with the post as JSON plus its
            // purchase flag and id as strings; every other type opens the grab details screen,
            // which gets no purchase flag.
            Vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type.equals("1")){//卖单  跳转到卖单的详情页
                        Intent intent=new Intent(context, SaleDetails_Activity.class);
                        intent.putExtra("list",JSON.toJSON(bean)+"");
                        intent.putExtra("isbuy",bean.isBuy()+"");
                        intent.putExtra("id",bean.getId()+"");
                        context.startActivity(intent);
                    }else {//需要跳转到抢单详情、
                        Intent intent=new Intent(context, RobbingDetails_Activity.class);
                        intent.putExtra("list",JSON.toJSON(bean)+"");
                        intent.putExtra("id",bean.getId()+"");
                        context.startActivity(intent);
                    }
                }
            });
            // Pay type 1 gets the money icon; any other value gets the second icon.
            if ((bean.getPayType()+"").equals("1")){
                Vh.imgPayType.setImageResource(R.drawable.quan_money);
            }else {
                Vh.imgPayType.setImageResource(R.drawable.quan_ic_huafei);
            }

            // Reapplied on every bind, because a recycled holder may have been changed by an
            // earlier post.
            Vh.tvContent.setMaxLines(3);


            // Grab posts hide the sale description line and show the content only when it is
            // non-null.
            if (type.equals("0")){//抢单
                Vh.tvContentSale.setVisibility(View.GONE);
                if (bean.getContent()==null){
                    Vh.tvContent.setVisibility(View.GONE);
                }else {
                    Vh.tvContent.setVisibility(View.VISIBLE);
                    Vh.tvContent.setText( bean.getContent());
                }
            }else {//卖单
                // A bought sale post shows its content, plus the prefixed description on its own
                // line; an unbought one shows only the prefixed description, placed in the main
                // content view.
                if (bean.isBuy()){//买了
                    if (bean.getContent()==null){
                        Vh.tvContent.setVisibility(View.GONE);
                    }else {
                        Vh.tvContent.setVisibility(View.VISIBLE);
                        Vh.tvContent.setText( bean.getContent());
                    }
                    Vh.tvContentSale.setVisibility(View.VISIBLE);
                    Vh.tvContentSale.setText("卖单描述："+bean.getDescription());
                }else {
                    Vh.tvContent.setVisibility(View.VISIBLE);
                    Vh.tvContent.setText( "卖单描述："+bean.getDescription());
                }
            }
            // Unlike the header, the poster's avatar is loaded with the base URL and stored path
            // joined into one string.
            Utils.loadAvatar(context,"http://avatar.static.app.example/"+bean.getUser().getAvatarUrl(),Vh.avatar);
            Vh.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the poster's avatar opens the details screen for the poster's user
                    // id, not the post id.
                    Intent intent=new Intent(context, AnswerDetails_Activity.class);
                    intent.putExtra("id",bean.getUserId()+"");
                    context.startActivity(intent);
                }
            });
        }

        switch (getItemViewType(i)) {
            // Rows without media need nothing beyond the shared fields set above.
            case NO_PIC:
                break;
            case ONE_PIC:
                OnePicViewHolder vh= (OnePicViewHolder) holder;
                // Shows only the first image of the post, requesting it with a size query appended
                // to the stored image path.
                Utils.loadImage(context,"http://post-image.static.app.example/",bean.getPostsImage().get(0).getImageUrl()+"?imageView2/1/w/200/h/200",vh.picBg);
                break;
            case MORE_PIC:
                // The adapter-wide URL field is pointed at a fresh list for each grid row, so each
                // grid adapter keeps its own list object.
                if (arrayList.size()>0){
                    arrayList = new ArrayList<>();
                }
                // Collects every image URL of this post, in order, for the grid adapter.
                for (int p=0;p< bean.getPostsImage().size();p++){
                    arrayList.add(bean.getPostsImage().get(p).getImageUrl());
                }
                MorePicViewHolder vh1= (MorePicViewHolder) holder;
                vh1.gridview.setAdapter(com.jalmetor.someone.utils.Utils.getPicAdapter(context,arrayList,155));
                // Repeats the row's click routing on this view, choosing the details screen from
                // the post type read off the bean.
                vh1.viewBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ((bean.getType()+"").equals("1")){//卖单  跳转到卖单的详情页
                            Intent intent=new Intent(context, SaleDetails_Activity.class);
                            intent.putExtra("list",JSON.toJSON(bean)+"");
                            intent.putExtra("isbuy",bean.isBuy()+"");
                            intent.putExtra("id",bean.getId()+"");
                            context.startActivity(intent);
                        }else {//需要跳转到抢单详情、
                            Intent intent=new Intent(context, RobbingDetails_Activity.class);
                            intent.putExtra("list",JSON.toJSON(bean)+"");
                            intent.putExtra("id",bean.getId()+"");
                            context.startActivity(intent);
                        }
                    }
                });
                break;
            case VIDEO:
                final String video=bean.getVideoUrl();
                Video_ViewHolder vh2= (Video_ViewHolder) holder;
                // A new player controller is made on every bind, and its cover image is loaded
                // through the storage URL built from the video path. The player is then set up
                // with the full video URL and null as its second argument.
                TxVideoPlayerController mController = new TxVideoPlayerController(context);
                mController.setTitle("");
                Glide.with(context).load(com.jalmetor.someone.api.API.storageUrl("http://post-video.static.app.example/"+video)).into(mController.imageView());
                vh2.mVideoPlayer.setUp("http://post-video.static.app.example/"+video,null);
                vh2.mVideoPlayer.setController(mController);
                // Tapping the cover area plays the same full video URL through Utils.playVideo.
                vh2.bgVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        com.jalmetor.someone.utils.Utils.playVideo(context,"http://post-video.static.app.example/"+video);
                    }
                });
                break;
            case VOICE:
                final VoiceViewHolder vh3= (VoiceViewHolder) holder;
                // One RecordPlayer is made per bind and held by the listener, so taps on the voice
                // area toggle between playing and stopping the same player; the loading image is
                // handed to the player in both calls.
                final RecordPlayer player=new RecordPlayer(context);
                // The audio length is shown with an s suffix, so a length of 12 reads "12s".
                if (!TextUtils.isEmpty(bean.getAudioLength()+"")) {
                    vh3.voiceTime.setText(bean.getAudioLength()+"s");
                }else {
                    vh3.voiceTime.setText("0s");
                }
                vh3.rlVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The audio URL is logged before playback is toggled, and the player's
                        // VoiceTime result for the same URL is logged after.
                        Logger.d("http://post-audio.static.app.example/"+bean.getAudioUrl());
                        if (player.isPlaying()) {//正在播放  停止
                            player.stopPalyer(vh3.imgLoad);
                        } else {//开始播放
                            player.playRecordUrl("http://post-audio.static.app.example/"+bean.getAudioUrl(),vh3.imgLoad);
                        }
                        Logger.d(player.VoiceTime("http://post-audio.static.app.example/"+bean.getAudioUrl()));
                    }
                });
                break;
            case SECRET:
                SecretViewHolder vh4= (SecretViewHolder) holder;
                // The locked card shows the price, formatted by formatMoney, followed by the fixed
                // 元查看 suffix.
                vh4.tvLook.setText(SomeoneUtils.formatMoney(list.get(i).getPrice())+"元查看");
                // Each of the three icons is shown only when the post reports that kind of media,
                // so the locked card hints at what buying would reveal; each is also hidden again
                // for recycled rows.
                if (bean.isHasAudio()) {
                    vh4.imgVoice.setVisibility(View.VISIBLE);
                }else {
                    vh4.imgVoice.setVisibility(View.GONE);
                }
                if (bean.isHasVideo()) {
                    vh4.imgVideo.setVisibility(View.VISIBLE);
                }else {
                    vh4.imgVideo.setVisibility(View.GONE);
                }
                if (bean.isHasImage()) {
                    vh4.imgImg.setVisibility(View.VISIBLE);
                }else {
                    vh4.imgImg.setVisibility(View.GONE);
                }
                break;
            case VIDEO_VOICE:
                // Combines the video and voice cases: this row gets its own controller and cover
                // for the video, and its own RecordPlayer for the audio.
                final VideoVoiceViewHolder vh5= (VideoVoiceViewHolder) holder;
                final String video1=bean.getVideoUrl();
                TxVideoPlayerController mController1 = new TxVideoPlayerController(context);
                mController1.setTitle("");
                Glide.with(context).load(com.jalmetor.someone.api.API.storageUrl("http://post-video.static.app.example/"+video1)).into(mController1.imageView());
                vh5.mVideoPlayer.setUp("http://post-video.static.app.example/"+video1,null);
                vh5.mVideoPlayer.setController(mController1);
                final RecordPlayer player1=new RecordPlayer(context);
                if (!TextUtils.isEmpty(bean.getAudioLength()+"")) {
                    vh5.voiceTime.setText(bean.getAudioLength()+"s");
                }else {
                    vh5.voiceTime.setText("0s");
                }
                vh5.rlVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Logger.d("http://post-audio.static.app.example/"+bean.getAudioUrl());
                        if (player1.isPlaying()) {//正在播放  停止
                            player1.stopPalyer(vh5.imgLoad);
                        } else {//开始播放
                            player1.playRecordUrl("http://post-audio.static.app.example/"+bean.getAudioUrl(),vh5.imgLoad);
                        }
                        Logger.d(player1.VoiceTime("http://post-audio.static.app.example/"+bean.getAudioUrl()));
                    }
                });
                // As in the video-only case, the cover area plays the video through
                // Utils.playVideo.
                vh5.bgVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        com.jalmetor.someone.utils.Utils.playVideo(context,"http://post-video.static.app.example/"+video1);
                    }
                });
                break;
            case ONE_PIC_VOICE:
                final PicVoiceViewHolder vh6= (PicVoiceViewHolder) holder;
                // Unlike ONE_PIC, the first image here is loaded from its stored path with no size
                // query appended.
                Utils.loadImage(context,"http://post-image.static.app.example/",bean.getPostsImage().get(0).getImageUrl(),vh6.picBg);
                // One player is made per bind and held by the listener below, so a second tap
                // stops what the first tap started.
                final RecordPlayer player2=new RecordPlayer(context);
                if (!TextUtils.isEmpty(bean.getAudioLength()+"")) {
                    vh6.voiceTime.setText(bean.getAudioLength()+"s");
                }else {
                    vh6.voiceTime.setText("0s");
                }
                // Unlike the voice-only and video-plus-voice cases, this listener logs only the
                // URL and not the player's VoiceTime.
                vh6.rlVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Logger.d("http://post-audio.static.app.example/"+bean.getAudioUrl());
                        if (player2.isPlaying()) {//正在播放  停止
                            player2.stopPalyer(vh6.imgLoad);
                        } else {//开始播放
                            player2.playRecordUrl("http://post-audio.static.app.example/"+bean.getAudioUrl(),vh6.imgLoad);
                        }
                    }
                });
                break;
            case MORE_PIC_VOICE:
                final MorePicVoiceViewHolder vh7= (MorePicVoiceViewHolder) holder;
                // The audio player and the image grid in this row are set up independently of each
                // other; the player is built first.
                final RecordPlayer player3=new RecordPlayer(context);
                if (!TextUtils.isEmpty(bean.getAudioLength()+"")) {
                    vh7.voiceTime.setText(bean.getAudioLength()+"s");
                }else {
                    vh7.voiceTime.setText("0s");
                }
                vh7.rlVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Logger.d("http://post-audio.static.app.example/"+bean.getAudioUrl());
                        if (player3.isPlaying()) {//正在播放  停止
                            player3.stopPalyer(vh7.imgLoad);
                        } else {//开始播放
                            player3.playRecordUrl("http://post-audio.static.app.example/"+bean.getAudioUrl(),vh7.imgLoad);
                        }
                    }
                });
                if (arrayList.size()>0){
                    arrayList = new ArrayList<>();
                }
                // As in the grid case, this fills a fresh URL list for this row's grid.
                for (int p=0;p< bean.getPostsImage().size();p++){
                    arrayList.add(bean.getPostsImage().get(p).getImageUrl());
                }
                // The grid gets the URL list just filled for this post.
                vh7.gridview.setAdapter(com.jalmetor.someone.utils.Utils.getPicAdapter(context,arrayList,155));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Counts the header placeholder too, so an adapter built from an empty list still shows
        // one row: the header.
        return list.size();
    }

    static class NothingViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.avatar)CircleImageView avatar;
        @BindView(R.id.tv_name)TextView tvName;
        @BindView(R.id.ly_sex)LinearLayout lySex;
        @BindView(R.id.sex)ImageView sex;
        @BindView(R.id.age)TextView age;
        @BindView(R.id.tv_content)TextView tvContent;
        @BindView(R.id.tv_talk)TextView tvTalk;
        @BindView(R.id.tv_num)TextView tvNum;
        @BindView(R.id.tv_money)TextView tvMoney;
        @BindView(R.id.tv_time)TextView tvTime;
        @BindView(R.id.img_pay_type)ImageView imgPayType;
        @BindView(R.id.recyclerview)RecyclerView recyclerView;
        @BindView(R.id.rl_recycler)RelativeLayout rlRecycler;
        @BindView(R.id.img_type)ImageView imgType;
        @BindView(R.id.tv_content_sale)TextView tvContentSale;
        @BindView(R.id.img_vip)ImageView imgVip;
        NothingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    /**
     * Adds the single image view to the shared post fields.
     */
    static class OnePicViewHolder extends NothingViewHolder{
        @BindView(R.id.pic_bg)RoundedImageView picBg;
        public OnePicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    /**
     * Adds the image grid and the view whose click repeats the row's routing.
     */
    static class MorePicViewHolder extends NothingViewHolder{
        @BindView(R.id.gridview)MyGridView gridview;
        @BindView(R.id.view_bg)View viewBg;
        public MorePicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    /**
     * Has no bind call of its own; the superclass constructor calls ButterKnife.bind with this
     * subclass instance as its target.
     */
    static class Video_ViewHolder extends NothingViewHolder{
        @BindView(R.id.video_player)NiceVideoPlayer mVideoPlayer;
        @BindView(R.id.bg_video)ImageView bgVideo;
        public Video_ViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Adds the voice tap area, its loading image and the duration label.
     */
    static class VoiceViewHolder extends NothingViewHolder{
        @BindView(R.id.img_load)ImageView imgLoad;
        @BindView(R.id.rl_voice)LinearLayout rlVoice;
        @BindView(R.id.voice_time)TextView voiceTime;
        public VoiceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    /**
     * Adds the unlock price label and the three media hint icons of a locked sale post.
     */
    static class SecretViewHolder extends NothingViewHolder{
        @BindView(R.id.tv_look)TextView tvLook;
        @BindView(R.id.img_voice)ImageView imgVoice;
        @BindView(R.id.img_video)ImageView imgVideo;
        @BindView(R.id.img_img)ImageView imgImg;
        public SecretViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    /**
     * Carries both the video fields and the voice fields, for posts that have both.
     */
    static class VideoVoiceViewHolder extends NothingViewHolder{
        @BindView(R.id.video_player)NiceVideoPlayer mVideoPlayer;
        @BindView(R.id.bg_video)ImageView bgVideo;
        @BindView(R.id.img_load)ImageView imgLoad;
        @BindView(R.id.rl_voice)LinearLayout rlVoice;
        @BindView(R.id.voice_time)TextView voiceTime;
        public VideoVoiceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    /**
     * Carries the single image view together with the voice fields.
     */
    static class PicVoiceViewHolder extends NothingViewHolder{
        @BindView(R.id.pic_bg)RoundedImageView picBg;
        @BindView(R.id.img_load)ImageView imgLoad;
        @BindView(R.id.rl_voice)LinearLayout rlVoice;
        @BindView(R.id.voice_time)TextView voiceTime;
        public PicVoiceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    /**
     * Carries the image grid together with the voice fields.
     */
    static class MorePicVoiceViewHolder extends NothingViewHolder{
        @BindView(R.id.gridview)MyGridView gridview;
        @BindView(R.id.img_load)ImageView imgLoad;
        @BindView(R.id.rl_voice)LinearLayout rlVoice;
        @BindView(R.id.voice_time)TextView voiceTime;
        public MorePicVoiceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    /**
     * The header holder does not extend NothingViewHolder, which is why onBindViewHolder handles
     * position 0 in its own branch before the shared post fields are touched.
     */
    static class FirstViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.viewpager)ViewPager viewpager;
        @BindView(R.id.ly_dots)LinearLayout lyDots;
        @BindView(R.id.rl_adroot)RelativeLayout rlAdroot;
        @BindView(R.id.round_img)RoundedImageView roundImg;
        FirstViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
