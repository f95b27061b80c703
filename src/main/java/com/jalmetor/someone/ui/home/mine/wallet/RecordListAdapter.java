/*
 * Fills a list view with money records and reuses rows through a holder kept in the view's tag.
 * The isPhone flag, fixed at construction, picks which change field each row reads. A leading
 * minus marks the row as spending and shows the text as it is. Any other text counts as income and
 * gets a plus prefix.
 */
package com.jalmetor.someone.ui.home.mine.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.borax.lib.adapter.BaseListAdapter;
import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.GetWalletRecordListBean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Rows of the wallet records or, with isPhone, of the phone-bill records: what went in or out,
 * when, and by how much.
 */
public class RecordListAdapter extends BaseListAdapter<GetWalletRecordListBean.ListBean> {

    private boolean isPhone;

    public RecordListAdapter(Context context, boolean isPhone) {
        super(context);
        this.isPhone = isPhone;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.record_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetWalletRecordListBean.ListBean data = getItem(position);
        // Both fields are strings, and the sign is read from the text rather than parsed as a
        // number.
        String change = isPhone ? data.getCallBalanceChange() : data.getAndroidBalanceChange();
        // For example, "-5.00" gives 支出 with -5.00, and "5.00" gives 收入 with +5.00. A null change
        // counts as income.
        boolean out = change != null && change.startsWith("-");
        holder.typeTv.setText(out ? "支出" : "收入");
        holder.moneyTv.setText(out ? change : "+" + change);
        // createTime is taken as epoch milliseconds and shown to the minute in the device's time
        // zone.
        holder.timeTv.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(data.getCreateTime())));
        return convertView;
    }

    /**
     * Butter Knife binds the three views once per inflated row, and every getView call overwrites
     * all of them.
     */
    static class ViewHolder {
        @BindView(R.id.type_tv)
        TextView typeTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.money_tv)
        TextView moneyTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
