/*
 * Connects BlackVipDetailActivity's annotated fields to views of its layout and routes clicks on
 * back_iv, video_rl and confirm_tv to onViewClicked. Views are looked up by id under the given
 * root, type-checked and stored in the activity. The three clickable ones are also kept here, so
 * unbind can remove their listeners. unbind nulls every activity field and listener, and it throws
 * if called after the bindings are already cleared.
 */
package com.jalmetor.someone.ui.home.mine.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalmetor.someone.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class BlackVipDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null after unbind.
   */
  private BlackVipDetailActivity target;

  /**
   * view2131296390, view2131297445 and view2131296493 hold the back_iv, video_rl and confirm_tv
   * views, and are needed only to detach their listeners in unbind.
   */
  private View view2131296390;

  private View view2131297445;

  private View view2131296493;

  @UiThread
  public BlackVipDetailActivity_ViewBinding(BlackVipDetailActivity target) {
    // Lookups start from the decor view, so setContentView must have run already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlackVipDetailActivity_ViewBinding(final BlackVipDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, throws IllegalStateException with this description.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view2131296390 = view;
    // Each listener is a DebouncingOnClickListener, so a repeated tap while a click is still
    // pending is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_rl, "field 'videoRl' and method 'onViewClicked'");
    target.videoRl = Utils.castView(view, R.id.video_rl, "field 'videoRl'", RelativeLayout.class);
    view2131297445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.pic1Iv = Utils.findRequiredViewAsType(source, R.id.pic1_iv, "field 'pic1Iv'", RoundedImageView.class);
    target.pic2Iv = Utils.findRequiredViewAsType(source, R.id.pic2_iv, "field 'pic2Iv'", RoundedImageView.class);
    target.pic3Iv = Utils.findRequiredViewAsType(source, R.id.pic3_iv, "field 'pic3Iv'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onViewClicked'");
    target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    view2131296493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The player is bound last and, like the other non-clickable views, is not kept in a field
    // here.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", NiceVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackVipDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.videoRl = null;
    target.priceTv = null;
    target.pic1Iv = null;
    target.pic2Iv = null;
    target.pic3Iv = null;
    target.confirmTv = null;
    target.videoPlayer = null;

    // Detaching the listeners drops their hold on the activity through the captured target.
    view2131296390.setOnClickListener(null);
    view2131296390 = null;
    view2131297445.setOnClickListener(null);
    view2131297445 = null;
    view2131296493.setOnClickListener(null);
    view2131296493 = null;
  }
}
