/*
 * Runs a two-step screen for changing the payment password: the user first types a 4-character SMS
 * code, then fills six password boxes, and one button (tvPress) first switches steps and then
 * submits. setview sizes the six square boxes from the screen width, masks the phone number in the
 * prompt and wires every listener. The type field records the active step, and onViewClicked reads
 * it to decide whether tvPress moves to the password step or calls getdata. Each box's text
 * watcher moves focus forward when the box fills and back when it empties, and a delete key
 * pressed on an empty box goes through deleteEt. The button's colours and enabled state are
 * recomputed on every text change, from the code length in the first step and from checkPwd in the
 * second.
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

/**
 * Activity for the payment-password change; its views are injected by ButterKnife, so every bound
 * field is null until onCreate has called ButterKnife.bind.
 */
public class ChangePayPwd_Activity extends SomeOneBaseActivity {
    /**
     * Set to this in onCreate so that getdata can pass the activity as a Context to the preference
     * lookup and to the network callback.
     */
    private Context mContext;

    /**
     * Container of the six password boxes, made visible in the second step while lyCode is hidden.
     */
    @BindView(R.id.ly_pwd)
    LinearLayout lyPwd;
    /**
     * Container of the SMS code field, hidden when the user moves on to the password step.
     */
    @BindView(R.id.ly_code)
    LinearLayout lyCode;
    @BindView(R.id.title_tv)
    TextView titleTv;
    /**
     * etOne to etSix each hold one part of the password; getdata joins them in this order to build
     * the value it sends.
     */
    @BindView(R.id.et_one)
    EditText etOne;
    @BindView(R.id.et_two)
    EditText etTwo;
    @BindView(R.id.et_three)
    EditText etThree;
    @BindView(R.id.et_four)
    EditText etFour;
    @BindView(R.id.et_five)
    EditText etFive;
    @BindView(R.id.et_six)
    EditText etSix;
    @BindView(R.id.title_confirm_tv)
    TextView titleConfirmTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    /**
     * tvOne to tvSix are resized in setview into squares of boxSize pixels.
     */
    @BindView(R.id.tv_one)
    BoraxRoundTextView tvOne;
    @BindView(R.id.tv_two)
    BoraxRoundTextView tvTwo;
    @BindView(R.id.tv_three)
    BoraxRoundTextView tvThree;
    @BindView(R.id.tv_four)
    BoraxRoundTextView tvFour;
    @BindView(R.id.tv_five)
    BoraxRoundTextView tvFive;
    @BindView(R.id.tv_six)
    BoraxRoundTextView tvSix;
    @BindView(R.id.tv_text)
    TextView tvText;
    /**
     * The single action button: in the first step it is enabled only by a 4-character code, and in
     * the second only when checkPwd holds.
     */
    @BindView(R.id.tv_press)
    BoraxRoundTextView tvPress;
    @BindView(R.id.et_code)
    EditText etCode;
    /**
     * Handed to SomeoneUtils.sendVCode together with the phone number when the user asks for a
     * code.
     */
    @BindView(R.id.tv_code)
    TextView tvCode;

