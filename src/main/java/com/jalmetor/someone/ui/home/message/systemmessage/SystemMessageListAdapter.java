/*
 * Shows a fixed set of system notifications in a plain list view: the constructor copies the given
 * items into the base adapter's list, and getView fills one row per item with title, formatted
 * time and content.
 */
package com.jalmetor.someone.ui.home.message.systemmessage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.borax.lib.adapter.BaseListAdapter;
import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.SystemMessageBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The system notifications: title, time and content of each.
 */
public class SystemMessageListAdapter extends BaseListAdapter<SystemMessageBean.ListBean> {

    public SystemMessageListAdapter(Context context, List<SystemMessageBean.ListBean> list) {
        super(context);
        // Adds the given items to the base adapter's list; a null list throws here.
        this.list.addAll(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row keeps its layout, so only the three texts below are replaced, and each is
        // set on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.system_message_list_item, parent, false);
        }
        // createTime is read as milliseconds since the epoch and formatted in the device's time
        // zone, so a value of 0 shows as 1970-01-01 00:00 where the zone is UTC.
        SystemMessageBean.ListBean data = list.get(position);
        ((TextView) convertView.findViewById(R.id.title_tv)).setText(data.getTitle());
        ((TextView) convertView.findViewById(R.id.time_tv)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(data.getCreateTime())));
        ((TextView) convertView.findViewById(R.id.content_tv)).setText(data.getContent());
        return convertView;
    }
}
