/*
 * Wires the views of a ReleaseSale_Activity layout into the activity's fields and sends clicks on
 * twelve of them to the activity's single onViewClicked method. The constructor finds each id
 * under a root view and stores it in the target. For each clickable view it also keeps its own
 * reference, so unbind can later remove the listener. unbind may run only once. It undoes the
 * constructor's work by nulling the activity's view fields first and then clearing the listeners.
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

public class ReleaseSale_Activity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private ReleaseSale_Activity target;

  /**
   * Clickable views are kept here as well as in the target, so unbind can still reach them after
   * it has nulled the target's fields.
   */
  private View backIvView;
  private View titleConfirmTvView;
  private View rlMzsmView;
  private View imgPhotoView;
  private View imgVideoView;
  private View imgVoiceView;
  private View rlOneView;
  private View rlTwoView;
  private View playVoiceView;
  private View deleteVoiceView;
  private View voiceDeleteView;
  private View imgPlayView;

  @UiThread
  public ReleaseSale_Activity_ViewBinding(ReleaseSale_Activity target) {
    // Searches the window's decor view, so an id anywhere in the activity's window is found. The
    // content must already be inflated, or the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run on the main thread. Each required lookup throws IllegalStateException, naming the
   * field, if the id is not under source or the view is not of the expected class. So a layout
   * change that drops or retypes any of these ids fails here at bind time instead of later.
   */
  @UiThread
  public ReleaseSale_Activity_ViewBinding(final ReleaseSale_Activity target, View source) {
    this.target = target;

    // Reused holder for each view that needs both a field and a click listener.
    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // Every clickable view shares one handler on the target, which gets the clicked view and must
    // tell the views apart by id. The debouncing base class ignores further clicks on any such
    // listener until a runnable it posts to the view has run, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in a single call.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_confirm_tv, "field 'titleConfirmTv' and method 'onViewClicked'");
    target.titleConfirmTv = Utils.castView(view, R.id.title_confirm_tv, "field 'titleConfirmTv'", TextView.class);
    titleConfirmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lyPic = Utils.findRequiredViewAsType(source, R.id.ly_pic, "field 'lyPic'", LinearLayout.class);
    target.picView = Utils.findRequiredViewAsType(source, R.id.pic_view, "field 'picView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_mzsm, "field 'rlMzsm' and method 'onViewClicked'");
    target.rlMzsm = Utils.castView(view, R.id.rl_mzsm, "field 'rlMzsm'", RelativeLayout.class);
    rlMzsmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_photo, "field 'imgPhoto' and method 'onViewClicked'");
    target.imgPhoto = Utils.castView(view, R.id.img_photo, "field 'imgPhoto'", ImageView.class);
    imgPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_video, "field 'imgVideo' and method 'onViewClicked'");
    target.imgVideo = Utils.castView(view, R.id.img_video, "field 'imgVideo'", ImageView.class);
    imgVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_voice, "field 'imgVoice' and method 'onViewClicked'");
    target.imgVoice = Utils.castView(view, R.id.img_voice, "field 'imgVoice'", ImageView.class);
    imgVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // RecyclerView fields are only located here; this binding attaches no adapter or layout
    // manager to them.
    target.recyclerPhoto = Utils.findRequiredViewAsType(source, R.id.recycler_photo, "field 'recyclerPhoto'", RecyclerView.class);
    target.lyPhoto = Utils.findRequiredViewAsType(source, R.id.ly_photo, "field 'lyPhoto'", LinearLayout.class);
    target.recyclerVideo = Utils.findRequiredViewAsType(source, R.id.recycler_video, "field 'recyclerVideo'", RecyclerView.class);
    target.lyVideo = Utils.findRequiredViewAsType(source, R.id.ly_video, "field 'lyVideo'", LinearLayout.class);
    target.lyVoice = Utils.findRequiredViewAsType(source, R.id.ly_voice, "field 'lyVoice'", LinearLayout.class);
    target.imgOne = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'imgOne'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_one, "field 'rlOne' and method 'onViewClicked'");
    target.rlOne = Utils.castView(view, R.id.rl_one, "field 'rlOne'", RelativeLayout.class);
    rlOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgTwo = Utils.findRequiredViewAsType(source, R.id.img_two, "field 'imgTwo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_two, "field 'rlTwo' and method 'onViewClicked'");
    target.rlTwo = Utils.castView(view, R.id.rl_two, "field 'rlTwo'", RelativeLayout.class);
    rlTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.play_voice, "field 'playVoice' and method 'onViewClicked'");
    target.playVoice = Utils.castView(view, R.id.play_voice, "field 'playVoice'", LinearLayout.class);
    playVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // deleteVoice and voiceDelete have different ids, so onViewClicked sees them as separate views
    // even though both reach the same method.
    view = Utils.findRequiredView(source, R.id.delete_voice, "field 'deleteVoice' and method 'onViewClicked'");
    target.deleteVoice = Utils.castView(view, R.id.delete_voice, "field 'deleteVoice'", ImageView.class);
    deleteVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlPlayVoice = Utils.findRequiredViewAsType(source, R.id.rl_play_voice, "field 'rlPlayVoice'", RelativeLayout.class);
    target.tvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'tvVoiceTime'", TextView.class);
    target.voiceText = Utils.findRequiredViewAsType(source, R.id.voice_text, "field 'voiceText'", TextView.class);
    // Same pattern as the other clickable views: the view is stored in the target, kept locally
    // for unbind, and routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.voice_delete, "field 'voiceDelete' and method 'onViewClicked'");
    target.voiceDelete = Utils.castView(view, R.id.voice_delete, "field 'voiceDelete'", ImageView.class);
    voiceDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.voicePlay = Utils.findRequiredViewAsType(source, R.id.voice_play, "field 'voicePlay'", ImageView.class);
    target.recorderLl = Utils.findRequiredViewAsType(source, R.id.recorder_ll, "field 'recorderLl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_play, "field 'imgPlay' and method 'onViewClicked'");
    target.imgPlay = Utils.castView(view, R.id.img_play, "field 'imgPlay'", ImageView.class);
    imgPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgText = Utils.findRequiredViewAsType(source, R.id.img_text, "field 'imgText'", ImageView.class);
    target.textNum = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'textNum'", TextView.class);
    target.voicetime = Utils.findRequiredViewAsType(source, R.id.voice_time, "field 'voicetime'", TextView.class);
    target.imgLoad = Utils.findRequiredViewAsType(source, R.id.img_load, "field 'imgLoad'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before clearing the field. A second call then finds null and
    // throws IllegalStateException instead of touching views that were already released.
    ReleaseSale_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor set, so the activity no longer holds the view tree.
    // The activity must not use these fields after unbind.
    target.backIv = null;
    target.titleTv = null;
    target.titleConfirmTv = null;
    target.lyPic = null;
    target.picView = null;
    target.rlMzsm = null;
    target.imgPhoto = null;
    target.imgVideo = null;
    target.imgVoice = null;
    target.recyclerPhoto = null;
    target.lyPhoto = null;
    target.recyclerVideo = null;
    target.lyVideo = null;
    target.lyVoice = null;
    target.imgOne = null;
    target.rlOne = null;
    target.imgTwo = null;
    target.rlTwo = null;
    target.etText = null;
    target.etContent = null;
    target.etPrice = null;
    target.playVoice = null;
    target.deleteVoice = null;
    target.rlPlayVoice = null;
    target.tvVoiceTime = null;
    target.voiceText = null;
    target.voiceDelete = null;
    target.voicePlay = null;
    target.recorderLl = null;
    target.imgPlay = null;
    target.imgText = null;
    target.textNum = null;
    target.voicetime = null;
    target.imgLoad = null;

    // Each anonymous listener captures the final target parameter, so the listeners are detached
    // to stop the views from keeping the activity reachable. The binding's own reference is then
    // dropped.
    backIvView.setOnClickListener(null);
    backIvView = null;
    titleConfirmTvView.setOnClickListener(null);
    titleConfirmTvView = null;
    rlMzsmView.setOnClickListener(null);
    rlMzsmView = null;
    imgPhotoView.setOnClickListener(null);
    imgPhotoView = null;
    imgVideoView.setOnClickListener(null);
    imgVideoView = null;
    imgVoiceView.setOnClickListener(null);
    imgVoiceView = null;
    rlOneView.setOnClickListener(null);
    rlOneView = null;
    rlTwoView.setOnClickListener(null);
    rlTwoView = null;
    playVoiceView.setOnClickListener(null);
    playVoiceView = null;
    deleteVoiceView.setOnClickListener(null);
    deleteVoiceView = null;
    voiceDeleteView.setOnClickListener(null);
    voiceDeleteView = null;
    imgPlayView.setOnClickListener(null);
    imgPlayView = null;
  }
}
