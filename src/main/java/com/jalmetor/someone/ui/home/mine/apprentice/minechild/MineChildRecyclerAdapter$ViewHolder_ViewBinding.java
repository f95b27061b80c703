/*
 * Wires the four views of one child-list row into a MineChildRecyclerAdapter.ViewHolder and later
 * clears them. The constructor looks each view up by id inside the given row view and casts it to
 * the field's type. unbind drops those references and may run only once per binding.
 */
package com.jalmetor.someone.ui.home.mine.apprentice.minechild;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetor.someone.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineChildRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MineChildRecyclerAdapter.ViewHolder target;

  @UiThread
  public MineChildRecyclerAdapter$ViewHolder_ViewBinding(MineChildRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found in source, so a row layout missing any
    // of these four ids fails at bind time, not later at first use.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.callFeeTv = Utils.findRequiredViewAsType(source, R.id.call_fee_tv, "field 'callFeeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineChildRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind call lands here and throws, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.nameTv = null;
    target.moneyTv = null;
    target.callFeeTv = null;
  }
}
