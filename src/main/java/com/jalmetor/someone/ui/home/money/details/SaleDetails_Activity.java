/*
 * Shows one sale post, loaded by the id passed in the intent, and lets the viewer pay its price to
 * unlock the hidden content, then rate and comment on it. setview starts the loads: getposts
 * fetches the post into bean and getinit renders it, while getBalance fills the wallet and call
 * balances used for payment checks. Buying follows one path: tv_one or ly_secret opens the pay
 * panel, pay_result checks the chosen balance against money, pay_type shows six password boxes,
 * and filling them runs getCheck, then getdata, then buyEnd, which reloads the post. Two fragments
 * under the tab bar list evaluations and questions. They exchange load-more requests and
 * completion signals with this activity over EventBus.
 */
package com.jalmetor.someone.ui.home.money.details;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.borax.lib.utils.Arith;
import com.borax.lib.utils.Utils;
import com.borax.lib.view.MyGridView;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.GetWalletBalanceBean;
import com.jalmetor.someone.entity.MoneyBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.event.MessageEvent;
import com.jalmetor.someone.photoview.PhotoViewActivity;
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.jalmetor.someone.ui.dialog.CancelDialog;
import com.jalmetor.someone.ui.dialog.PayDialog;
import com.jalmetor.someone.ui.dialog.ShareDialog;
import com.jalmetor.someone.ui.home.mine.set.GetPayPwd_Activity;
import com.jalmetor.someone.ui.launch.LoginActivity;
import com.jalmetor.someone.utils.RecordPlayer;
import com.jalmetor.someone.utils.SomeoneUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the ButterKnife-bound views and the post, price and balance state shared by the render,
 * payment and comment steps. The views exist only after ButterKnife.bind runs in onCreate.
 */
