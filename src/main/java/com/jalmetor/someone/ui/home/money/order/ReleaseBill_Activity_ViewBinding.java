/*
 * Connects a ReleaseBill_Activity to the views of its layout. Every field is found by id and cast
 * to its declared type, and twelve of the views also get a debounced click listener that forwards
 * the clicked view to the activity's onViewClicked. Those twelve views are also held in fields of
 * this class, so unbind can null every activity field and still reach the views to remove their
 * listeners. unbind may run only once.
 */
package com.jalmetor.someone.ui.home.money.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.someone.R;

public class ReleaseBill_Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already cleared.
   */
  private ReleaseBill_Activity target;

  /**
   * The first of twelve fields, each holding one clickable view; they outlive the nulling of the
   * activity's fields so unbind can detach listeners.
   */
  private View view2131296390;

  private View view2131297312;

  private View view2131296704;

  private View view2131296720;

  private View view2131296722;

  private View view2131297115;

  private View view2131297116;

  private View view2131296705;

  private View view2131297125;

  private View view2131297477;

  private View view2131297035;

  private View view2131296533;

  @UiThread
  public ReleaseBill_Activity_ViewBinding(ReleaseBill_Activity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window and the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseBill_Activity_ViewBinding(final ReleaseBill_Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is absent; the description string
    // names the field and the click method in that error.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView, so layout and field types must agree.
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view2131296390 = view;
    // The debounced listener drops repeat clicks until the main thread runs the re-enable it
    // posts, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twelve listeners call the same method, so the activity must branch on the clicked
        // view's id.
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_confirm_tv, "field 'titleConfirmTv' and method 'onViewClicked'");
    target.titleConfirmTv = Utils.castView(view, R.id.title_confirm_tv, "field 'titleConfirmTv'", TextView.class);
    view2131297312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_photo, "field 'imgPhoto' and method 'onViewClicked'");
    target.imgPhoto = Utils.castView(view, R.id.img_photo, "field 'imgPhoto'", ImageView.class);
    view2131296704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_video, "field 'imgVideo' and method 'onViewClicked'");
    target.imgVideo = Utils.castView(view, R.id.img_video, "field 'imgVideo'", ImageView.class);
    view2131296720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_voice, "field 'imgVoice' and method 'onViewClicked'");
    target.imgVoice = Utils.castView(view, R.id.img_voice, "field 'imgVoice'", ImageView.class);
    view2131296722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The photo and video lists and their containers are bound without listeners; the activity
    // fills and shows them itself.
    target.recyclerPhoto = Utils.findRequiredViewAsType(source, R.id.recycler_photo, "field 'recyclerPhoto'", RecyclerView.class);
    target.lyPhoto = Utils.findRequiredViewAsType(source, R.id.ly_photo, "field 'lyPhoto'", LinearLayout.class);
    target.lyPic = Utils.findRequiredViewAsType(source, R.id.ly_pic, "field 'lyPic'", LinearLayout.class);
    target.picView = Utils.findRequiredViewAsType(source, R.id.pic_view, "field 'picView'", LinearLayout.class);
    target.recyclerVideo = Utils.findRequiredViewAsType(source, R.id.recycler_video, "field 'recyclerVideo'", RecyclerView.class);
    target.lyVideo = Utils.findRequiredViewAsType(source, R.id.ly_video, "field 'lyVideo'", LinearLayout.class);
    target.lyVoice = Utils.findRequiredViewAsType(source, R.id.ly_voice, "field 'lyVoice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_mzsm, "field 'rlMzsm' and method 'onViewClicked'");
    target.rlMzsm = Utils.castView(view, R.id.rl_mzsm, "field 'rlMzsm'", RelativeLayout.class);
    view2131297115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two text inputs are only bound here; reading their text is left to the activity.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.imgOne = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'imgOne'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_one, "field 'rlOne' and method 'onViewClicked'");
    target.rlOne = Utils.castView(view, R.id.rl_one, "field 'rlOne'", RelativeLayout.class);
    view2131297116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgTwo = Utils.findRequiredViewAsType(source, R.id.img_two, "field 'imgTwo'", ImageView.class);
    // imgPlay is both a field and a click source, so it also gets a held reference for unbind.
    view = Utils.findRequiredView(source, R.id.img_play, "field 'imgPlay' and method 'onViewClicked'");
    target.imgPlay = Utils.castView(view, R.id.img_play, "field 'imgPlay'", ImageView.class);
    view2131296705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_two, "field 'rlTwo' and method 'onViewClicked'");
    target.rlTwo = Utils.castView(view, R.id.rl_two, "field 'rlTwo'", RelativeLayout.class);
    view2131297125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Voice section views bound as plain fields; of this group only voiceDelete is clickable.
    target.recorderLl = Utils.findRequiredViewAsType(source, R.id.recorder_ll, "field 'recorderLl'", RelativeLayout.class);
    target.tvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'tvVoiceTime'", TextView.class);
    target.voiceText = Utils.findRequiredViewAsType(source, R.id.voice_text, "field 'voiceText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.voice_delete, "field 'voiceDelete' and method 'onViewClicked'");
    target.voiceDelete = Utils.castView(view, R.id.voice_delete, "field 'voiceDelete'", ImageView.class);
    view2131297477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.voicePlay = Utils.findRequiredViewAsType(source, R.id.voice_play, "field 'voicePlay'", ImageView.class);
    target.imgText = Utils.findRequiredViewAsType(source, R.id.img_text, "field 'imgText'", ImageView.class);
    // playVoice is a LinearLayout, so a tap anywhere in that row triggers onViewClicked.
    view = Utils.findRequiredView(source, R.id.play_voice, "field 'playVoice' and method 'onViewClicked'");
    target.playVoice = Utils.castView(view, R.id.play_voice, "field 'playVoice'", LinearLayout.class);
    view2131297035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_voice, "field 'deleteVoice' and method 'onViewClicked'");
    target.deleteVoice = Utils.castView(view, R.id.delete_voice, "field 'deleteVoice'", ImageView.class);
    view2131296533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlPlayVoice = Utils.findRequiredViewAsType(source, R.id.rl_play_voice, "field 'rlPlayVoice'", RelativeLayout.class);
    target.voicetime = Utils.findRequiredViewAsType(source, R.id.voice_time, "field 'voicetime'", TextView.class);
    // A missing id at any step aborts the constructor with fields above already assigned and
    // listeners attached.
    target.imgLoad = Utils.findRequiredViewAsType(source, R.id.img_load, "field 'imgLoad'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the activity's fields are nulled.
    ReleaseBill_Activity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field of the activity is nulled so it keeps no view references after unbind.
    target.backIv = null;
    target.titleTv = null;
    target.titleConfirmTv = null;
    target.imgPhoto = null;
    target.imgVideo = null;
    target.imgVoice = null;
    target.recyclerPhoto = null;
    target.lyPhoto = null;
    target.lyPic = null;
    target.picView = null;
    target.recyclerVideo = null;
    target.lyVideo = null;
    target.lyVoice = null;
    target.rlMzsm = null;
    target.etContent = null;
    target.etPrice = null;
    target.imgOne = null;
    target.rlOne = null;
    target.imgTwo = null;
    target.imgPlay = null;
    target.rlTwo = null;
    target.recorderLl = null;
    target.tvVoiceTime = null;
    target.voiceText = null;
    target.voiceDelete = null;
    target.voicePlay = null;
    target.imgText = null;
    target.playVoice = null;
    target.deleteVoice = null;
    target.rlPlayVoice = null;
    target.voicetime = null;
    target.imgLoad = null;

    // Each listener captures the activity, so removing it lets the views stop holding the
    // activity; the view field is then dropped as well.
    view2131296390.setOnClickListener(null);
    view2131296390 = null;
    view2131297312.setOnClickListener(null);
    view2131297312 = null;
    view2131296704.setOnClickListener(null);
    view2131296704 = null;
    view2131296720.setOnClickListener(null);
    view2131296720 = null;
    view2131296722.setOnClickListener(null);
    view2131296722 = null;
    view2131297115.setOnClickListener(null);
    view2131297115 = null;
    view2131297116.setOnClickListener(null);
    view2131297116 = null;
    view2131296705.setOnClickListener(null);
    view2131296705 = null;
    view2131297125.setOnClickListener(null);
    view2131297125 = null;
    view2131297477.setOnClickListener(null);
    view2131297477 = null;
    view2131297035.setOnClickListener(null);
    view2131297035 = null;
    view2131296533.setOnClickListener(null);
    view2131296533 = null;
  }
}
