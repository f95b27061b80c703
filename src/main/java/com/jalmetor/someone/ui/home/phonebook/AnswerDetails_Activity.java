/*
 * Shows one user's answerer profile with their posts, and lets the viewer follow them, report
 * them, share the page, chat, and buy their phone number. Loading is a chain: setview reads the
 * "id" extra, then getdata fetches the profile into bean, getComments fetches a comment summary
 * into commentbean, and only then getPosts builds the adapter from both plus the first page of
 * posts. Pull-to-refresh repeats getPosts, and load-more appends pages tracked by the page
 * counter. Buying a number either dials at once if it was already bought, or opens a pay dialog
 * fed by getBalance; a PUSHPWD event then shows the six-box password panel, whose watchers call
 * getCheck and then getPhone once every box holds a character. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy.
 */
package com.jalmetor.someone.ui.home.phonebook;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.borax.lib.utils.Utils;
import com.borax.lib.view.BoraxRoundTextView;
import com.borax.lib.view.FlowLayout;
import com.jalmetor.someone.constants.Constants;
import com.orhanobut.logger.Logger;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.AnswerDetailsBean;
import com.jalmetor.someone.entity.GetWalletBalanceBean;
import com.jalmetor.someone.entity.GetCommentBean;
import com.jalmetor.someone.entity.MoneyBean;
import com.jalmetor.someone.entity.SolversTagBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.event.MessageEvent;
import com.jalmetor.someone.photoview.PhotoViewActivity;
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.jalmetor.someone.ui.dialog.ResultPayDialog;
import com.jalmetor.someone.ui.dialog.ShareDialog;
import com.jalmetor.someone.ui.home.mine.becomesolver.BecomeSolverActivity;
import com.jalmetor.someone.ui.home.mine.set.GetPayPwd_Activity;
import com.jalmetor.someone.ui.launch.LoginActivity;
import com.jalmetor.someone.utils.RecordPlayer;
import com.jalmetor.someone.utils.SomeoneUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every network callback below runs after its request returns, so the fields it fills (bean,
 * commentbean, balance_bean, adapter) stay null until then, and code that reads them depends on
 * that order.
 */
