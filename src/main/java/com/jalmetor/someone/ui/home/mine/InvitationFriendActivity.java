/*
 * Sets up a single share configuration when the screen is created, carrying an invitation link
 * built from the user's phone number together with fixed title, text and image. Each platform icon
 * passes that same configuration to ShareUtil.showShare with its platform name, and the back icon
 * closes the screen. setview must build shareUrl before calling showShare, because showShare
 * copies that link into several share fields.
 */
package com.jalmetor.someone.ui.home.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.borax.lib.activity.base.BaseActivity;
import com.orhanobut.logger.Logger;
import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.utils.ShareUtil;

public class InvitationFriendActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_pyq)
    ImageView imgPyq;
    @BindView(R.id.img_qq)
    ImageView imgQq;
    @BindView(R.id.img_wb)
    ImageView imgWb;
    @BindView(R.id.img_wx)
    ImageView imgWx;
    private Context mContext;

    private String shareUrl;
    /**
     * One instance is configured once in onCreate and reused by all four platform buttons, so
     * every share sends the same title, text and link.
     */
    OnekeyShare oks = new OnekeyShare();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invitationfriend_activity);
        ButterKnife.bind(this);
        mContext=this;
        setview();
    }

    private void setview() {
        // The link carries the user's phone number as the code query parameter, so
        // SomeoneBean.userInfo must already be loaded when this screen opens, or getPhone is
        // called on null.
        shareUrl = "http://app.test.example/h5/code.html?code=" + SomeoneBean.userInfo.getPhone();
        // Runs after shareUrl is assigned because showShare copies it into the title URL, the URL
        // and the site URL.
        showShare();
    }

    @OnClick({R.id.img_back, R.id.img_pyq, R.id.img_qq, R.id.img_wb, R.id.img_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_pyq:
                // Each platform case differs only in the platform name it passes.
                ShareUtil.showShare(mContext, WechatMoments.NAME, oks, true);
                break;
            case R.id.img_qq:
                ShareUtil.showShare(mContext, QQ.NAME, oks, true);
                break;
            case R.id.img_wb:
                ShareUtil.showShare(mContext, SinaWeibo.NAME, oks, true);
                break;
            case R.id.img_wx:
                ShareUtil.showShare(mContext, Wechat.NAME, oks, true);
                break;
        }
    }
    private void showShare() {
        // 设置主题
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        // 令编辑页面显示为Dialog模式
        oks.setDialogMode(true);
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 标题
        oks.setTitle("下载有人吖APP并填写我的推荐码，马上领取20元话费，我已经成功领到");
        // 标题的连接
        oks.setTitleUrl(shareUrl);
        // 内容
        oks.setText("推荐码就是我手机号，你领到后我还能再领5元话费");
        // 网络图片的url
        oks.setImageUrl("http://test.static.example/1daa5285-2e4b-4903-b7dc-2a2f3af76ad4.png");
        // The same invitation link is also used as the share URL.
        oks.setUrl(shareUrl);
        // 评论
        oks.setComment("分享");
        // 应用名称
        oks.setSite("有人吖");
        // 网址
        oks.setSiteUrl(shareUrl);
        // 商户名称
        oks.setVenueName("有人吖");
        // 商户描述
        oks.setVenueDescription("有人吖");
//分享的回调
        oks.setCallback(new PlatformActionListener() {
            // The callbacks only log success, failure or cancellation; the screen gives the user
            // no feedback and stays open.
            @Override
            public void onComplete(Platform platform, int i, java.util.HashMap<String, Object> hashMap) {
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
}
