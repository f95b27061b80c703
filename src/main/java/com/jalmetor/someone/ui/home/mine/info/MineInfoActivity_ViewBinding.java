/*
 * Binds views in MineInfoActivity's layout to the activity's fields, and sends clicks on the back
 * icon and five row layouts to its onViewClicked method. The constructor looks up each view by id
 * under a root view and casts it to the field's type. It also keeps the six clickable views in
 * this class's own fields, because unbind nulls the activity's fields and still has to remove
 * their listeners. Construction must come first, and unbind may run only once, since a second call
 * throws.
 */
package com.jalmetor.someone.ui.home.mine.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.someone.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs, and null afterwards. unbind reads it to detect a repeated call.
   */
  private MineInfoActivity target;

  /**
   * Kept apart from the activity's own fields so unbind can still reach these views after those
   * fields are set to null.
   */
  private View backIvView;
  private View avatarRlView;
  private View nicknameRlView;
  private View birthdayRlView;
  private View positionRlView;
  private View sexRlView;

  @UiThread
  public MineInfoActivity_ViewBinding(MineInfoActivity target) {
    // Uses the window's decor view as the root, so the lookup covers every id in the activity's
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineInfoActivity_ViewBinding(final MineInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view has this id. The string names the field and method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    // castView throws if the view found is not an ImageView, so a layout mismatch fails here at
    // bind time rather than later.
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // The DebouncingOnClickListener wrapper filters out rapid repeated clicks. Every clickable
    // view passes itself to the same onViewClicked, so the activity tells them apart by the view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling are found and cast in one step, with the same failure on a
    // missing id or wrong type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleConfirmTv = Utils.findRequiredViewAsType(source, R.id.title_confirm_tv, "field 'titleConfirmTv'", TextView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.avatar_rl, "field 'avatarRl' and method 'onViewClicked'");
    target.avatarRl = Utils.castView(view, R.id.avatar_rl, "field 'avatarRl'", RelativeLayout.class);
    avatarRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nickname_rl, "field 'nicknameRl' and method 'onViewClicked'");
    target.nicknameRl = Utils.castView(view, R.id.nickname_rl, "field 'nicknameRl'", RelativeLayout.class);
    nicknameRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.birthday_rl, "field 'birthdayRl' and method 'onViewClicked'");
    target.birthdayRl = Utils.castView(view, R.id.birthday_rl, "field 'birthdayRl'", RelativeLayout.class);
    birthdayRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'positionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.position_rl, "field 'positionRl' and method 'onViewClicked'");
    target.positionRl = Utils.castView(view, R.id.position_rl, "field 'positionRl'", RelativeLayout.class);
    positionRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sex_rl, "field 'sexRl' and method 'onViewClicked'");
    target.sexRl = Utils.castView(view, R.id.sex_rl, "field 'sexRl'", RelativeLayout.class);
    sexRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineInfoActivity target = this.target;
    // Refuses a second unbind because the stored views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the activity reachable for the clearing below, while the field shows at
    // once that bindings are gone.
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.titleConfirmTv = null;
    target.avatarIv = null;
    target.avatarRl = null;
    target.nicknameTv = null;
    target.nicknameRl = null;
    target.birthdayTv = null;
    target.birthdayRl = null;
    target.positionTv = null;
    target.positionRl = null;
    target.sexTv = null;
    target.sexRl = null;

    // Removing each listener drops the anonymous listener's hold on the activity, so the views
    // stop keeping it alive.
    backIvView.setOnClickListener(null);
    backIvView = null;
    avatarRlView.setOnClickListener(null);
    avatarRlView = null;
    nicknameRlView.setOnClickListener(null);
    nicknameRlView = null;
    birthdayRlView.setOnClickListener(null);
    birthdayRlView = null;
    positionRlView.setOnClickListener(null);
    positionRlView = null;
    sexRlView.setOnClickListener(null);
    sexRlView = null;
  }
}
