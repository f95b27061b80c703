/*
 * Connects MyMoney_Activity's annotated fields to the views found under a root view, and routes
 * back-button clicks to the activity's onViewClicked. The one-argument constructor uses the
 * activity window's decor view as that root. unbind reverses the work: it nulls every field,
 * removes the click listener, and may be called only once.
 */
package com.jalmetor.someone.ui.home.mine.extend;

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

import com.borax.lib.view.MyListView;
import com.jalmetor.someone.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Each lookup throws if an id is missing from the layout, and the description string names the
 * field that failed.
 */
public class MyMoney_Activity_ViewBinding implements Unbinder {
  private MyMoney_Activity target;

  /**
   * Kept only so unbind can detach the click listener from the back button.
   */
  private View backIvView;

  @UiThread
  public MyMoney_Activity_ViewBinding(MyMoney_Activity target) {
    // Using the decor view as the root lets every id in the content view be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMoney_Activity_ViewBinding(final MyMoney_Activity target, View source) {
    this.target = target;

    View view;
    // The back view is looked up once and serves both as the backIv field and as the click target,
    // so the description names both.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling finish through
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The remaining views are looked up by id and cast to the declared field type; a wrong view
    // type throws here, with the field named in the message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.trueName = Utils.findRequiredViewAsType(source, R.id.true_name, "field 'trueName'", TextView.class);
    target.zhimaNum = Utils.findRequiredViewAsType(source, R.id.zhima_num, "field 'zhimaNum'", TextView.class);
    target.lyTeam = Utils.findRequiredViewAsType(source, R.id.ly_team, "field 'lyTeam'", LinearLayout.class);
    target.lyMoney = Utils.findRequiredViewAsType(source, R.id.ly_money, "field 'lyMoney'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", MyListView.class);
    target.imgSmrz = Utils.findRequiredViewAsType(source, R.id.img_smrz, "field 'imgSmrz'", ImageView.class);
    target.imgZmxy = Utils.findRequiredViewAsType(source, R.id.img_zmxy, "field 'imgZmxy'", ImageView.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMoney_Activity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to views of a layout that has been torn
    // down.
    target.backIv = null;
    target.titleTv = null;
    target.avatarIv = null;
    target.tvName = null;
    target.trueName = null;
    target.zhimaNum = null;
    target.lyTeam = null;
    target.lyMoney = null;
    target.listView = null;
    target.imgSmrz = null;
    target.imgZmxy = null;
    target.tvPeople = null;
    target.tvPrice = null;
    target.refreshLayout = null;
    target.tvMoney = null;

    // The listener is removed so the view no longer holds the anonymous listener, which captures
    // the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
