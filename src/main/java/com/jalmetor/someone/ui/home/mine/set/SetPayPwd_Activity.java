/*
 * Runs a two-step screen for setting a payment password. The user first types an SMS code of
 * exactly four characters, which can be requested from tv_code. The user then fills six separate
 * boxes that are joined into the password and posted along with that code. The type field records
 * which step is showing. tvPress is enabled or disabled by text watchers: on the code step it
 * follows et_code's length, and on the password step it follows checkPwd(). onViewClicked either
 * advances the step or calls getdata(), whose callback closes the screen on success.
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

public class SetPayPwd_Activity extends SomeOneBaseActivity {


    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_confirm_tv)
    TextView titleConfirmTv;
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
    /**
     * Six square tiles whose width and height setview() sets at runtime from the screen width.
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
    @BindView(R.id.tv_press)
    BoraxRoundTextView tvPress;
    @BindView(R.id.tv_text)
    TextView tvText;

    private Intent intent;
    private Context mContext;

    /**
     * Read from SomeoneBean.userInfo in setview(); used both for the masked prompt and as the
     * target number when sending the SMS code.
     */
    String phone = "";
    @BindView(R.id.ly_pwd)
    LinearLayout lyPwd;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.ly_code)
    LinearLayout lyCode;
    /**
     * Empty while the SMS-code step is showing and set to "next" after the first press of tvPress;
     * onViewClicked uses it to choose between advancing and submitting.
     */
    private String type = "";
    int tileHeight;
    /**
     * Tile side in pixels, computed as screen width / 6 - 40 with integer division; e.g. width
     * 1080 gives 180 - 40 = 140.
     */
    int tileSize;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setpaypwd_activity);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and must precede setview(), which uses them.
        ButterKnife.bind(this);

        mContext = this;

        setview();
    }

    private void setview() {
        titleTv.setText("设置支付密码");

        // The phone must have at least 6 characters, or substring(6, …) throws
        // StringIndexOutOfBoundsException.
        phone = SomeoneBean.userInfo.getPhone();
        // Keeps the first two characters and everything from index 6 on, hiding indexes 2 to 5.
        // For example, "13812345678" shows as "13****45678".
        tvText.setText("请输入手机号" + phone.substring(0, 2) + "****" + phone.substring(6, phone.length()) + "收到的短信验证码");

        // getDefaultDisplay().getWidth() gives the display width in pixels, which is then split
        // six ways for the tiles.
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        tileSize = width/6-40;

        // The cast requires each tile's parent in the layout to be a RelativeLayout, or it throws
        // ClassCastException. The same steps repeat for all six tiles.
        RelativeLayout.LayoutParams tvOneParams = (RelativeLayout.LayoutParams) tvOne.getLayoutParams();
        tvOneParams.width = tileSize;
        tvOneParams.height = tileSize;
        tvOne.setLayoutParams(tvOneParams);

        RelativeLayout.LayoutParams tvtwoParams = (RelativeLayout.LayoutParams) tvTwo.getLayoutParams();
        tvtwoParams.width = tileSize;
        tvtwoParams.height = tileSize;
        tvTwo.setLayoutParams(tvtwoParams);

        RelativeLayout.LayoutParams tvthreeParams = (RelativeLayout.LayoutParams) tvThree.getLayoutParams();
        tvthreeParams.width = tileSize;
        tvthreeParams.height = tileSize;
        tvThree.setLayoutParams(tvthreeParams);

        RelativeLayout.LayoutParams tvfourParams = (RelativeLayout.LayoutParams) tvFour.getLayoutParams();
        tvfourParams.width = tileSize;
        tvfourParams.height = tileSize;
        tvFour.setLayoutParams(tvfourParams);

        RelativeLayout.LayoutParams tvfiveParams = (RelativeLayout.LayoutParams) tvFive.getLayoutParams();
        tvfiveParams.width = tileSize;
        tvfiveParams.height = tileSize;
        tvFive.setLayoutParams(tvfiveParams);

        RelativeLayout.LayoutParams tvsixParams = (RelativeLayout.LayoutParams) tvSix.getLayoutParams();
        tvsixParams.width = tileSize;
        tvsixParams.height = tileSize;
        tvSix.setLayoutParams(tvsixParams);

        // Drives the button on the code step. The button is enabled only when the code is exactly
        // 4 characters long, so 3 or 5 characters disable it.
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_code.getText().length() == 4) {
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

        // The delete-key listeners on boxes two to six step focus back when the current box is
        // already empty. Returning false lets the EditText still handle the key itself. The event
        // action is not checked, so deleteEt runs for both key down and key up.
        etTwo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    deleteEt(etOne, etTwo);
                }
                return false;
            }
        });

        etThree.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    deleteEt(etTwo, etThree);
                }
                return false;
            }
        });

        etFour.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    deleteEt(etThree, etFour);
                }
                return false;
            }
        });

        etFive.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    deleteEt(etFour, etFive);
                }
                return false;
            }
        });

        etSix.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    deleteEt(etFive, etSix);
                }
                return false;
            }
        });

        // The first box only moves forward: any character sends focus to etTwo. Then, like every
        // box's watcher, it recomputes the button from checkPwd().
        etOne.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                if (etOne.getText().length() > 0) {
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Boxes two to five follow the same pattern. A character moves focus to the next box, and
        // emptying the box moves focus back to the previous one.
        etTwo.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                if (etTwo.getText().length() > 0) {
                    etThree.setFocusable(true);
                    etThree.setFocusableInTouchMode(true);
                    etThree.requestFocus();
                }

                if (etTwo.getText().toString().length() == 0) {
                    etOne.setFocusable(true);
                    etOne.setFocusableInTouchMode(true);
                    etOne.requestFocus();
                }

                // The button state is recomputed after every change in any box, so it always
                // reflects all six boxes together, not just the one edited.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etThree.addTextChangedListener(new TextWatcher() {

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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        etFour.addTextChangedListener(new TextWatcher() {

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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        etFive.addTextChangedListener(new TextWatcher() {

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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The last box has no next box, so it only moves focus back to etFive when emptied.
        etSix.addTextChangedListener(new TextWatcher() {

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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Watchers fire only on changes, so this sets the button's starting look and disabled
        // state before anything is typed.
        tvPress.setBg_color(getResources().getColor(R.color.bgE6E));
        tvPress.setBorderColor(getResources().getColor(R.color.text808));
        tvPress.setTextColor(getResources().getColor(R.color.text808));
        tvPress.setEnabled(false);
    }


    /**
     * Acts only when curEt is already empty. Focus then moves to prevEt and its text is cleared.
     * Clearing prevEt fires prevEt's own watcher. For boxes two to five, that watcher sees an
     * empty box and moves focus one box further back. For example, deleteEt(etFive, etSix) clears
     * etFive and leaves focus in etFour.
     */
    private void deleteEt(EditText prevEt, EditText curEt) {
        if (curEt.getText().toString().length() == 0) {
            prevEt.setFocusable(true);
            prevEt.setFocusableInTouchMode(true);
            prevEt.requestFocus();
            prevEt.setText("");
        }
    }

    /**
     * tv_press both advances from the code step and submits, tv_code requests an SMS code, and
     * back_iv closes the screen.
     */
    @OnClick({R.id.tv_press, R.id.back_iv, R.id.tv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_press:

                // An empty type means the screen is still on the SMS-code step. The first press
                // only switches to the password step and marks that with "next". Later presses
                // submit the password with the code typed in et_code.
                if (type.length() == 0) {
                    type = "next";
                    tvText.setText("请输入支付密码");
                    lyPwd.setVisibility(View.VISIBLE);
                    lyCode.setVisibility(View.GONE);

                    // Entering the password step leaves the button enabled from the code watcher,
                    // so it is disabled here until checkPwd() passes on a later box change.
                    tvPress.setBg_color(getResources().getColor(R.color.bgE6E));
                    tvPress.setBorderColor(getResources().getColor(R.color.text808));
                    tvPress.setTextColor(getResources().getColor(R.color.text808));
                    tvPress.setEnabled(false);
                    break;
                }

                // A loading indicator is shown before the request, and both callback branches in
                // getdata() dismiss it.
                showLoading();
                getdata();

                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.tv_code:
                // Concatenating with "" turns the token into a String, giving "null" when it is
                // null. tv_code is handed over together with the phone and the trailing path
                // words.
                SomeoneUtils.sendVCode(SomeoneBean.token + "", phone, this, tv_code, "payment-password", "change", "verification-code", "send");
                break;
        }
    }

    /**
     * Only checks that every box is non-empty; it does not check each box's length or that the
     * characters are digits.
     */
    private boolean checkPwd() {
        if (etOne.getText().toString().length() != 0 && etTwo.getText().toString().length() != 0 && etThree.getText().toString().length() != 0 && etFour.getText().toString().length() != 0 && etFive.getText().toString().length() != 0 && etSix.getText().toString().length() != 0) {
            return true;
        }
        return false;
    }

    //设置支付密码
    private void getdata() {
        // Concatenates the boxes in order; boxes holding 1 to 6 give "123456".
        String pwd = etOne.getText().toString() + etTwo.getText().toString() + etThree.getText().toString() + etFour.getText().toString() + etFive.getText().toString() + etSix.getText().toString();
        JsonParams jsonParams = new JsonParams();
        // The token sent here comes from the "sp_token" shared preference, while sendVCode is
        // given SomeoneBean.token.
        jsonParams.put("token", Utils.getSharedPreferences(mContext, "sp_token"));
        jsonParams.put("payPassword", pwd);
        // The code is read again at submit time, so an edit made to et_code before the step switch
        // is what gets sent.
        jsonParams.put("verificationCode", et_code.getText().toString());
        // The trailing strings passed to doPost select the request target, alongside the JSON body
        // built above.
        BoraxClient.doPost(jsonParams, new BoraxCallback(mContext) {
            @Override
            public void success(String json) {

                dismissLoading();
                showToast("设置支付密码成功");
                // Success is recorded twice: in the "sp_pwd" preference and in the in-memory
                // userInfo flag. The screen is closed only after both are updated.
                Utils.saveSharedPreferences(SetPayPwd_Activity.this, "sp_pwd", "true");
                SomeoneBean.userInfo.setIsSetPaymentPassword(true);
                finish();
            }

            @Override
            public void fail(int errorCode, String reason) {
                // On failure type stays "next" and the boxes keep their contents, so pressing
                // again resubmits the same password and code.
                dismissLoading();
                showToast(reason);
            }
        }, "payment-password", "init");
    }
}
