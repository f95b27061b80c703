/*
 * Login screen with phone and password login, third-party login through ShareSDK for QQ, Weibo and
 * WeChat, and links to registration and password reset. onCreate creates the device key material
 * once and registers with EventBus. The activity finishes itself when a REGISTER_SUCCESS event
 * arrives, and onDestroy unregisters. Both kinds of login end in SomeoneUtils calls. The
 * third-party path gets there after ShareSDK reports the user, and it passes along an openid and a
 * platform number.
 */
package com.jalmetor.someone.ui.launch;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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

import com.borax.lib.utils.Utils;
import com.jalmetor.someone.R;
import com.jalmetor.someone.constants.Constants;
import com.jalmetor.someone.event.MessageEvent;
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.jalmetor.someone.utils.RSAUtil;
import com.jalmetor.someone.utils.SomeoneUtils;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends SomeOneBaseActivity {
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.register_tv)
    TextView registerTv;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.forget_password_tv)
    TextView forgetPasswordTv;
    @BindView(R.id.qq_iv)
    ImageView qqIv;
    @BindView(R.id.sina_iv)
    ImageView sinaIv;
    @BindView(R.id.wechat_iv)
    ImageView wechatIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initKeyPair();
        // Must be paired with the unregister in onDestroy. Otherwise the bus keeps the finished
        // activity and keeps delivering events to it.
        EventBus.getDefault().register(this);
    }

    /**
     * Makes, once, the device id and the RSA key pair that both logins send (sp_public_key) and
     * that token renewal signs with (sp_private_key).
     */
    private void initKeyPair() {
        // Keys are generated only while no private key is stored, so later launches reuse the same
        // pair and device id.
        if (TextUtils.isEmpty(Utils.getSharedPreferences(this, Constants.SP_PRIVATE_KEY))) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                // Sets the RSA modulus length to 2048 bits.
                generator.initialize(2048);
                KeyPair keyPair = generator.generateKeyPair();
                // The device id is saved together with the keys, so it is renewed only when the
                // keys are.
                Utils.saveSharedPreferences(this, Constants.SP_DEVICE_ID, UUID.randomUUID().toString());
                Utils.saveSharedPreferences(this, Constants.SP_PUBLIC_KEY, RSAUtil.byte2Base64(keyPair.getPublic().getEncoded()));
                Utils.saveSharedPreferences(this, Constants.SP_PRIVATE_KEY, RSAUtil.byte2Base64(keyPair.getPrivate().getEncoded()));
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // All other MessageEvent values are ignored.
        if (event == MessageEvent.REGISTER_SUCCESS) {
            finish();
        }
    }

    /**
     * login_btn has no field in this class but is still bound to this handler by its id.
     */
    @OnClick({R.id.img_close, R.id.register_tv, R.id.qq_iv, R.id.sina_iv, R.id.wechat_iv,
            R.id.forget_password_tv, R.id.login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.register_tv:
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.forget_password_tv:
                Intent inte = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                startActivity(inte);
                break;
            case R.id.login_btn:
                doLogin();
                break;
            case R.id.qq_iv:
                doThirdLogin(ShareSDK.getPlatform(QQ.NAME));
                break;
            case R.id.sina_iv:
                doThirdLogin(ShareSDK.getPlatform(SinaWeibo.NAME));
                break;
            case R.id.wechat_iv:
                doThirdLogin(ShareSDK.getPlatform(Wechat.NAME));
                break;
        }
    }

    private void doThirdLogin(Platform platform) {
        // The loading indicator stays up until onError or onCancel. On completion it carries on
        // into SomeoneUtils.doThirdLogin.
        showLoading();
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                String openId="";
                int platformIndex=0;
                // Maps the platform to the number sent on: WeChat 0, QQ 1, Weibo 2. WeChat's
                // openid comes from the "openid" db entry, and the other two use the user id. If
                // no branch matches, openId stays "" and the index stays 0.
                if(platform == ShareSDK.getPlatform(QQ.NAME)){
                    platformIndex=1;
                    openId= platform.getDb().getUserId();
                }else if(platform == ShareSDK.getPlatform(Wechat.NAME)){
                    platformIndex=0;
                    openId= platform.getDb().get("openid");
                }else if(platform == ShareSDK.getPlatform(SinaWeibo.NAME)){
                    platformIndex=2;
                    openId= platform.getDb().getUserId();
                }
                SomeoneUtils.doThirdLogin(LoginActivity.this, openId, platformIndex,platform);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                dismissLoading();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                dismissLoading();
            }
        });
        // The listener has to be set before this call, because the result of showUser arrives
        // through it.
        platform.showUser(null);
    }

    private void doLogin() {
        String phoneStr = phoneEt.getText().toString();
        String passwordStr = passwordEt.getText().toString();
        // The text goes on exactly as typed, even if empty, because this method checks nothing
        // itself.
        SomeoneUtils.doLogin(this, phoneStr, passwordStr);
    }

    private boolean isExsitMianActivity(Class<?> activity) {
        Intent intent = new Intent(this, activity);
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        boolean flag = false;
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }
}