public class AnswerDetails_Activity extends SomeOneBaseActivity{
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_report)
    ImageView imgReport;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.tv_role)
    TextView tvRole;
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.ly_bottom)
    LinearLayout lyBottom;
    @BindView(R.id.ly_phone)
    LinearLayout lyPhone;
    @BindView(R.id.rl_pwd)
    RelativeLayout rlPwd;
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
    @BindView(R.id.ly_pwd)
    LinearLayout lyPwd;
    @BindView(R.id.pwd_back)
    ImageView pwdBack;
    @BindView(R.id.tv_forget)
    TextView tvForget;

    /**
     * Set to this in onCreate; every callback and dialog below uses it in place of the activity
     * reference.
     */
    private Context mContext;
    private List<String> strings = new ArrayList<>();
    /**
     * User id from the launching intent; it is the middle path segment of every users/... request
     * and is compared with the logged-in user's id.
     */
    private String id = "";
    List<String> list = new ArrayList<>();
    /**
     * Wallet balance as text, filled by getBalance and passed to the pay dialog; stays empty until
     * a balance request succeeds.
     */
    private String walletMoney = "";
    /**
     * Call balance as text, filled by getBalance together with walletMoney.
     */
    private String callMoney = "";
    /**
     * Shared by the click handlers and the dial dialogs; each handler assigns a new Intent before
     * starting it.
     */
    private Intent intent;
    MoneyBean data;
    /**
     * Current posts page: getPosts resets it to 1, loadMore increments it before its request and
     * decrements it again if the request fails, so a retry asks for the same page.
     */
    int page = 1;
    /**
     * Built in getPosts' success callback, so it is null until the first page of posts arrives.
     */
    AnswerDetailsAdapter adapter;
    GetCommentBean commentbean;
    /**
     * Profile of the shown user; set in getdata and updated in place by follow, unfollow and phone
     * purchase.
     */
    AnswerDetailsBean bean;
    /**
     * Null until getBalance succeeds; the phone click checks this before opening the pay dialog.
     */
    GetWalletBalanceBean balance_bean;

    /**
     * Last alpha given to viewTop; it starts at 0, so an initial setAlpha(0) leaves the view
     * untouched.
     */
    float alpha;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.answerdetails_activity);
        // Views must be bound before setview, which reads them.
        ButterKnife.bind(this);
        // Registered here so onEvent receives the password and payment events; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        mContext = this;
        setview();
    }

    private void setview() {
        id = getIntent().getStringExtra("id");
        // When the profile belongs to the logged-in user, the bottom bar is hidden, since chatting
        // with or buying one's own number makes no sense.
        if (String.valueOf(SomeoneBean.userId).equals(id)) {
            lyBottom.setVisibility(View.GONE);
        }
        // Whenever a row is recycled, the shared video player is released, so a video in a row
        // scrolled off screen stops playing.
        recyclerview.setRecyclerListener(new RecyclerView.RecyclerListener(){
            @Override
            public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
                NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
            }
        });
        // A stored true "sp_role" flag hides tvRole, the button that opens the become-solver
        // screen; otherwise it is shown.
        if (Utils.getSharedPreferencesBoolean(mContext, "sp_role")) {
            tvRole.setVisibility(View.GONE);
        } else {
            tvRole.setVisibility(View.VISIBLE);
        }
        // The spinner is dismissed either by getPosts at the end of the load chain or by whichever
        // step of the chain fails.
        showLoading();
        getdata();
        // Balance is only requested for logged-in users, so balance_bean stays null for guests.
        if (SomeoneUtils.getIsLogin(mContext)) {
            getBalance();
        }
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reloads from page 1 and rebuilds the adapter.
                getPosts();
            }
        });

        // Fades the top bar in as the first row, the profile header, scrolls away.
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //LinearLayoutManager是线性布局的管理器
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();//找到当前显示的第一个条目position
                // Once any row after the first is the first visible one, the header is fully gone
                // and the bar is fully opaque.
                if(position > 0){
                    setAlpha(1);
                } else {
                    View firstView = layoutManager.findViewByPosition(position);//根据position找view
                    int top = firstView.getTop();
                    int height = viewTop.getHeight();
                    int first = firstView.getHeight();
                    // Alpha is the scrolled distance over the header height minus the bar height,
                    // capped at 1; for example a 600 px header, a 100 px bar and top -250 give 250
                    // / 500 = 0.5, while top 0 gives 0.
                    setAlpha(Math.min(1, (float) -top / (first-height) ));
                }
            }
        });
        // Listeners are wired before setEd resizes the six password boxes.
        etTextChanged();
        setEd();
    }

    /**
     * Only pushes the value to viewTop when it changed, so scroll events that keep the same alpha
     * do no view work.
     */
    public void setAlpha(float v){
        if(v != alpha){
            alpha = v;
            viewTop.setAlpha(v);
        }
    }
    /**
     * 初始化关键词
     * @param keywordList 关键词
     */
    public void initKeywordFl(FlowLayout keywordContainerFl, List<SolversTagBean> keywordList) {
        // Cleared first so that binding the same container again does not pile up duplicate tags.
        keywordContainerFl.removeAllViews();
        if (keywordList == null || keywordList.size() == 0) {
            keywordContainerFl.setVisibility(View.GONE);
            return;
        } else {
            keywordContainerFl.setVisibility(View.VISIBLE);
        }
        for (SolversTagBean data : keywordList) {
            // Inflated with attachToRoot false so the flow layout's layout params apply, while the
            // explicit addView below does the attaching.
            BoraxRoundTextView roundTextView = (BoraxRoundTextView) LayoutInflater.from(mContext)
                    .inflate(R.layout.solver_tag_layout, keywordContainerFl, false);
            roundTextView.setText(data.getName());
            roundTextView.setTextSize(10);
            roundTextView.setBg_color(data.getTagBgBean().getBgColor());
            roundTextView.setTextColor(data.getTagBgBean().getTextColor());
            keywordContainerFl.addView(roundTextView);
        }
    }


    /**
     * Adds one rounded thumbnail per ability image of bean; tapping one opens PhotoViewActivity on
     * the full list at that image's index.
     */
    public void setImg(LinearLayout ly_ly) {
        if (ly_ly != null) {
            ly_ly.removeAllViews();
        }
        // Reads bean directly, so it can only run after getdata has succeeded.
        for (int i = 0; i < bean.getAbilityImage().size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.roundimg_item,null);
            ImageView imageView = view.findViewById(R.id.img_avatar);
            Utils.loadImage(mContext, "http://images.example/", bean.getAbilityImage().get(i).getImageUrl(), imageView);
            // Copied to a final local because the anonymous click listener can only capture
            // effectively final values.
            final int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> strings = new ArrayList<>();
                    for (int p = 0;p<bean.getAbilityImage().size();p++) {
                        if (bean.getAbilityImage().get(p).getImageUrl().contains("http://")) {
                            strings.add(bean.getAbilityImage().get(p).getImageUrl());
                        } else {
                            strings.add("http://images.example/" + bean.getAbilityImage().get(p).getImageUrl());
                        }
                    }
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    // PhotoViewActivity receives the absolute URLs as "piclist" and the tapped
                    // index as "current".
                    intent.putExtra("piclist", strings);
                    intent.putExtra("current", finalI);
                    startActivity(intent);
                }
            });
            ly_ly.addView(view);
        }
    }

    /**
     * Adds data selected star icons to the row after clearing it; for example 3 gives three stars,
     * and 0 or a negative value gives none.
     */
    public void setStar(LinearLayout ly_star, int data) {
        if (ly_star != null) {
            ly_star.removeAllViews();
        }
        for (int i = 0; i < data; i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.star_item,null);
            ImageView imageView = view.findViewById(R.id.img_star);
            imageView.setSelected(true);
            ly_star.addView(view);
        }

    }
    /**
     * Most actions need a logged-in user; for a guest they open LoginActivity instead. view_bg has
     * no case of its own, so a tap on it ends in default and does nothing.
     */
    @OnClick({R.id.img_back,R.id.img_report,R.id.pwd_back, R.id.tv_role,R.id.tv_forget,R.id.ly_phone, R.id.tv_chat, R.id.img_share, R.id.view_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_report:
                if (SomeoneUtils.getIsLogin(mContext)) {
                    intent = new Intent(mContext, Report_Activity.class);
                    // Report_Activity receives type 0 with the reported user's id.
                    intent.putExtra("type",0);
                    intent.putExtra("id",id);
                    startActivity(intent);
                } else {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_role:
                //申请接单
                if (SomeoneUtils.getIsLogin(mContext)) {
                    intent = new Intent(mContext, BecomeSolverActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.img_share:
                if (SomeoneUtils.getIsLogin(mContext)) {
                    // The shared page path carries this profile's id as its userId query
                    // parameter, plus a fixed invitation text.
                    ShareDialog dialog = new ShareDialog(mContext,"answerDetail.html?userId=" + id,"推荐大家一个APP，又好玩又能赚钱，可以搜索我并加我。");
                    dialog.show();
                } else {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_forget:
                // The password panel is closed before the password-recovery screen opens, so it is
                // not still showing when the user returns.
                rlPwd.setVisibility(View.GONE);
                intent = new Intent(mContext, GetPayPwd_Activity.class);
                startActivity(intent);
                break;
            case R.id.tv_chat:
                if (SomeoneUtils.getIsLogin(mContext)) {
                    // The id is parsed as a long here, so a non-numeric id throws
                    // NumberFormatException.
                    SomeoneUtils.startChat(mContext,Long.parseLong(id));
                } else {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.pwd_back:
                rlPwd.setVisibility(View.GONE);
                break;
            case R.id.ly_phone:
                if (SomeoneUtils.getIsLogin(mContext)) {
                    // If the number was already bought, a confirmation dialog dials it directly
                    // with ACTION_CALL; otherwise the purchase flow starts.
                    if (bean.isBuyAnswererPhone()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("拨打电话:" + bean.getPhone());
                        builder.setMessage("拨打时请提示对方是从“有人吖APP”上购买您电话号码的");
                        builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                intent = new Intent(Intent.ACTION_CALL);
                                Uri data = Uri.parse("tel:" + bean.getPhone());
                                intent.setData(data);
                                startActivity(intent);
                            }
                        });
                        builder.setNegativeButton("取消", null);
                        builder.create().show();
                    } else {
                        // Without a loaded balance the pay dialog cannot be filled, so this click
                        // only requests the balance and the user has to tap again after it
                        // arrives.
                        if (balance_bean == null) {
                            getBalance();
                            break;
                        }
                        // The pay dialog gets the number's price, the wallet and call balances,
                        // the commission and the profile id, all as strings.
                        ResultPayDialog dialog = new ResultPayDialog(mContext, bean.getAbility().getPhoneNumberPrice() + "",walletMoney,
                                callMoney,balance_bean.getBalance().getCommission()+"",id);
                        dialog.show();
                    }
                } else {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the profile from users/{id}/info for logged-in users and from users/{id}/newInfo for
     * guests, then continues the load chain.
     */
    private void getdata() {
        String url;
        if (SomeoneUtils.getIsLogin(mContext)) {
            url = "info";
        } else {
            url = "newInfo";
        }

        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", Utils.getSharedPreferences(mContext,"sp_token"));

        BoraxClient.doGet(jsonParams, new BoraxCallback(mContext) {
            @Override
            public void success(String result) {
                bean = JSON.parseObject(result,AnswerDetailsBean.class);
                // Only a profile with role 1 shows the buy-phone row.
                if (bean.getRole() == 1) {
                    lyPhone.setVisibility(View.VISIBLE);
                } else {
                    lyPhone.setVisibility(View.GONE);
                }
                // The next step starts only after bean is set, so the adapter built in getPosts
                // always sees the profile.
                getComments();
            }
            @Override
            public void fail(int errorCode, String message) {
                dismissLoading();
            }
        },"users", id, url);
    }

    /**
     * POSTs users/{id}/follow; on success it marks bean as followed and redraws the whole list so
     * the header shows the new state. It uses adapter, so it must not be called before the first
     * posts page has loaded.
     */
    public void getFollow() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", Utils.getSharedPreferences(mContext,"sp_token"));
        BoraxClient.doPost(jsonParams, new BoraxCallback(mContext) {
            @Override
            public void success(String result) {
                dismissLoading();
                showToast("关注成功");
                bean.setAttention(true);
                adapter.notifyDataSetChanged();
            }
            @Override
            public void fail(int errorCode, String message) {
                dismissLoading();
            }
        },"users", id, "follow");
    }

    /**
     * Mirror of getFollow: POSTs users/{id}/unfollow and clears the followed flag on success.
     */
    public void getUnFollow() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", Utils.getSharedPreferences(mContext,"sp_token"));
        BoraxClient.doPost(jsonParams, new BoraxCallback(mContext) {
            @Override
            public void success(String result) {
                dismissLoading();
                showToast("取消成功");
                bean.setAttention(false);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void fail(int errorCode, String message) {
                dismissLoading();
            }
        },"users", id, "unfollow");
    }

    /**
     * Fetches page 1 of the user's comments with a page size of 1 into commentbean, then moves on
     * to getPosts; a failure ends the chain and hides the spinner.
     */
    private void getComments() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("pageSize",1);
        jsonParams.put("pageNum",1);
        BoraxClient.doGet(jsonParams, new BoraxCallback(mContext) {
            @Override
            public void success(String result) {
                commentbean = JSON.parseObject(result, GetCommentBean.class);

                getPosts();
            }

            @Override
            public void fail(int errorCode, String message) {
                dismissLoading();
            }
        }, "users", id , "comments");
    }

    /**
     * GETs the balance endpoint and stores the bean and its call and wallet balances as strings. A
     * failure is ignored, which leaves any earlier values in place.
     */
    private void getBalance() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", Utils.getSharedPreferences(mContext,"sp_token"));
        BoraxClient.doGet(jsonParams, new BoraxCallback(mContext) {
            @Override
            public void success(String result) {
                balance_bean = JSON.parseObject(result, GetWalletBalanceBean.class);
                callMoney = balance_bean.getBalance().getCallBalance() + "";
                walletMoney = balance_bean.getBalance().getAndroidBalance() + "";
            }
            @Override
            public void fail(int errorCode, String message) {

            }
        }, "balance");
    }

    /**
     * Loads page 1 of the user's posts from users/{id}/posts when logged in or users/{id}/newPosts
     * for guests, and replaces the list with a new adapter built from those posts, bean and
     * commentbean.
     */
    private void getPosts() {
        String newPosts;
        if (SomeoneUtils.getIsLogin(mContext)) {
            newPosts = "posts";
        } else {
            newPosts = "newPosts";
        }
        // Resetting the page and clearing no-more-data turns load-more back on after an earlier
        // load reached the end.
        page = 1;
        refreshLayout.setNoMoreData(false);
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", Utils.getSharedPreferences(mContext,"sp_token"));
        jsonParams.put("pageNum", page);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);
        BoraxClient.doGet(jsonParams, new BoraxCallback(mContext) {
            @Override
            public void success(String result) {
                Logger.d("===" + result);
                dismissLoading();
                data = JSON.parseObject(result, MoneyBean.class);
                // A new layout manager and adapter are set on every success, so a refresh drops
                // any pages appended by loadMore.
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                recyclerview.setLayoutManager(layoutManager);
                adapter = new AnswerDetailsAdapter(mContext,data.getList(),bean,commentbean);
                recyclerview.setAdapter(adapter);
                refreshLayout.finishRefresh();
            }

            @Override
            public void fail(int errorCode, String message) {
                dismissLoading();
                refreshLayout.finishRefresh();
            }

        }, "users", id, newPosts);
    }

    /**
     * Requests the next posts page from the same endpoint getPosts uses and appends it to the
     * adapter.
     */
    private void loadMore() {
        String newPosts;
        if (SomeoneUtils.getIsLogin(mContext)) {
            newPosts = "posts";
        } else {
            newPosts = "newPosts";
        }
        // Incremented before the request so the request carries the new page number; fail undoes
        // it.
        page++;
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", Utils.getSharedPreferences(mContext,"sp_token"));
        jsonParams.put("pageNum", page);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);
        BoraxClient.doGet(jsonParams, new BoraxCallback(mContext) {
            @Override
            public void success(String result) {
                Logger.d(result);
                refreshLayout.finishRefresh();
                data = JSON.parseObject(result, MoneyBean.class);
                if (TextUtils.isEmpty(result)) {
                    showToast(R.string.no_more_data);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    MoneyBean data = JSON.parseObject(result, MoneyBean.class);
                    // An empty page marks the end of the list, so the footer stops offering more
                    // loads.
                    if (data.getList().size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        adapter.loadMore(data.getList());
                        refreshLayout.finishLoadMore();
                    }

                }
            }

            @Override
            public void fail(int errorCode, String message) {
                // Rolls the page back, and finishLoadMore(false) reports the failed load to the
                // refresh layout.
                page--;
                refreshLayout.finishLoadMore(false);
            }

        }, "users", id, newPosts);

    }

    /**
     * Delivered on the main thread, so the handlers can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {

        if (event == MessageEvent.PUSHPWD) {//输入密码
            // Shows the six-box password panel for paying with the in-app balance.
            rlPwd.setVisibility(View.VISIBLE);
        }
        if (event == MessageEvent.ZFB_PAY) {//支付宝支付成功
            // After an external payment succeeds there is no password step; the number is fetched
            // at once.
            getPhone();
        }
        if (event == MessageEvent.WECHAT_PAY) {//微信支付成功
            getPhone();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared video player so playback does not outlive the activity.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        RecordPlayer recordPlayer = new RecordPlayer(mContext);
        if (recordPlayer != null) {
            recordPlayer.stopPalyer(imgBack);
        }

        // Unregistered last so no further event reaches the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Makes each of the six password boxes square, with a side of one sixth of the screen width
     * minus 40 px; for example a 1080 px wide screen gives 180 - 40 = 140 px.
     */
    private void setEd() {
        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        int w = width / 6 - 40;

        // The cast needs each box to sit directly in a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) etOne.getLayoutParams();
        params.width = w;
        params.height = w;
        etOne.setLayoutParams(params);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) etTwo.getLayoutParams();
        params1.width = w;
        params1.height = w;
        etTwo.setLayoutParams(params1);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) etThree.getLayoutParams();
        params2.width = w;
        params2.height = w;
        etThree.setLayoutParams(params2);
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) etFour.getLayoutParams();
        params3.width = w;
        params3.height = w;
        etFour.setLayoutParams(params3);
        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) etFive.getLayoutParams();
        params4.width = w;
        params4.height = w;
        etFive.setLayoutParams(params4);
        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) etSix.getLayoutParams();
        params5.width = w;
        params5.height = w;
        etSix.setLayoutParams(params5);

    }

    /**
     * Makes the six boxes act as one PIN field: typing a character moves focus to the next box,
     * emptying a box moves focus to the previous one, the delete key on an empty box erases the
     * box before it, and once all six are filled the password is checked.
     */
    private void etTextChanged() {

        // etOne has no key listener because there is no box before it to step back to.
        etTwo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL){
                    deleteEt(etOne, etTwo);
                }
                // Returning false leaves the key unconsumed, so the delete still reaches the
                // EditText itself.
                return false;
            }
        });
        etThree.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL){
                    deleteEt(etTwo, etThree);
                }
                return false;
            }
        });
        etFour.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL){
                    deleteEt(etThree, etFour);
                }
                return false;
            }
        });
        etFive.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL){
                    deleteEt(etFour, etFive);
                }
                return false;
            }
        });
        etSix.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL){
                    deleteEt(etFive, etSix);
                }
                return false;
            }
        });

        etOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The first box only moves focus forward, having no box before it to fall back to.
                if (etOne.getText().length() > 0) {
                    etTwo.setFocusable(true);
                    etTwo.setFocusableInTouchMode(true);
                    etTwo.requestFocus();
                }
                // Every box runs this check, so whichever box receives the last missing character
                // starts the check.
                if (etPwd()) {
                    showLoading();
                    getCheck();
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        etTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (etTwo.getText().length() > 0) {
                    etThree.setFocusable(true);
                    etThree.setFocusableInTouchMode(true);
                    etThree.requestFocus();
                }
                if (etPwd()) {
                    showLoading();
                    getCheck();
                }
                // Emptying this box, as a delete or the reset in getCheck's fail callback does,
                // moves focus back to the previous box.
                if (etTwo.getText().toString().length() == 0) {
                    etOne.setFocusable(true);
                    etOne.setFocusableInTouchMode(true);
                    etOne.requestFocus();
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        etThree.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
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
            public void afterTextChanged(Editable editable) {
            }
        });
        etFour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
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
            public void afterTextChanged(Editable editable) {
            }
        });
        etFive.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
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
            public void afterTextChanged(Editable editable) {
            }
        });
        etSix.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            // The last box has no next box to move to; a character here usually completes the
            // password.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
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
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Acts only when et2 is already empty: focus moves to et1 and et1 is cleared, so one backspace
     * on an empty box erases the previous character. For example, with "1", "2", "" and focus on
     * the third box, a delete clears the second box and focuses it.
     */
    private void deleteEt(EditText et1, EditText et2) {
        if (et2.getText().toString().length() == 0) {

            et1.setFocusable(true);
            et1.setFocusableInTouchMode(true);
            et1.requestFocus();
            et1.setText("");
        }
    }

    /**
     * True only when each of the six boxes holds at least one character.
     */
    private boolean etPwd () {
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
     * Joins the six boxes in order into the password and GETs payment-password/check with it and
     * the token.
     */
    private void getCheck() {
        String pwd = etOne.getText().toString() + etTwo.getText().toString() + etThree.getText().toString()
                + etFour.getText().toString() + etFive.getText().toString() + etSix.getText().toString();
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", Utils.getSharedPreferences(mContext,"sp_token"));
        jsonParams.put("password", pwd);
        BoraxClient.doGet(jsonParams, new BoraxCallback(mContext) {
            @Override
            public void success(String result) {
                // The spinner stays visible because getPhone runs next and dismisses it when it
                // finishes.
                showLoading();
                getPhone();
            }
            @Override
            public void fail(int errorCode, String message) {
                dismissLoading();
                // Clearing each box runs its watcher, which pulls focus backwards; etPwd is then
                // false, so no new check starts.
                etOne.setText("");
                etTwo.setText("");
                etThree.setText("");
                etFour.setText("");
                etFive.setText("");
                etSix.setText("");
                // Focus is set on the first box explicitly so the user can type the password again
                // from the beginning.
                etOne.setFocusable(true);
                etOne.setFocusableInTouchMode(true);
                etOne.requestFocus();
            }
        },"payment-password", "check");
    }

    /**
     * POSTs users/{id}/phone with the token and the viewer's own id, which buys the number; the
     * success path shows it in a dial dialog and closes the password panel.
     */
    private void getPhone() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", Utils.getSharedPreferences(mContext,"sp_token"));
        jsonParams.put("myUserId", SomeoneBean.userId);
        BoraxClient.doPost(jsonParams, new BoraxCallback(mContext) {
            @Override
            public void success(String result) {
                dismissLoading();
                Utils.showToast(mContext,"购买电话成功");
                // Only the phone field is taken from the response; the rest of bean stays as
                // loaded.
                bean.setPhone(JSON.parseObject(result, AnswerDetailsBean.class).getPhone());
                // The keyboard opened for the password boxes is hidden before the dialog appears.
                Utils.hideInput(mContext);
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("拨打电话:" + bean.getPhone());
                builder.setMessage("拨打时请提示对方是从“有人吖APP”上购买您电话号码的");
                builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + bean.getPhone());
                        intent.setData(data);
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.create().show();
                // Once this is set, later taps on the phone row show the dial dialog at once and
                // skip payment.
                bean.setBuyAnswererPhone(true);
                rlPwd.setVisibility(View.GONE);
            }
            @Override
            public void fail(int errorCode, String message) {
                dismissLoading();
            }
        }, "users", id, "phone");

    }
}
