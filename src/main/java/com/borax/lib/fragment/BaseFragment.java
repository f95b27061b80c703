/*
 * Gives fragments toasts and forwards loading calls to the host screen when that screen is a
 * BaseActivity; with any other host the loading calls do nothing.
 */
package com.borax.lib.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.borax.lib.activity.base.BaseActivity;
import com.borax.lib.utils.Utils;

/**
 * Base of the app's fragments: the host context, toasts and the host screen's loading dialog.
 */
public class BaseFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set on attach, so it is null before the fragment is first attached.
        mContext = context;
    }

    public void showToast(String text) {
        Utils.showToast(getContext(), text);
    }

    public void showToast(int resId) {
        Utils.showToast(getContext(), resId);
    }

    public void showLoading() {
        // The dialog belongs to the host, so one dialog covers the screen and all its fragments;
        // this uses the overload with no message.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    public void dismissLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
    }
}