public class SaleDetails_Activity extends SomeOneBaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_confirm_tv)
    ImageView titleConfirmTv;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.sex)
    ImageView sex;
    @BindView(R.id.img_type)
    ImageView imgType;
    @BindView(R.id.img_pay_type)
    ImageView imgPayType;
    @BindView(R.id.img_vip)
    ImageView imgVip;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_radius)
    TextView tvRadius;
    @BindView(R.id.talk_num)
    TextView talkNum;
    @BindView(R.id.bg_video)
    ImageView bgVideo;
    @BindView(R.id.video_player)
    NiceVideoPlayer mNiceVideoPlayer;
    @BindView(R.id.img_img)
    ImageView imgImg;
    @BindView(R.id.img_video)
    ImageView imgVideo;
    @BindView(R.id.img_voice)
    ImageView imgVoice;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.gridview)
    MyGridView gridview;
    @BindView(R.id.ly_pic)
    LinearLayout lyPic;
    @BindView(R.id.img_load)
    ImageView imgLoad;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.ly_bottom)
    LinearLayout lyBottom;
    @BindView(R.id.voice_time)
    TextView voiceTime;
    @BindView(R.id.rl_voice)
    LinearLayout rlVoice;
    @BindView(R.id.ly_video)
    LinearLayout lyVideo;
    @BindView(R.id.ly_voice)
    LinearLayout lyVoice;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.view_left)
    View viewLeft;
    @BindView(R.id.view_right)
    View viewRight;
    @BindView(R.id.container_fl)
    FrameLayout containerFl;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_content_sale)
    TextView tvContentSale;
    @BindView(R.id.rl_pay)
    RelativeLayout rlPay;
    @BindView(R.id.result_money)
    TextView resultMoney;
    @BindView(R.id.vip_money)
    TextView vipMoney;
    @BindView(R.id.wallet_money)
    TextView walletMoney;
    @BindView(R.id.call_money)
    TextView callMoney;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.pay_result)
    TextView payResult;
    @BindView(R.id.et_one)
    EditText etOne;
    @BindView(R.id.et_two)
    EditText etTwo;
    @BindView(R.id.et_three)
    EditText etThree;
    @BindView(R.id.et_four)
    EditText etFour;
    @BindView(R.id.et_five)
    EditText etFive;
    @BindView(R.id.et_six)
    EditText etSix;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.ly_result_pay)
    LinearLayout lyResultPay;
    @BindView(R.id.ly_pwd)
    LinearLayout lyPwd;
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.view_bg2)
    View viewBg2;
    @BindView(R.id.ly_ly)
    LinearLayout lyLy;
    /**
     * Holds bean.isBuy() as text once getinit has run, so it is "true" or "false". It stays empty
     * before the first load.
     */
    String is_buy = "";
    @BindView(R.id.rating_bar)
    ScaleRatingBar ratingBar;
    @BindView(R.id.describe_tv)
    TextView describeTv;
    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.tv_comments)
    TextView tvComments;
    @BindView(R.id.rl_comments)
    RelativeLayout rlComments;
    @BindView(R.id.comments_close)
    ImageView commentsClose;
    /**
     * Current star rating. It starts at 5 to match ratingBar.setRating(5) in setview, and setdata
     * truncates it to an int before sending.
     */
    float start = 5;

    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.ly_sex)
    LinearLayout lySex;
    @BindView(R.id.img_two)
    ImageView imgTwo;
    @BindView(R.id.img_one)
    ImageView imgOne;
    @BindView(R.id.ly_two)
    LinearLayout lyTwo;
    @BindView(R.id.ly_one)
    LinearLayout lyOne;
    @BindView(R.id.ly_secret)
    LinearLayout lySecret;
    @BindView(R.id.tv_look)
    TextView tvLook;
    @BindView(R.id.sale_content)
    RelativeLayout saleContent;

    private Context mContext;
    private Intent intent;
    /**
     * Both fragments are created once in setFragment and kept here so setTab can show one and hide
     * the other.
     */
    AllEvaluation_Fragment allEvaluationFragment;
    AllQuestion_Fragment allQuestionFragment;
    RobDetailsAdapter adapter;
    /**
     * Starts as an empty placeholder and is replaced by each successful getposts. getinit
     * dereferences getUser() and getPostsImage(), so it must run only on a loaded post.
     */
    MoneyBean.ListBean bean = new MoneyBean.ListBean();
    /**
     * Stays null until getBalance succeeds. pay_result checks for null before building the
     * commission dialog from it.
     */
    GetWalletBalanceBean balance_bean;
    /**
     * Amount the viewer must pay, set in getinit. It is the VIP price when the "sp_vip" preference
     * is non-empty and the regular price otherwise.
     */
    double money;
    /**
     * Spendable wallet amount. For non-VIP users the commission is subtracted: an Android balance
     * of 50 with a commission of 20 gives 30. It stays 0 if getBalance never succeeds.
     */
    double wallet_money;
    /**
     * Call balance from getBalance, compared with money when the call-balance option is selected.
     */
    double call_money;
    /**
     * Set by pay_result to 1 for the wallet option and 0 for the call-balance option.
     */
    int payType;
    /**
     * Post id from the intent extra "id", or empty when the extra is missing. It is used for the
     * fetch path, both fragments and the share link.
     */
    String id = "";
    /**
     * "1" while the evaluations tab is shown and "2" for the questions tab. It decides which
     * load-more event the refresh layout posts.
     */
    private String load_type = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saledetails_activity);
        // Binding must come before setview, which touches the bound views at once.
        ButterKnife.bind(this);
        // Registration lets onEvent receive payment and load-finished events. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        mContext = SaleDetails_Activity.this;
        setview();
    }

    /**
     * Sets the title and initial tab, starts the post and balance requests, builds the fragments,
     * and wires the password boxes, rating bar and refresh layout.
     */
    private void setview() {
        titleTv.setText("卖单详情");
        // Only sets the left tab's look. setFragment later calls setTab(0), which also shows the
        // evaluations fragment.
        settype(1);
        // The post is fetched only when an id was passed. Without one, bean stays the placeholder
        // and getinit never runs.
        if (getIntent().getStringExtra("id") != null) {
            id = getIntent().getStringExtra("id");
            // The spinner is dismissed by either getposts callback.
            showLoading();
            getposts();
        }
        // Must run after id is assigned, because both fragments are created with newInstance(id).
        setFragment();
        // Sizes the six password boxes and preselects the wallet option.
        setEd();
        etTextChanged();
        ratingBar.setRating(5);
        ratingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating) {
                start = rating;
                setDescribe(rating);
            }
        });
        // Balances are fetched only for logged-in users. Otherwise wallet_money and call_money
        // stay 0.
        if (SomeoneUtils.getIsLogin(mContext)) {
            getBalance();
        }
        // Pull-to-refresh is off, so only load-more fires here. The fragments answer with
        // FINISH_LOAD, and onEvent then stops the spinner.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Routes load-more to the fragment on the visible tab, as tracked by load_type.
                if (load_type.equals("1")) {
                    EventBus.getDefault().post(MessageEvent.SALE_EVALUATION_LOADMORE);
                } else {
                    EventBus.getDefault().post(MessageEvent.SALE_QUESTION_LOADMORE);
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getdata();
            }
        });
    }

    /**
     * Renders the loaded bean. A bought post shows its media, images and comment state. An
     * unbought one shows only the description, media-type icons and a pay-to-view label. The
     * header, price fields and video player are set up in both cases.
     */
    private void getinit() {
        // isBuy() is turned into text and compared with "true", so anything other than that string
        // counts as not bought.
        is_buy = bean.isBuy() + "";
        Logger.d(is_buy);
        boolean ss;
        if (is_buy.equals("true")) {
            ss = true;
        } else {
            ss = false;
        }
        // The bottom bar with the buy and ask buttons is hidden when the post belongs to the
        // current user.
        if (bean.getUser().getId() == SomeoneBean.userId) {
            lyBottom.setVisibility(View.GONE);
        } else {
            lyBottom.setVisibility(View.VISIBLE);
        }
        // Bought branch: reveals each media section only when its URL or image list is non-empty.
        if (ss) {
            if (bean.getVideoUrl() != null) {
                if (bean.getVideoUrl().length() > 0) {
                    lyVideo.setVisibility(View.VISIBLE);
                } else {
                    lyVideo.setVisibility(View.GONE);
                }
            } else {
                lyVideo.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.getAudioUrl())) {
                lyVoice.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.getAudioLength() + "")) {
                    voiceTime.setText(bean.getAudioLength() + "s");
                } else {
                    voiceTime.setText("0s");
                }
            } else {
                lyVoice.setVisibility(View.GONE);
            }
            // lyLy is emptied before thumbnails are added, so a later getinit call (after buying
            // or commenting) does not add them twice.
            if (bean.getPostsImage().size() > 0) {
                lyLy.setVisibility(View.VISIBLE);
                if (lyLy != null) {
                    lyLy.removeAllViews();
                }
                for (int i = 0; i < bean.getPostsImage().size(); i++) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.round_pic_item, null);
                    RoundedImageView pic_bg = view.findViewById(R.id.pic_bg);
                    // An image value that already holds a full URL is loaded as is. A bare name is
                    // loaded against the image host base.
                    if (bean.getPostsImage().get(i).getImageUrl().contains("http://")) {
                        Utils.loadImage(mContext, bean.getPostsImage().get(i).getImageUrl(), pic_bg);
                    } else {
                        Utils.loadImage(mContext, "http://post-image.static.media.example/", bean.getPostsImage().get(i).getImageUrl(), pic_bg);
                    }
                    // A copy of the loop index is captured for the listener. It becomes the
                    // "current" extra, so the viewer opens on the tapped image.
                    int finalI = i;
                    pic_bg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The viewer's list is rebuilt on each tap from every image of the
                            // post, with each name prefixed by the image host base.
                            ArrayList<String> list = new ArrayList<String>();
                            for (int j = 0; j < bean.getPostsImage().size(); j++) {
                                list.add("http://post-image.static.media.example/" + bean.getPostsImage().get(j).getImageUrl());
                            }
                            Intent intent = new Intent(mContext, PhotoViewActivity.class);
                            intent.putExtra("piclist", list);
                            intent.putExtra("current", finalI);
                            startActivity(intent);
                        }
                    });
                    lyLy.addView(view);
                }
            } else {
                lyLy.setVisibility(View.GONE);
            }
            if (bean.getContent() != null) {
                if (bean.getContent().length() > 0) {
                    tvContent.setText(bean.getContent());
                }
            }
            tvContentSale.setText("卖单描述：" + bean.getDescription());
            lySecret.setVisibility(View.GONE);
            // An already-commented post disables tv_one and greys it. Otherwise its label becomes
            // the review text. Because that label lacks "查看", a tap on tv_one then opens the
            // comment panel instead of payment.
            if (bean.getIsComment().equals("true")) {
                tvOne.setEnabled(false);
                tvOne.setText("已评价");
                tvOne.setBackgroundResource(R.color.bgE6E);
                tvOne.setTextColor(getResources().getColor(R.color.text808));
            } else {
                tvOne.setEnabled(true);
                tvOne.setText("评价");
            }
            saleContent.setVisibility(View.VISIBLE);
        } else {
            saleContent.setVisibility(View.GONE);
            lySecret.setVisibility(View.VISIBLE);
            lyVoice.setVisibility(View.GONE);
            lyVideo.setVisibility(View.GONE);
            lyPic.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText("卖单描述：" + bean.getDescription());
            tvOne.setText(bean.getPrice() + "元查看");
            tvLook.setText(bean.getPrice() + "元查看");
            // These icons only say which kinds of media exist, without showing them.
            if (bean.isHasAudio()) {
                imgVoice.setVisibility(View.VISIBLE);
            } else {
                imgVoice.setVisibility(View.GONE);
            }
            if (bean.isHasVideo()) {
                imgVideo.setVisibility(View.VISIBLE);
            } else {
                imgVideo.setVisibility(View.GONE);
            }
            if (bean.isHasImage()) {
                imgImg.setVisibility(View.VISIBLE);
            } else {
                imgImg.setVisibility(View.GONE);
            }
        }
        // Both prices are shown. A non-empty "sp_vip" preference strikes out the regular price and
        // charges the VIP price: with price 10 and VIP price 8, money becomes 8.
        resultMoney.setText("¥" + bean.getPrice());
        vipMoney.setText(bean.getVipPrice() + "");
        if (Utils.getSharedPreferences(mContext, "sp_vip").length() > 0) {
            resultMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            is_vip = "1";
            money = bean.getVipPrice();
        } else {
            money = bean.getPrice();
        }
        tvName.setText(bean.getUser().getNickname());
        age.setText(bean.getUser().getAge() + "");
        if (bean.getUser().getGender() == 1) {
            lySex.setSelected(true);
            sex.setSelected(true);
        } else {
            lySex.setSelected(false);
            sex.setSelected(false);
        }

        if (bean.getUser().isRealNameAuthenticated()) {
            imgVip.setVisibility(View.VISIBLE);
        } else {
            imgVip.setVisibility(View.GONE);
        }
        tvMoney.setText(bean.getPrice() + "");
        // createTime is divided by 1000 and passed to Utils.getStandardDate as a string.
        tvTime.setText(Utils.getStandardDate(bean.getCreateTime() / 1000L + ""));
        if (!TextUtils.isEmpty(bean.getRadius() + "")) {
            // The radius is divided by 1000 and labelled km, so 2500 is shown as formatMoney(2.5)
            // plus "km".
            tvRadius.setText(SomeoneUtils.formatMoney(bean.getRadius() / 1000.0) + "km");
        }
        talkNum.setText(bean.getPartakeCount() + "");
        // Type 0 gets one icon and any other value the second. The pay-type icon below uses 1
        // against any other value in the same way.
        if ((bean.getType() + "").equals("0")) {
            imgType.setImageResource(R.drawable.qd_ds);
        } else {
            imgType.setImageResource(R.drawable.md_xf);
        }
        if ((bean.getPayType() + "").equals("1")) {
            imgPayType.setImageResource(R.drawable.quan_money);
        } else {
            imgPayType.setImageResource(R.drawable.quan_ic_huafei);
        }
        if (!TextUtils.isEmpty(bean.getContent())) {
            tvContent.setText(bean.getContent());
        }
        Utils.loadAvatar(mContext, "http://avatar.static.media.example/" + bean.getUser().getAvatarUrl(), avatar);
        // Any player still held by the manager is released before this one is set up, because
        // getinit can run more than once.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        mNiceVideoPlayer.setPlayerType(NiceVideoPlayer.TYPE_IJK);
        mNiceVideoPlayer.setUp("http://post-video.static.media.example/" + bean.getVideoUrl(), null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle("");
        Glide.with(mContext).load(com.jalmetor.someone.api.API.storageUrl("http://post-video.static.media.example/" + bean.getVideoUrl())).into(controller.imageView());
        mNiceVideoPlayer.setController(controller);
        // Tapping the cover opens the video through the app's own player helper rather than the
        // inline player.
        bgVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.jalmetor.someone.utils.Utils.playVideo(mContext, "http://post-video.static.media.example/" + bean.getVideoUrl());
            }
        });
    }


    /**
     * Set to "1" in getinit when the "sp_vip" preference is non-empty. Otherwise it stays empty.
     */
    String is_vip = "";

    /**
     * One dispatcher for every clickable view. Most actions that need an account send a logged-out
     * user to LoginActivity instead.
     */
    @OnClick({R.id.back_iv
            , R.id.img_back
            , R.id.tv_forget
            , R.id.comments_close
            , R.id.tv_one
            , R.id.tv_two
            , R.id.pay_result
            , R.id.rl_left
            , R.id.rl_right
            , R.id.rl_voice
            , R.id.title_confirm_tv
            , R.id.img_close
            , R.id.avatar
            , R.id.ly_one
            , R.id.ly_two
            , R.id.ly_secret
            , R.id.tv_comments
            , R.id.view_bg
            , R.id.view_bg2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.avatar:
                if (SomeoneUtils.getIsLogin(mContext)) {
                    com.jalmetor.someone.utils.Utils.JumpAvatar(mContext, bean.getUserId() + "");
                } else {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.title_confirm_tv:
                if (SomeoneUtils.getIsLogin(mContext)) {
                    // The share link carries this post's id.
                    ShareDialog s = new ShareDialog(mContext, "sellDetail.html?postId=" + id ,"通过卖这个答案我又赚到很多钱，你也可以下载试试");
                    s.show();
                } else {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }

                break;
            // load_type is updated together with the tab, so later load-more events go to the
            // fragment now visible.
            case R.id.rl_left:
                load_type = "1";
                setTab(0);
                break;
            case R.id.rl_right:
                load_type = "2";
                setTab(1);
                break;
            case R.id.rl_voice:
                // A new RecordPlayer is created for each tap. Playback progress is shown on
                // imgLoad.
                RecordPlayer recordPlayer = new RecordPlayer(mContext);
                if (recordPlayer.isPlaying()) {
                    recordPlayer.stopPalyer(imgLoad);
                } else {
                    recordPlayer.playRecordUrl("http://post-audio.static.media.example/" + bean.getAudioUrl(), imgLoad);
                }
                break;
            case R.id.img_close:
                // The close icon does not hide the pay panel directly. It shows CancelDialog.
                CancelDialog d = new CancelDialog(mContext, R.style.dialog);
                d.show();
                break;
            // The payment panels and dimmed backgrounds are hidden before opening the
            // password-reset screen.
            case R.id.tv_forget:
                lyResultPay.setVisibility(View.GONE);
                lyPwd.setVisibility(View.GONE);
                viewBg.setVisibility(View.GONE);
                viewBg2.setVisibility(View.GONE);
                intent = new Intent(mContext, GetPayPwd_Activity.class);
                startActivity(intent);
                break;
            // Steps back from the password boxes to the payment-choice panel and hides the
            // keyboard.
            case R.id.img_back:
                lyResultPay.setVisibility(View.VISIBLE);
                lyPwd.setVisibility(View.GONE);
                Utils.hideInput(mContext);
                break;
            // What the tap does depends on tv_one's label. A label containing "查看" (not yet
            // bought) opens the pay panel at the choice step. Any other label opens the comment
            // panel.
            case R.id.tv_one:
            case R.id.ly_secret:
                if (SomeoneUtils.getIsLogin(mContext)) {
                    if (tvOne.getText().toString().contains("查看")) {
                        rlPay.setVisibility(View.VISIBLE);
                        lyResultPay.setVisibility(View.VISIBLE);
                        lyPwd.setVisibility(View.GONE);
                    } else {
                        rlComments.setVisibility(View.VISIBLE);
                    }
                } else {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_two:
                if (SomeoneUtils.getIsLogin(mContext)) {
                    // Opens JoinRob_Activity for a question on this post, passing type "200" and
                    // the question title.
                    intent = new Intent(mContext, JoinRob_Activity.class);
                    intent.putExtra("id", bean.getId() + "");
                    intent.putExtra("title", "卖单询问");
                    intent.putExtra("type", "200");
                    startActivity(intent);
                } else {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // ly_one and ly_two act as a two-way choice. pay_result and getdata read
            // imgOne.isSelected() to tell the wallet (selected) from the call balance.
            case R.id.ly_one:
                imgOne.setSelected(true);
                imgTwo.setSelected(false);
                break;
            case R.id.ly_two:
                imgOne.setSelected(false);
                imgTwo.setSelected(true);
                break;
            case R.id.comments_close:
                rlComments.setVisibility(View.GONE);
                break;
            case R.id.tv_comments:
                if (SomeoneUtils.getIsLogin(mContext)) {
                    // Empty comment text is rejected before any request is sent.
                    if (etText.getText().toString().length() == 0) {
                        showToast("请输入评价");
                    } else {
                        showLoading();
                        setdata();
                    }
                } else {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // Checks the selected balance against money. Example: wallet_money 30 and money 8
            // leave 22, so pay_type opens the password boxes. With money 40, a non-VIP user whose
            // balance has loaded sees a dialog splitting usable funds from commission, and
            // confirming opens PayDialog for |30 − 40| = 10. Anyone else gets a toast and the
            // PayDialog at once.
            case R.id.pay_result:
                Logger.d("money==" + money);
                if (imgOne.isSelected()) {
                    payType = 1;
                    if (wallet_money - money >= 0) {
                        pay_type();
                    } else {
                        if (!SomeoneBean.userInfo.isIsVip() && balance_bean != null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle("提示");
                            builder.setMessage("当前可使用金额为" + Arith.sub(balance_bean.getBalance().getAndroidBalance(), balance_bean.getBalance().getCommission()) + "元,剩余部分为推广佣金" + balance_bean.getBalance().getCommission() + "元,佣金部分需成为会员方可使用。");
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The shortfall is formatted by formatMoney and parsed back to
                                    // a double before it reaches PayDialog.
                                    PayDialog payDialog = new PayDialog(mContext, Double.parseDouble(SomeoneUtils.formatMoney(Math.abs(wallet_money - money))), 0);
                                    payDialog.show();
                                }
                            });
                            builder.setNegativeButton("取消", null);
                            builder.create().show();
                        } else {
                            showToast("钱包余额不足，请先充值");
                            PayDialog payDialog = new PayDialog(mContext, Double.parseDouble(SomeoneUtils.formatMoney(Math.abs(wallet_money - money))), 0);
                            payDialog.show();
                        }
                    }
                } else {
                    // Call-balance option. If the call balance is short but the wallet covers the
                    // price, the selection moves to the wallet, so getdata sends type 1.
                    payType = 0;
                    if (call_money - money >= 0) {
                        pay_type();
                    } else {
                        showToast("话费余额不足，请用钱包余额支付");
                        if (wallet_money - money >= 0) {
                            imgOne.setSelected(true);
                            imgTwo.setSelected(false);
                            pay_type();
                        } else {
                            if (!SomeoneBean.userInfo.isIsVip() && balance_bean != null) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setTitle("提示");
                                builder.setMessage("当前可使用金额为" + Arith.sub(balance_bean.getBalance().getAndroidBalance(), balance_bean.getBalance().getCommission()) + "元,剩余部分为推广佣金" + balance_bean.getBalance().getCommission() + "元,佣金部分需成为会员方可使用。");
                                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        PayDialog payDialog = new PayDialog(mContext, Double.parseDouble(SomeoneUtils.formatMoney(Math.abs(wallet_money - money))), 0);
                                        payDialog.show();
                                    }
                                });
                                builder.setNegativeButton("取消", null);
                                builder.create().show();
                            } else {
                                showToast("钱包余额不足，请先充值");
                                PayDialog payDialog = new PayDialog(mContext, Double.parseDouble(SomeoneUtils.formatMoney(Math.abs(wallet_money - money))), 0);
                                payDialog.show();
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Adds both fragments to the same container in one transaction. From then on setTab only shows
     * or hides them, so each keeps its own list when tabs switch.
     */
    private void setFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = fragmentManager.beginTransaction();
        allEvaluationFragment = AllEvaluation_Fragment.newInstance(id);
        mTransaction.add(R.id.container_fl, allEvaluationFragment);
        allQuestionFragment = AllQuestion_Fragment.newInstance(id);
        mTransaction.add(R.id.container_fl, allQuestionFragment);
        mTransaction.commit();
        setTab(0);
    }

    /**
     * Re-enables load-more, styles the chosen tab and swaps fragment visibility in one commit.
     * Only 0 and 1 change anything; any other value commits an empty transaction.
     */
    private void setTab(int type) {
        refreshLayout.setEnableLoadMore(true);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = fragmentManager.beginTransaction();
        switch (type) {
            case 0:
                tvLeft.setSelected(true);
                viewLeft.setVisibility(View.VISIBLE);
                tvRight.setSelected(false);
                viewRight.setVisibility(View.GONE);
                mTransaction.show(allEvaluationFragment);
                mTransaction.hide(allQuestionFragment);
                break;
            case 1:
                tvRight.setSelected(true);
                viewRight.setVisibility(View.VISIBLE);
                tvLeft.setSelected(false);
                viewLeft.setVisibility(View.GONE);
                mTransaction.show(allQuestionFragment);
                mTransaction.hide(allEvaluationFragment);
                break;
        }
        mTransaction.commit();
    }

    /**
     * Changes only the tab indicator, not which fragment is shown. Values other than 1 and 2 do
     * nothing.
     */
    private void settype(int type) {
        if (type == 1) {
            tvLeft.setSelected(true);
            viewLeft.setVisibility(View.VISIBLE);
            tvRight.setSelected(false);
            viewRight.setVisibility(View.GONE);
        } else if (type == 2) {
            tvRight.setSelected(true);
            viewRight.setVisibility(View.VISIBLE);
            tvLeft.setSelected(false);
            viewLeft.setVisibility(View.GONE);
        }
    }


    /**
     * Releasing the player here stops video playback whenever the activity leaves the screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    /**
     * Makes each password box square, with a side of one sixth of the screen width minus 40 px. On
     * a 1080 px screen that is 180 − 40 = 140 px.
     */
    private void setEd() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int w = (width / 6) - 40;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) etOne.getLayoutParams();
        params.width = w;
        params.height = w;
        etOne.setLayoutParams(params);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) etTwo.getLayoutParams();
        params2.width = w;
        params2.height = w;
        etTwo.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) etThree.getLayoutParams();
        params3.width = w;
        params3.height = w;
        etThree.setLayoutParams(params3);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) etFour.getLayoutParams();
        params4.width = w;
        params4.height = w;
        etFour.setLayoutParams(params4);

        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) etFive.getLayoutParams();
        params5.width = w;
        params5.height = w;
        etFive.setLayoutParams(params5);

        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) etSix.getLayoutParams();
        params6.width = w;
        params6.height = w;
        etSix.setLayoutParams(params6);

        // The wallet option is preselected. getposts may switch it to the call-balance option once
        // the post's pay type is known.
        imgOne.setSelected(true);
        imgTwo.setSelected(false);
    }

    /**
     * Chains the six one-character boxes. Typing into a box moves focus to the next one, emptying
     * a box moves focus back, and Delete on an empty box jumps to the previous one and clears it.
     * Every watcher submits the password through getCheck once etPwd reports all six filled.
     */
    private void etTextChanged() {
        etTwo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    deleteEt(etOne, etTwo);
                }
                // Returning false lets the Delete key still reach the box's normal editing.
                return false;
            }
        });
        etThree.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    deleteEt(etTwo, etThree);
                }
                return false;
            }
        });
        etFour.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    deleteEt(etThree, etFour);
                }
                return false;
            }
        });
        etFive.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    deleteEt(etFour, etFive);
                }
                return false;
            }
        });
        etSix.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    deleteEt(etFive, etSix);
                }
                return false;
            }
        });
        etOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etOne.getText().length() > 0) {
                    etTwo.setFocusable(true);
                    etTwo.setFocusableInTouchMode(true);
                    etTwo.requestFocus();
                }
                // Checked on every change, so the password is submitted as soon as the last empty
                // box is filled, whichever box that is.
                if (etPwd()) {
                    showLoading();
                    getCheck();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etTwo.getText().length() > 0) {
                    etThree.setFocusable(true);
                    etThree.setFocusableInTouchMode(true);
                    etThree.requestFocus();
                }
                if (etPwd()) {
                    showLoading();
                    getCheck();
                }
                // A box emptied by Delete hands focus back to the previous box.
                if (etTwo.getText().toString().length() == 0) {
                    etOne.setFocusable(true);
                    etOne.setFocusableInTouchMode(true);
                    etOne.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etThree.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etThree.getText().length() > 0) {
                    etFour.setFocusable(true);
                    etFour.setFocusableInTouchMode(true);
                    etFour.requestFocus();
                }
                if (etPwd()) {
                    showLoading();
                    getCheck();
                }
                if (etThree.getText().toString().length() == 0) {
                    etTwo.setFocusable(true);
                    etTwo.setFocusableInTouchMode(true);
                    etTwo.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etFour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etFour.getText().length() > 0) {
                    etFive.setFocusable(true);
                    etFive.setFocusableInTouchMode(true);
                    etFive.requestFocus();
                }
                if (etPwd()) {
                    showLoading();
                    getCheck();
                }
                if (etFour.getText().toString().length() == 0) {
                    etThree.setFocusable(true);
                    etThree.setFocusableInTouchMode(true);
                    etThree.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etFive.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etFive.getText().length() > 0) {
                    etSix.setFocusable(true);
                    etSix.setFocusableInTouchMode(true);
                    etSix.requestFocus();
                }
                if (etPwd()) {
                    showLoading();
                    getCheck();
                }
                if (etFive.getText().toString().length() == 0) {
                    etFour.setFocusable(true);
                    etFour.setFocusableInTouchMode(true);
                    etFour.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etSix.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The last box has no next box, so it only submits or steps back.
                if (etPwd()) {
                    showLoading();
                    getCheck();
                }
                if (etSix.getText().toString().length() == 0) {
                    etFive.setFocusable(true);
                    etFive.setFocusableInTouchMode(true);
                    etFive.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * ed is the previous box and e the current one. Only when the current box is already empty
     * does focus move back and the previous character get cleared, so one Delete removes the digit
     * before it.
     */
    private void deleteEt(EditText ed, EditText e) {
        if (e.getText().toString().length() == 0) {
            ed.setFocusable(true);
            ed.setFocusableInTouchMode(true);
            ed.requestFocus();
            ed.setText("");
        }
    }

    /**
     * True only when all six boxes hold text.
     */
    private boolean etPwd() {
        if (etOne.getText().toString().length() == 0) {
            return false;
        }
        if (etTwo.getText().toString().length() == 0) {
            return false;
        }
        if (etThree.getText().toString().length() == 0) {
            return false;
        }
        if (etFour.getText().toString().length() == 0) {
            return false;
        }
        if (etFive.getText().toString().length() == 0) {
            return false;
        }
        if (etSix.getText().toString().length() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Sends the purchase request with path parts posts, the post id and buy. type is 1 for the
     * wallet option and 0 for the call balance. On success the label switches to the review text,
     * the pay panel closes, and buyEnd reloads the post. A failure only dismisses the spinner.
     */
    private void getdata() {
        JsonParams params = new JsonParams();
        params.put("token", Utils.getSharedPreferences(mContext, "sp_token"));
        // 类型:0,支付话费 Call Balance,1,支付安卓端钱包 Android Balance
        params.put("type", imgOne.isSelected() ? 1 : 0);
        BoraxClient.doPost(params, new BoraxCallback(mContext) {
            @Override
            public void success(String json) {
                dismissLoading();
                tvOne.setText("评价");
                showToast("购买成功");
                rlPay.setVisibility(View.GONE);
                buyEnd();
            }

            @Override
            public void fail(int errorCode, String message) {
                dismissLoading();
            }
        }, "posts", bean.getId() + "", "buy");
    }

    /**
     * Joins the six boxes in order into one password and sends it for checking. Success goes
     * straight on to getdata.
     */
    private void getCheck() {
        String d = etOne.getText().toString() + etTwo.getText().toString() + etThree.getText().toString() + etFour.getText().toString() + etFive.getText().toString() + etSix.getText().toString();
        JsonParams params = new JsonParams();
        params.put("token", Utils.getSharedPreferences(mContext, "sp_token"));
        params.put("password", d);
        BoraxClient.doGet(params, new BoraxCallback(mContext) {
            @Override
            public void success(String json) {
                showLoading();
                getdata();
            }

            @Override
            public void fail(int errorCode, String message) {
                // Clearing the boxes fires their watchers, but etPwd is then false, so no new
                // check starts. Focus returns to the first box for a fresh try.
                dismissLoading();
                //验证失败后清空密码
                etOne.setText("");
                etTwo.setText("");
                etThree.setText("");
                etFour.setText("");
                etFive.setText("");
                etSix.setText("");
                etOne.setFocusable(true);
                etOne.setFocusableInTouchMode(true);
                etOne.requestFocus();
            }
        }, "payment-password", "check");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posts the star count and text as a comment on this post. The rating is truncated, so 4.5 is
     * sent as "4". Success closes the panel and reloads the post so the label shows it was rated,
     * then posts FABU.
     */
    private void setdata() {
        JsonParams params = new JsonParams();
        params.put("token", Utils.getSharedPreferences(mContext, "sp_token"));
        params.put("stars", (int) start + "");
        params.put("content", etText.getText().toString());
        BoraxClient.doPost(params, new BoraxCallback(mContext) {
            @Override
            public void success(String json) {
                dismissLoading();
                showToast("评价成功");
                rlComments.setVisibility(View.GONE);
                getposts();
                EventBus.getDefault().post(MessageEvent.FABU);
            }

            @Override
            public void fail(int errorCode, String message) {
            }
        }, "posts", bean.getId() + "", "comments");
    }

    /**
     * Shows the wallet and call balances and stores the amounts pay_result compares with money.
     * VIP users can spend the whole wallet; others can spend it only after the commission is
     * subtracted.
     */
    private void getBalance() {
        JsonParams params = new JsonParams();
        params.put("token", Utils.getSharedPreferences(mContext, "sp_token"));
        BoraxClient.doGet(params, new BoraxCallback(mContext) {
            @Override
            public void success(String json) {
                balance_bean = JSON.parseObject(json, GetWalletBalanceBean.class);
                walletMoney.setText(balance_bean.getBalance().getAndroidBalance() + "元");
                callMoney.setText(balance_bean.getBalance().getCallBalance() + "元");
                if (SomeoneBean.userInfo.isIsVip()) {
                    wallet_money = balance_bean.getBalance().getAndroidBalance();
                } else {
                    wallet_money = Arith.sub(balance_bean.getBalance().getAndroidBalance(), balance_bean.getBalance().getCommission());
                }
                call_money = balance_bean.getBalance().getCallBalance();
            }

            @Override
            public void fail(int errorCode, String message) {
            }
        }, "balance");
    }

    /**
     * The rating is cast to int, so 3.5 falls into case 3. Ratings 1 to 3 share one text colour
     * and 4 to 5 another. A value that truncates to 0 leaves the text unchanged.
     */
    public void setDescribe(float rating) {
        switch ((int) rating) {
            case 1:
                describeTv.setText("极不满意，怒火中烧。");
                describeTv.setTextColor(getResources().getColor(R.color.textB4B));
                break;
            case 2:
                describeTv.setText("不满意，大失所望。");
                describeTv.setTextColor(getResources().getColor(R.color.textB4B));
                break;
            case 3:
                describeTv.setText("一般，差强人意。");
                describeTv.setTextColor(getResources().getColor(R.color.textB4B));
                break;
            case 4:
                describeTv.setText("满意，物有所值。");
                describeTv.setTextColor(getResources().getColor(R.color.textFEC));
                break;
            case 5:
                describeTv.setText("非常满意，无可挑剔。");
                describeTv.setTextColor(getResources().getColor(R.color.textFEC));
                break;
        }
    }

    /**
     * Moves from the payment-choice panel to the password boxes and opens the keyboard on the
     * first box.
     */
    private void pay_type() {
        lyResultPay.setVisibility(View.GONE);
        Utils.showInput(mContext, etOne);
        lyPwd.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the main thread. CONTINUE closes the pay overlay. ZFB_PAY and WECHAT_PAY skip the
     * password and go straight to getdata. FINISH_LOAD and FINISH_REFRESH stop the spinners the
     * fragments started.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event == MessageEvent.CONTINUE) {
            rlPay.setVisibility(View.GONE);
        }
        if (event == MessageEvent.ZFB_PAY) {
            lyResultPay.setVisibility(View.GONE);
            Utils.showInput(mContext, etOne);
            showLoading();
            getdata();
        }
        if (event == MessageEvent.WECHAT_PAY) {
            lyResultPay.setVisibility(View.GONE);
            Utils.showInput(mContext, etOne);
            showLoading();
            getdata();
        }
        if (event == MessageEvent.FINISH_LOAD) {
            refreshLayout.finishLoadMore();
        }
        if (event == MessageEvent.FINISH_REFRESH) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Hides the keyboard, posts FABU, and reloads the post so getinit shows the unlocked content.
     */
    private void buyEnd() {
        SomeoneUtils.hideKeyBoard(this);
        EventBus.getDefault().post(MessageEvent.FABU);
        getposts();
    }

    /**
     * Logged-out users fetch through "newPosts" without a token, and logged-in users through
     * "posts" with the token. Either way the post id is the last path part.
     */
    private void getposts() {
        JsonParams params = new JsonParams();
        String url = "newPosts";
        if (SomeoneUtils.getIsLogin(mContext)) {
            url = "posts";
            params.put("token", Utils.getSharedPreferences(mContext, "sp_token"));
        }
        params.put("type", 1);
        BoraxClient.doGet(params, new BoraxCallback(mContext) {
            @Override
            public void success(String json) {
                Logger.d(json);
                bean = JSON.parseObject(json, MoneyBean.ListBean.class);
                // A pay type of 0 offers only the call-balance option and selects it. Any other
                // value offers only the wallet option and keeps the current selection.
                if (bean.getPayType() == 0) {//话费
                    lyOne.setVisibility(View.GONE);
                    lyTwo.setVisibility(View.VISIBLE);
                    imgTwo.setSelected(true);
                    imgOne.setSelected(false);
                } else {
                    lyOne.setVisibility(View.VISIBLE);
                    lyTwo.setVisibility(View.GONE);
                }
                // Rendering happens only after bean has been replaced, because getinit reads the
                // fresh post.
                getinit();
                dismissLoading();
            }

            @Override
            public void fail(int errorCode, String message) {
                dismissLoading();
            }
        }, url, id);
    }
}
