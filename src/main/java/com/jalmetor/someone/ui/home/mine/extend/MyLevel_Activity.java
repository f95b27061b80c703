/*
 * Requests the user info once in onCreate with the stored token. On success it parses the reply
 * with fastjson and fills the avatar, nickname and level rows. The level is shown as LV. followed
 * by the number, so level 3 reads LV.3.
 */
package com.jalmetor.someone.ui.home.mine.extend;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.jalmetor.someone.entity.GetMineUserInfoBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.ui.SomeOneBaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我的等级: the signed-in user's level ("LV." + level, as the mine tab shows it) with their avatar
 * and nickname, from user/info.
 */
public class MyLevel_Activity extends SomeOneBaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.avatar_iv)
    CircleImageView avatarIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.level_tv)
    TextView levelTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_level);
        ButterKnife.bind(this);
        titleTv.setText("我的等级");
        JsonParams jsonParams = new JsonParams();
        // The token is read from the shared static holder when the request is built, so sign-in
        // must have set it before this screen opens.
        jsonParams.put("token", SomeoneBean.token);
        BoraxClient.doGet(jsonParams, new BoraxCallback(this) {
            @Override
            public void success(String json) {
                // Parsed into the same bean the profile screen uses, so both screens read the same
                // fields from user/info.
                GetMineUserInfoBean data = JSON.parseObject(json, GetMineUserInfoBean.class);
                Utils.loadAvatar(MyLevel_Activity.this, "http://avatar.static.app.example/", data.getAvatarUrl(), avatarIv);
                nameTv.setText(data.getNickname());
                levelTv.setText("LV." + data.getLevel());
            }

            // A failed request leaves the rows as the layout draws them, with no message or retry.
            @Override
            public void fail(int errorCode, String message) {
            }
        }, "user", "info");
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked(View view) {
        finish();
    }
}
