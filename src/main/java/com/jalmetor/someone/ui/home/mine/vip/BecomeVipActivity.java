/*
 * Shows a page offering two memberships, each with a preview video and a pay button. onCreate
 * inflates the layout, binds the views through ButterKnife, and then init sets up both players
 * with a cover frame taken from the video itself. Clicks go to onViewClicked. A pay button opens a
 * buy dialog for a logged-in user and the login screen otherwise, and a membership row opens that
 * membership's detail page. onStop releases the player held by NiceVideoPlayerManager.
 */
package com.jalmetor.someone.ui.home.mine.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.borax.lib.activity.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalmetor.someone.R;
import com.jalmetor.someone.ui.dialog.BuyVipDialog;
import com.jalmetor.someone.ui.launch.LoginActivity;
import com.jalmetor.someone.utils.SomeoneUtils;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.security.MessageDigest;

public class BecomeVipActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.pay_tv1)
    TextView payTv1;
    @BindView(R.id.image_iv1)
    RoundedImageView imageIv1;
    @BindView(R.id.vip1_ll)
    LinearLayout vip1Ll;
    @BindView(R.id.pay_tv2)
    TextView payTv2;
    @BindView(R.id.image_iv2)
    RoundedImageView imageIv2;
    @BindView(R.id.vip2_ll)
    LinearLayout vip2Ll;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.video_player2)
    NiceVideoPlayer videoPlayer2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_become_vip);
        // Binding must follow setContentView, because it looks up every annotated view in the
        // inflated layout and fails when one is missing.
        ButterKnife.bind(this);
        // init must run after binding, since it dereferences titleTv and both player fields.
        init();
    }

    private void init() {
        titleTv.setText("成为会员");

        TxVideoPlayerController mController = new TxVideoPlayerController(this);
        // Loads the frame at 1 microsecond of the same video into the controller's image view, as
        // a cover shown before playback starts.
        loadVideoScreenshot(this, "http://media.vendor.example/vip-year.mp4", mController.imageView(), 1);
        mController.setTitle("");
        videoPlayer.setUp("http://media.vendor.example/vip-year.mp4", null);
        videoPlayer.setController(mController);

        TxVideoPlayerController mController2 = new TxVideoPlayerController(this);
        loadVideoScreenshot(this, "http://media.vendor.example/vip-month.mp4", mController2.imageView(), 1);
        mController2.setTitle("");
        videoPlayer2.setUp("http://media.vendor.example/vip-month.mp4", null);
        videoPlayer2.setController(mController2);

        // Both players get the same ratio 0.5625, which is 9/16.
        SomeoneUtils.setPic(this, videoPlayer, 0.5625);
        SomeoneUtils.setPic(this, videoPlayer2, 0.5625);

    }

    /**
     * Decodes a single frame of the video at uri with Glide and shows it in imageView;
     * frameTimeMicros picks the moment, in microseconds.
     */
    public static void loadVideoScreenshot(final Context context, String uri, ImageView imageView, long frameTimeMicros) {

        RequestOptions requestOptions = RequestOptions.frameOf(frameTimeMicros);
        // OPTION_CLOSEST asks for the frame nearest the requested time, not only a nearby sync
        // frame.
        requestOptions.set(VideoDecoder.FRAME_OPTION,
                MediaMetadataRetriever.OPTION_CLOSEST);

        // Leaves the frame unchanged; only adds its own disk cache key
        requestOptions.transform(new BitmapTransformation() {
            @Override
            protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
                return toTransform;
            }

            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
                try {
                    // The key part is the package name plus a fixed suffix, so it is the same for
                    // every request using this transform; an encoding error is only printed.
                    messageDigest.update((context.getPackageName() + "RotateTransform").getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Glide.with(context)
                .load(uri)
                .apply(requestOptions)
                .into(imageView);

    }

    /**
     * Each listed view routes here, and the clicked view's id selects the action.
     */
    @OnClick({R.id.back_iv, R.id.pay_tv1, R.id.vip1_ll, R.id.pay_tv2, R.id.vip2_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.pay_tv1:
                // pay_tv1 passes "2" to BuyVipDialog, the same value the black detail page's
                // confirm button passes; pay_tv2 below passes "1".
                if(SomeoneUtils.getIsLogin(this)) {
                    BuyVipDialog buyVipDialog = new BuyVipDialog(this, "2");
                    buyVipDialog.show();
                }else{
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.vip1_ll:
                // intent and intent2 declared directly under a case share the whole switch scope,
                // while those in the login branches live in inner blocks, so renaming one can
                // clash with another case.
                Intent intent = new Intent(this, BlackVipDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.pay_tv2:
                if(SomeoneUtils.getIsLogin(this)) {
                    BuyVipDialog buyVipDialog = new BuyVipDialog(this, "1");
                    buyVipDialog.show();
                }else {
                    Intent intent2 = new Intent(this, LoginActivity.class);
                    startActivity(intent2);
                }
                break;
            case R.id.vip2_ll:
                Intent intent2 = new Intent(this, WhiteVipDetailActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, releasing whichever player the manager singleton currently tracks.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }
}
