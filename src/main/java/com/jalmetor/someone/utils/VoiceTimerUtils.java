/*
 * A countdown that shows the remaining time as whole seconds in a TextView on every tick and
 * records the elapsed time. When it ends it notifies a listener, which must be non-null.
 */
package com.jalmetor.someone.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class VoiceTimerUtils extends CountDownTimer {

	private TextView textView;
	private OnTimeUpListener onTimeUpListener;
	private long orignalTime;
	private long time;

	public VoiceTimerUtils(long millisInFuture, long countDownInterval, TextView textView, OnTimeUpListener onTimeUpListener) {
		super(millisInFuture, countDownInterval);

		this.textView=textView;
		this.onTimeUpListener = onTimeUpListener;
		this.orignalTime=millisInFuture;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		this.textView.setText(parseMillisToTime(millisUntilFinished));
		// The elapsed time is updated only in onTick, and onFinish leaves it alone, so getTime
		// reports the value from the last tick.
		this.time=orignalTime-millisUntilFinished;
	}

	/**
	 * Gives total whole seconds. For example, 75,400 ms gives min 1 and sec 15, shown as "75s".
	 */
	public static String parseMillisToTime(long time) {
		int min = (int) (time / 1000 / 60);
		int sec = (int) (time / 1000 % 60);
		// 以总秒数显示
		return min * 60 + sec +"s";
	}

	public interface OnTimeUpListener {
		void onTimeUp();
	}

	@Override
	public void onFinish() {
		onTimeUpListener.onTimeUp();
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
