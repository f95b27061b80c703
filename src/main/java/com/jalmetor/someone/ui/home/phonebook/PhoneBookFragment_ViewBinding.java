/*
 * Connects the annotated fields and the click handler of PhoneBookFragment to the views of an
 * inflated layout, and undoes that on unbind. The constructor looks up each view by id in source
 * and assigns it to the fragment's field. For the five clickable containers it also keeps the view
 * in a field of its own and attaches a listener that forwards to onViewClicked. unbind nulls every
 * field it set and detaches those five listeners, and it may run only once per binding.
 */
package com.jalmetor.someone.ui.home.phonebook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.borax.lib.view.FlowLayout;
import com.borax.lib.view.MyListView;
import com.jalmetor.someone.R;
import com.jalmetor.someone.view.ObservableScrollView;

public class PhoneBookFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private PhoneBookFragment target;

  /**
   * The five view fields hold the click targets so unbind can remove their listeners without
   * looking the views up again.
   */
  private View view2131296827;

  private View view2131296847;

  private View view2131296846;

  private View view2131296822;

  private View view2131296837;

  @UiThread
  public PhoneBookFragment_ViewBinding(final PhoneBookFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when the id is absent or the
    // view has another type, so a layout missing any of these views stops binding here.
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.lyDots = Utils.findRequiredViewAsType(source, R.id.ly_dots, "field 'lyDots'", LinearLayout.class);
    target.rlAdroot = Utils.findRequiredViewAsType(source, R.id.rl_adroot, "field 'rlAdroot'", RelativeLayout.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.mFlowLayout, "field 'mFlowLayout'", FlowLayout.class);
    target.peopleRecyclerview = Utils.findRequiredViewAsType(source, R.id.people_recyclerview, "field 'peopleRecyclerview'", RecyclerView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.imgOne = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'imgOne'", ImageView.class);
    // findRequiredView followed by castView is used where one view serves both a field and the
    // click method. The single local view variable is reused for each of the five.
    View view = Utils.findRequiredView(source, R.id.ly_one, "field 'lyOne' and method 'onViewClicked'");
    target.lyOne = Utils.castView(view, R.id.ly_one, "field 'lyOne'", LinearLayout.class);
    view2131296827 = view;
    // DebouncingOnClickListener filters clicks that follow one another too closely, then passes
    // the view to onViewClicked, which switches on its id.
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
    view = Utils.findRequiredView(source, R.id.ly_search, "field 'lySearch' and method 'onViewClicked'");
    target.lySearch = Utils.castView(view, R.id.ly_search, "field 'lySearch'", LinearLayout.class);
    view2131296837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click method are assigned directly. Their order does not matter because
    // nothing reads these fields until the constructor returns.
    target.lyOrder = Utils.findRequiredViewAsType(source, R.id.ly_order, "field 'lyOrder'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", MyListView.class);
    target.myScrollview = Utils.findRequiredViewAsType(source, R.id.my_scrollview, "field 'myScrollview'", ObservableScrollView.class);
    target.recyclerNlbq = Utils.findRequiredViewAsType(source, R.id.recycler_nlbq, "field 'recyclerNlbq'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneBookFragment target = this.target;
    // A second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this binding no longer references the fragment.
    this.target = null;

    // Nulling these fields is what lets the response callbacks of PhoneBookFragment detect a
    // destroyed view.
    target.tvSearch = null;
    target.viewpager = null;
    target.lyDots = null;
    target.rlAdroot = null;
    target.mFlowLayout = null;
    target.peopleRecyclerview = null;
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
    target.lySearch = null;
    target.lyOrder = null;
    target.listView = null;
    target.myScrollview = null;
    target.recyclerNlbq = null;

    // Each anonymous listener captures the final target parameter, so removing the listeners keeps
    // a view that outlives this binding from holding the fragment reachable.
    view2131296827.setOnClickListener(null);
    view2131296827 = null;
    view2131296847.setOnClickListener(null);
    view2131296847 = null;
    view2131296846.setOnClickListener(null);
    view2131296846 = null;
    view2131296822.setOnClickListener(null);
    view2131296822 = null;
    view2131296837.setOnClickListener(null);
    view2131296837 = null;
  }
}
