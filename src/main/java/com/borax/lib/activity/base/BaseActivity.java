package com.borax.lib.activity.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.InputMethodManager;

import com.borax.lib.custome.CustomProgressDialog;
import com.borax.lib.utils.Utils;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Base of the app's screens: keeps every live screen on one stack (so a session expiry can close
 * them all), and gives each a loading dialog and toasts.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Static, so it outlives any one screen. Every BaseActivity adds itself in onCreate and
     * removes itself in onDestroy.
     */
    private static final Stack<Activity> activityStack = new Stack<>();

    protected Context mContext;

    private CustomProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        activityStack.add(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes away, since a dialog still showing when its activity is
        // destroyed leaks its window.
        dismissLoading();
        activityStack.remove(this);
        super.onDestroy();
    }

    public void showLoading() {
        showLoading("");
    }

    /**
     * The loading dialog with a message (none when empty).
     */
    public void showLoading(String message) {
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        loadingDialog = new CustomProgressDialog(this, message);
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String text) {
        Utils.showToast(this, text);
    }

    public void showToast(int resId) {
        Utils.showToast(this, resId);
    }

    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * The screen on top of the stack (the one the user sees).
     */
    public Activity getPopActivity() {
        // Falls back to this screen when the stack is empty, so callers never get null.
        return activityStack.isEmpty() ? this : activityStack.peek();
    }

    public void finishAllActivities() {
        // A copy is walked, because each finished screen removes itself from the stack in
        // onDestroy.
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        // Cleared at once, so getPopActivity stops returning screens that are finishing but not
        // yet destroyed.
        activityStack.clear();
    }
}
