/*
 * Connects ChangePwd_Activity's annotated fields to views found in a source view, and routes
 * clicks on the back and submit views to its onViewClicked. unbind later clears those references
 * and listeners. The one-argument constructor uses the window's decor view as the source, so the
 * layout must already be set when it runs. Each required lookup fails on a missing id, with the
 * quoted description naming the affected field and method.
 */
package com.jalmetor.someone.ui.home.mine.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.someone.R;

public class ChangePwd_Activity_ViewBinding implements Unbinder {
  private ChangePwd_Activity target;

  /**
   * Kept so unbind can remove the click listeners after the target's fields have been nulled.
   */
  private View backIvView;
  private View tvResultView;

  @UiThread
  public ChangePwd_Activity_ViewBinding(ChangePwd_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwd_Activity_ViewBinding(final ChangePwd_Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // released by a main-thread post, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleConfirmTv = Utils.findRequiredViewAsType(source, R.id.title_confirm_tv, "field 'titleConfirmTv'", TextView.class);
    target.oldPwd = Utils.findRequiredViewAsType(source, R.id.old_pwd, "field 'oldPwd'", EditText.class);
    target.newPwd = Utils.findRequiredViewAsType(source, R.id.new_pwd, "field 'newPwd'", EditText.class);
    target.resultPwd = Utils.findRequiredViewAsType(source, R.id.result_pwd, "field 'resultPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_result, "field 'tvResult' and method 'onViewClicked'");
    target.tvResult = Utils.castView(view, R.id.tv_result, "field 'tvResult'", TextView.class);
    tvResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWrong = Utils.findRequiredViewAsType(source, R.id.tv_wrong, "field 'tvWrong'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwd_Activity target = this.target;
    // Calling unbind a second time is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first ensures any later unbind hits the check above.
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.titleConfirmTv = null;
    target.oldPwd = null;
    target.newPwd = null;
    target.resultPwd = null;
    target.tvResult = null;
    target.tvWrong = null;

    // Removing the listeners drops their references to the activity held by these views.
    backIvView.setOnClickListener(null);
    backIvView = null;
    tvResultView.setOnClickListener(null);
    tvResultView = null;
  }
}
