/*
 * Binds the views of a SearchResult_Activity layout to the activity's fields and sends clicks on
 * the back image and the four ly_ rows to its onViewClicked. The constructor looks up each view in
 * source by id, throws if it is missing, and casts it to the field's type. The five clickable
 * views are also kept in this object's own fields, so that unbind can later remove their
 * listeners. unbind works only once after binding, because a second call throws.
 */
package com.jalmetor.someone.ui.home.phonebook.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.borax.lib.view.MyListView;
import com.jalmetor.someone.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchResult_Activity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind. It is null only after unbind has run.
   */
  private SearchResult_Activity target;

  /**
   * The five clickable views are held in these fields only so that unbind can remove their click
   * listeners.
   */
  private View view2131296390;

  private View view2131296827;

  private View view2131296847;

  private View view2131296846;

  private View view2131296822;

  @UiThread
  public SearchResult_Activity_ViewBinding(SearchResult_Activity target) {
    // Uses the window's decor view as the lookup root, so every id in the activity's content view
    // can be found. The layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResult_Activity_ViewBinding(final SearchResult_Activity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception that is thrown when the layout has no view
    // with this id.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    // Saved so that unbind can reach the view and clear its listener.
    view2131296390 = view;
    // A debouncing listener ignores a click that arrives right after another, so a fast double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step, and only the activity keeps a
    // reference to them.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.lySearch = Utils.findRequiredViewAsType(source, R.id.ly_search, "field 'lySearch'", LinearLayout.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.imgOne = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'imgOne'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ly_one, "field 'lyOne' and method 'onViewClicked'");
    target.lyOne = Utils.castView(view, R.id.ly_one, "field 'lyOne'", LinearLayout.class);
    view2131296827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.imgTwo = Utils.findRequiredViewAsType(source, R.id.img_two, "field 'imgTwo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ly_two, "field 'lyTwo' and method 'onViewClicked'");
    target.lyTwo = Utils.castView(view, R.id.ly_two, "field 'lyTwo'", LinearLayout.class);
    view2131296847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    target.imgThree = Utils.findRequiredViewAsType(source, R.id.img_three, "field 'imgThree'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ly_three, "field 'lyThree' and method 'onViewClicked'");
    target.lyThree = Utils.castView(view, R.id.ly_three, "field 'lyThree'", LinearLayout.class);
    view2131296846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextView.class);
    target.imgFour = Utils.findRequiredViewAsType(source, R.id.img_four, "field 'imgFour'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ly_four, "field 'lyFour' and method 'onViewClicked'");
    target.lyFour = Utils.castView(view, R.id.ly_four, "field 'lyFour'", LinearLayout.class);
    view2131296822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The library widget types are cast the same way as platform widgets. A layout view of another
    // type fails the cast with an exception that names the field.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", MyListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing the field, so the fields below are still cleared on
    // the same activity.
    SearchResult_Activity target = this.target;
    // The first unbind sets target to null, so any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the activity's fields to null drops its references to the views.
    target.backIv = null;
    target.etSearch = null;
    target.lySearch = null;
    target.tvOne = null;
    target.imgOne = null;
    target.lyOne = null;
    target.tvTwo = null;
    target.imgTwo = null;
    target.lyTwo = null;
    target.tvThree = null;
    target.imgThree = null;
    target.lyThree = null;
    target.tvFour = null;
    target.imgFour = null;
    target.lyFour = null;
    target.listView = null;
    target.refreshLayout = null;
    target.rlEmpty = null;

    // Clearing the listener removes the anonymous listener from the view, and that listener holds
    // a reference to the activity.
    view2131296390.setOnClickListener(null);
    view2131296390 = null;
    view2131296827.setOnClickListener(null);
    view2131296827 = null;
    view2131296847.setOnClickListener(null);
    view2131296847 = null;
    view2131296846.setOnClickListener(null);
    view2131296846 = null;
    view2131296822.setOnClickListener(null);
    view2131296822 = null;
  }
}
