/*
 * Verification center screen: shows the user's nickname and avatar from the static
 * SomeoneBean.userInfo, and on every resume reloads verification and binding flags from the
 * user/info endpoint to restyle five status buttons. Unverified buttons stay enabled, so tapping
 * one starts the matching step. Real-name and Zhima open their own activities, while QQ, WeChat
 * and Weibo run a ShareSDK authorization in doThirdLogin. A completed authorization passes its
 * open id and a platform index to doBind, whose success reloads the status so the bound account
 * shows as verified. A loading indicator spans these async steps and is dismissed by the callback
 * that ends the chain.
 */
package com.jalmetor.someone.ui.home.mine.verify;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.borax.lib.utils.Utils;
import com.borax.lib.view.BoraxRoundTextView;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.GetMineUserInfoBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.ui.SomeOneBaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class VerifyCenterActivity extends SomeOneBaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.avatar_iv)
    CircleImageView avatarIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.verify_text)
    TextView verifyText;
    @BindView(R.id.real_name_status_tv)
    BoraxRoundTextView realNameStatusTv;
    @BindView(R.id.zhima_status_tv)
    BoraxRoundTextView zhimaStatusTv;
    @BindView(R.id.qq_status_tv)
    BoraxRoundTextView qqStatusTv;
    @BindView(R.id.wechat_status_tv)
    BoraxRoundTextView wechatStatusTv;
    @BindView(R.id.weibo_status_tv)
    BoraxRoundTextView weiboStatusTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_center);
        ButterKnife.bind(this);

        // Reads SomeoneBean.userInfo directly, so it must already be filled before this screen
        // starts.
        nameTv.setText(SomeoneBean.userInfo.getNickname());
        Utils.loadAvatar(this, "http://avatar.static.app.example/", SomeoneBean.userInfo.getAvatarUrl(), avatarIv);
    }

    @Override
    protected void onResume() {
        // Fetching in onResume rather than onCreate refreshes the buttons after the user returns
        // from the real-name or Zhima screens.
        super.onResume();
        initVerifyStatus();
    }

    @OnClick({R.id.back_iv, R.id.verify_text, R.id.real_name_status_tv, R.id.zhima_status_tv, R.id.qq_status_tv, R.id.wechat_status_tv, R.id.weibo_status_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.verify_text:
                VerifyAdvantageDialog verifyAdvantageDialog = new VerifyAdvantageDialog(this);
                verifyAdvantageDialog.show();
                break;
            case R.id.real_name_status_tv:
                Intent intent1 = new Intent(this, VerifyRealNameActivity.class);
                startActivity(intent1);
                break;
            case R.id.zhima_status_tv:
                Intent intent2 = new Intent(this, ZhimaActivity.class);
                startActivity(intent2);
                break;
            case R.id.qq_status_tv:
                // Each social button passes its ShareSDK platform; doThirdLogin maps it back to
                // the index the bind request needs.
                doThirdLogin(ShareSDK.getPlatform(QQ.NAME));
                break;
            case R.id.wechat_status_tv:
                doThirdLogin(ShareSDK.getPlatform(Wechat.NAME));
                break;
            case R.id.weibo_status_tv:
                doThirdLogin(ShareSDK.getPlatform(SinaWeibo.NAME));
                break;
        }
    }

    /**
     * GETs user/info with the token and turns each boolean flag into a verified or unverified
     * style. Both callbacks dismiss the loading indicator, which doBind's success leaves open for
     * this reload; on a plain resume this class has shown no indicator.
     */
    private void initVerifyStatus() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        BoraxClient.doGet(jsonParams, new BoraxCallback(this) {
            @Override
            public void fail(int errorCode, String message) {
                dismissLoading();
                showToast(message);
            }

            @Override
            public void success(String data) {
                dismissLoading();
                GetMineUserInfoBean getMineUserInfoBean = JSON.parseObject(data, GetMineUserInfoBean.class);

                realNameStatusTv.setBorderWidth(0f);

                if (getMineUserInfoBean.isIsRealNameAuthenticated()) {
                    setVerified(realNameStatusTv);
                } else {
                    setUnVerified(realNameStatusTv);
                }

                // remarkStatus overrides the real-name style chosen above. 0 shows a not-passed
                // label that stays tappable, 2 shows an in-review label that is disabled, and any
                // other value keeps the verified or unverified result. For example,
                // isRealNameAuthenticated false with remarkStatus 2 ends disabled, so the user
                // cannot resubmit while review is pending.
                switch (getMineUserInfoBean.getRemarkStatus()) {
                    case 0:
                        realNameStatusTv.setText("未通过");
                        realNameStatusTv.setTextColor(Color.parseColor("#606060"));
                        realNameStatusTv.setBg_color(Color.parseColor("#FFD847"));
                        realNameStatusTv.setEnabled(true);
                        break;
                    case 2:
                        realNameStatusTv.setText("认证中");
                        realNameStatusTv.setBg_color(Color.parseColor("#C9C9C9"));
                        realNameStatusTv.setTextColor(Color.parseColor("#FFFFFF"));
                        realNameStatusTv.setEnabled(false);
                        break;
                }

                if (getMineUserInfoBean.isIsZhimaAuthenticated()) {
                    setVerified(zhimaStatusTv);
                } else {
                    setUnVerified(zhimaStatusTv);
                }

                if (getMineUserInfoBean.isBindQQ()) {
                    setVerified(qqStatusTv);
                } else {
                    setUnVerified(qqStatusTv);

                }

                if (getMineUserInfoBean.isBindWeChat()) {
                    setVerified(wechatStatusTv);
                } else {
                    setUnVerified(wechatStatusTv);
                }

                if (getMineUserInfoBean.isBindWeibo()) {
                    setVerified(weiboStatusTv);
                } else {
                    setUnVerified(weiboStatusTv);
                }
            }
        }, "user", "info");
    }

    /**
     * Verified buttons are disabled, so a finished step cannot be started again from this screen.
     */
    private void setVerified(BoraxRoundTextView textView) {
        textView.setText("已认证");
        textView.setTextColor(Color.parseColor("#C9C9C9"));
        textView.setBg_color(Color.parseColor("#FFFFFF"));
        textView.setBorderWidth(2f);
        textView.setBorderColor(Color.parseColor("#C9C9C9"));
        textView.setEnabled(false);
    }

    /**
     * Resets every property setVerified changes, including border width and enabled state, so a
     * button can switch back on a later reload.
     */
    private void setUnVerified(BoraxRoundTextView textView) {
        textView.setText("未认证");
        textView.setTextColor(Color.parseColor("#606060"));
        textView.setBg_color(Color.parseColor("#FFD847"));
        textView.setBorderWidth(0f);
        textView.setEnabled(true);
    }

    /**
     * Authorizes with the given platform and binds the returned id; error and cancel dismiss the
     * loading indicator started here.
     */
    private void doThirdLogin(Platform platform) {
        showLoading();
        // The listener is attached before showUser so the result of this request reaches it.
        platform.setPlatformActionListener(new PlatformActionListener() {
            // Completion leaves the loading indicator up; doBind and the status reload that
            // follows take it down.
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                Log.e("thridlogin", platform.getName());
                String openid = "";
                int platformIndex = 0;
                // Matches by reference against the instances from ShareSDK.getPlatform; an
                // unmatched platform leaves openid empty and the index at 0. The index becomes the
                // last path segment of the bind request (WeChat 0, QQ 1, Weibo 2), so a QQ
                // authorization posts to user/social-media-accounts/1.
                if (platform == ShareSDK.getPlatform(QQ.NAME)) {
                    platformIndex = 1;
                    openid = platform.getDb().getUserId();//qq
                } else if (platform == ShareSDK.getPlatform(Wechat.NAME)) {
                    platformIndex = 0;
                    // WeChat's id comes from the stored openid key, while QQ and Weibo use the
                    // platform's user id.
                    openid = platform.getDb().get("openid");//wechat
                } else if (platform == ShareSDK.getPlatform(SinaWeibo.NAME)) {
                    platformIndex = 2;
                    openid = platform.getDb().getUserId();//sinaweibo
                }
                // openid 为登陆得到的id值
                doBind(openid, platformIndex);
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                dismissLoading();
                showToast("授权失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                dismissLoading();
            }
        });
        // Starts the platform's authorization and user lookup; the outcome arrives in one of the
        // listener methods above.
        platform.showUser(null);
    }

    /**
     * Posts the open id and token to user/social-media-accounts/{platformIndex} and shows loading
     * again; a failure only dismisses it.
     */
    private void doBind(String openid, int platformIndex) {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("openId", openid);
        jsonParams.put("token", SomeoneBean.token);
        showLoading();
        BoraxClient.doPost(jsonParams, new BoraxCallback(this) {
            @Override
            public void fail(int errorCode, String cause) {
                dismissLoading();
            }

            @Override
            public void success(String data) {

                showToast("绑定成功");
                // Loading stays visible while initVerifyStatus reloads, and that call's callbacks
                // dismiss it on either outcome.
                showLoading();
                initVerifyStatus();
            }
        }, "user", "social-media-accounts", platformIndex + "");
    }
}
