/*
 * Displays one message's text, taken from the intent extra "text", under a fixed title; the back
 * icon closes the screen.
 */
package com.jalmetor.someone.ui.home.message.systemmessage;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.borax.lib.activity.base.BaseActivity;
import com.jalmetor.someone.R;

public class SystemTextActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_confirm_two)
    TextView titleConfirmTwo;
    @BindView(R.id.title_confirm_tv)
    TextView titleConfirmTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tv_text)
    TextView tvText;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.systemtext_activity);
        ButterKnife.bind(this);
        mContext=this;
        setview();
    }

    private void setview() {
        titleTv.setText("消息");
        // If the extra is absent, getStringExtra returns null and the TextView shows empty text.
        tvText.setText(getIntent().getStringExtra("text"));
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        finish();
    }
}
