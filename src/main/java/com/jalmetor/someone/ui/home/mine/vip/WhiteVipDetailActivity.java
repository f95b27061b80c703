/*
 * Shows a page with an autoplaying intro video, a price label, three images and a confirm button.
 * Confirm opens a purchase dialog for a signed-in user and the login screen for anyone else.
 * onCreate inflates the layout and binds the views through ButterKnife before calling init, which
 * needs those fields to be set. onStop releases the shared player held by NiceVideoPlayerManager.
 */
package com.jalmetor.someone.ui.home.mine.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.borax.lib.activity.base.BaseActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalmetor.someone.R;
import com.jalmetor.someone.ui.dialog.BuyVipDialog;
import com.jalmetor.someone.ui.launch.LoginActivity;
import com.jalmetor.someone.utils.SomeoneUtils;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

//白金会员详情
public class WhiteVipDetailActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.video_rl)
    RelativeLayout videoRl;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.pic1_iv)
    RoundedImageView pic1Iv;
    @BindView(R.id.pic2_iv)
    RoundedImageView pic2Iv;
    @BindView(R.id.pic3_iv)
    RoundedImageView pic3Iv;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_white_vip_detail);
        // Must run before init, because init dereferences titleTv, videoPlayer and the three image
        // fields, which stay null until binding fills them.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The player is released through the library's singleton manager, so playback ends
        // whenever the screen leaves the foreground. init runs only from onCreate, so coming back
        // after onStop does not call setUp or start again.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    private void init() {
        titleTv.setText("成为白金会员");

        TxVideoPlayerController mController = new TxVideoPlayerController(this);
        mController.setTitle("");
        videoPlayer.setUp("http://video.app.example/intro.mp4", null);
        videoPlayer.setController(mController);
        videoPlayer.start();
        // The video player gets 0.5625 and all three images get the same 0.52, so the images are
        // sized alike by SomeoneUtils.
        SomeoneUtils.setPic(this, videoPlayer, 0.5625);
        SomeoneUtils.setLinPic(this, pic1Iv, 0.52);
        SomeoneUtils.setLinPic(this, pic2Iv, 0.52);
        SomeoneUtils.setLinPic(this, pic3Iv, 0.52);
    }

    @OnClick({R.id.back_iv, R.id.video_rl, R.id.confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.video_rl:

                break;
            case R.id.confirm_tv:
                // Only a signed-in user reaches the purchase dialog. Otherwise the tap just opens
                // LoginActivity and nothing else happens here.
                if (SomeoneUtils.getIsLogin(this)) {
                    BuyVipDialog buyVipDialog = new BuyVipDialog(this, "1");
                    buyVipDialog.show();
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }
}
