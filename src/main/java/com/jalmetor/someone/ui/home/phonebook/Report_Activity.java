/*
 * Screen for reporting a user or a post. onCreate reads the report type and target id from the
 * intent and sets the page title. The submit tap rejects empty text; otherwise it posts the text,
 * the type, the target id and the token kept in shared preferences. On success the screen closes;
 * on failure it stays open with the text in place.
 */
package com.jalmetor.someone.ui.home.phonebook;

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
 * 举报: "type" 0 reports the user whose id is "id", 1 the post; sent to the feedback endpoint.
 */
public class Report_Activity extends SomeOneBaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.tv_result)
    TextView tvResult;
    private Context mContext;
    /**
     * Defaults to 0 when the extra is missing, which is treated as a user report.
     */
    private int type;
    /**
     * Replaced in onCreate by the intent's "id" extra, which is null when that extra is absent.
     */
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_activity);
        ButterKnife.bind(this);
        mContext = this;
        type = getIntent().getIntExtra("type", 0);
        id = getIntent().getStringExtra("id");
        titleTv.setText(type == 0 ? "举报用户" : "举报帖子");
    }

    @OnClick({R.id.back_iv, R.id.tv_result})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.tv_result:
                // Only zero length is rejected, so text made of spaces alone is still sent.
                if (etText.getText().toString().length() == 0) {
                    showToast("请输入举报内容");
                } else {
                    setdata();
                }
                break;
        }
    }

    private void setdata() {
        JsonParams jsonParams = new JsonParams();
        // The token is read from shared preferences under "sp_token" rather than from SomeoneBean.
        jsonParams.put("token", Utils.getSharedPreferences(mContext, "sp_token"));
        jsonParams.put("content", etText.getText().toString());
        jsonParams.put("type", type);
        jsonParams.put("targetId", id);
        showLoading();
        BoraxClient.doPost(jsonParams, new BoraxCallback(this) {
            @Override
            public void success(String json) {
                dismissLoading();
                showToast("举报提交成功!");
                finish();
            }

            @Override
            public void fail(int errorCode, String message) {
                // Only the loading dialog is cleared; the screen and the typed text remain so the
                // user can submit again.
                dismissLoading();
            }
        }, "feedback");
    }
}
