/*
 * Connects the fields of NearbyListAdapter.ViewHolder to views in a row and releases them again.
 * The constructor looks up each view by id in the given row view and assigns it to the matching
 * holder field. The description string passed with each lookup names that field for the error
 * Butter Knife reports when a view is missing or has the wrong type. unbind nulls every field and
 * refuses to run a second time.
 */
package com.jalmetor.someone.ui.home.message.nearby;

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

public class NearbyListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private NearbyListAdapter.ViewHolder target;

    @UiThread
    public NearbyListAdapter$ViewHolder_ViewBinding(NearbyListAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails on a missing view or a wrong type instead of returning
        // null, so every field is non-null after construction.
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
        target.customTagContainerLl = Utils.findRequiredViewAsType(source, R.id.custom_tag_container_ll, "field 'customTagContainerLl'", LinearLayout.class);
        target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NearbyListAdapter.ViewHolder target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding no longer refers to the holder.
        this.target = null;

        // Nulling each view field drops the holder's references to the row's views.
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
        target.customTagContainerLl = null;
        target.distanceTv = null;
    }
}
