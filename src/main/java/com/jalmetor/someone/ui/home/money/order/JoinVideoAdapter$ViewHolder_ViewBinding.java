/*
 * Fills the two image fields of a JoinVideoAdapter row holder from its item view and later clears
 * them. Each view is found by id and cast, failing at once if the layout lacks it. unbind nulls
 * the fields and may run only once; a repeat call throws.
 */
package com.jalmetor.someone.ui.home.money.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalmetor.someone.R;

public class JoinVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private JoinVideoAdapter.ViewHolder target;

  @UiThread
  public JoinVideoAdapter$ViewHolder_ViewBinding(JoinVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", RoundedImageView.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinVideoAdapter.ViewHolder target = this.target;
    // target is cleared right after this check, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBg = null;
    target.imgSelect = null;
  }
}
