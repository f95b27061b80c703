/*
 * Connects ChildIncomDetailActivity's @BindView fields to views found by id under a root view, and
 * routes back-arrow clicks to its onViewClicked(). The constructor does all lookups and fails if a
 * required view is missing or has the wrong type. unbind() reverses this by nulling every field
 * and detaching the click listener. The target reference doubles as the bound flag, so unbind()
 * can succeed only once.
 */
package com.jalmetor.someone.ui.home.mine.apprentice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetor.someone.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChildIncomDetailActivity_ViewBinding implements Unbinder {
    private ChildIncomDetailActivity target;

    private View backIvView;

    @UiThread
    public ChildIncomDetailActivity_ViewBinding(ChildIncomDetailActivity target) {
        // For an activity, the root searched is the window's decor view, which holds the whole
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChildIncomDetailActivity_ViewBinding(final ChildIncomDetailActivity target, View source) {
        this.target = target;

        target.avatarBgIv = Utils.findRequiredViewAsType(source, R.id.avatar_bg_iv, "field 'avatarBgIv'", ImageView.class);
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", CircleImageView.class);
        // The back arrow is looked up once as a plain View because it serves both the field and
        // the click listener; it is kept in backIvView so unbind() can detach that listener.
        View view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
        backIvView = view;
        // The debouncing listener drops clicks that arrive before the re-enable posted by the
        // previous click has run, so a quick double tap calls onViewClicked() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.typeIv = Utils.findRequiredViewAsType(source, R.id.type_iv, "field 'typeIv'", ImageView.class);
        target.midLine = Utils.findRequiredView(source, R.id.mid_line, "field 'midLine'");
        target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
        target.callFeeTv = Utils.findRequiredViewAsType(source, R.id.call_fee_tv, "field 'callFeeTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChildIncomDetailActivity target = this.target;
        // Cleared bindings are detected by the null target, so a second unbind() throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatarBgIv = null;
        target.avatarIv = null;
        target.backIv = null;
        target.titleTv = null;
        target.nameTv = null;
        target.typeIv = null;
        target.midLine = null;
        target.moneyTv = null;
        target.callFeeTv = null;
        target.recyclerView = null;
        target.refreshLayout = null;

        backIvView.setOnClickListener(null);
        backIvView = null;
    }
}
