/*
 * Connects the view fields of FriendFollowListAdapter.ViewHolder to a row's views and later lets
 * them go. The constructor looks up each of the twelve views by id in the row view and casts it to
 * its field's type. unbind sets all twelve fields to null and refuses to run twice.
 */
package com.jalmetor.someone.ui.home.message.friendfollow;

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

public class FriendFollowListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null to mark them as cleared.
   */
  private FriendFollowListAdapter.ViewHolder target;

  @UiThread
  public FriendFollowListAdapter$ViewHolder_ViewBinding(FriendFollowListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view has a different type; the quoted text
    // names the field in that error.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", RoundedImageView.class);
    target.vIv = Utils.findRequiredViewAsType(source, R.id.v_iv, "field 'vIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tag_tv, "field 'tagTv'", BoraxRoundTextView.class);
    target.yearsTv = Utils.findRequiredViewAsType(source, R.id.years_tv, "field 'yearsTv'", BoraxRoundTextView.class);
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'levelTv'", BoraxRoundTextView.class);
    target.vipIv = Utils.findRequiredViewAsType(source, R.id.vip_iv, "field 'vipIv'", ImageView.class);
    target.helpedNumTv = Utils.findRequiredViewAsType(source, R.id.helped_num_tv, "field 'helpedNumTv'", TextView.class);
    target.goodsRateNumTv = Utils.findRequiredViewAsType(source, R.id.goods_rate_num_tv, "field 'goodsRateNumTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    target.customTagContainerLl = Utils.findRequiredViewAsType(source, R.id.custom_tag_container_ll, "field 'customTagContainerLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local so the field can be cleared first and the views nulled
    // afterwards.
    FriendFollowListAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the holder's references to the row's views.
    target.avatarIv = null;
    target.vIv = null;
    target.nameTv = null;
    target.priceTv = null;
    target.tagTv = null;
    target.yearsTv = null;
    target.levelTv = null;
    target.vipIv = null;
    target.helpedNumTv = null;
    target.goodsRateNumTv = null;
    target.distanceTv = null;
    target.customTagContainerLl = null;
  }
}
