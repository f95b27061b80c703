/*
 * Fills ApprenticeActivity's @BindView fields from a view hierarchy, sends taps on seven of those
 * views to onViewClicked, and undoes both in unbind. The one-argument constructor uses the
 * activity's decor view as the root and passes it to the two-argument constructor. That
 * constructor finds, casts and stores each view, and it also keeps each clickable view in a
 * private field so unbind can detach its listener. After unbind, the activity's view fields are
 * null and a second unbind throws.
 */
package com.jalmetor.someone.ui.home.mine.apprentice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.someone.R;

public class ApprenticeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind, and a null here means
   * the bindings were already cleared.
   */
  private ApprenticeActivity target;

  /**
   * Holds one clickable view so that unbind can remove its listener. These fields are read nowhere
   * else.
   */
  private View view2131296390;

  private View view2131296736;

  private View view2131297426;

  private View view2131297427;

  private View view2131296995;

  private View view2131297318;

  private View view2131297325;

  /**
   * Uses the window's decor view as the root, so it must run after setContentView. Before that
   * call, the ids below are not in the window and the lookups throw.
   */
  @UiThread
  public ApprenticeActivity_ViewBinding(ApprenticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each id must exist under source. findRequiredView throws IllegalStateException with the quoted
   * field text when one is missing, and castView throws when the view has a different class.
   */
  @UiThread
  public ApprenticeActivity_ViewBinding(final ApprenticeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view2131296390 = view;
    // The debouncing listener drops a tap that comes while an earlier one is still being handled.
    // It holds the final target, so it keeps the activity reachable from this view until unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.iconMid = Utils.findRequiredViewAsType(source, R.id.icon_mid, "field 'iconMid'", LinearLayout.class);
    // lineMid is declared as a plain View, so it needs no cast.
    target.lineMid = Utils.findRequiredView(source, R.id.line_mid, "field 'lineMid'");
    view = Utils.findRequiredView(source, R.id.invite_btn, "field 'inviteBtn' and method 'onViewClicked'");
    target.inviteBtn = Utils.castView(view, R.id.invite_btn, "field 'inviteBtn'", Button.class);
    view2131296736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.peopleNumTv = Utils.findRequiredViewAsType(source, R.id.people_num_tv, "field 'peopleNumTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.incomeTv = Utils.findRequiredViewAsType(source, R.id.income_tv, "field 'incomeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.update_tv1, "field 'updateTv1' and method 'onViewClicked'");
    target.updateTv1 = Utils.castView(view, R.id.update_tv1, "field 'updateTv1'", TextView.class);
    view2131297426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_tv2, "field 'updateTv2' and method 'onViewClicked'");
    target.updateTv2 = Utils.castView(view, R.id.update_tv2, "field 'updateTv2'", TextView.class);
    view2131297427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.people_ll, "field 'peopleLl' and method 'onViewClicked'");
    target.peopleLl = Utils.castView(view, R.id.people_ll, "field 'peopleLl'", LinearLayout.class);
    view2131296995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.today_income_ll, "field 'todayIncomeLl' and method 'onViewClicked'");
    target.todayIncomeLl = Utils.castView(view, R.id.today_income_ll, "field 'todayIncomeLl'", LinearLayout.class);
    view2131297318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.total_income_ll, "field 'totalIncomeLl' and method 'onViewClicked'");
    target.totalIncomeLl = Utils.castView(view, R.id.total_income_ll, "field 'totalIncomeLl'", LinearLayout.class);
    view2131297325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is display-only, so it gets no listener and no private field.
    target.inviteCodeTv = Utils.findRequiredViewAsType(source, R.id.invite_code_tv, "field 'inviteCodeTv'", TextView.class);
  }

  /**
   * Nulls target before clearing anything, so a repeat call fails the null check with
   * IllegalStateException. Any override must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    ApprenticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, activity code must not use these fields; they hold null until a new
    // binding is made.
    target.backIv = null;
    target.titleTv = null;
    target.iconMid = null;
    target.lineMid = null;
    target.inviteBtn = null;
    target.peopleNumTv = null;
    target.moneyTv = null;
    target.incomeTv = null;
    target.updateTv1 = null;
    target.updateTv2 = null;
    target.peopleLl = null;
    target.todayIncomeLl = null;
    target.totalIncomeLl = null;
    target.inviteCodeTv = null;

    // Removing each listener drops the view's reference to the activity, and each private
    // reference is then cleared.
    view2131296390.setOnClickListener(null);
    view2131296390 = null;
    view2131296736.setOnClickListener(null);
    view2131296736 = null;
    view2131297426.setOnClickListener(null);
    view2131297426 = null;
    view2131297427.setOnClickListener(null);
    view2131297427 = null;
    view2131296995.setOnClickListener(null);
    view2131296995 = null;
    view2131297318.setOnClickListener(null);
    view2131297318 = null;
    view2131297325.setOnClickListener(null);
    view2131297325 = null;
  }
}
