/*
 * A menu screen: after binding its views it sets the title, and one click handler either finishes
 * on back or starts the apprentice, earnings or QR code screen for the tapped row. It passes no
 * extras to the screens it starts.
 */
package com.jalmetor.someone.ui.home.mine.extend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetor.someone.R;
import com.jalmetor.someone.ui.SomeOneBaseActivity;

/**
 * 我的推广: the entry to this package's promotion pages, my apprentices (MyTeam_Activity), my
 * earnings (MyMoney_Activity) and my invitation QR code (MyQrcode_Activity).
 */
public class MyExtend_Activity extends SomeOneBaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_extend);
        // Binding must follow setContentView, because Butter Knife looks the ids up in the
        // inflated layout.
        ButterKnife.bind(this);
        titleTv.setText("我的推广");
    }

    @OnClick({R.id.back_iv, R.id.team_rl, R.id.money_rl, R.id.qrcode_rl})
    public void onViewClicked(View view) {
        // Each case starts a new screen on top and leaves this one open, so going back returns
        // here.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.team_rl:
                startActivity(new Intent(this, MyTeam_Activity.class));
                break;
            case R.id.money_rl:
                startActivity(new Intent(this, MyMoney_Activity.class));
                break;
            case R.id.qrcode_rl:
                startActivity(new Intent(this, MyQrcode_Activity.class));
                break;
        }
    }
}
