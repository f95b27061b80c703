/*
 * Presents a bottom share sheet with four platform icons and a cancel label. The constructor
 * supplies a path and text. onCreate turns the path into a full link and then configures one
 * shared OnekeyShare instance through showShare. Each icon hands that same instance to
 * ShareUtil.showShare together with its own platform's name. Share results are only logged.
 */
package com.jalmetor.someone.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.jalmetor.someone.utils.ShareUtil;

import java.util.HashMap;

public class ShareDialog extends Dialog {
    private String shareUrl;
    private Context mContext;
    /**
     * These defaults remain when the three-argument constructor is used, which replaces only the
     * content.
     */
    private String title="有人吖";
    private String content="有人吖分享";
    /**
     * A single configured instance is reused by every icon, so any change to it applies to all
     * four platforms.
     */
    OnekeyShare oks = new OnekeyShare();

    ImageView imgWx;
    ImageView imgPyq;
    ImageView imgWb;
    ImageView imgQq;
    TextView tvCancel;

    public ShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
    public ShareDialog(@NonNull Context context, String shareUrl, String content) {
        super(context);
        this.mContext=context;
        this.shareUrl=shareUrl;
        this.content=content;
    }
    public ShareDialog(@NonNull Context context, String shareUrl,String title, String content) {
        super(context);
        this.mContext=context;
        this.shareUrl=shareUrl;
        this.content=content;
        this.title=title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature has to be requested before setContentView, which is why it comes first
        // here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharedialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        getWindow().setBackgroundDrawable(null);
        // Besides the full-width bottom placement, the window takes its enter and exit animation
        // from the dialogWindowAnim style.
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        imgWx = (ImageView) findViewById(R.id.img_wx);
        imgPyq = (ImageView) findViewById(R.id.img_pyq);
        imgWb = (ImageView) findViewById(R.id.img_wb);
        imgQq = (ImageView) findViewById(R.id.img_qq);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        // The constructor's shareUrl is treated as a path and prefixed here, before showShare
        // runs, so the title, page and site URL fields all receive the full link.
        shareUrl="http://app.test.someoneapp.example/h5/"+shareUrl;
        imgWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking an icon only passes oks on and does not dismiss this sheet.
                ShareUtil.showShare(mContext, Wechat.NAME, oks,true);
            }
        });
        imgPyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.showShare(mContext, WechatMoments.NAME, oks,true);
            }
        });
        imgQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.showShare(mContext, QQ.NAME, oks,true);
            }
        });
        imgWb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.showShare(mContext, SinaWeibo.NAME, oks,true);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog.this.dismiss();
            }
        });
        // Configuration runs last in onCreate, after the link is built and before the user can tap
        // any icon.
        showShare();
    }

    /**
     * Fills oks with the title, text, a fixed image and the full link, turns on dialog mode and
     * disables SSO during authorization.
     */
    private void showShare(){
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setDialogMode(true);
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(shareUrl);
        oks.setText(content);
        oks.setImageUrl("http://test.static.someoneapp.example/1daa5285-2e4b-4903-b7dc-2a2f3af76ad4.png");
        oks.setUrl(shareUrl);
        oks.setComment("分享");
        oks.setSite("有人吖");
        oks.setSiteUrl(shareUrl);
        oks.setVenueName("有人吖");
        oks.setVenueDescription("有人吖");
        // The callback only writes a log line for success, failure or cancel, and the dialog is
        // neither closed nor told of the result.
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

}
