package com.borax.lib.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list of beans: refreshData replaces the rows (first page), loadMore
 * appends the next page. Subclasses build the row views.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> list = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    /**
     * data must not be null, or addAll throws. The rows are copied into the adapter's own list.
     */
    public void refreshData(List<T> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void loadMore(List<T> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across refreshes.
        return position;
    }
}
