/*
 * Shows the user's card with an invitation QR code. Avatar, nickname and job come from the cached
 * SomeoneBean.userInfo. getData asks the server for the invitation code, appends it to the link
 * prefix held in code, and renders the result as a square QR bitmap. The share button opens a
 * ShareDialog whose link uses the user's phone number instead of the fetched code.
 */
package com.jalmetor.someone.ui.home.mine.extend;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.borax.lib.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.jalmetor.someone.ui.dialog.ShareDialog;
import com.jalmetor.someone.utils.ZXingUtils;

public class MyQrcode_Activity extends SomeOneBaseActivity {
    private Context mContext;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.ly_avatar)
    LinearLayout lyAvatar;
    @BindView(R.id.img_avatar)
    RoundedImageView imgAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.img_code)
    ImageView imgCode;
    @BindView(R.id.up_san)
    ImageView upSan;
    /**
     * Starts as the link prefix and is extended in place when the invitation code arrives, so it
     * holds the full link only after getData succeeds.
     */
    String code = "http://app.test.app.example/h5/code.html?code=";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myqrcode_activity);
        ButterKnife.bind(this);
        mContext = this;
        setview();
    }

    private void setview() {
        Utils.loadAvatar(mContext, "http://avatar.static.app.example/", SomeoneBean.userInfo.getAvatarUrl(), imgAvatar);
        tvName.setText(SomeoneBean.userInfo.getNickname());
        tvJob.setText(SomeoneBean.userInfo.getJob());
        getData();
    }

    @OnClick({R.id.back_iv, R.id.img_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.img_share:
                // The shared link is built from the phone number in the cached user info and does
                // not wait for the invitation-code request.
                ShareDialog dialog = new ShareDialog(mContext,"code.html?code="+ SomeoneBean.userInfo.getPhone(),"下载有人吆APP并填写我的推荐码，马上领取20元话费，我已经成功领到","推荐码就是我手机号，你领到后我还能再领5元话费");
                dialog.show();
                break;
        }
    }
    private void getData() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        // Requests the invitation code at path user/invitation-code, using the static token.
        BoraxClient.doGet(jsonParams, new BoraxCallback(this) {
            @Override
            public void success(String json) {
                // the invitation code comes back as a JSON string, so its quotes are stripped
                code = code + json;
                code = code.replace("\"","");
                Logger.d(code);
               // The size is given as 290 dp and converted to pixels, so the code has the same
               // physical size on screens of any density.
               Bitmap bitmap = ZXingUtils.createQRImage(code, Utils.dip2px(mContext, 290),
                       Utils.dip2px(mContext, 290));
               imgCode.setImageBitmap(bitmap);
            }

            // On failure no bitmap is set, and the code image stays empty.
            @Override
            public void fail(int errorCode, String message) {

            }
        },"user","invitation-code");
    }
}
