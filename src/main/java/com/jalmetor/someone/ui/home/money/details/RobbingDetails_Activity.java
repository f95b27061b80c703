/*
 * Shows the details of one reward post whose id arrives in the "id" intent extra, together with a
 * paged list of the post's participations below it. getposts loads the post into bean, fills the
 * header, sets the isName and isAdoptionsConfirmed flags and the join or submit buttons, then
 * calls getdata for page 1 of participations and Go_Time for the countdown. Load-more calls
 * getmore with the same flags, which appends later pages and moves page. setsubmit and a JOIN
 * event on EventBus each run getposts again, so the whole screen is rebuilt from fresh server
 * data.
 */
package com.jalmetor.someone.ui.home.money.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.borax.lib.view.MyGridView;
import com.bumptech.glide.Glide;
import com.jalmetor.someone.constants.Constants;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.MoneyBean;
import com.jalmetor.someone.entity.RobbingDetailsBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.event.MessageEvent;
import com.jalmetor.someone.photoview.PhotoViewActivity;
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.jalmetor.someone.ui.dialog.ShareDialog;
import com.jalmetor.someone.ui.home.phonebook.Report_Activity;
import com.jalmetor.someone.ui.launch.LoginActivity;
import com.jalmetor.someone.utils.RecordPlayer;
import com.jalmetor.someone.utils.SomeoneUtils;
import com.jalmetor.someone.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RobbingDetails_Activity extends SomeOneBaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_confirm_tv)
    ImageView titleConfirmTv;
    @BindView(R.id.title_confirm_two)
    ImageView titleConfirmTwo;
    @BindView(R.id.img_vip)
    ImageView imgVip;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ly_sex)
    LinearLayout lySex;
    @BindView(R.id.sex)
    ImageView sex;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.tv_radius)
    TextView tvRadius;
    @BindView(R.id.talk_num)
    TextView talkNum;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ly_pic)
    LinearLayout lyPic;
    @BindView(R.id.gridview)
    MyGridView gridview;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    @BindView(R.id.img_type)
    ImageView imgType;
    @BindView(R.id.img_pay_type)
    ImageView imgPayType;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private Intent intent;
    @BindView(R.id.ly_video)
    LinearLayout lyVideo;
    @BindView(R.id.video_player)
    NiceVideoPlayer mNiceVideoPlayer;
    @BindView(R.id.ly_voice)
    LinearLayout lyVoice;
    @BindView(R.id.ly_ly)
    LinearLayout lyLy;
    @BindView(R.id.bg_video)
    ImageView bgVideo;
    @BindView(R.id.ly_submit)
    LinearLayout lySubmit;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.rl_voice)
    LinearLayout rlVoice;
    @BindView(R.id.voice_time)
    TextView voiceTime;
    @BindView(R.id.img_load)
    ImageView imgLoad;
    @BindView(R.id.count_time)
    TextView countTime;
    /**
     * Starts as an empty ListBean and is replaced on each successful getposts; click handlers and
     * setadopt read it, so before the first load they see its default values.
     */
    MoneyBean.ListBean bean = new MoneyBean.ListBean();
    private Context mContext;
    /**
     * Holds the last parsed participation page, from getdata or getmore.
     */
    RobbingDetailsBean data;
    /**
     * Rows that setadopt indexes by position; getdata replaces it with page 1 and getmore appends
     * later pages to it.
     */
    List<RobbingDetailsBean.ListBean> list = new ArrayList<>();
    /**
     * Rebuilt by every getdata success and extended by getmore through loadMore.
     */
    RobDetailsAdapter adapter;
    /**
     * Participation page number sent as pageNum; getdata resets it to 1, getmore increments it
     * before the request and decrements it again on failure.
     */
    int page;
    /**
     * isName is true when the logged-in user's id matches the post owner's id;
     * isAdoptionsConfirmed is true once the server reports the adoptions as confirmed. Both are
     * set in getposts and passed to the adapter.
     */
    boolean isName, isAdoptionsConfirmed;


    /**
     * Read from the intent and used as the post segment of every request path and in the share
     * link.
     */
    private String id = "";//帖子id
    private MyCountDownTimer timer;//倒计时
    private final long TIME = 1000 * 60 * 15;//设置总时间
    /**
     * Makes the countdown call onTick once per 1000 ms.
     */
    private final long INTERVAL = 1000;//设置倒计时更新时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before EventBus registration and setview, because setview and the event
        // handler both touch bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.robbingdetails_activity);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEvent can only run while the
        // activity exists.
        EventBus.getDefault().register(this);
        mContext = this;
        setview();
    }

    private void setview() {
        // Sets the title, reads the post id, shows the loading indicator and starts the first post
        // request. It also wires load-more to getmore.
        titleTv.setText("抢单详情");
        id = getIntent().getStringExtra("id");
        showLoading();
        // Makes the avatar focusable and requests focus for it, so it takes the initial focus when
        // the screen opens.
        avatar.setFocusable(true);
        avatar.setFocusableInTouchMode(true);
        avatar.requestFocus();
        // With no id extra, no request is sent and the loading indicator shown above stays up.
        if (getIntent().getStringExtra("id") != null) {
            getposts();
            // Logs bean as it is at this point, which is the initial empty instance unless the
            // request has already completed.
            Logger.d(JSON.toJSON(bean));
        }

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Passes the flags as they stand now, so pages loaded later are built with the
                // same owner and confirmation state as the current adapter.
                getmore(isName, isAdoptionsConfirmed);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            }
        });
        // Pull-to-refresh is turned off, which is why onRefresh does nothing; only load-more is
        // active.
        refreshLayout.setEnableRefresh(false);
    }

    @OnClick({
            R.id.tv_join,
            R.id.back_iv,
            R.id.title_confirm_tv,
            R.id.title_confirm_two,
            R.id.tv_submit,
            R.id.rl_voice,
            R.id.avatar
    })
    public void onViewClicked(View view) {
        // Every action except back, voice and avatar first checks the login state and opens
        // LoginActivity when the user is not logged in.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.title_confirm_tv:
                if (SomeoneUtils.getIsLogin(mContext)) {
                    intent = new Intent(mContext, Report_Activity.class);
                    intent.putExtra("type", 1);
                    // Reports the post by bean's id with type 1; before getposts succeeds, this is
                    // the empty bean's id.
                    intent.putExtra("id", bean.getId()+"");
                    startActivity(intent);
                } else {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.title_confirm_two:
                if (SomeoneUtils.getIsLogin(mContext)) {
                    // The share link is built from the relative page path with the post id as the
                    // postId query value.
                    ShareDialog shareDialog = new ShareDialog(mContext,"robDetail.html?postId="+id,"这个问题谁能回答，现金悬赏大家，秒提现。");
                    shareDialog.show();
                } else {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_join:
                if (SomeoneUtils.getIsLogin(mContext)) {
                    intent = new Intent(mContext, JoinRob_Activity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("type", "100");
                    intent.putExtra("title", "参与抢单");
                    startActivity(intent);
                } else {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_submit:
                if (SomeoneUtils.getIsLogin(mContext)) {
                    // Ownership is decided by comparing both user ids as strings. The owner's
                    // submit button confirms the adoptions, while anyone else is sent to join.
                    if (((SomeoneBean.userId + "").equals(bean.getUserId() + ""))) {
                        showLoading();
                        setsubmit();
                    } else {
                        // A non-owner can join only while the adoptions are unconfirmed and bean
                        // does not report the user as already taking part; otherwise the tap does
                        // nothing.
                        if (!isAdoptionsConfirmed && !"true".equals(bean.getIsPartake())) {
                            intent = new Intent(mContext, JoinRob_Activity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("type", "100");
                            intent.putExtra("title", "参与抢单");
                            startActivity(intent);
                        }
                    }
                } else {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_voice:
                // A new RecordPlayer is created on each tap, and the audio file name from bean is
                // appended to the audio host.
                RecordPlayer player = new RecordPlayer(mContext);
                if (player.isPlaying()) {
                    player.stopPalyer(imgLoad);
                } else {
                    player.playRecordUrl("http://post-audio.static.someapp.example/" + bean.getAudioUrl(), imgLoad);
                }
                break;
            case R.id.avatar:
                // Opens the post owner's profile by user id.
                Utils.JumpAvatar(mContext, bean.getUserId()+"");
                break;
        }
    }

    /**
     * Loads the first participation page and replaces whatever the list showed before.
     */
    private void getdata(boolean isName, boolean isAdoptionsConfirmed) {
        // Resetting page to 1 means the next getmore requests page 2.
        page = 1;
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("pageNum", page);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);
        // The trailing arguments form the path posts/{id}/participation, with pageNum and pageSize
        // as parameters.
        BoraxClient.doGet(jsonParams, new BoraxCallback(mContext) {
            @Override
            public void success(String json) {
                dismissLoading();
                Logger.d(json);
                data = JSON.parseObject(json, RobbingDetailsBean.class);
                list = data.getList();
                // An empty page hides the recycler and shows the empty view; any rows swap them
                // back.
                if (data.getList().size() == 0) {
                    recyclerview.setVisibility(View.GONE);
                    rlEmpty.setVisibility(View.VISIBLE);
                } else {
                    recyclerview.setVisibility(View.VISIBLE);
                    rlEmpty.setVisibility(View.GONE);
                }
                // A new layout manager and adapter are created on each call, so a reload after
                // JOIN or submit starts the list from scratch with the newly computed flags.
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                recyclerview.setLayoutManager(manager);
                adapter = new RobDetailsAdapter(mContext, data.getList(), isName, isAdoptionsConfirmed, id);
                recyclerview.setAdapter(adapter);
                refreshLayout.finishRefresh();
            }

            @Override
            public void fail(int errorCode, String message) {
                refreshLayout.finishRefresh();
                dismissLoading();
            }
        }, "posts", id, "participation");
    }

    /**
     * Fetches the next participation page after page and appends it to both list and the adapter.
     */
    private void getmore(boolean isName, boolean isAdoptionsConfirmed) {
        // Incremented before the request so the callback's page matches what was asked for. For
        // example, after page 1 this requests page 2.
        page++;
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("pageNum", page);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);
        BoraxClient.doGet(jsonParams, new BoraxCallback(mContext) {
            @Override
            public void success(String json) {
                Logger.d(json);
                data = JSON.parseObject(json, RobbingDetailsBean.class);
                // The same new rows are appended to list and to the adapter, so positions passed to
                // setadopt reach the rows shown.
                if (data != null) {
                    list.addAll(data.getList());
                }
                // An empty body parses to null, and both cases are treated as the end of the list
                // and shown with a toast.
                if (TextUtils.isEmpty(json) || data == null) {
                    showToast(R.string.no_more_data);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // An empty page also ends paging, but without a toast.
                    if (data.getList().size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        adapter.loadMore(data.getList(), isName, isAdoptionsConfirmed, id);
                        refreshLayout.finishLoadMore();
                    }
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void fail(int errorCode, String message) {
                // Rolls the counter back so the next load-more asks for the same page again. For
                // example, a failed page 3 leaves page at 2, and the next attempt requests 3
                // again.
                page--;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                dismissLoading();
            }
        }, "posts", id, "participation");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases any active player when the screen is no longer visible, so the video does not
        // keep playing in the background.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event == MessageEvent.JOIN) {
            getposts();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the countdown so ticks do not keep writing to the text view after the activity is
        // gone.
        cancelTimer();
    }

    /**
     * 采纳
     */

    public void setadopt(String p_id, int pos) {
        // Marks one participation as adopted. p_id is its server id and pos is its index in list.
        // Nothing happens unless the current user owns the post.
        Logger.d(JSON.toJSON(list));
        if (((SomeoneBean.userId + "").equals(bean.getUserId() + ""))) {
            JsonParams params = new JsonParams();
            // The saved login token is sent with the request.
            params.put("token", com.borax.lib.utils.Utils.getSharedPreferences(mContext, "sp_token"));
            // Posts to posts/{id}/participation/{p_id}/adopt. On success the row at pos is flagged
            // as accepted locally and the adapter is redrawn, without reloading from the server.
            BoraxClient.doPost(params, new BoraxCallback(mContext) {
                @Override
                public void success(String json) {
                    dismissLoading();
                    showToast("采纳成功");
                    list.get(pos).setIsAccepted(true);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void fail(int errorCode, String message) {
                }
            }, "posts", id, "participation", p_id, "adopt");
        }

    }

    /**
     * 确认提交采纳结果
     */
    public void setsubmit() {
        // Confirms the owner's adoptions through posts/{id}/adoptions/confirm. The caller shows
        // the loading indicator first, and both callbacks dismiss it.
        JsonParams params = new JsonParams();
        params.put("token", com.borax.lib.utils.Utils.getSharedPreferences(mContext, "sp_token"));
        BoraxClient.doPost(params, new BoraxCallback(mContext) {
            @Override
            public void success(String json) {
                dismissLoading();
                showToast("提交成功");
                // Reloading the post lets getposts read the new confirmation state and reset the
                // buttons and the participation list.
                getposts();
            }

            @Override
            public void fail(int errorCode, String message) {
                dismissLoading();
            }
        }, "posts", id, "adoptions", "confirm");
    }

    /**
     * 计算时间
     */
    private void Go_Time() {
        // Either shows the post as expired or starts the countdown to bean's expiry time, which is
        // compared with currentTimeMillis as epoch milliseconds.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

        DateFormat dd = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

        // Once expired, the join button is disabled and greyed and the submit row is hidden. The
        // owner sees the submit label and everyone else sees that the order has ended.
        if (System.currentTimeMillis() > bean.getExpiryDate()) {
            tvJoin.setEnabled(false);
            tvJoin.setBackgroundResource(R.color.textE5E);
            tvJoin.setTextColor(getResources().getColor(R.color.text808));
            tvJoin.setVisibility(View.VISIBLE);
            lySubmit.setVisibility(View.GONE);
            if (((SomeoneBean.userId + "").equals(bean.getUserId() + ""))) {
                tvJoin.setText("提交");
            } else {
                tvJoin.setText("抢单已结束");
            }
        } else {

            try {
                double aa = (bean.getExpiryDate() / 1000);

                // Formatting and parsing both instants with a pattern that has no milliseconds
                // drops the sub-second part. For example, 10:00:00.700 now and an expiry at
                // 10:15:00.200 become 10:00:00 and 10:15:00, a 900000 ms difference.
                Date d1 = dd.parse(simpleDateFormat.format(date));
                Date d2 = dd.parse(simpleDateFormat.format(bean.getExpiryDate()));
                // The difference in milliseconds becomes the countdown length.
                long ttt = d2.getTime() - d1.getTime();
                startTimer(ttt);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开启倒计时
     */
    private void startTimer(long times) {
        // A new timer is built only when none exists. When one already exists, start() restarts it
        // from its original length, and the value passed in is not used.
        if (timer == null) {
            timer = new MyCountDownTimer(times, INTERVAL);
        }
        timer.start();
    }

    /**
     * 取消倒计时
     */
    private void cancelTimer() {
        // Clearing the field lets the next startTimer build a timer with a fresh length.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Countdown that writes the time left to countTime as zero-padded hours and minutes, once per
     * INTERVAL.
     */
    public class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Whole seconds left, rounded down.
            long seconds = millisUntilFinished / 1000;
            // Below one hour the hours are 0 and the minutes are seconds / 60. For example, 1830 s
            // shows 00小时30分.
            if (seconds < 3600) {
                countTime.setText(String.format("%02d小时%02d分", seconds / 3600, seconds / 60));
            } else {
                // From one hour up, the minutes are what remains after whole hours. For example,
                // 5430 s gives 1 hour and (5430 - 3600) / 60 = 30 minutes, shown as 01小时30分. Hours
                // are not wrapped at 24.
                countTime.setText(String.format("%02d小时%02d分", seconds / 3600, (seconds - (seconds / 3600) * 3600) / 60));
            }
        }

        @Override
        public void onFinish() {
            // Nulls the field so a later startTimer creates a new timer; countTime keeps the last
            // text it was given.
            cancelTimer();

        }

    }

    public void cancel(View view) {
        // Resets the display and stops the countdown.
        countTime.setText("00:00");
        cancelTimer();
    }

    /**
     * Loads the post and rebuilds the header, media, buttons and flags, then triggers the
     * participation list and the countdown.
     */
    private void getposts() {
        JsonParams jsonParams = new JsonParams();
        String endpoint;
        // Logged-in users get the posts endpoint with their token; others get newPosts without
        // one. Both request {endpoint}/{id} with type 0.
        if (SomeoneUtils.getIsLogin(mContext)) {
            endpoint = "posts";
            jsonParams.put("token", com.borax.lib.utils.Utils.getSharedPreferences(mContext, "sp_token"));
        } else {
            endpoint = "newPosts";
        }
        jsonParams.put("type", 0);
        BoraxClient.doGet(jsonParams, new BoraxCallback(mContext) {
            @Override
            public void success(String json) {
                Logger.d(json);
                // Replaces bean, which every handler then reads.
                bean = JSON.parseObject(json, MoneyBean.ListBean.class);

                // The video block is shown only for a non-null, non-empty video URL.
                if (bean.getVideoUrl() != null) {
                    if (bean.getVideoUrl().length() > 0) {
                        lyVideo.setVisibility(View.VISIBLE);
                    } else {
                        lyVideo.setVisibility(View.GONE);
                    }
                } else {
                    lyVideo.setVisibility(View.GONE);
                }
                // The voice row is shown for a non-empty audio URL, with the length labelled in
                // seconds.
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

                // Image thumbnails are inflated into lyLy, one for each entry in postsImage.
                if (bean.getPostsImage().size() > 0) {
                    lyLy.setVisibility(View.VISIBLE);
                    if (lyLy != null) {
                        // Clearing first keeps a reload from adding a second set of thumbnails.
                        lyLy.removeAllViews();
                    }

                    for (int i = 0; i < bean.getPostsImage().size(); i++) {
                        final View view = LayoutInflater.from(mContext).inflate(R.layout.round_pic_item, null);
                        RoundedImageView picBg = (RoundedImageView) view.findViewById(R.id.pic_bg);

                        String picStr = bean.getPostsImage().get(i).getImageUrl();
                        if (!TextUtils.isEmpty(picStr)) {
                            if (bean.getPostsImage().get(i).getImageUrl().contains("http://")) {
                                com.borax.lib.utils.Utils.loadImage(mContext, bean.getPostsImage().get(i).getImageUrl(), picBg);
                            } else {
                                com.borax.lib.utils.Utils.loadImage(mContext, "http://post-image.static.someapp.example/", bean.getPostsImage().get(i).getImageUrl(), picBg);
                            }
                        }
                        // Captured so each thumbnail opens the viewer at its own index.
                        final int finalI = i;
                        picBg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ArrayList<String> list = new ArrayList<>();
                                for (int p = 0; p < bean.getPostsImage().size(); p++) {
                                    String url = bean.getPostsImage().get(p).getImageUrl();
                                    if (!TextUtils.isEmpty(url) && url.contains("http://")) {
                                        list.add(url);
                                    } else {
                                        list.add("http://post-image.static.someapp.example/" + url);
                                    }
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
                String ddd = SomeoneBean.userId + "===" + bean.getUserId();
                Logger.d(ddd);
                // The owner branch sets isName. If the adoptions are confirmed, the join button is
                // greyed with the submit label; otherwise the submit row is shown, so the owner
                // can call setsubmit.
                if ((SomeoneBean.userId + "").equals(bean.getUserId() + "")) {
                    isName = true;
                    if ("true".equals(bean.getIsAdoptionsConfirmed())) {
                        isAdoptionsConfirmed = true;
                        tvJoin.setEnabled(false);
                        tvJoin.setBackgroundResource(R.color.textE5E);
                        tvJoin.setTextColor(getResources().getColor(R.color.text808));
                        tvJoin.setText("提交");
                        tvJoin.setVisibility(View.VISIBLE);
                        lySubmit.setVisibility(View.GONE);
                    } else {
                        // The submit row shown here is the owner's entry to setsubmit.
                        isAdoptionsConfirmed = false;
                        tvJoin.setVisibility(View.GONE);
                        lySubmit.setVisibility(View.VISIBLE);
                    }
                } else {
                    isName = false;
                    // For a non-owner with no confirmation value, nothing below runs: the buttons
                    // stay as they were and isAdoptionsConfirmed keeps its previous value.
                    if (!TextUtils.isEmpty(bean.getIsAdoptionsConfirmed())) {
                        if (bean.getIsAdoptionsConfirmed().equals("true")) {
                            isAdoptionsConfirmed = true;
                            tvJoin.setEnabled(false);
                            tvJoin.setBackgroundResource(R.color.textE5E);
                            tvJoin.setTextColor(getResources().getColor(R.color.text808));
                            lySubmit.setVisibility(View.GONE);
                            tvJoin.setText("抢单已结束");
                        } else {
                            // Unconfirmed posts show the submit row. It reads 已抢单 and is disabled
                            // when bean reports the user as already taking part, and reads 参与抢单
                            // otherwise.
                            if (!TextUtils.isEmpty(bean.getIsPartake())) {
                                if (bean.getIsPartake().equals("true")) {
                                    isAdoptionsConfirmed = false;
                                    tvJoin.setEnabled(false);
                                    tvJoin.setBackgroundResource(R.color.textE5E);
                                    tvJoin.setTextColor(getResources().getColor(R.color.text808));
                                    lySubmit.setVisibility(View.VISIBLE);
                                    tvJoin.setVisibility(View.GONE);
                                    tvSubmit.setText("已抢单");
                                    tvSubmit.setEnabled(false);
                                    tvSubmit.setBackgroundResource(R.color.textE5E);
                                    tvSubmit.setTextColor(getResources().getColor(R.color.text808));
                                } else {
                                    isAdoptionsConfirmed = false;
                                    tvSubmit.setText("参与抢单");
                                    tvJoin.setVisibility(View.GONE);
                                    lySubmit.setVisibility(View.VISIBLE);
                                }
                            } else {
                                isAdoptionsConfirmed = false;
                                tvSubmit.setText("参与抢单");
                                tvJoin.setVisibility(View.GONE);
                                lySubmit.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                // The list is loaded only after the flags are set, so the adapter receives the
                // state just computed.
                getdata(isName, isAdoptionsConfirmed);
                tvName.setText(bean.getUser().getNickname());
                age.setText(bean.getUser().getAge() + "");
                // Gender 1 marks the sex views as selected, and any other value clears them.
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
                // The creation time is divided by 1000 and passed as a string to getStandardDate.
                tvTime.setText(com.borax.lib.utils.Utils.getStandardDate(bean.getCreateTime() / 1000 + ""));
                if (!TextUtils.isEmpty(bean.getRadius() + "")) {
                    // The radius is divided by 1000 and labelled km. For example, 2500 becomes
                    // formatMoney(2.5) followed by km.
                    tvRadius.setText(SomeoneUtils.formatMoney((double) bean.getRadius() / 1000) + "km");
                }
                talkNum.setText(bean.getPartakeCount() + "");
                // Type 0 and pay type 1 each pick one icon; every other value picks the
                // alternative icon.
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
                com.borax.lib.utils.Utils.loadAvatar(mContext, "http://avatar.static.someapp.example/" + bean.getUser().getAvatarUrl(), avatar);

                // Releases any current player before setting up this post's video, so a reload
                // does not leave two players active.
                NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                mNiceVideoPlayer.setPlayerType(NiceVideoPlayer.TYPE_IJK);
                String u = "http://post-video.static.someapp.example/" + bean.getVideoUrl();
                mNiceVideoPlayer.setUp(u, null);
                TxVideoPlayerController controller = new TxVideoPlayerController(mContext);
                controller.setTitle("");
                // The controller's cover image is loaded through API.storageUrl from the same
                // video address given to the player.
                Glide.with(mContext)
                        .load(com.jalmetor.someone.api.API.storageUrl("http://post-video.static.someapp.example/" + bean.getVideoUrl()))
                        .into(controller.imageView());
                mNiceVideoPlayer.setController(controller);
                // Tapping the background opens the video through Utils.playVideo instead of the
                // inline player.
                bgVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.playVideo(mContext, "http://post-video.static.someapp.example/" + bean.getVideoUrl());
                    }
                });
                // The countdown is started only after bean holds this post's expiry time.
                Go_Time();
                dismissLoading();
            }

            @Override
            public void fail(int errorCode, String message) {
                dismissLoading();
            }
        }, endpoint, id);
    }

}
