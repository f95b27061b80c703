/*
 * Shows when the user's membership expires. On creation it requests user/info with the stored
 * token and writes the formatted expiry into tv_vip_end. Failures are ignored, so the label keeps
 * whatever text the layout gives it.
 */
package com.jalmetor.someone.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.borax.lib.utils.Utils;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.GetMineUserInfoBean;
import com.jalmetor.someone.entity.SomeoneBean;

public class BuyMembersEndDialog extends Dialog {
    private Context mContext;
    private TextView tvVipEnd;

    public BuyMembersEndDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.buymemebersend_dialog);
        tvVipEnd = findViewById(R.id.tv_vip_end);
        initUserInfo();
    }

    private void initUserInfo() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        BoraxClient.doGet(jsonParams, new BoraxCallback(mContext) {
            @Override
            public void success(String json) {
                GetMineUserInfoBean data = JSON.parseObject(json, GetMineUserInfoBean.class);
                // vipExpiryTime is divided by 1000 before formatting, as seconds in string form.
                // For example, 5000 becomes "5".
                tvVipEnd.setText("会员到期日期：" + Utils.times(data.getVipExpiryTime() / 1000 + ""));
            }

            // Failure is deliberately empty: no toast is shown and the dialog stays open with the
            // layout's text.
            @Override
            public void fail(int errorCode, String message) {

            }
        }, "user", "info");
    }
}
