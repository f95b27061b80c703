/*
 * Connects BecomeVipActivity's annotated fields to views of its layout and wires the five
 * clickable views to its onViewClicked. The constructor looks each view up by id, checks its type
 * and stores it in the activity. For the clickable views it also keeps a reference in its own
 * fields, so unbind can later detach the listener. unbind clears the activity's fields and
 * listeners and may run only once, because it nulls target first and a second call throws.
 */
package com.jalmetor.someone.ui.home.mine.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalmetor.someone.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class BecomeVipActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null to mark the bindings as cleared.
   */
  private BecomeVipActivity target;

  /**
   * Kept only so unbind can remove the click listener; view2131296992, view2131297465,
   * view2131296993 and view2131297466 do the same for the other clickable views.
   */
  private View view2131296390;

  private View view2131296992;

  private View view2131297465;

  private View view2131296993;

  private View view2131297466;

  @UiThread
  public BecomeVipActivity_ViewBinding(BecomeVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BecomeVipActivity_ViewBinding(final BecomeVipActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method when the id is
    // absent from the layout; castView throws when the view has another type.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view2131296390 = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Non-clickable views are found and cast in one call, and no reference to them is kept here.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_tv1, "field 'payTv1' and method 'onViewClicked'");
    target.payTv1 = Utils.castView(view, R.id.pay_tv1, "field 'payTv1'", TextView.class);
    view2131296992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.imageIv1 = Utils.findRequiredViewAsType(source, R.id.image_iv1, "field 'imageIv1'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.vip1_ll, "field 'vip1Ll' and method 'onViewClicked'");
    target.vip1Ll = Utils.castView(view, R.id.vip1_ll, "field 'vip1Ll'", LinearLayout.class);
    view2131297465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_tv2, "field 'payTv2' and method 'onViewClicked'");
    target.payTv2 = Utils.castView(view, R.id.pay_tv2, "field 'payTv2'", TextView.class);
    view2131296993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.imageIv2 = Utils.findRequiredViewAsType(source, R.id.image_iv2, "field 'imageIv2'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.vip2_ll, "field 'vip2Ll' and method 'onViewClicked'");
    target.vip2Ll = Utils.castView(view, R.id.vip2_ll, "field 'vip2Ll'", LinearLayout.class);
    view2131297466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", NiceVideoPlayer.class);
    target.videoPlayer2 = Utils.findRequiredViewAsType(source, R.id.video_player2, "field 'videoPlayer2'", NiceVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BecomeVipActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.payTv1 = null;
    target.imageIv1 = null;
    target.vip1Ll = null;
    target.payTv2 = null;
    target.imageIv2 = null;
    target.vip2Ll = null;
    target.videoPlayer = null;
    target.videoPlayer2 = null;

    // Removing the listeners drops the anonymous classes that capture the activity.
    view2131296390.setOnClickListener(null);
    view2131296390 = null;
    view2131296992.setOnClickListener(null);
    view2131296992 = null;
    view2131297465.setOnClickListener(null);
    view2131297465 = null;
    view2131296993.setOnClickListener(null);
    view2131296993 = null;
    view2131297466.setOnClickListener(null);
    view2131297466 = null;
  }
}
