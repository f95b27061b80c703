/*
 * Runs a two-step screen for recovering the payment password. The first step shows a masked phone
 * number, can request an SMS code, and waits for a 4-character code in etCode. Pressing tvPress
 * then swaps lyCode for lyPwd, which holds six single-box EditTexts. A second press joins the six
 * boxes and posts them, with the code, to the payment-password endpoint. The field type records
 * which step is active, and the text watchers keep tvPress enabled only while that step's input is
 * complete; the same watchers also move focus along the boxes.
 */
package com.jalmetor.someone.ui.home.mine.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.borax.lib.utils.Utils;
import com.borax.lib.view.BoraxRoundTextView;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.jalmetor.someone.utils.SomeoneUtils;

public class GetPayPwd_Activity extends SomeOneBaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_confirm_tv)
    TextView titleConfirmTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.ly_code)
    LinearLayout lyCode;
    @BindView(R.id.tv_one)
    BoraxRoundTextView tvOne;
    @BindView(R.id.et_one)
    EditText etOne;
    @BindView(R.id.tv_two)
    BoraxRoundTextView tvTwo;
    @BindView(R.id.et_two)
    EditText etTwo;
    @BindView(R.id.tv_three)
    BoraxRoundTextView tvThree;
    @BindView(R.id.et_three)
    EditText etThree;
    @BindView(R.id.tv_four)
    BoraxRoundTextView tvFour;
    @BindView(R.id.et_four)
    EditText etFour;
    @BindView(R.id.tv_five)
    BoraxRoundTextView tvFive;
    @BindView(R.id.et_five)
    EditText etFive;
    @BindView(R.id.tv_six)
    BoraxRoundTextView tvSix;
    @BindView(R.id.et_six)
    EditText etSix;
    @BindView(R.id.ly_pwd)
    LinearLayout lyPwd;
    @BindView(R.id.tv_press)
    BoraxRoundTextView tvPress;
    /**
     * Read from SomeoneBean.userInfo in setview; it is both masked for display and sent when a
     * code is requested.
     */
    String phone = "";
    /**
     * Holds the activity itself; it is the Context used for shared preferences and for the request
     * callback in getdata.
     */
    private Context mContext;
    /**
     * Step marker: empty while the SMS code is being entered, and "next" once tvPress has switched
     * to the password boxes. Nothing sets it back, so every later press of tvPress submits.
     */
    private String type = "";
    private Intent intent;
    /**
     * Side length in pixels that setview gives each of the six square password boxes.
     */
    int boxWidth = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changepaypwd_activity);
        ButterKnife.bind(this);
        mContext = this;
        setview();
    }

    /**
     * Runs once from onCreate, after ButterKnife has bound the views. It fills in the texts, sizes
     * the boxes and attaches every listener, and ends with tvPress disabled.
     */
    private void setview() {
        titleTv.setText("找回支付密码");
        phone = SomeoneBean.userInfo.getPhone();
        // Keeps the first two characters and everything from index 6 on, and puts four stars over
        // indices 2 to 5. An 11-character number shows 2 + 4 + 5 characters, the same length as
        // before. The phone must have at least 6 characters, or substring throws.
        tvText.setText("请输入手机号" + phone.substring(0, 2) + "****" + phone.substring(6, phone.length()) + "收到的短信验证码");

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Splits the screen width into six columns and takes 40 px off each for spacing. For
        // example, a 1080 px wide screen gives 1080 / 6 - 40 = 140 px per box.
        boxWidth = width / 6 - 40;
        // The cast requires each box's parent in the layout to be a RelativeLayout; any other
        // parent type throws ClassCastException here. Width and height both use boxWidth, so the
        // boxes are square.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) tvOne.getLayoutParams();
        params1.width = boxWidth; //设置当前控件布局的宽度
        params1.height = boxWidth; //设置当前控件布局的高度
        tvOne.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) tvTwo.getLayoutParams();
        params2.width = boxWidth; //设置当前控件布局的宽度
        params2.height = boxWidth; //设置当前控件布局的高度
        tvTwo.setLayoutParams(params2);

        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) tvThree.getLayoutParams();
        params3.width = boxWidth; //设置当前控件布局的宽度
        params3.height = boxWidth; //设置当前控件布局的高度
        tvThree.setLayoutParams(params3);

        RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) tvFour.getLayoutParams();
        params4.width = boxWidth; //设置当前控件布局的宽度
        params4.height = boxWidth; //设置当前控件布局的高度
        tvFour.setLayoutParams(params4);

        RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) tvFive.getLayoutParams();
        params5.width = boxWidth; //设置当前控件布局的宽度
        params5.height = boxWidth; //设置当前控件布局的高度
        tvFive.setLayoutParams(params5);

        RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) tvSix.getLayoutParams();
        params6.width = boxWidth; //设置当前控件布局的宽度
        params6.height = boxWidth; //设置当前控件布局的高度
        tvSix.setLayoutParams(params6);

        // Controls the button during the code step only. It enables tvPress when the code is
        // exactly 4 characters, so 3 or 5 characters leave it disabled.
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etCode.getText().length() == 4) {
                    tvPress.setBg_color(getResources().getColor(R.color.bgFFD));
                    tvPress.setBorderColor(getResources().getColor(R.color.bgFFD));
                    tvPress.setTextColor(getResources().getColor(R.color.text4D4));
                    tvPress.setEnabled(true);
                } else {
                    tvPress.setBg_color(getResources().getColor(R.color.bgE6E));
                    tvPress.setBorderColor(getResources().getColor(R.color.text808));
                    tvPress.setTextColor(getResources().getColor(R.color.text808));
                    tvPress.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Handles delete on boxes two to six. Each listener passes its own box and the box before
        // it to deleteEt. It returns false, so the key is not consumed and the EditText still
        // performs its normal delete.
        etTwo.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    deleteEt(etOne, etTwo);
                }
                return false;
            }
        });
        etThree.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    deleteEt(etTwo, etThree);
                }
                return false;
            }
        });
        etFour.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    deleteEt(etThree, etFour);
                }
                return false;
            }
        });
        etFive.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    deleteEt(etFour, etFive);
                }
                return false;
            }
        });
        etSix.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    deleteEt(etFive, etSix);
                }
                return false;
            }
        });
        // The password watchers follow one pattern. A box that gains text sends focus to the next
        // box, and a box that becomes empty sends focus back to the previous one. Then checkPwd is
        // evaluated again to restyle tvPress. The first box has no backward move.
        etOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etOne.getText().length() > 0) {
                    // requestFocus has no effect on a view that cannot take focus, so focusable
                    // and focusable-in-touch-mode are set first.
                    etTwo.setFocusable(true);
                    etTwo.setFocusableInTouchMode(true);
                    etTwo.requestFocus();
                }
                // Any single box edit can complete or break the full six-box set, so every watcher
                // checks all six boxes instead of just its own.
                if (checkPwd()) {
                    tvPress.setBg_color(getResources().getColor(R.color.bgFFD));
                    tvPress.setBorderColor(getResources().getColor(R.color.bgFFD));
                    tvPress.setTextColor(getResources().getColor(R.color.text4D4));
                    tvPress.setEnabled(true);
                } else {
                    tvPress.setBg_color(getResources().getColor(R.color.bgE6E));
                    tvPress.setBorderColor(getResources().getColor(R.color.text808));
                    tvPress.setTextColor(getResources().getColor(R.color.text808));
                    tvPress.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etTwo.getText().length() > 0) {
                    etThree.setFocusable(true);
                    etThree.setFocusableInTouchMode(true);
                    etThree.requestFocus();
                }
                // Separate from the length > 0 test above it: a deletion that empties this box
                // sends focus back to box one.
                if (etTwo.getText().toString().length() == 0) {
                    etOne.setFocusable(true);
                    etOne.setFocusableInTouchMode(true);
                    etOne.requestFocus();
                }
                if (checkPwd()) {
                    tvPress.setBg_color(getResources().getColor(R.color.bgFFD));
                    tvPress.setBorderColor(getResources().getColor(R.color.bgFFD));
                    tvPress.setTextColor(getResources().getColor(R.color.text4D4));
                    tvPress.setEnabled(true);
                } else {
                    tvPress.setBg_color(getResources().getColor(R.color.bgE6E));
                    tvPress.setBorderColor(getResources().getColor(R.color.text808));
                    tvPress.setTextColor(getResources().getColor(R.color.text808));
                    tvPress.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etThree.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etThree.getText().length() > 0) {
                    etFour.setFocusable(true);
                    etFour.setFocusableInTouchMode(true);
                    etFour.requestFocus();
                }
                if (etThree.getText().toString().length() == 0) {
                    etTwo.setFocusable(true);
                    etTwo.setFocusableInTouchMode(true);
                    etTwo.requestFocus();
                }
                if (checkPwd()) {
                    tvPress.setBg_color(getResources().getColor(R.color.bgFFD));
                    tvPress.setBorderColor(getResources().getColor(R.color.bgFFD));
                    tvPress.setTextColor(getResources().getColor(R.color.text4D4));
                    tvPress.setEnabled(true);
                } else {
                    tvPress.setBg_color(getResources().getColor(R.color.bgE6E));
                    tvPress.setBorderColor(getResources().getColor(R.color.text808));
                    tvPress.setTextColor(getResources().getColor(R.color.text808));
                    tvPress.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etFour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etFour.getText().length() > 0) {
                    etFive.setFocusable(true);
                    etFive.setFocusableInTouchMode(true);
                    etFive.requestFocus();
                }
                if (etFour.getText().toString().length() == 0) {
                    etThree.setFocusable(true);
                    etThree.setFocusableInTouchMode(true);
                    etThree.requestFocus();
                }
                if (checkPwd()) {
                    tvPress.setBg_color(getResources().getColor(R.color.bgFFD));
                    tvPress.setBorderColor(getResources().getColor(R.color.bgFFD));
                    tvPress.setTextColor(getResources().getColor(R.color.text4D4));
                    tvPress.setEnabled(true);
                } else {
                    tvPress.setBg_color(getResources().getColor(R.color.bgE6E));
                    tvPress.setBorderColor(getResources().getColor(R.color.text808));
                    tvPress.setTextColor(getResources().getColor(R.color.text808));
                    tvPress.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etFive.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etFive.getText().length() > 0) {
                    etSix.setFocusable(true);
                    etSix.setFocusableInTouchMode(true);
                    etSix.requestFocus();
                }
                if (etFive.getText().toString().length() == 0) {
                    etFour.setFocusable(true);
                    etFour.setFocusableInTouchMode(true);
                    etFour.requestFocus();
                }
                if (checkPwd()) {
                    tvPress.setBg_color(getResources().getColor(R.color.bgFFD));
                    tvPress.setBorderColor(getResources().getColor(R.color.bgFFD));
                    tvPress.setTextColor(getResources().getColor(R.color.text4D4));
                    tvPress.setEnabled(true);
                } else {
                    tvPress.setBg_color(getResources().getColor(R.color.bgE6E));
                    tvPress.setBorderColor(getResources().getColor(R.color.text808));
                    tvPress.setTextColor(getResources().getColor(R.color.text808));
                    tvPress.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The last box has nowhere to move forward. It only steps back to box five when emptied,
        // then updates the button.
        etSix.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etSix.getText().toString().length() == 0) {
                    etFive.setFocusable(true);
                    etFive.setFocusableInTouchMode(true);
                    etFive.requestFocus();
                }
                if (checkPwd()) {
                    tvPress.setBg_color(getResources().getColor(R.color.bgFFD));
                    tvPress.setBorderColor(getResources().getColor(R.color.bgFFD));
                    tvPress.setTextColor(getResources().getColor(R.color.text4D4));
                    tvPress.setEnabled(true);
                } else {
                    tvPress.setBg_color(getResources().getColor(R.color.bgE6E));
                    tvPress.setBorderColor(getResources().getColor(R.color.text808));
                    tvPress.setTextColor(getResources().getColor(R.color.text808));
                    tvPress.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Sets the starting button state after the listeners are attached. Nothing has been typed
        // yet, so the first step starts disabled.
        tvPress.setBg_color(getResources().getColor(R.color.bgE6E));
        tvPress.setBorderColor(getResources().getColor(R.color.text808));
        tvPress.setTextColor(getResources().getColor(R.color.text808));
        tvPress.setEnabled(false);
    }

    /**
     * edt is the previous box and edtt the one that received delete. The method acts only when
     * edtt is already empty, meaning there is nothing left to delete there. In that case it moves
     * focus back and clears edt. Clearing edt fires edt's own text watcher, which runs checkPwd
     * again and so disables tvPress.
     */
    private void deleteEt(EditText edt, EditText edtt) {
        if (edtt.getText().toString().length() == 0) {
            edt.setFocusable(true);
            edt.setFocusableInTouchMode(true);
            edt.requestFocus();
            edt.setText("");
        }
    }

    /**
     * One handler for the three clickable views; the view id chooses the branch.
     */
    @OnClick({R.id.back_iv, R.id.tv_press, R.id.tv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.tv_code:
                // This path segment and the trailing strings are passed to SomeoneUtils.sendVCode
                // together with the token, the phone and tvCode. That helper is responsible for
                // sending the code and for anything shown on tvCode.
                String getcodeurl = "payment-password";
                SomeoneUtils.sendVCode(SomeoneBean.token + "", phone, GetPayPwd_Activity.this,
                        tvCode, getcodeurl, "change", "verification-code", "send");
                break;
            case R.id.tv_press:
                // The first press moves from the code step to the password step without contacting
                // the server. The code stays in etCode and is sent later in getdata.
                if (type.length() == 0) {
                    type = "next";
                    tvText.setText("请输入支付密码");
                    lyPwd.setVisibility(View.VISIBLE);
                    lyCode.setVisibility(View.GONE);
                    // The password boxes are empty at this point, so the button is disabled again.
                    // It stays disabled until checkPwd passes in a box watcher.
                    tvPress.setBg_color(getResources().getColor(R.color.bgE6E));
                    tvPress.setBorderColor(getResources().getColor(R.color.text808));
                    tvPress.setTextColor(getResources().getColor(R.color.text808));
                    tvPress.setEnabled(false);

                } else {
                    // The loading indicator is shown before the request, and both callbacks in
                    // getdata dismiss it.
                    showLoading();
                    getdata();
                }
                break;
        }
    }

    /**
     * Returns true only when none of the six boxes is empty. It checks only for emptiness, not how
     * many characters each box holds or what they are.
     */
    private boolean checkPwd() {
        if (etOne.getText().toString().length() == 0 || etTwo.getText().toString().length() == 0 || etThree.getText().toString().length() == 0
                || etFour.getText().toString().length() == 0 || etFive.getText().toString().length() == 0 || etSix.getText().toString().length() == 0) {

            return false;
        } else {
            return true;
        }
    }

    private void getdata() {
        // Joins the boxes in order from one to six. For example, boxes holding 1, 2, 3, 4, 5 and 6
        // give "123456".
        String pwd = etOne.getText().toString() + etTwo.getText().toString() + etThree.getText().toString()
                + etFour.getText().toString() + etFive.getText().toString() + etSix.getText().toString();
        JsonParams jsonParams = new JsonParams();
        // Reads the token from shared preferences under "sp_token", while the code request in
        // onViewClicked uses SomeoneBean.token instead.
        jsonParams.put("token", Utils.getSharedPreferences(mContext, "sp_token"));
        jsonParams.put("payPassword", pwd);
        jsonParams.put("verificationCode", etCode.getText().toString());
        BoraxClient.doPost(jsonParams, new BoraxCallback(mContext) {
            @Override
            public void success(String serverData) {
                // On success, the indicator is removed before the toast, and finish closes the
                // screen.
                dismissLoading();
                showToast("找回支付密码成功");
                finish();
            }

            @Override
            public void fail(int status, String message) {
                // On failure, the server's message is shown and the screen stays open with all
                // input kept. Since type is still "next", the next press of tvPress sends the
                // request again.
                dismissLoading();
                showToast(message);
            }
        }, "payment-password", "init");

    }
}
