/*
 * Asks for the payment password in a grid input and verifies it with the server, reporting the
 * outcome through OnPasswordCheckListener. The four-argument constructor applies R.style.dialog
 * and stores the title, amount and listener. onCreate shows the amount row only for a non-zero
 * price and the title only when it is non-empty. When the grid is full, doCheckPassword sends the
 * token and password to payment-password/check behind a progress dialog. On success it closes this
 * dialog before calling onSuccess; on failure it keeps the dialog open and calls onFail.
 */
package com.jalmetor.someone.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.borax.lib.custome.CustomProgressDialog;
import com.jungly.gridpasswordview.GridPasswordView;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.utils.SomeoneUtils;

/**
 * 支付密码对话框
 */

public class PayPasswordDialog extends Dialog {

    ImageView closeIv;
    TextView moneyTv;
    TextView titleTv;
    LinearLayout moneyLl;
    GridPasswordView passwordView;
    private OnPasswordCheckListener onPasswordCheckListener;
    private String title;
    private double price;

    /**
     * onSuccess is called after this dialog has been dismissed; onFail is called while it is still
     * showing.
     */
    public interface OnPasswordCheckListener {

        void onSuccess();

        void onFail();
    }

    /**
     * The listener is called without a null check, so callers have to pass one.
     */
    public PayPasswordDialog(@NonNull Context context, String title, double price, OnPasswordCheckListener onPasswordCheckListener) {
        this(context, R.style.dialog);
        this.title = title;
        this.price = price;
        this.onPasswordCheckListener = onPasswordCheckListener;
    }

    /**
     * Used alone, this constructor leaves title null, price 0 and the listener null.
     */
    public PayPasswordDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_password_dialog_layout);
        closeIv = (ImageView) findViewById(R.id.close_iv);
        moneyTv = (TextView) findViewById(R.id.money_tv);
        passwordView = (GridPasswordView) findViewById(R.id.password_view);
        titleTv = (TextView) findViewById(R.id.title_tv);
        moneyLl = (LinearLayout) findViewById(R.id.money_ll);
        // A price of 0 hides the whole amount row; 12.5 shows formatMoney(12.5) in it.
        if (price == 0) {
            moneyLl.setVisibility(View.GONE);
        } else {
            moneyLl.setVisibility(View.VISIBLE);
            moneyTv.setText(SomeoneUtils.formatMoney(price));
        }
        // An empty or null title leaves titleTv in whatever state the layout declares.
        if (!TextUtils.isEmpty(title)){
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // Verification starts only once every cell of the grid is filled, not on each
                // keystroke.
                doCheckPassword(psw);
            }
        });
    }

    private void doCheckPassword(String psw) {
        CustomProgressDialog loading = new CustomProgressDialog(getContext(), "");
        JsonParams jsonParams = new JsonParams();
        // The token comes from SomeoneBean.token, unlike PayDialog, which reads it from shared
        // preferences.
        jsonParams.put("token", SomeoneBean.token);
        jsonParams.put("password", psw);
        loading.show();

        BoraxClient.doGet(jsonParams, new BoraxCallback(getContext()) {
            @Override
            public void success(String data) {
                loading.dismiss();
                // Dismissing before notifying lets the listener open its next screen without this
                // dialog still on top.
                PayPasswordDialog.this.dismiss();
                onPasswordCheckListener.onSuccess();
            }

            @Override
            public void fail(int errCode, String data) {
                loading.dismiss();
                // The dialog stays open for another try; the entered password is not cleared here.
                onPasswordCheckListener.onFail();
            }
        }, "payment-password", "check");
    }

}
