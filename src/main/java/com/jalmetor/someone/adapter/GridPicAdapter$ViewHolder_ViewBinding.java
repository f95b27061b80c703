/*
 * Binds one grid item holder to its image view and unbinds it again, so the holder's field is set
 * while the binding is live and nulled afterwards.
 */
package com.jalmetor.someone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalmetor.someone.R;

public class GridPicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GridPicAdapter.ViewHolder target;

  @UiThread
  public GridPicAdapter$ViewHolder_ViewBinding(GridPicAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the item layout has no image_iv or it is not a RoundedImageView.
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridPicAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
  }
}
