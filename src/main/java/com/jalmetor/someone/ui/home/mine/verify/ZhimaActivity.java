/*
 * Runs a credit-certification flow: the user enters a name and ID number, the server returns a
 * business number, and the ZMCertification SDK runs the check with that number and the merchant
 * ID. The GET callback and onFinish share bizNo, which onFinish reports back to the server through
 * getZhima when the check passes. The SDK listener is registered just before the check starts and
 * cleared as soon as onFinish runs.
 */
package com.jalmetor.someone.ui.home.mine.verify;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.borax.lib.view.BoraxRoundTextView;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.jalmetor.someone.ui.home.money.Disclaimer_Activity;
import com.zmxy.ZMCertification;
import com.zmxy.ZMCertificationListener;

import java.util.Map;

public class ZhimaActivity extends SomeOneBaseActivity implements ZMCertificationListener {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.id_card_et)
    EditText idCardEt;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.confirm_tv)
    BoraxRoundTextView confirmTv;
    @BindView(R.id.hint_tv)
    TextView hintTv;

    /**
     * The SDK singleton, fetched in init during onCreate.
     */
    private ZMCertification zmCertification;
    private String merchantID = "YOUR_MERCHANT_ID";
    /**
     * Empty until the certification request succeeds; it is then reused by onFinish for the pass
     * report.
     */
    String bizNo = "";
    @BindView(R.id.read_hint_tv)
    TextView readHintTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhima);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        zmCertification = ZMCertification.getInstance();
    }

    @OnClick({R.id.back_iv, R.id.read_hint_tv, R.id.hint_tv, R.id.confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.read_hint_tv:
                // Each tap flips the view's selected state, which its drawable can show as checked
                // or unchecked.
                readHintTv.setSelected(!readHintTv.isSelected());
                break;
            case R.id.hint_tv:
                Intent intent = new Intent(this, Disclaimer_Activity.class);
                // Opens the disclaimer page in "register" mode.
                intent.putExtra("type", "register");
                startActivity(intent);
                break;
            case R.id.confirm_tv:
                getZhimaInfo();
                break;
        }
    }

    /**
     * Validates the name before the ID number and checks only for emptiness. It then sends a GET
     * with the token, name, ID number and user id under "user" and "certification".
     */
    private void getZhimaInfo() {
        String name = nameEt.getText().toString();
        String idCard = idCardEt.getText().toString();

        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
        } else if (TextUtils.isEmpty(idCard)) {
            showToast("请输入身份证号");
        } else {
            JsonParams jsonParams = new JsonParams();
            jsonParams.put("token", SomeoneBean.token);
            jsonParams.put("username", name);
            jsonParams.put("certNumber", idCard);
            jsonParams.put("userId", SomeoneBean.userId);

            BoraxClient.doGet(jsonParams, new BoraxCallback(this) {
                @Override
                public void success(String json) {
                    // The response is parsed as a plain map, and the business number is read from
                    // its "biz" key.
                    Map map = JSON.parseObject(json, Map.class);
                    bizNo = (String) map.get("biz");
                    // The listener is registered before the SDK starts, so the SDK's onFinish
                    // result reaches this activity.
                    zmCertification.setZMCertificationListener(ZhimaActivity.this);
                    zmCertification.startCertification(ZhimaActivity.this, bizNo, merchantID, null);
                }

                @Override
                public void fail(int errorCode, String message) {

                }
            }, "user", "certification");
        }
    }

    /**
     *
     * @param isCanceled true/false，true表示用户主动退出认证，值为false表示认证结束
     * @param isPassed   true/false，true表示认证成功，值为false表示认证失败
     * @param errorCode 认证完成信息码
     */
    @Override
    public void onFinish(boolean isCanceled, boolean isPassed, int errorCode) {
        //删除监听
        zmCertification.setZMCertificationListener(null);
        // There are three outcomes: cancelled by the user, finished and passed, or finished and
        // failed. Only a pass reports to the server and closes the screen; the other two leave it
        // open after a toast with the SDK's error code.
        if (isCanceled == true) {
            //用户主动退出
            Toast.makeText(ZhimaActivity.this, "芝麻验证失败，原因是：" + errorCode, Toast.LENGTH_SHORT).show();
        }else {
            //用户走完了认证流程
            if (isPassed == true) {
                //认证通过
                Toast.makeText(ZhimaActivity.this, "芝麻验证成功", Toast.LENGTH_SHORT).show();
                // The pass report is sent with the business number stored earlier, and finish()
                // runs right after without waiting for the POST.
                getZhima(bizNo, true);
                finish();
            }else {
                //认证不通过
                Toast.makeText(ZhimaActivity.this, "complete : 芝麻验证失败，原因是：" + errorCode, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts the business number and pass flag under "user" and "callBack". Both callbacks ignore
     * the result, so the outcome does not change the screen.
     */
    private void getZhima(String num, boolean pass) {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        jsonParams.put("biz_no", num);
        jsonParams.put("passed", pass);

        BoraxClient.doPost(jsonParams, new BoraxCallback(this) {
            @Override
            public void success(String json) {

            }

            @Override
            public void fail(int errorCode, String message) {

            }
        }, "user", "callBack");
    }
}
