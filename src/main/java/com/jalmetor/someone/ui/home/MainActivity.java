/*
 * Hosts the four bottom tabs as fragments kept in one container and shown or hidden by index, and
 * runs start-up work for logged-in users. Logged-in users trigger a location fix, a profile check
 * that may open AddUserInfoDialog, the VIP discount fetch, a chat SDK login, a version check and a
 * push-tag lookup; guests land on tab 2. Results are shared through SomeoneBean statics, shared
 * preferences and EventBus, which the activity both posts to and subscribes on. It also relays
 * image-picker results to the profile dialog and sets JPush alias and tags through a Handler.
 */
package com.jalmetor.someone.ui.home;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.borax.lib.utils.Utils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.orhanobut.logger.Logger;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.GetMineUserInfoBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.event.AvaterSelectedEvent;
import com.jalmetor.someone.event.MessageEvent;
import com.jalmetor.someone.event.RefreshMessagePointEvent;
import com.jalmetor.someone.nim.NIMCache;
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.jalmetor.someone.ui.dialog.UpdateDialog;
import com.jalmetor.someone.ui.home.message.MessageContainerFragment;
import com.jalmetor.someone.ui.home.mine.MineNewFragment;
import com.jalmetor.someone.ui.home.money.MoneyFragment;
import com.jalmetor.someone.ui.home.money.order.ReleaseBill_Activity;
import com.jalmetor.someone.ui.home.money.order.ReleaseSale_Activity;
import com.jalmetor.someone.ui.home.phonebook.PhoneBookFragment;
import com.jalmetor.someone.ui.launch.LoginActivity;
import com.jalmetor.someone.utils.SomeoneUtils;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends SomeOneBaseActivity {


    @BindView(R.id.container_fl)
    FrameLayout containerFl;
    @BindView(R.id.img_fabu)
    ImageView imgFabu;
    @BindView(R.id.ly_fbqd)
    LinearLayout lyFbqd;
    @BindView(R.id.ly_fbmd)
    LinearLayout lyFbmd;
    @BindView(R.id.ly_fabu)
    LinearLayout lyFabu;
    @BindView(R.id.tab1_ll)
    LinearLayout tab1Ll;
    @BindView(R.id.tab2_ll)
    LinearLayout tab2Ll;
    @BindView(R.id.tab3_ll)
    LinearLayout tab3Ll;
    @BindView(R.id.tab4_ll)
    LinearLayout tab4Ll;
    @BindView(R.id.view_bg)
    View viewBg;

    /**
     * Fragments in tab order. Index j here must match viewList[j], because setTab walks both lists
     * with the same index.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Tab buttons in the same order as fragmentList, built in init after ButterKnife has bound
     * them.
     */
    private View[] viewList;
    private Intent intent;
    //选人
    @BindView(R.id.view_select)
    View viewSelect;
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Kept so the profile dialog is created at most once per activity instance, even if the
     * user-info reply arrives again.
     */
    private AddUserInfoDialog userInfoDialog;
    String token="";
    @BindView(R.id.point_view)
    TextView pointView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The guard avoids EventBus throwing when the same subscriber is registered a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
    }

    private void init() {
        token=Utils.getSharedPreferences(this,"sp_token");

        // All four fragments are added in one transaction and stay attached. Tabs then switch by
        // show/hide, so each fragment keeps its state.
        FragmentManager fm = getSupportFragmentManager();
        // 开启Fragment事务
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // 添加第一个Fragment
        MessageContainerFragment messageContainerFragment = MessageContainerFragment.newInstance();
        fragmentTransaction.add(R.id.container_fl, messageContainerFragment);
        fragmentList.add(messageContainerFragment);
        // 添加第二个Fragment
        PhoneBookFragment phoneBookFragment = PhoneBookFragment.newInstance();
        fragmentTransaction.add(R.id.container_fl, phoneBookFragment);
        fragmentList.add(phoneBookFragment);
        MoneyFragment moneyFragment = MoneyFragment.newInstance();
        fragmentTransaction.add(R.id.container_fl, moneyFragment);
        fragmentList.add(moneyFragment);
        MineNewFragment mineFragment = MineNewFragment.newInstance();
        fragmentTransaction.add(R.id.container_fl, mineFragment);
        fragmentList.add(mineFragment);
        fragmentTransaction.commit();

        viewList = new View[]{tab1Ll, tab2Ll, tab3Ll, tab4Ll};

        // The network start-up calls run only for logged-in users because they send
        // SomeoneBean.token. Guests start on tab 2, since the messages tab needs a login.
        if (SomeoneUtils.getIsLogin(this)) {
            initLocation();
            initUserInfo();
            initVipDiscount();
            doNimLogin();
            updateVersion();
            getTags();
            setTab(0);
        } else {
            setTab(2);
        }
        if (!Utils.getSharedPreferencesBoolean(this, "sp_tag")) {
            //如果没有标签
        }
        // Runs whether or not the user is logged in. The listener itself reports the position to
        // the server only for logged-in users.
        initLocation();
    }

    //查看用户是否完善信息
    private void initUserInfo() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        BoraxClient.doGet(jsonParams, new BoraxCallback(this) {
            @Override
            public void success(String json) {
                Logger.d("info==" + json);
                GetMineUserInfoBean data = JSON.parseObject(json, GetMineUserInfoBean.class);
                // An empty nickname marks an unfinished profile and opens the completion dialog.
                // The rest of the profile is still stored below.
                if (TextUtils.isEmpty(data.getNickname())) {
                    if (userInfoDialog == null) {
                        userInfoDialog = new AddUserInfoDialog(MainActivity.this, MainActivity.this);
                        userInfoDialog.show();
                    }
                }
                // 把用户信息保存一下
                SomeoneBean.userInfo = data;
                // VIP and payment-password flags are saved as the string "true" or an empty string
                // rather than as booleans. Role 1 is saved as a true sp_role boolean, and any
                // other role as false.
                if (data.isIsVip()) {
                    Utils.saveSharedPreferences(MainActivity.this, "sp_vip", "true");
                } else {
                    Utils.saveSharedPreferences(MainActivity.this, "sp_vip", "");
                }
                if (data.isIsSetPaymentPassword()) {
                    Utils.saveSharedPreferences(MainActivity.this, "sp_pwd", "true");
                } else {
                    Utils.saveSharedPreferences(MainActivity.this, "sp_pwd", "");
                }
                if (data.getRole() == 1) {//是否跑单员
                    Utils.saveSharedPreferencesBoolean(MainActivity.this, "sp_role", true);
                } else {
                    Utils.saveSharedPreferencesBoolean(MainActivity.this, "sp_role", false);
                }
            }

            @Override
            public void fail(int errorCode, String message) {

            }
        }, "user", "info");
    }

    //会员折扣
    private void initVipDiscount() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        BoraxClient.doGet(jsonParams, new BoraxCallback(this) {
            @Override
            public void success(String json) {
                // The whole response body is parsed as a bare number. A non-numeric body throws
                // NumberFormatException inside this callback and leaves the previous discount in
                // place.
                SomeoneBean.vipDiscount = Double.parseDouble(json);
                Log.e("vipdiscount",""+SomeoneBean.vipDiscount);
            }

            @Override
            public void fail(int errorCode, String message) {

            }
        }, "users", "members", "discount");
    }

    @OnClick({R.id.img_fabu, R.id.tab1_ll, R.id.tab2_ll, R.id.tab3_ll, R.id.tab4_ll, R.id.view_bg, R.id.ly_fbqd, R.id.ly_fbmd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The publish button and the dimmed background both close the publish overlay that a
            // MessageEvent.SHOW opened.
            case R.id.img_fabu:
                viewBg.setVisibility(View.GONE);
                lyFabu.setVisibility(View.GONE);
                break;
            // Only the messages tab requires a login. Guests are sent to LoginActivity, and the
            // current tab stays as it is.
            case R.id.tab1_ll:
                // 消息
                if (SomeoneUtils.getIsLogin(MainActivity.this)) {
                    setTab(0);
                } else {
                    intent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tab2_ll:
                setTab(1);
                break;
            case R.id.tab3_ll:
                // 金融超市
                setTab(2);
                break;
            case R.id.tab4_ll:
                setTab(3);
                // For logged-in users, MessageEvent.MINE is also posted each time tab 4 is tapped.
                if (SomeoneUtils.getIsLogin(this)) {
                    EventBus.getDefault().post(MessageEvent.MINE);
                }
                break;
            case R.id.view_bg:
                viewBg.setVisibility(View.GONE);
                lyFabu.setVisibility(View.GONE);
                break;
            // Both publish entries open their editor only for logged-in users and otherwise open
            // the login screen.
            case R.id.ly_fbqd:
                //发布悬赏单
                if (SomeoneUtils.getIsLogin(this)) {
                    intent = new Intent(this, ReleaseBill_Activity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ly_fbmd:
                //发布数据买单
                if (SomeoneUtils.getIsLogin(this)) {
                    intent = new Intent(this, ReleaseSale_Activity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows fragment i and hides the others in one transaction, marking the matching tab view as
     * selected. Example: setTab(2) shows MoneyFragment, selects tab3Ll and deselects the other
     * three. An index outside 0 to 3 hides every fragment.
     */
    private void setTab(int i) {
        FragmentManager fm = getSupportFragmentManager();
        // 开启Fragment事务
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        for (int j = 0; j < fragmentList.size(); j++) {
            if (j == i) {
                fragmentTransaction.show(fragmentList.get(j));
                viewList[j].setSelected(true);
            } else {
                fragmentTransaction.hide(fragmentList.get(j));
                viewList[j].setSelected(false);
            }
        }
        fragmentTransaction.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // Each of the four overlay events sets one view's visibility. Any other MessageEvent value
        // leaves the views unchanged.
        if (messageEvent == MessageEvent.SHOW) {
            viewBg.setVisibility(View.VISIBLE);
            lyFabu.setVisibility(View.VISIBLE);
        }
        if (messageEvent == MessageEvent.HIDE) {
            viewBg.setVisibility(View.GONE);
            lyFabu.setVisibility(View.GONE);
        }
        if (messageEvent == MessageEvent.SELECT_SHOW) {
            viewSelect.setVisibility(View.VISIBLE);
        }
        if (messageEvent == MessageEvent.SELECT_HIDE) {
            viewSelect.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMessagePointEvent event) {
       // A zero count hides the badge; any other count, for example 5, is shown as the text "5".
       if (event.getCount()==0){
           pointView.setVisibility(View.GONE);
       }else {
           pointView.setText(event.getCount()+"");
           pointView.setVisibility(View.VISIBLE);
       }
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // The loading indicator is dismissed once a location result, successful or failed,
        // arrives.
        showLoading();
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        // Together with setOnceLocation(true), this requests a single fix, preferring the most
        // recent one, instead of continuous updates.
        mLocationOption.setOnceLocationLatest(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        //可在其中解析amapLocation获取相应内容。
                        Logger.d(aMapLocation.getLatitude() + " " + aMapLocation.getLongitude());
                        // The server update needs a token, so it is skipped for guests. The
                        // coordinates, city and area code are still stored in SomeoneBean for
                        // everyone.
                        if (SomeoneUtils.getIsLogin(MainActivity.this)) {
                            updateLastPosition(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        }
                        SomeoneBean.lat = aMapLocation.getLatitude();
                        SomeoneBean.lng = aMapLocation.getLongitude();
                        SomeoneBean.city = aMapLocation.getCity();
                        // The area code is parsed into a Long only when present. An empty code
                        // leaves the previous addressCode untouched.
                        if (!TextUtils.isEmpty(aMapLocation.getAdCode())) {
                            SomeoneBean.addressCode = Long.valueOf(aMapLocation.getAdCode());
                        }
                        Logger.d("address===" + SomeoneBean.city);
                        // Tells subscribers that SomeoneBean now holds a fresh position.
                        EventBus.getDefault().post(MessageEvent.LOCATION);
                        dismissLoading();
                    } else {
                        //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                        Log.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                        dismissLoading();
                    }
                }
            }
        });
    }

    /**
     * Stops location requests when the activity is no longer visible and releases any playing
     * video.
     */
    @Override
    protected void onStop() {
        super.onStop();
        //停止定位后，本地定位服务并不会被销毁
        mLocationClient.stopLocation();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //销毁定位客户端，同时销毁本地定位服务。
        mLocationClient.onDestroy();
    }

    private void doNimLogin() {
        String account = Utils.getSharedPreferences(this, "nim_account");
        // Chat credentials come from shared preferences. This local token shadows the token field.
        String token = Utils.getSharedPreferences(this, "nim_token");

        // 登录信息
        LoginInfo info = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                // Caches the logged-in account and asks the recent-chat list to reload through
                // EventBus.
                NIMCache.setAccount(param.getAccount());
                EventBus.getDefault().post(MessageEvent.REFRESH_RECENT_CHAT);
            }

            @Override
            public void onFailed(int code) {
                // On login failure, a toast shows the numeric code returned by the chat SDK.
                Toast.makeText(MainActivity.this, "聊天服务器登录失败: " + code, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {

            }
        };
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);
    }

    // 更新最新的位置信息
    private void updateLastPosition(double lat, double lng) {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        jsonParams.put("latitude", lat);
        jsonParams.put("longitude", lng);
        // Fire-and-forget: both callbacks ignore the result.
        BoraxClient.doPost(jsonParams, new BoraxCallback(this) {
            @Override
            public void success(String json) {

            }

            @Override
            public void fail(int errorCode, String message) {

            }
        }, "geo-coordinate", "update");
    }

    /**
     * 更新版本信息
     */
    private void updateVersion() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        // Sends the installed versionName from versionname(). A non-empty url in the reply opens
        // UpdateDialog with that url and the reply's content text.
        jsonParams.put("version", versionname());
        BoraxClient.doGet(jsonParams, new BoraxCallback(this) {
            @Override
            public void success(String json) {
                Map map = JSON.parseObject(json, Map.class);
                String url = "" + map.get("url");
                if (url.length() > 0) {
                    UpdateDialog updateDialog = new UpdateDialog(MainActivity.this, R.style.dialog, url, map.get("content") + "");
                    updateDialog.show();
                }
            }

            @Override
            public void fail(int errorCode, String message) {

            }
        }, "version");
    }

    //获取版本信息
    private String versionname() {
        // Looks up this app's own PackageInfo with no extra flags and returns its versionName.
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = packInfo.versionName;
        return versionName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 800 matches the picker started by AddUserInfoDialog. The first selected
        // path is forwarded as an AvaterSelectedEvent, which the dialog uploads.
        if (requestCode == 800 && resultCode == RESULT_OK && data != null) {
            List<String> tempList = data.getStringArrayListExtra("result");
            AvaterSelectedEvent event = new AvaterSelectedEvent(tempList.get(0));
            EventBus.getDefault().post(event);
        }
    }

    /**
     * True during the 2500 ms window after a first back press.
     */
    private boolean is2CallBack;

    @Override
    public void onBackPressed() {
        // Example: a press at 0 ms shows the toast and sets the flag. A second press before 2500
        // ms releases the video player and finishes the activity. A press after the Handler has
        // cleared the flag starts over with the toast.
        if (!is2CallBack) {
            is2CallBack = true;
            showToast("再按一次退出程序");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    is2CallBack = false;
                }
            }, 2500);
        } else {
            NiceVideoPlayerManager.instance().onBackPressd();
            finish();
        }
    }

    /**
     * What-code for mHandler messages that apply the push alias and tags.
     */
    private static final int MSG_SET_ALIAS = 1001;

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                // Code 0 records success in the sp_tag preference.
                case 0:
                    logs = "Set tag and alias success";
                    Utils.saveSharedPreferencesBoolean(getApplicationContext(), "sp_tag", true);
                    Logger.d(logs);
                    break;
                // Code 6002 is retried: the same alias is queued to mHandler again after 1000 * 60
                // = 60000 ms. Any other code is only logged.
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Logger.d(logs);
                    mHandler.sendMessageDelayed(
                            mHandler.obtainMessage(MSG_SET_ALIAS, alias),
                            1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Logger.d(logs);
            }
        }

    };
    /**
     * Tag set and seed value shared by getTags and mHandler. getTags fills seed before calling
     * setAlias, so the handler sees the fetched value.
     */
    Set<String> stringSet = new HashSet<String>();
    String seed = "";

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // Adds the current seed to the set; on a 6002 retry HashSet keeps the same
                    // seed only once.
                    stringSet.add(seed);
                    BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(MainActivity.this);
                    // Builder id 1 is configured with sound, vibration and lights before the alias
                    // and tags are sent.
                    builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
                    JPushInterface.setPushNotificationBuilder(1, builder);
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, stringSet, mAliasCallback);
                    break;
                default:
                    break;
            }
        }
    };

    // 设置别名
    private void setAlias() {
        // The user id, turned into a string, is the push alias. The Handler makes the actual JPush
        // call.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, SomeoneBean.userId + ""));
    }

    // 获取标签
    private void getTags() {
        JsonParams jsonParams = new JsonParams();
        // Request path is users/{userId}/isSeed.
        BoraxClient.doGet(jsonParams, new BoraxCallback(this) {
            @Override
            public void success(String json) {
                Map map = JSON.parseObject(json, Map.class);
                // Only the literal text "true" maps to the tag "seed". False, a missing key (which
                // becomes "null") or any other value maps to "notSeed".
                seed = map.get("isSeed") + "";
                if (seed.equals("true")) {
                    seed = "seed";
                } else {
                    seed = "notSeed";
                }
                setAlias();
            }

            @Override
            public void fail(int errorCode, String message) {

            }
        }, "users", SomeoneBean.userId + "", "isSeed");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
