package com.jalmetor.someone.ui.home.mine.apprentice.mineincome;

import android.content.Context;

/**
 * Rows of the cashback still on the road; they look like the arrived ones.
 */
public class OnRoadRecyclerAdapter extends ArrivedRecyclerAdapter {

    /**
     * Same rows, layout and paging as ArrivedRecyclerAdapter; only its data differs.
     */
    public OnRoadRecyclerAdapter(Context context) {
        super(context);
    }
}
