/*
 * Shows the terms-of-service screen with a fixed title; its only interaction is the back icon,
 * which closes the screen.
 */
package com.jalmetor.someone.ui.home.mine.set;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetor.someone.R;
import com.jalmetor.someone.ui.SomeOneBaseActivity;

public class Service_Activity extends SomeOneBaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_confirm_tv)
    TextView titleConfirmTv;
    @BindView(R.id.title_tv)
    TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_activity);
        // Binding must come before setview, because setview uses titleTv and backIv, which are
        // only assigned here.
        ButterKnife.bind(this);
        setview();
    }

    private void setview() {
        titleTv.setText("服务条款");
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes only this activity, returning to the screen that started it.
                finish();
            }
        });
    }
}
