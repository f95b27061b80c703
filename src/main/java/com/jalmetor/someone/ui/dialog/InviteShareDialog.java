/*
 * Shows a bottom-anchored share sheet whose buttons send one prepared OnekeyShare payload to
 * WeChat, WeChat Moments, QQ or Sina Weibo through ShareUtil. The constructor stores the link,
 * title and text. onCreate builds the layout, wires every button to onClick and then calls
 * showShare to fill the shared oks object, so the payload is complete before any button can be
 * tapped. The referral-code button opens a separate ShareDialog with a fixed referral message
 * instead, and the cancel button closes the sheet.
 */
package com.jalmetor.someone.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.orhanobut.logger.Logger;
import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.utils.ShareUtil;

import java.util.HashMap;

public class InviteShareDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    /**
     * The constructor always overwrites title and content, so these initial values never reach the
     * share payload.
     */
    private String title = "有人吖";
    private String content = "有人吖分享";
    private String shareUrl;
    /**
     * One payload shared by all four platform buttons: showShare configures it once in onCreate,
     * and onClick hands this same instance to ShareUtil on every tap.
     */
    OnekeyShare oks = new OnekeyShare();

    public InviteShareDialog(@NonNull Context context, String shareUrl, String title, String content) {
        super(context);
        mContext = context;
        this.shareUrl = shareUrl;
        this.content = content;
        this.title = title;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android only accepts a window feature before content is added, so this has to come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_share_dialog);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the sheet spans the full screen width
        // and is only as tall as its content.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // A null background removes the default dialog frame, so only the layout's own drawing
        // shows at the bottom edge.
        getWindow().setBackgroundDrawable(null);
        findViewById(R.id.wechat_ll).setOnClickListener(this);
        findViewById(R.id.wechat_moment_ll).setOnClickListener(this);
        findViewById(R.id.qq_ll).setOnClickListener(this);
        findViewById(R.id.sina_ll).setOnClickListener(this);
        findViewById(R.id.vcode_ll).setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        showShare();
    }

    private void showShare() {

        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setDialogMode(true);
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        // shareUrl serves as the title link, the content URL and the site URL, so every platform
        // points at the same page.
        oks.setTitleUrl(shareUrl);
        oks.setText(content);
        oks.setImageUrl("http://test.static.example/1daa5285-2e4b-4903-b7dc-2a2f3af76ad4.png");
        oks.setUrl(shareUrl);
        oks.setComment("分享");
        oks.setSite("有人吖");
        oks.setSiteUrl(shareUrl);
        oks.setVenueName("有人吖");
        oks.setVenueDescription("有人吖");
        // The callback only logs the outcome; it neither closes the sheet nor reports back to
        // whoever opened it.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Logger.d("成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Logger.d("失败");


            }

            @Override
            public void onCancel(Platform platform, int i) {
                Logger.d("取消");


            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wechat_ll:
                ShareUtil.showShare(mContext, Wechat.NAME, oks, true);
                break;
            case R.id.vcode_ll:
                // The referral link is built from the logged-in user's phone number, so
                // SomeoneBean.userInfo must be set; a phone of 12345 gives "code.html?code=12345".
                // This sheet stays open underneath the new dialog.
                ShareDialog shareDialog = new ShareDialog(mContext, "code.html?code=" + SomeoneBean.userInfo.getPhone(),
                        "下载有人吖APP并填写我的推荐码，马上领取20元话费，我已经成功领到",
                        "推荐码就是我手机号，你领到后我还能再领5元话费");
                shareDialog.show();
                break;
            case R.id.qq_ll:
                ShareUtil.showShare(mContext, QQ.NAME, oks, true);
                break;
            case R.id.sina_ll:
                ShareUtil.showShare(mContext, SinaWeibo.NAME, oks, true);
                break;
            case R.id.cancel_tv:
                dismiss();
                break;
            case R.id.wechat_moment_ll:
                ShareUtil.showShare(mContext, WechatMoments.NAME, oks, true);
                break;
        }
    }
}
