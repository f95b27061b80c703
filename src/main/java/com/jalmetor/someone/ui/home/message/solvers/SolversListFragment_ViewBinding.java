/*
 * Binds SolversListFragment's indexableLayout field to the view with id indexable_layout, failing
 * through findRequiredViewAsType if that view is missing, and clears the field again on unbind.
 */
package com.jalmetor.someone.ui.home.message.solvers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetor.someone.R;

import me.yokeyword.indexablerv.IndexableLayout;

public class SolversListFragment_ViewBinding implements Unbinder {
  private SolversListFragment target;

  @UiThread
  public SolversListFragment_ViewBinding(SolversListFragment target, View source) {
    this.target = target;

    target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.indexable_layout, "field 'indexableLayout'", IndexableLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SolversListFragment target = this.target;
    // Each binding can be released only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexableLayout = null;
  }
}
