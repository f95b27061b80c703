/*
 * Shows the detail page for one membership. init sets the title, sets up a single video player and
 * starts it at once, and sizes the player and three pictures by fixed ratios. The confirm button
 * opens a buy dialog for a logged-in user and the login screen otherwise, and back leaves the
 * page. onStop releases the player held by NiceVideoPlayerManager.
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

public class BlackVipDetailActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.video_rl)
    RelativeLayout videoRl;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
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
        setContentView(R.layout.activity_black_vip_detail);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        titleTv.setText("成为黑金会员");

        TxVideoPlayerController mController = new TxVideoPlayerController(this);
        mController.setTitle("");
        videoPlayer.setUp("http://media.vendor.example/vip-year.mp4", null);
        videoPlayer.setController(mController);
        // Unlike the players on the offer page, this one starts playing right away and gets no
        // cover frame.
        videoPlayer.start();

        // The player gets ratio 0.5625, which is 9/16, and each of the three pictures gets 0.52.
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
            case R.id.confirm_tv:
                if(SomeoneUtils.getIsLogin(this)) {
                    // Passes "2", the same value the offer page uses for the pay button next to
                    // the same video.
                    BuyVipDialog buyVipDialog = new BuyVipDialog(this, "2");
                    buyVipDialog.show();
                }else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }

                break;
            default:
                break;
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Same release as on the offer page, run every time the activity stops.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }
}
