/*
 * Collects free-text feedback and posts it with the stored token. An empty field is rejected with
 * a toast and no request is sent. On success a toast confirms and the screen closes, while on
 * failure only the loading indicator is hidden and the typed text stays in place. The back view
 * defers to onBackPressed.
 */
package com.jalmetor.someone.ui.home.mine.set;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.borax.lib.utils.Utils;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.ui.SomeOneBaseActivity;

/**
 * Tip：意见反馈
 */

public class FeedBack_Activity extends SomeOneBaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_confirm_tv)
    TextView titleConfirmTv;
    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.tv_result)
    TextView tvResult;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        ButterKnife.bind(this);
        // mContext is used by setdata to read the token from shared preferences.
        mContext=this;
        setview();
    }

    private void setview() {
        titleTv.setText("意见反馈");
    }


    @OnClick({R.id.back_iv, R.id.tv_result})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.tv_result:
                // Only zero length is rejected; text made only of spaces, such as "  ", passes and
                // is sent as is.
                if (etText.getText().toString().length()==0){
                    showToast("请输入您的意见");
                }else {
                    setdata();
                }
                break;
        }
    }

    private void setdata() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", Utils.getSharedPreferences(mContext,"sp_token"));
        jsonParams.put("content",etText.getText().toString());
        // The loading indicator is dismissed in both the success and the fail callback.
        showLoading();
        BoraxClient.doPost(jsonParams, new BoraxCallback(this) {
            @Override
            public void success(String json) {
                dismissLoading();
                showToast("意见反馈提交成功!");
                finish();
            }

            @Override
            public void fail(int errorCode, String message) {
                // The screen stays open with the text intact so the user can submit again.
                dismissLoading();
            }
        }, "feedback");
    }
}
