/*
 * Holds the ButterKnife view binding for one AllEvaluationAdapter row, connecting the holder's
 * fields to the views in its layout and clearing them again. The constructor looks up each field's
 * view by id in the row's root view. Any view that is missing or of the wrong type makes the
 * lookup throw, so the ids here must match the row layout and the holder's @BindView annotations.
 * unbind sets the same fields back to null and drops the reference to the holder, and it can run
 * once per binding.
 */
package com.jalmetor.someone.ui.home.money.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.borax.lib.view.MyGridView;
import com.jalmetor.someone.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AllEvaluationAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private AllEvaluationAdapter.ViewHolder target;

  @UiThread
  public AllEvaluationAdapter$ViewHolder_ViewBinding(AllEvaluationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The string argument names the field in the exception message if this lookup fails.
    target.talkAvatar = Utils.findRequiredViewAsType(source, R.id.talk_avatar, "field 'talkAvatar'", CircleImageView.class);
    target.imgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'imgVip'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.talkSex = Utils.findRequiredViewAsType(source, R.id.talk_sex, "field 'talkSex'", ImageView.class);
    target.talkAge = Utils.findRequiredViewAsType(source, R.id.talk_age, "field 'talkAge'", TextView.class);
    target.lyStar = Utils.findRequiredViewAsType(source, R.id.ly_star, "field 'lyStar'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
    target.lyPic = Utils.findRequiredViewAsType(source, R.id.ly_pic, "field 'lyPic'", LinearLayout.class);
    target.voiceTime = Utils.findRequiredViewAsType(source, R.id.voice_time, "field 'voiceTime'", TextView.class);
    target.rlVoice = Utils.findRequiredViewAsType(source, R.id.rl_voice, "field 'rlVoice'", LinearLayout.class);
    target.lyVoice = Utils.findRequiredViewAsType(source, R.id.ly_voice, "field 'lyVoice'", LinearLayout.class);
    target.lySex = Utils.findRequiredViewAsType(source, R.id.ly_sex, "field 'lySex'", LinearLayout.class);
    target.imgLoad = Utils.findRequiredViewAsType(source, R.id.img_load, "field 'imgLoad'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllEvaluationAdapter.ViewHolder target = this.target;
    // A second unbind throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so the binding no longer holds the holder even while its
    // fields are being reset.
    this.target = null;

    // Each field is nulled so the holder stops referring to the row's views.
    target.talkAvatar = null;
    target.imgVip = null;
    target.tvName = null;
    target.talkSex = null;
    target.talkAge = null;
    target.lyStar = null;
    target.tvTime = null;
    target.tvContent = null;
    target.gridview = null;
    target.lyPic = null;
    target.voiceTime = null;
    target.rlVoice = null;
    target.lyVoice = null;
    target.lySex = null;
    target.imgLoad = null;
  }
}
