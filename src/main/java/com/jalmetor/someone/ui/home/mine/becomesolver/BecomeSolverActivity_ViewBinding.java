/*
 * Wires the views of a BecomeSolverActivity to its fields and routes clicks back to it. The
 * constructor looks up each required view by ID under a root view, casts it to the field's type
 * and stores it on the target. Four of those views (back, title confirm, add tag, more tags) also
 * get a debounced click listener that calls the activity's single onViewClicked handler. Those
 * four views are also kept here so that unbind can remove their listeners after nulling every
 * bound field on the target.
 */
package com.jalmetor.someone.ui.home.mine.becomesolver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.borax.lib.view.FlowLayout;
import com.jalmetor.someone.R;

/** @noinspection ALL*/
public class BecomeSolverActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound/unbound marker: it is non-null from construction until unbind sets it to
   * null.
   */
  private BecomeSolverActivity target;

  /**
   * Only views that got a click listener are remembered, so unbind can detach those listeners
   * later; views bound without a listener need no reference here.
   */
  private View backIvView;
  private View titleConfirmTvView;
  private View addTagTvView;
  private View tagMoreTvView;

  @UiThread
  public BecomeSolverActivity_ViewBinding(BecomeSolverActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's whole window
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BecomeSolverActivity_ViewBinding(final BecomeSolverActivity target, View source) {
    this.target = target;

    View view;
    // Butterknife's findRequiredView throws if no view has this ID, and the description string
    // goes into that error message.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView, so a layout/field type mismatch fails
    // at bind time rather than at first use.
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // The debouncing listener drops a click that arrives before the previous one has been let
    // through, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share this one handler, and the activity tells them apart by
        // view ID.
        target.onViewClicked(p0);
      }
    });
    // Views that need no click listener are found and cast in one step and are not kept in this
    // object.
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
    target.addTagEt = Utils.findRequiredViewAsType(source, R.id.add_tag_et, "field 'addTagEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_tag_tv, "field 'addTagTv' and method 'onViewClicked'");
    target.addTagTv = Utils.castView(view, R.id.add_tag_tv, "field 'addTagTv'", TextView.class);
    addTagTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.keywordContainerFl = Utils.findRequiredViewAsType(source, R.id.keyword_container_fl, "field 'keywordContainerFl'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tag_more_tv, "field 'tagMoreTv' and method 'onViewClicked'");
    target.tagMoreTv = Utils.castView(view, R.id.tag_more_tv, "field 'tagMoreTv'", TextView.class);
    tagMoreTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addTagHint = Utils.findRequiredViewAsType(source, R.id.add_tag_hint, "field 'addTagHint'", TextView.class);
    target.moreTagContainerFl = Utils.findRequiredViewAsType(source, R.id.more_tag_container_fl, "field 'moreTagContainerFl'", FlowLayout.class);
    target.phonePriceEt = Utils.findRequiredViewAsType(source, R.id.phone_price_et, "field 'phonePriceEt'", EditText.class);
    target.videoPriceEt = Utils.findRequiredViewAsType(source, R.id.video_price_et, "field 'videoPriceEt'", EditText.class);
    target.numberPriceEt = Utils.findRequiredViewAsType(source, R.id.number_price_et, "field 'numberPriceEt'", EditText.class);
    target.serviceInputEt = Utils.findRequiredViewAsType(source, R.id.service_input_et, "field 'serviceInputEt'", EditText.class);
    target.imageContainerFl = Utils.findRequiredViewAsType(source, R.id.image_container_fl, "field 'imageContainerFl'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BecomeSolverActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing, because target was already
    // set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding view references after unbinding.
    target.backIv = null;
    target.titleTv = null;
    target.titleConfirmTv = null;
    target.addTagEt = null;
    target.addTagTv = null;
    target.keywordContainerFl = null;
    target.tagMoreTv = null;
    target.addTagHint = null;
    target.moreTagContainerFl = null;
    target.phonePriceEt = null;
    target.videoPriceEt = null;
    target.numberPriceEt = null;
    target.serviceInputEt = null;
    target.imageContainerFl = null;

    // The anonymous listeners capture target, so removing them means the views no longer keep the
    // activity reachable.
    backIvView.setOnClickListener(null);
    backIvView = null;
    titleConfirmTvView.setOnClickListener(null);
    titleConfirmTvView = null;
    addTagTvView.setOnClickListener(null);
    addTagTvView = null;
    tagMoreTvView.setOnClickListener(null);
    tagMoreTvView = null;
  }
}
