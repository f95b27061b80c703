/*
 * Lists the places near the chat location picker's position, showing each place's name and address
 * and a check mark on the entry flagged as checked. The caller swaps in new results with
 * refreshData. Which entry is checked is held in the beans themselves, not in this adapter.
 */
package com.jalmetor.someone.nim.session.activity.location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.GetLocationListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The places found near the map's centre; the picked one shows a check mark.
 */
public class ChatGetLocationListAdapter extends BaseAdapter {

    private Context context;
    private List<GetLocationListBean> list = new ArrayList<>();

    public ChatGetLocationListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, not a copy, so flags changed on it show after the next
     * refresh. The list must not be null, because getCount reads its size.
     */
    public void refreshData(List<GetLocationListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_get_location_item, parent, false);
        }
        GetLocationListBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.address_tv)).setText(bean.getAddress());
        // Visibility is set both ways because a recycled row may still show the previous place's
        // mark.
        convertView.findViewById(R.id.check_iv).setVisibility(bean.isChecked() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
