/*
 * Shows a scrolling list of posts, each with a user, price, text and optional video, pictures or
 * audio, using one of nine row layouts. getItemViewType sorts each post by its media,
 * onCreateViewHolder inflates the matching layout into a holder that extends NothingViewHolder,
 * and onBindViewHolder fills the shared header and click handlers first and the media views
 * second. refreshData replaces the backing list and loadMore appends to it. deletePosts, reached
 * from the long-press dialog, sends a delete request and drops the row when it succeeds. The
 * Context is used to inflate views, load images and start detail screens, and it is cast to
 * BaseActivity to show toasts.
 */
package com.jalmetor.someone.ui.home.mine.bill;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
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
import com.borax.lib.activity.base.BaseActivity;
import com.borax.lib.banner.BannerViewPagerUtil;
import com.borax.lib.utils.Utils;
import com.borax.lib.view.MyGridView;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.MyBuyBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.ui.home.money.details.RobbingDetails_Activity;
import com.jalmetor.someone.ui.home.money.details.SaleDetails_Activity;
import com.jalmetor.someone.utils.RecordPlayer;
import com.jalmetor.someone.utils.SomeoneUtils;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list. refreshData swaps in the caller's reference rather than copying it, so after
     * that call the adapter and the caller hold the same List object, and loadMore appends into
     * it.
     */
    private List<MyBuyBean.ListBean> list = new ArrayList<>();

    /**
     * Row layout codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder. Each code says which media a post carries, and the three audio variants
     * add a voice bar to the picture or video layout.
     */
    private static final int NO_PIC = 1;
    private static final int ONE_PIC = 2;
    private static final int MORE_PIC = 3;
    private static final int VIDEO = 4;
    private static final int VOICE = 5;
    private static final int SECRET = 6;
    private static final int VIDEO_VOICE = 7;
    private static final int ONE_PIC_VOICE = 8;
    private static final int MORE_PIC_VOICE = 9;

    /**
     * Used to inflate layouts, load images, build dialogs and players, start activities, and, in
     * deletePosts, as a BaseActivity for toasts.
     */
    private Context context;
    BannerViewPagerUtil viewPagerUtil;
    /**
     * Scratch list of image file names. Each bind of a multi-picture row clears and refills it
     * before passing it to the grid adapter factory.
     */
    ArrayList<String> arrayList = new ArrayList<>();

    private List<String> ads = new ArrayList<>();

    public MyOrderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and redraws every row. Pass the first page here and later pages to
     * loadMore.
     */
    public void refreshData(List<MyBuyBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends the page only when it is non-null and non-empty, but notifies either way, so an
     * empty page still triggers a full redraw.
     */
    public void loadMore(List<MyBuyBean.ListBean> list) {
        if (list != null && list != null && !list.isEmpty()) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Sorts a post by its media, with video ranked first. A non-empty video name gives 7 if an
     * audio name is also present, or 4 if not. Otherwise a non-empty image list gives 8 or 9 with
     * audio (one or several pictures) or 2 or 3 without, and no pictures gives 5 with audio or 1
     * without. Both branches of the getType test run identical checks, so type never changes the
     * result. Example: no video, three images and an audio name give "9", which is MORE_PIC_VOICE.
     */
    @Override
    public int getItemViewType(int position) {
        String type = "1";
        MyBuyBean.ListBean bean = list.get(position);
        if (bean.getType() == 1) {
            if (!TextUtils.isEmpty(bean.getVideoUrl())) {
                if (!TextUtils.isEmpty(bean.getAudioUrl())) {
                    type = "7";
                } else {
                    type = "4";
                }
            } else {
                // A null image list leads to the same outcome as an empty one: 5 with audio, 1
                // without.
                if (bean.getPostsImage() != null) {
                    if (bean.getPostsImage().size() > 0) {
                        if (!TextUtils.isEmpty(bean.getAudioUrl())) {
                            if (bean.getPostsImage().size() == 1) {
                                type = "8";
                            } else {
                                type = "9";
                            }
                        } else {
                            if (bean.getPostsImage().size() == 1) {
                                type = "2";
                            } else {
                                type = "3";
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(bean.getAudioUrl())) {
                            type = "5";
                        } else {
                            type = "1";
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(bean.getAudioUrl())) {
                        type = "5";
                    } else {
                        type = "1";
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(bean.getVideoUrl())) {
                if (!TextUtils.isEmpty(bean.getAudioUrl())) {
                    type = "7";
                } else {
                    type = "4";
                }
            } else {
                if (bean.getPostsImage() != null) {
                    if (bean.getPostsImage().size() > 0) {
                        if (!TextUtils.isEmpty(bean.getAudioUrl())) {
                            if (bean.getPostsImage().size() == 1) {
                                type = "8";
                            } else {
                                type = "9";
                            }
                        } else {
                            if (bean.getPostsImage().size() == 1) {
                                type = "2";
                            } else {
                                type = "3";
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(bean.getAudioUrl())) {
                            type = "5";
                        } else {
                            type = "1";
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(bean.getAudioUrl())) {
                        type = "5";
                    } else {
                        type = "1";
                    }
                }
            }
        }
        // Converts the string code to the int constants. A code not listed falls back to 1, which
        // is NO_PIC.
        int result = 1;
        if (type.equals("2")) {
            result = 2;
        } else if (type.equals("3")) {
            result = 3;
        } else if (type.equals("4")) {
            result = 4;
        } else if (type.equals("5")) {
            result = 5;
        } else if (type.equals("6")) {
            result = 6;
        } else if (type.equals("7")) {
            result = 7;
        } else if (type.equals("8")) {
            result = 8;
        } else if (type.equals("9")) {
            result = 9;
        }
        return result;
    }

    /**
     * Inflates the layout for the code from getItemViewType. Every holder built here extends
     * NothingViewHolder, which the first cast in onBindViewHolder depends on. A code outside 1 to
     * 9 matches no case and returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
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
            case VIDEO:
                view = LayoutInflater.from(context).inflate(R.layout.moneyvideo_item, parent, false);
                holder = new Video_ViewHolder(view);
                break;
            case VOICE:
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
     * Binds in two passes. First, through a NothingViewHolder cast, it fills the header that every
     * layout shares: user, price, time, distance, badges, content, avatar, tap and long press.
     * Second, it fills the media views chosen by getItemViewType for the same position.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final MyBuyBean.ListBean bean = list.get(position);
        NothingViewHolder nothingVh = (NothingViewHolder) holder;
        nothingVh.tvName.setText(bean.getUser().getNickname());
        nothingVh.age.setText(bean.getUser().getAge() + "");
        nothingVh.tvMoney.setText(SomeoneUtils.formatMoney(bean.getPrice()) + "");
        // createTime is divided by 1000 before it is turned into a string for the formatter. For
        // example, 5000 becomes "5".
        nothingVh.tvTime.setText(Utils.getStandardDate(bean.getCreateTime() / 1000 + "") + "");

        // Gender 1 marks both the badge container and its icon as selected so the layout can style
        // that state. Any other gender value clears the selection, which matters because rows are
        // recycled.
        if (bean.getUser().getGender() == 1) {
            nothingVh.lySex.setSelected(true);
            nothingVh.sex.setSelected(true);
        } else {
            nothingVh.lySex.setSelected(false);
            nothingVh.sex.setSelected(false);
        }
        // Recycled rows need the explicit GONE, or a previous verified user's badge would remain.
        if (bean.getUser().isRealNameAuthenticated()) {
            nothingVh.imgVip.setVisibility(View.VISIBLE);
        } else {
            nothingVh.imgVip.setVisibility(View.GONE);
        }
        // The concatenated string is never empty, so the distance is always written. The radius is
        // divided by 1000.00, so 2500 becomes 2.5 before formatting and gets a km suffix.
        if (!TextUtils.isEmpty(bean.getRadius() + "")) {
            nothingVh.tvNum.setText(SomeoneUtils.formatMoney(bean.getRadius() / 1000.00) + "km");
        }
        // type and status together set the badges and decide what a tap does. Type 0 shows one
        // icon, hides the review badge and leaves status empty. Any other type shows the second
        // icon and, only on the viewer's own post, a review badge: reviewStatus 1 keeps status
        // "1", while 0 and 2 set it to empty. Posts by others, and reviewStatus values outside 0
        // to 2, keep the default "1".
        String type = bean.getType() + "";
        String status = "1";
        if (type.equals("0")) {
            status = "";
            nothingVh.imgType.setImageResource(R.drawable.qd_ds);
            nothingVh.imgPass.setVisibility(View.GONE);
        } else {
            nothingVh.imgType.setImageResource(R.drawable.md_xf);
            if (bean.getUser().getId() == SomeoneBean.userId) {
                nothingVh.imgPass.setVisibility(View.VISIBLE);
                if (bean.getReviewStatus() == 0) {
                    status = "";
                    nothingVh.imgPass.setImageResource(R.drawable.shenhe_nopass);
                } else if (bean.getReviewStatus() == 1) {
                    status = "1";
                    nothingVh.imgPass.setImageResource(R.drawable.shenhe_pass);
                } else if (bean.getReviewStatus() == 2) {
                    status = "";
                    nothingVh.imgPass.setImageResource(R.drawable.shenhe_ing);
                }
            } else {
                nothingVh.imgPass.setVisibility(View.GONE);
            }
        }

        nothingVh.tvTalk.setText(bean.getPartakeCount() + "");
        // The nested recycler area is hidden on every row of this list.
        nothingVh.rlRecycler.setVisibility(View.GONE);
        // Copied into a final local so the click listener below can read it after this method
        // returns.
        final String finalStatus = status;
        nothingVh.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Type 1 opens the sale detail screen, flagged as bought, only while status is
                // non-empty. A tap on the viewer's own type-1 post with reviewStatus 0 or 2
                // therefore does nothing. Every other type, including 0, opens the robbing detail
                // screen. Both screens receive the bean as a JSON string plus its id as text.
                if (type.equals("1")) {
                    if (finalStatus.length() > 0) {
                        Intent intent = new Intent(context, SaleDetails_Activity.class);
                        intent.putExtra("list", "" + JSON.toJSON(bean));
                        intent.putExtra("isbuy", "true");
                        intent.putExtra("id", bean.getId() + "");
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, RobbingDetails_Activity.class);
                    intent.putExtra("list", "" + JSON.toJSON(bean));
                    intent.putExtra("id", bean.getId() + "");
                    context.startActivity(intent);
                }
            }
        });

        // payType 1 picks the first icon. Every other value, including 0, picks the second.
        if ((bean.getPayType() + "").equals("1")) {
            nothingVh.imgPayType.setImageResource(R.drawable.quan_money);
        } else {
            nothingVh.imgPayType.setImageResource(R.drawable.quan_ic_huafei);
        }

        // Content is made visible again on every bind because rows are reused across posts.
        nothingVh.tvContent.setVisibility(View.VISIBLE);
        nothingVh.tvContent.setText(bean.getContent());
        // The description line, with a fixed label before it, appears only when the description is
        // non-empty and is hidden otherwise.
        if (!TextUtils.isEmpty(bean.getDescription())) {
            nothingVh.tvContentSale.setText("卖单描述：" + bean.getDescription());
            nothingVh.tvContentSale.setVisibility(View.VISIBLE);
        } else {
            nothingVh.tvContentSale.setVisibility(View.GONE);
        }
        // The avatar file name is appended to a fixed host prefix before loading.
        Utils.loadAvatar(context, "http://avatar.static.app.example/" + bean.getUser().getAvatarUrl(), nothingVh.avatar);

        nothingVh.itemView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Only the post's owner gets the delete confirmation. The method returns true
                // either way, so the long press is consumed and the tap listener does not also
                // fire.
                if (SomeoneBean.userId == bean.getUser().getId()) {
                    AlertDialog.Builder qbuilder = new AlertDialog.Builder(context);
                    qbuilder.setTitle("提示");
                    qbuilder.setMessage("确认删除圈钱?");
                    qbuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The position and type captured when the row was bound are passed on:
                            // deletePosts removes that index and picks its toast by type.
                            deletePosts(bean.getId() + "", position, type);
                        }
                    });
                    qbuilder.setNegativeButton("取消", null);
                    qbuilder.create().show();
                }

                return true;
            }
        });

        // Second pass. Each case casts the holder to the subclass for its view type, which matches
        // because onCreateViewHolder built the holder from the same getItemViewType value.
        switch (getItemViewType(position)) {

            case ONE_PIC:
                OnePicViewHolder vh = (OnePicViewHolder) holder;
                // Single-picture rows show only the first image. getItemViewType gives this code
                // only when the list holds exactly one entry.
                Utils.loadImage(context, "http://post-image.static.app.example/",  list.get(position).getPostsImage().get(0)
                        .getImageUrl(), vh.picBg);
                break;
            case MORE_PIC:
                // The shared buffer is emptied and then refilled with this post's image names, so
                // the new grid adapter gets only the current post's pictures.
                if (arrayList.size() > 0) {
                    arrayList.clear();
                }
                for (int p = 0; p < bean.getPostsImage().size(); p++) {
                    arrayList.add(bean.getPostsImage().get(p).getImageUrl());
                }
                MorePicViewHolder vh1 = (MorePicViewHolder) holder;
                // The previous grid adapter is detached before the new one is attached.
                if (vh1.gridview != null) {
                    vh1.gridview.setAdapter(null);
                }
                vh1.gridview.setAdapter(com.jalmetor.someone.utils.Utils.getPicAdapter(context, arrayList, 155));
                break;
            case VIDEO:
                // The video name is joined to the same prefix three times. Glide loads it as the
                // controller's thumbnail, the inline player is set up with it, and tapping the
                // overlay image passes the full address to the app's own player.
                final String video = bean.getVideoUrl();
                final Video_ViewHolder vh2 = (Video_ViewHolder) holder;
                TxVideoPlayerController mController2 = new TxVideoPlayerController(context);
                mController2.setTitle("");
                Glide.with(context).load("http://post-video.static.app.example/" + video).into(mController2.imageView());
                vh2.mVideoPlayer.setUp("http://post-video.static.app.example/" + video, null);
                vh2.mVideoPlayer.setController(mController2);
                vh2.bgVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.jalmetor.someone.utils.Utils.playVideo(context, "http://post-video.static.app.example/" + video);
                    }
                });
                break;
            case VOICE:
                // Voice rows show the stored audio length followed by s, for example 12 shown as
                // "12s".
                final VoiceViewHolder vh5 = (VoiceViewHolder) holder;
                if (!TextUtils.isEmpty(bean.getAudioLength() + "")) {
                    vh5.voiceTime.setText(bean.getAudioLength() + "s");
                } else {
                    vh5.voiceTime.setText("0s");
                }
                // Each bind creates its own player. A tap toggles it: if it is already playing it
                // stops, otherwise it streams the audio file. imgLoad is passed in both cases.
                final RecordPlayer player = new RecordPlayer(context);
                vh5.rlVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.d("http://post-audio.static.app.example/" + bean.getAudioUrl());
                        if (player.isPlaying()) {
                            player.stopPalyer(vh5.imgLoad);
                        } else {
                            player.playRecordUrl("http://post-audio.static.app.example/" + bean.getAudioUrl(), vh5.imgLoad);
                        }
                        // After each toggle, logs what VoiceTime returns for the same address.
                        Logger.d(player.VoiceTime("http://post-audio.static.app.example/" + bean.getAudioUrl()));
                    }
                });
                break;
            case SECRET:
                // Secret rows show the price followed by a fixed text suffix.
                SecretViewHolder vh6 = (SecretViewHolder) holder;
                vh6.tvLook.setText(list.get(position).getPrice() + "元查看");
                break;
            case VIDEO_VOICE:
                // Combines the video setup of VIDEO with the voice toggle of VOICE. The audio bar
                // and the video overlay each have their own listener, and the audio has its own
                // RecordPlayer.
                final VideoVoiceViewHolder vh7 = (VideoVoiceViewHolder) holder;
                final String video1 = bean.getVideoUrl();
                TxVideoPlayerController mController = new TxVideoPlayerController(context);
                mController.setTitle("");
                Glide.with(context).load("http://post-video.static.app.example/" + video1).into(mController.imageView());
                vh7.mVideoPlayer.setUp("http://post-video.static.app.example/" + video1, null);
                vh7.mVideoPlayer.setController(mController);
                final RecordPlayer player1 = new RecordPlayer(context);
                if (!TextUtils.isEmpty(bean.getAudioLength() + "")) {
                    vh7.voiceTime.setText(bean.getAudioLength() + "s");
                } else {
                    vh7.voiceTime.setText("0s");
                }
                vh7.lyVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.d("http://post-audio.static.app.example/" + bean.getAudioUrl());
                        if (player1.isPlaying()) {
                            player1.stopPalyer(vh7.imgLoad);
                        } else {
                            player1.playRecordUrl("http://post-audio.static.app.example/" + bean.getAudioUrl(), vh7.imgLoad);
                        }
                        Logger.d(player1.VoiceTime("http://post-audio.static.app.example/" + bean.getAudioUrl()));
                    }
                });
                vh7.bgVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.jalmetor.someone.utils.Utils.playVideo(context, "http://post-video.static.app.example/" + video1);
                    }
                });
                break;
            case ONE_PIC_VOICE:
                // Same picture loading as ONE_PIC plus a voice toggle. Unlike the VOICE and
                // VIDEO_VOICE cases, the tap logs only the address and not VoiceTime.
                final PicVoiceViewHolder vh8 = (PicVoiceViewHolder) holder;
                Utils.loadImage(context, "http://post-image.static.app.example/",  list.get(position).getPostsImage().get(0)
                        .getImageUrl(), vh8.picBg);

                final RecordPlayer player2 = new RecordPlayer(context);

                if (!TextUtils.isEmpty(bean.getAudioLength() + "")) {
                    vh8.voiceTime.setText(bean.getAudioLength() + "s");
                } else {
                    vh8.voiceTime.setText("0s");
                }
                vh8.rlVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.d("http://post-audio.static.app.example/" + bean.getAudioUrl());
                        if (player2.isPlaying()) {
                            player2.stopPalyer(vh8.imgLoad);
                        } else {
                            player2.playRecordUrl("http://post-audio.static.app.example/" + bean.getAudioUrl(), vh8.imgLoad);
                        }
                    }
                });

                break;
            case MORE_PIC_VOICE:
                // Voice toggle as in ONE_PIC_VOICE, then the grid is refilled from the shared
                // buffer as in MORE_PIC, but here the previous adapter is not detached first.
                final MorePicVoiceViewHolder vh9 = (MorePicVoiceViewHolder) holder;
                final RecordPlayer player3 = new RecordPlayer(context);
                if (!TextUtils.isEmpty(bean.getAudioLength() + "")) {
                    vh9.voiceTime.setText(bean.getAudioLength() + "s");
                } else {
                    vh9.voiceTime.setText("0s");
                }
                vh9.rlVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.d("http://post-audio.static.app.example/" + bean.getAudioUrl());
                        if (player3.isPlaying()) {
                            player3.stopPalyer(vh9.imgLoad);
                        } else {
                            player3.playRecordUrl("http://post-audio.static.app.example/" + bean.getAudioUrl(), vh9.imgLoad);
                        }
                    }
                });
                if (arrayList.size() > 0) {
                    arrayList.clear();
                }
                for (int p = 0; p < bean.getPostsImage().size(); p++) {
                    arrayList.add(bean.getPostsImage().get(p).getImageUrl());
                }
                vh9.gridview.setAdapter(com.jalmetor.someone.utils.Utils.getPicAdapter(context, arrayList, 155));
                break;
        }
    }

    /**
     * Row count follows the backing list, so refreshData, loadMore and deletePosts change it
     * directly.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Base holder for the header views that every layout contains. Every holder that
     * onCreateViewHolder builds extends it, so the header can be filled through one cast.
     */
    static class NothingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ly_sex) LinearLayout lySex;
        @BindView(R.id.img_type) ImageView imgType;
        @BindView(R.id.img_pay_type) ImageView imgPayType;
        @BindView(R.id.img_pass) ImageView imgPass;
        @BindView(R.id.recyclerview) RecyclerView recyclerView;
        @BindView(R.id.avatar) CircleImageView avatar;
        @BindView(R.id.tv_name) TextView tvName;
        @BindView(R.id.sex) ImageView sex;
        @BindView(R.id.age) TextView age;
        @BindView(R.id.img_vip) ImageView imgVip;
        @BindView(R.id.tv_num) TextView tvNum;
        @BindView(R.id.tv_money) TextView tvMoney;
        @BindView(R.id.tv_time) TextView tvTime;
        @BindView(R.id.tv_content) TextView tvContent;
        @BindView(R.id.tv_content_sale) TextView tvContentSale;
        @BindView(R.id.tv_talk) TextView tvTalk;
        @BindView(R.id.rl_recycler) RelativeLayout rlRecycler;

        NothingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds a pager, a dot strip, a rounded image and a root layout, all bound by ButterKnife in
     * the constructor.
     */
    static class FirstViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ly_dots) LinearLayout lyDots;
        @BindView(R.id.viewpager) ViewPager viewpager;
        @BindView(R.id.round_img) RoundedImageView roundImg;
        @BindView(R.id.rl_adroot) RelativeLayout rlAdroot;

        FirstViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    /**
     * Adds the single picture view. The super constructor binds the header views before this class
     * binds its own.
     */
    static class OnePicViewHolder extends NothingViewHolder {
        @BindView(R.id.pic_bg) RoundedImageView picBg;

        public OnePicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Adds the grid that MORE_PIC rows fill through the picture adapter factory.
     */
    static class MorePicViewHolder extends NothingViewHolder {

        @BindView(R.id.gridview) MyGridView gridview;

        public MorePicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Adds the overlay image that opens the full player and the inline video player.
     */
    static class Video_ViewHolder extends NothingViewHolder {

        @BindView(R.id.bg_video) ImageView bgVideo;
        @BindView(R.id.video_player) NiceVideoPlayer mVideoPlayer;

        public Video_ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Adds the tappable voice bar, the loading image handed to RecordPlayer, and the length label.
     */
    static class VoiceViewHolder extends NothingViewHolder {
        @BindView(R.id.rl_voice) LinearLayout rlVoice;
        @BindView(R.id.img_load) ImageView imgLoad;
        @BindView(R.id.voice_time) TextView voiceTime;

        public VoiceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Adds the label that shows the price with its suffix.
     */
    static class SecretViewHolder extends NothingViewHolder {
        @BindView(R.id.tv_look) TextView tvLook;

        public SecretViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Uses the same voice container id as the other voice holders but names the field lyVoice
     * instead of rlVoice, so onBindViewHolder refers to it by that name.
     */
    static class VideoVoiceViewHolder extends NothingViewHolder {
        @BindView(R.id.rl_voice) LinearLayout lyVoice;
        @BindView(R.id.img_load) ImageView imgLoad;
        @BindView(R.id.voice_time) TextView voiceTime;
        @BindView(R.id.video_player) NiceVideoPlayer mVideoPlayer;
        @BindView(R.id.bg_video) ImageView bgVideo;

        public VideoVoiceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Adds the single picture view and the voice bar fields used by ONE_PIC_VOICE rows.
     */
    static class PicVoiceViewHolder extends NothingViewHolder {
        @BindView(R.id.pic_bg) RoundedImageView picBg;
        @BindView(R.id.rl_voice) LinearLayout rlVoice;
        @BindView(R.id.img_load) ImageView imgLoad;
        @BindView(R.id.voice_time) TextView voiceTime;

        public PicVoiceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Adds the picture grid and the voice bar fields used by MORE_PIC_VOICE rows.
     */
    static class MorePicVoiceViewHolder extends NothingViewHolder {
        @BindView(R.id.gridview) MyGridView gridview;
        @BindView(R.id.rl_voice) LinearLayout rlVoice;
        @BindView(R.id.img_load) ImageView imgLoad;
        @BindView(R.id.voice_time) TextView voiceTime;

        public MorePicVoiceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Posts the stored token through BoraxClient, with "posts", the id and "delete" as trailing
     * arguments. On success it shows a toast, casting the context to BaseActivity, then removes
     * index pos from the list and redraws every row. The failure callback is empty, so on error
     * the list and the screen stay unchanged.
     */
    public void deletePosts(String id, final int pos, final String type) {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        BoraxClient.doPost(jsonParams, new BoraxCallback(context) {
            @Override
            public void success(String json) {
                // Type 0 gets a longer confirmation message than every other type.
                if (type.equals("0")) {
                    ((BaseActivity)context).showToast("圈钱删除成功,您的抢单金额会在3天后返回到您的账户");
                } else {
                    ((BaseActivity)context).showToast("圈钱删除成功");
                }

                // Removes by the position passed in, then refreshes every row with
                // notifyDataSetChanged.
                list.remove(pos);
                notifyDataSetChanged();
            }

            @Override
            public void fail(int errorCode, String message) {

            }
        }, "posts", id + "", "delete");
    }
}
