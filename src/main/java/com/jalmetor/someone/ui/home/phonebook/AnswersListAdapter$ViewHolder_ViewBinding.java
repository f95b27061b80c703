/*
 * Copies each view of one list row into the matching AnswersListAdapter.ViewHolder field when it
 * is constructed, and sets those same fields back to null in unbind. Every lookup is required, so
 * a row layout that lacks any of the fourteen ids makes construction throw, with the field named
 * in the error text. The binding keeps a reference to the holder only until unbind. unbind can
 * succeed once; a second call throws because the stored target is already null.
 */
package com.jalmetor.someone.ui.home.phonebook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.borax.lib.view.BoraxRoundTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalmetor.someone.R;

public class AnswersListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets this to null, which releases the holder and also marks the
   * binding as cleared so that a repeat call can be detected.
   */
  private AnswersListAdapter.ViewHolder target;

  @UiThread
  public AnswersListAdapter$ViewHolder_ViewBinding(AnswersListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id under source and casts the view to the given class.
    // The quoted text only names the field in the exception raised when the view is missing or has
    // another type.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", RoundedImageView.class);
    target.vIv = Utils.findRequiredViewAsType(source, R.id.v_iv, "field 'vIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tag_tv, "field 'tagTv'", BoraxRoundTextView.class);
    target.imgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'imgSex'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.lySex = Utils.findRequiredViewAsType(source, R.id.ly_sex, "field 'lySex'", LinearLayout.class);
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'levelTv'", BoraxRoundTextView.class);
    target.vipIv = Utils.findRequiredViewAsType(source, R.id.vip_iv, "field 'vipIv'", ImageView.class);
    target.helpedNumTv = Utils.findRequiredViewAsType(source, R.id.helped_num_tv, "field 'helpedNumTv'", TextView.class);
    target.goodsRateNumTv = Utils.findRequiredViewAsType(source, R.id.goods_rate_num_tv, "field 'goodsRateNumTv'", TextView.class);
    target.customTagContainerLl = Utils.findRequiredViewAsType(source, R.id.custom_tag_container_ll, "field 'customTagContainerLl'", LinearLayout.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswersListAdapter.ViewHolder target = this.target;
    // The target is read into a local first, so the binding can drop its own reference and still
    // null the holder's views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These lines drop the holder's hold on the row views. After unbind, any code that touches
    // these fields without binding again gets null.
    target.avatarIv = null;
    target.vIv = null;
    target.nameTv = null;
    target.priceTv = null;
    target.tagTv = null;
    target.imgSex = null;
    target.tvAge = null;
    target.lySex = null;
    target.levelTv = null;
    target.vipIv = null;
    target.helpedNumTv = null;
    target.goodsRateNumTv = null;
    target.customTagContainerLl = null;
    target.distanceTv = null;
  }
}
