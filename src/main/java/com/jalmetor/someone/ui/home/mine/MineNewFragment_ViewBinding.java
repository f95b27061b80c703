/*
 * Connects MineNewFragment's view fields to the views in a layout, routes their taps to its
 * onViewClicked, and undoes both in unbind. The constructor looks up each id under a source view,
 * casts the view to the field's type and stores it on the target. For the fourteen clickable views
 * it also keeps its own reference in a private field, so their listeners can be removed later.
 * Every listener passes the tapped view on unchanged, so onViewClicked must tell the views apart
 * by id. unbind may run only once, after the constructor, and it leaves all bound fields on the
 * target null.
 */
package com.jalmetor.someone.ui.home.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.someone.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineNewFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. The constructor sets it and unbind clears it, and unbind treats a
   * null here as a sign that it was already called.
   */
  private MineNewFragment target;

  /**
   * Each of these View fields holds one clickable view found in the constructor. They are read
   * only in unbind, where they are used to detach that view's listener.
   */
  private View view2131297175;

  private View view2131297467;

  private View view2131296339;

  private View view2131296766;

  private View view2131296618;

  private View view2131296632;

  private View view2131297246;

  private View view2131297247;

  private View view2131296405;

  private View view2131297486;

  private View view2131297437;

  private View view2131297474;

  private View view2131296425;

  private View view2131297164;

  /**
   * Must run on the UI thread, and source must be an inflated hierarchy that holds every id used
   * below. A missing id makes findRequiredView throw IllegalStateException with the quoted field
   * text. A view of another class makes castView throw. Either way, a layout change that drops or
   * retypes a view fails here, at bind time, rather than at first use.
   */
  @UiThread
  public MineNewFragment_ViewBinding(final MineNewFragment target, View source) {
    this.target = target;

    // This variable is reused for each clickable view: it is found once, cast into the target
    // field, saved in that view's private field, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.setting_iv, "field 'settingIv' and method 'onViewClicked'");
    target.settingIv = Utils.castView(view, R.id.setting_iv, "field 'settingIv'", ImageView.class);
    view2131297175 = view;
    // DebouncingOnClickListener drops taps that arrive while an earlier tap is still being
    // handled, so a quick double tap reaches onViewClicked once. The anonymous class captures the
    // final target parameter, so the view keeps a reference to the fragment until unbind removes
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only show data use findRequiredViewAsType, which finds and casts in one step.
    // They get no listener and no private reference.
    target.usernameTv = Utils.findRequiredViewAsType(source, R.id.username_tv, "field 'usernameTv'", TextView.class);
    target.vipIv = Utils.findRequiredViewAsType(source, R.id.vip_iv, "field 'vipIv'", ImageView.class);
    target.vipDateTv = Utils.findRequiredViewAsType(source, R.id.vip_date_tv, "field 'vipDateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vip_continue_tv, "field 'vipContinueTv' and method 'onViewClicked'");
    target.vipContinueTv = Utils.castView(view, R.id.vip_continue_tv, "field 'vipContinueTv'", TextView.class);
    view2131297467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vipLl = Utils.findRequiredViewAsType(source, R.id.vip_ll, "field 'vipLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv' and method 'onViewClicked'");
    // The layout must declare this id as a CircleImageView; a plain ImageView with the same id
    // would fail the cast.
    target.avatarIv = Utils.castView(view, R.id.avatar_iv, "field 'avatarIv'", CircleImageView.class);
    view2131296339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vipLevelTv = Utils.findRequiredViewAsType(source, R.id.vip_level_tv, "field 'vipLevelTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.level_ll, "field 'levelLl' and method 'onViewClicked'");
    target.levelLl = Utils.castView(view, R.id.level_ll, "field 'levelLl'", LinearLayout.class);
    view2131296766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fansNumTv = Utils.findRequiredViewAsType(source, R.id.fans_num_tv, "field 'fansNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fans_ll, "field 'fansLl' and method 'onViewClicked'");
    target.fansLl = Utils.castView(view, R.id.fans_ll, "field 'fansLl'", LinearLayout.class);
    view2131296618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.followTv = Utils.findRequiredViewAsType(source, R.id.follow_tv, "field 'followTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.follow_ll, "field 'followLl' and method 'onViewClicked'");
    target.followLl = Utils.castView(view, R.id.follow_ll, "field 'followLl'", LinearLayout.class);
    view2131296632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // teacherIv and teacherMakemoneyTv have separate listeners that call the same onViewClicked,
    // so a tap on either one is told apart only by its view id.
    view = Utils.findRequiredView(source, R.id.teacher_iv, "field 'teacherIv' and method 'onViewClicked'");
    target.teacherIv = Utils.castView(view, R.id.teacher_iv, "field 'teacherIv'", ImageView.class);
    view2131297246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_makemoney_tv, "field 'teacherMakemoneyTv' and method 'onViewClicked'");
    target.teacherMakemoneyTv = Utils.castView(view, R.id.teacher_makemoney_tv, "field 'teacherMakemoneyTv'", TextView.class);
    view2131297247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.become_solver_rl, "field 'becomeSolverRl' and method 'onViewClicked'");
    target.becomeSolverRl = Utils.castView(view, R.id.become_solver_rl, "field 'becomeSolverRl'", RelativeLayout.class);
    view2131296405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_rl, "field 'walletRl' and method 'onViewClicked'");
    target.walletRl = Utils.castView(view, R.id.wallet_rl, "field 'walletRl'", RelativeLayout.class);
    view2131297486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.verify_rl, "field 'verifyRl' and method 'onViewClicked'");
    target.verifyRl = Utils.castView(view, R.id.verify_rl, "field 'verifyRl'", RelativeLayout.class);
    view2131297437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_rl, "field 'vipRl' and method 'onViewClicked'");
    target.vipRl = Utils.castView(view, R.id.vip_rl, "field 'vipRl'", RelativeLayout.class);
    view2131297474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bought_rl, "field 'boughtRl' and method 'onViewClicked'");
    target.boughtRl = Utils.castView(view, R.id.bought_rl, "field 'boughtRl'", RelativeLayout.class);
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sell_rl, "field 'sellRl' and method 'onViewClicked'");
    target.sellRl = Utils.castView(view, R.id.sell_rl, "field 'sellRl'", RelativeLayout.class);
    view2131297164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the view hierarchy be collected even while the fragment object
    // lives on. Fragment code must not use these fields after unbind.
    target.settingIv = null;
    target.usernameTv = null;
    target.vipIv = null;
    target.vipDateTv = null;
    target.vipContinueTv = null;
    target.vipLl = null;
    target.avatarIv = null;
    target.vipLevelTv = null;
    target.levelLl = null;
    target.fansNumTv = null;
    target.fansLl = null;
    target.followTv = null;
    target.followLl = null;
    target.teacherIv = null;
    target.teacherMakemoneyTv = null;
    target.becomeSolverRl = null;
    target.walletRl = null;
    target.verifyRl = null;
    target.vipRl = null;
    target.boughtRl = null;
    target.sellRl = null;

    // Removing each listener drops the view's reference to the fragment, and the private field is
    // then cleared as well.
    view2131297175.setOnClickListener(null);
    view2131297175 = null;
    view2131297467.setOnClickListener(null);
    view2131297467 = null;
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
    view2131296766.setOnClickListener(null);
    view2131296766 = null;
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
    view2131296632.setOnClickListener(null);
    view2131296632 = null;
    view2131297246.setOnClickListener(null);
    view2131297246 = null;
    view2131297247.setOnClickListener(null);
    view2131297247 = null;
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
    view2131297486.setOnClickListener(null);
    view2131297486 = null;
    view2131297437.setOnClickListener(null);
    view2131297437 = null;
    view2131297474.setOnClickListener(null);
    view2131297474 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
    view2131297164.setOnClickListener(null);
    view2131297164 = null;
  }
}