    private String type = "";//为空时处于验证码步骤，"next"时处于输入密码步骤
    /**
     * Side length in pixels of each square box, computed once in setview.
     */
    int boxSize;
    private Intent intent;
    /**
     * Copied from the user info in setview and reused when a code is requested.
     */
    String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changepaypwd_activity);
        ButterKnife.bind(this);
        mContext = this;
        // Must run after ButterKnife.bind, because setview dereferences the bound views straight
        // away.
        setview();
    }

    private void setview() {
        titleTv.setText("修改支付密码");
        // Requires user info to be loaded with a phone number; a null value here would throw
        // before any view is set up.
        phone = SomeoneBean.userInfo.getPhone();
        // Keeps the first 2 characters and everything from index 6, so for an 11-character number
        // the prompt shows 2 characters, four asterisks, then the last 5; a number shorter than 6
        // characters would throw StringIndexOutOfBoundsException.
        tvText.setText("请输入手机号" + phone.substring(0, 2) + "****" + phone.substring(6, phone.length()) + "收到的短信验证码");
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Six boxes share the width with 40 pixels taken from each; for example a 1080-pixel-wide
        // screen gives 1080 / 6 - 40 = 140 pixels per side.
        boxSize = width / 6 - 40;
        // The cast assumes each box sits in a RelativeLayout; any other parent would raise
        // ClassCastException here.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) tvOne.getLayoutParams();
        params1.width = boxSize;
        params1.height = boxSize;
        tvOne.setLayoutParams(params1);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) tvTwo.getLayoutParams();
        params2.width = boxSize;
        params2.height = boxSize;
        tvTwo.setLayoutParams(params2);
        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) tvThree.getLayoutParams();
        params3.width = boxSize;
        params3.height = boxSize;
        tvThree.setLayoutParams(params3);
        RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) tvFour.getLayoutParams();
        params4.width = boxSize;
        params4.height = boxSize;
        tvFour.setLayoutParams(params4);
        RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) tvFive.getLayoutParams();
        params5.width = boxSize;
        params5.height = boxSize;
        tvFive.setLayoutParams(params5);
        RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) tvSix.getLayoutParams();
        params6.width = boxSize;
        params6.height = boxSize;
        tvSix.setLayoutParams(params6);
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a length of exactly 4 enables the button; shorter or longer input turns it
                // back to the grey disabled style.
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
            public void afterTextChanged(Editable editable) {
            }
        });
        // Key listeners on boxes two to six: a delete key pressed while the box is empty sends
        // focus back one box through deleteEt; returning false lets the EditText still run its own
        // key handling.
        etTwo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_DEL) {
                    deleteEt(etOne, etTwo);
                }
                return false;
            }
        });
        etThree.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_DEL) {
                    deleteEt(etTwo, etThree);
                }
                return false;
            }
        });
        etFour.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_DEL) {
                    deleteEt(etThree, etFour);
                }
                return false;
            }
        });
        etFive.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_DEL) {
                    deleteEt(etFour, etFive);
                }
                return false;
            }
        });
        etSix.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_DEL) {
                    deleteEt(etFive, etSix);
                }
                return false;
            }
        });

        // Box one has no box before it, so its watcher only moves focus forward; a delete key on
        // it needs no listener.
        etOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text in this box passes focus to etTwo, so the user can type the password
                // without tapping each box.
                if (etOne.getText().length() > 0) {
                    etTwo.setFocusable(true);
                    etTwo.setFocusableInTouchMode(true);
                    etTwo.requestFocus();
                }
                // The button state is recomputed on every change, so clearing any box disables it
                // again.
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
            public void afterTextChanged(Editable editable) {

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
                // When this box becomes empty, for example after a delete, focus goes back to the
                // previous box so deletion can carry on.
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
            public void afterTextChanged(Editable editable) {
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
            public void afterTextChanged(Editable editable) {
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
            public void afterTextChanged(Editable editable) {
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
            public void afterTextChanged(Editable editable) {
            }
        });
        // Box six is the last box, so its watcher only moves focus back when it empties and never
        // forward.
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
            public void afterTextChanged(Editable editable) {
            }
        });
        // Starts the button grey and disabled, since no watcher has run before the user types
        // anything.
        tvPress.setBg_color(getResources().getColor(R.color.bgE6E));
        tvPress.setBorderColor(getResources().getColor(R.color.text808));
        tvPress.setTextColor(getResources().getColor(R.color.text808));
        tvPress.setEnabled(false);
    }

    /**
     * Acts only when tt, the box that had focus, is already empty: focus goes to et, the box
     * before it, and et is cleared. Clearing et fires et's own watcher, which sees it empty and
     * passes focus one box further back; with boxes one to three filled and delete pressed on an
     * empty box four, box three is cleared and focus ends on box two.
     */
    private void deleteEt(EditText et, EditText tt) {
        if (tt.getText().toString().length() == 0) {
            et.setFocusable(true);
            et.setFocusableInTouchMode(true);
            et.requestFocus();
            et.setText("");
        }
    }

    /**
     * One handler for back, code request and the action button, told apart by view id.
     */
    @OnClick({R.id.back_iv, R.id.tv_code, R.id.tv_press})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.tv_code:
                // The token is turned into a String by concatenation; tvCode is handed in together
                // with the phone number and the four fixed strings.
                SomeoneUtils.sendVCode("" + SomeoneBean.token, phone, this, tvCode,
                        "payment-password", "change", "verification-code", "send");
                break;
            case R.id.tv_press:
                // An empty type means the code step is still shown, so this tap only switches
                // steps and sends nothing; the entered code stays in etCode until getdata reads
                // it.
                if (type.length() == 0) {
                    type = "next";
                    tvText.setText("请输入支付密码");
                    lyPwd.setVisibility(View.VISIBLE);
                    lyCode.setVisibility(View.GONE);
                    // The button was enabled by the 4-character code, so it is reset here and only
                    // turns on again once checkPwd holds for all six boxes.
                    tvPress.setBg_color(getResources().getColor(R.color.bgE6E));
                    tvPress.setBorderColor(getResources().getColor(R.color.text808));
                    tvPress.setTextColor(getResources().getColor(R.color.text808));
                    tvPress.setEnabled(false);
                } else {
                    // showLoading is paired with dismissLoading in both the success and fail
                    // callbacks of getdata.
                    showLoading();
                    getdata();
                }
                break;
        }
    }

    /**
     * Returns true only when none of the six boxes is empty; it does not check the length or the
     * characters of each box.
     */
    private boolean checkPwd() {
        if (etOne.getText().toString().length() == 0) return false;
        if (etTwo.getText().toString().length() == 0) return false;
        if (etThree.getText().toString().length() == 0) return false;
        if (etFour.getText().toString().length() == 0) return false;
        if (etFive.getText().toString().length() == 0) return false;
        if (etSix.getText().toString().length() == 0) return false;
        return true;
    }

    private void getdata() {
        // Joins the boxes in order one to six, so the sent password is their contents read left to
        // right.
        String pwd = etOne.getText().toString() + etTwo.getText().toString() + etThree.getText().toString() +
                etFour.getText().toString() + etFive.getText().toString() + etSix.getText().toString();
        JsonParams params = new JsonParams();
        // The token for this request is read from shared preferences under the key sp_token, while
        // the code request uses SomeoneBean.token.
        params.put("token", Utils.getSharedPreferences(mContext, "sp_token"));
        params.put("payPassword", pwd);
        // The code is read from etCode at submit time, after its field has been hidden.
        params.put("verificationCode", etCode.getText().toString());
        // The two trailing strings are passed to doPost with the parameters and callback.
        BoraxClient.doPost(params, new BoraxCallback(mContext) {
            @Override
            public void success(String data) {
                // On success the loading indicator is dismissed before the toast and finish so
                // that it does not outlive the screen.
                dismissLoading();
                showToast("修改支付密码成功");
                finish();
            }

            @Override
            public void fail(int error, String msg) {
                // On failure the screen stays open with the boxes and code unchanged, so the
                // server message is shown and the user can tap the button again.
                dismissLoading();
                showToast(msg);
            }
        }, "payment-password", "init");
    }
}
