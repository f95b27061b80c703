package com.borax.lib.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on the "send code" text: disabled and showing the seconds left while it runs, then
 * usable again with a resend text.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The view stays disabled for the whole run and is re-enabled only in onFinish.
        mTextView.setClickable(false);
        mTextView.setEnabled(false);
        // Rounds up to whole seconds: 59001 ms left shows 60s, and 1000 ms shows 1s.
        mTextView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        mTextView.setClickable(true);
        mTextView.setEnabled(true);
    }
}
