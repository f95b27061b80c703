/*
 * Binds the thumbnail and selection-marker views of one SalePhotoAdapter row into its ViewHolder,
 * and nulls them on unbind.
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

public class SalePhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SalePhotoAdapter.ViewHolder target;

  @UiThread
  public SalePhotoAdapter$ViewHolder_ViewBinding(SalePhotoAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both lookups are required. A missing id or a different view class throws
    // IllegalStateException here.
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", RoundedImageView.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws.
    SalePhotoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBg = null;
    target.imgSelect = null;
  }
}
