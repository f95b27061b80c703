/*
 * Settings screen: binds its rows with ButterKnife, fills in the title, the app version and the
 * current cache size, and sends every row click through one switch in onViewClicked. The feedback,
 * update-check, password and payment-password rows open LoginActivity instead when SomeoneUtils
 * reports no login, while the service and about rows always open Disclaimer_Activity with a type
 * extra. The update row asks the server for a download url through updateVersion. The logout row
 * confirms in a dialog, sends a logout request through getdata, and clears the stored token and
 * login flags. Cache clearing runs through CleanMessageUtil and refreshes the size label after a
 * delay.
 */
package com.jalmetor.someone.ui.home.mine.set;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.borax.lib.utils.Utils;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.jalmetor.someone.ui.dialog.UpdateDialog;
import com.jalmetor.someone.ui.home.money.Disclaimer_Activity;
import com.jalmetor.someone.ui.launch.LoginActivity;
import com.jalmetor.someone.utils.CleanMessageUtil;
import com.jalmetor.someone.utils.SomeoneUtils;

import java.util.Map;

public class Set_Activity extends SomeOneBaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_confirm_tv)
    TextView titleConfirmTv;
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
    @BindView(R.id.rl_change)
    RelativeLayout rlChange;
    @BindView(R.id.rl_service)
    RelativeLayout rlService;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.rl_pay)
    RelativeLayout rlPay;
    @BindView(R.id.tv_out)
    TextView tvOut;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.rl_clear)
    RelativeLayout rlClear;
    @BindView(R.id.rl_update)
    RelativeLayout rlUpdate;
    /**
     * Reused by every navigation case in onViewClicked; each case overwrites it before starting
     * the activity, so it carries nothing from one click to the next.
     */
    private Intent intent;
    private Context mContext;
    /**
     * Holds the last version name read by versionname(), which overwrites it on each call: once in
     * setview and again for each update request.
     */
    private String versionName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_activity);
        // Binding must come before setview, which writes to the bound TextViews.
        ButterKnife.bind(this);
        mContext = this;
        setview();
    }

    private void setview() {
        titleTv.setText("设置");
        // The label is the package's versionName with a v prefix, so 1.2.0 shows as v1.2.0.
        tvInfo.setText("v" + versionname());
        // If the cache size cannot be computed, the exception is only logged and the label keeps
        // its layout text.
        try {
            tvClear.setText(CleanMessageUtil.getTotalCacheSize(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * tv_clear is not in this list; clearing is started from the enclosing rl_clear row.
     */
    @OnClick({R.id.back_iv, R.id.rl_service, R.id.rl_about, R.id.rl_change, R.id.tv_out
            , R.id.rl_clear, R.id.rl_pay, R.id.rl_feedback, R.id.rl_update, R.id.rl_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.rl_service:
                intent = new Intent(mContext, Disclaimer_Activity.class);
                intent.putExtra("type", "service");
                startActivity(intent);
                break;
            case R.id.rl_about:
                intent = new Intent(mContext, Disclaimer_Activity.class);
                intent.putExtra("type", "about");
                startActivity(intent);
                break;
            case R.id.rl_feedback:
                // The feedback, update, password and payment-password rows all follow this
                // pattern: the target opens only when logged in, otherwise the login screen opens
                // and this screen stays on the back stack.
                if (SomeoneUtils.getIsLogin(mContext)) {
                    intent = new Intent(mContext, FeedBack_Activity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_update:
                if (SomeoneUtils.getIsLogin(mContext)) {
                    updateVersion();
                } else {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_clear:
                // Nothing is cleared until the positive button is pressed; the negative button has
                // no listener, so it only closes the dialog.
                AlertDialog.Builder qbuilder = new AlertDialog.Builder(mContext);
                qbuilder.setTitle("提示");
                qbuilder.setMessage("确认清除缓存?");
                qbuilder.setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                showLoading("清除中");
                                // Clearing runs synchronously here; the one-second delay below
                                // only keeps the loading indicator visible before the result
                                // appears.
                                CleanMessageUtil.clearAllCache(mContext);
                                // Handler() binds to the looper of the current thread, which is
                                // the main thread inside a dialog click, so the Runnable may touch
                                // views.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast("清除缓存成功");
                                        try {

                                            dismissLoading();
                                            // Recomputes the size after clearing so the label
                                            // shows what is left rather than the old total.
                                            tvClear.setText(CleanMessageUtil.getTotalCacheSize(mContext));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 1000);
                            }
                        });
                qbuilder.setNegativeButton("取消", null);
                qbuilder.create().show();
                break;
            case R.id.rl_change:
                if (SomeoneUtils.getIsLogin(mContext)) {
                    intent = new Intent(mContext, ChangePwd_Activity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_pay:
                if (SomeoneUtils.getIsLogin(mContext)) {
                    intent = new Intent(mContext, PayPwd_Activity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_out:
                if (SomeoneUtils.getIsLogin(mContext)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage("确认退出登录?");
                    builder.setPositiveButton("确认",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Must run before sp_token is cleared below: getdata reads the
                                    // token from shared preferences synchronously while building
                                    // its request parameters, so the logout request still carries
                                    // it.
                                    getdata();
                                    SomeoneBean.token= "";
                                    Utils.saveSharedPreferences(Set_Activity.this,"sp_token","");

                                    // Resetting both sp_tag and the login flag makes later
                                    // getIsLogin checks send the user to the login screen.
                                    Utils.saveSharedPreferencesBoolean(mContext,"sp_tag",false);
                                    SomeoneUtils.saveIsLogin(mContext,false);
                                    Intent intent = new Intent(Set_Activity.this, LoginActivity.class);
                                    startActivity(intent);
                                    // This screen finishes at once without waiting for the logout
                                    // response, because the local session is already cleared.
                                    Set_Activity.this.finish();
                                }
                            });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();

                } else {
                    // Logging out with no session only shows a toast; no request is sent.
                    showToast("您还没有登录");
                }
                break;
        }
    }

    /**
     * Sends the token and the current version name as a GET to the version endpoint; the server's
     * answer decides between the update dialog and the up-to-date toast.
     */
    private void updateVersion() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token",SomeoneBean.token);
        jsonParams.put("version",versionname());
        BoraxClient.doGet(jsonParams, new BoraxCallback(this) {
            @Override
            public void fail(int errorCode, String message) {

            }

            @Override
            public void success(String json) {

                Map map = JSON.parseObject(json, Map.class);
                // A missing or empty "url" counts as up to date.
                String url = map.get("url") == null ? "" : ""+map.get("url");
                if(url.length()>0){
                    // For example, a response whose url holds a download address and whose content
                    // holds release notes opens UpdateDialog with both strings.
                    UpdateDialog dialog = new UpdateDialog(Set_Activity.this,R.style.dialog,url,""+map.get("content"));
                    dialog.show();
                }else {
                    showToast("当前已是最新版本");
                }

            }

        },"version");
    }

    /**
     * Looks up this app's own PackageInfo with no extra flags, stores its versionName in the field
     * and returns it.
     */
    private String versionname() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(
                    getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionName = packInfo.versionName;// 版本名
        return versionName;
    }

    /**
     * Posts the token to the sessions/logout path. On success it runs finishAllActivities, clears
     * the token again and opens LoginActivity; a failure is ignored, and the caller has already
     * cleared the local session in either case.
     */
    private void getdata() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token",Utils.getSharedPreferences(mContext,"sp_token"));
        BoraxClient.doPost(jsonParams, new BoraxCallback(mContext) {
            @Override
            public void fail(int errorCode, String cause) {

            }

            @Override
            public void success(String data) {
                finishAllActivities();
                SomeoneBean.token= "";
                Utils.saveSharedPreferences(Set_Activity.this,"sp_token","");
                Intent intent = new Intent(Set_Activity.this, LoginActivity.class);
                startActivity(intent);
            }

        },"sessions","logout");
    }
}
