/*
 * Binds GetMoneyActivity's fields to views in its layout. Clicks on the back icon, both account
 * rows and the confirm button go to onViewClicked through debounced listeners. unbind may be
 * called once: it nulls all ten fields and removes those four listeners, using its own stored
 * copies of the clicked views.
 */
package com.jalmetor.someone.ui.home.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.someone.R;

public class GetMoneyActivity_ViewBinding implements Unbinder {
  private GetMoneyActivity target;

  /**
   * view2131296390, view2131296321, view2131296394 and view2131296493 hold the four clickable
   * views, so their listeners can still be removed after the activity's fields are cleared.
   */
  private View view2131296390;

  private View view2131296321;

  private View view2131296394;

  private View view2131296493;

  @UiThread
  public GetMoneyActivity_ViewBinding(GetMoneyActivity target) {
    // Searches from the window's decor view, so the binding covers all content the activity has
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetMoneyActivity_ViewBinding(final GetMoneyActivity target, View source) {
    this.target = target;

    View view;
    // A view that is absent or of the wrong type makes these lookups throw during binding, with
    // the field named in the message, instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view2131296390 = view;
    // Each listener passes along the clicked view itself, so onViewClicked can tell the four
    // sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.moneyEt = Utils.findRequiredViewAsType(source, R.id.money_et, "field 'moneyEt'", EditText.class);
    target.aliUnbindTv = Utils.findRequiredViewAsType(source, R.id.ali_unbind_tv, "field 'aliUnbindTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ali_ll, "field 'aliLl' and method 'onViewClicked'");
    // castView is used where the found view is also needed for a listener. Views that only fill a
    // field go through findRequiredViewAsType in one step.
    target.aliLl = Utils.castView(view, R.id.ali_ll, "field 'aliLl'", LinearLayout.class);
    view2131296321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bankUnbindTv = Utils.findRequiredViewAsType(source, R.id.bank_unbind_tv, "field 'bankUnbindTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bank_ll, "field 'bankLl' and method 'onViewClicked'");
    target.bankLl = Utils.castView(view, R.id.bank_ll, "field 'bankLl'", LinearLayout.class);
    view2131296394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onViewClicked'");
    target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    view2131296493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aliCheckIv = Utils.findRequiredViewAsType(source, R.id.ali_check_iv, "field 'aliCheckIv'", ImageView.class);
    target.bankCheckIv = Utils.findRequiredViewAsType(source, R.id.bank_check_iv, "field 'bankCheckIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetMoneyActivity target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so any code touching them after unbind
    // fails with NullPointerException.
    target.backIv = null;
    target.titleTv = null;
    target.moneyEt = null;
    target.aliUnbindTv = null;
    target.aliLl = null;
    target.bankUnbindTv = null;
    target.bankLl = null;
    target.confirmTv = null;
    target.aliCheckIv = null;
    target.bankCheckIv = null;

    view2131296390.setOnClickListener(null);
    view2131296390 = null;
    view2131296321.setOnClickListener(null);
    view2131296321 = null;
    view2131296394.setOnClickListener(null);
    view2131296394 = null;
    view2131296493.setOnClickListener(null);
    view2131296493 = null;
  }
}
