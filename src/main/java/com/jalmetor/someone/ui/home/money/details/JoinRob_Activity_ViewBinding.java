/*
 * Connects JoinRob_Activity's fields to views in a layout and wires its click handling. The
 * constructor looks up each view by id under the source view, casts it to the field's type and
 * assigns it to the target. Ten of those views also get a debouncing click listener that forwards
 * to target.onViewClicked. The private View fields keep those ten clickable views so unbind can
 * remove their listeners after the target's fields are cleared. unbind may run only once; a second
 * call throws.
 */
package com.jalmetor.someone.ui.home.money.details;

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

public class JoinRob_Activity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses null as its "already cleared" marker.
     */
    private JoinRob_Activity target;

    /**
     * Held apart from the target's typed fields so the listeners can still be removed after those
     * fields are nulled in unbind.
     */
    private View backIvView;
    private View titleConfirmTvView;
    private View rlMzsmView;
    private View imgPhotoView;
    private View imgVideoView;
    private View imgVoiceView;
    private View playVoiceView;
    private View deleteVoiceView;
    private View voiceDeleteView;
    private View imgPlayView;

    /**
     * Searches from the window's decor view, so every required id must be inside the activity's
     * view hierarchy.
     */
    @UiThread
    public JoinRob_Activity_ViewBinding(JoinRob_Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if its id is missing or has the wrong type. The quoted description names
     * the field, and the method when there is one, in that error.
     */
    @UiThread
    public JoinRob_Activity_ViewBinding(final JoinRob_Activity target, View source) {
        this.target = target;

        View view;
        // Clickable views are found untyped first, then cast. The untyped reference is kept in the
        // matching private field for unbind.
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
        backIvView = view;
        // DebouncingOnClickListener ignores a tap that arrives right after one it has just
        // handled, so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All ten listeners call the same method, which must tell them apart by p0's id.
                target.onViewClicked(p0);
            }
        });
        // Views bound with findRequiredViewAsType get no listener and keep no private reference.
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
        // rlMzsm is a clickable RelativeLayout. Its clicks go to onViewClicked like those of the
        // image buttons.
        view = Utils.findRequiredView(source, R.id.rl_mzsm, "field 'rlMzsm' and method 'onViewClicked'");
        target.rlMzsm = Utils.castView(view, R.id.rl_mzsm, "field 'rlMzsm'", RelativeLayout.class);
        rlMzsmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // imgPhoto, imgVideo and imgVoice are separate clickable images, each with its own
        // listener routed to onViewClicked.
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
        // The photo and video lists and their containers are bound only for display; their
        // contents are managed by the activity.
        target.recyclerPhoto = Utils.findRequiredViewAsType(source, R.id.recycler_photo, "field 'recyclerPhoto'", RecyclerView.class);
        target.lyPhoto = Utils.findRequiredViewAsType(source, R.id.ly_photo, "field 'lyPhoto'", LinearLayout.class);
        target.recyclerVideo = Utils.findRequiredViewAsType(source, R.id.recycler_video, "field 'recyclerVideo'", RecyclerView.class);
        target.lyVideo = Utils.findRequiredViewAsType(source, R.id.ly_video, "field 'lyVideo'", LinearLayout.class);
        target.lyVoice = Utils.findRequiredViewAsType(source, R.id.ly_voice, "field 'lyVoice'", LinearLayout.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        // playVoice is a clickable LinearLayout, so the cast target here is LinearLayout rather
        // than ImageView.
        view = Utils.findRequiredView(source, R.id.play_voice, "field 'playVoice' and method 'onViewClicked'");
        target.playVoice = Utils.castView(view, R.id.play_voice, "field 'playVoice'", LinearLayout.class);
        playVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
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
        target.imgText = Utils.findRequiredViewAsType(source, R.id.img_text, "field 'imgText'", ImageView.class);
        target.tvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'tvVoiceTime'", TextView.class);
        target.voiceText = Utils.findRequiredViewAsType(source, R.id.voice_text, "field 'voiceText'", TextView.class);
        // voiceDelete is a different view from deleteVoice; onViewClicked receives each under its
        // own id.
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
        // imgPlay is the last clickable view; voicePlay, bound just above, has no listener.
        view = Utils.findRequiredView(source, R.id.img_play, "field 'imgPlay' and method 'onViewClicked'");
        target.imgPlay = Utils.castView(view, R.id.img_play, "field 'imgPlay'", ImageView.class);
        imgPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // voicetime and tvVoiceTime are two distinct TextView fields bound to different ids.
        target.voicetime = Utils.findRequiredViewAsType(source, R.id.voice_time, "field 'voicetime'", TextView.class);
        target.imgLoad = Utils.findRequiredViewAsType(source, R.id.img_load, "field 'imgLoad'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JoinRob_Activity target = this.target;
        // Guards against a second unbind, which would otherwise call setOnClickListener on the
        // already nulled private fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so a repeated call always hits the check above.
        this.target = null;

        // Each of the 27 target fields set in the constructor is nulled, so the activity holds no
        // views after unbinding.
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
        target.etContent = null;
        target.playVoice = null;
        target.deleteVoice = null;
        target.rlPlayVoice = null;
        target.imgText = null;
        target.tvVoiceTime = null;
        target.voiceText = null;
        target.voiceDelete = null;
        target.voicePlay = null;
        target.recorderLl = null;
        target.imgPlay = null;
        target.voicetime = null;
        target.imgLoad = null;

        // The listeners capture target, so they are removed through the saved views. Those views
        // stay reachable here even though the target's fields are already null.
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
