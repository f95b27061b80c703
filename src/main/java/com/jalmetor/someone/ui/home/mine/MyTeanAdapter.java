/*
 * Fills a list view with one row per bonus record: avatar, nickname, the shared title, the amount
 * with a plus sign and 元, and the record time. Rows are recycled through a holder kept as the
 * view's tag, so views are looked up once per inflated row and only their contents change on
 * reuse.
 */
package com.jalmetor.someone.ui.home.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.borax.lib.adapter.BaseListAdapter;
import com.borax.lib.utils.Utils;
import com.jalmetor.someone.R;
import com.jalmetor.someone.constants.Constants;
import com.jalmetor.someone.entity.MyTeanListBean;
import com.jalmetor.someone.utils.SomeoneUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Rows of the bonuses apprentices brought in; title names the kind of bonus on every row.
 */
public class MyTeanAdapter extends BaseListAdapter<MyTeanListBean.ListBean> {

    /**
     * Fixed at construction and written unchanged to every row's title view.
     */
    private String title;

    public MyTeanAdapter(Context context, String title) {
        super(context);
        this.title = title;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.myteam_item, parent, false);
            holder = new ViewHolder(convertView);
            // The tag carries the holder to later calls that get this same view back as
            // convertView.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyTeanListBean.ListBean data = getItem(position);
        Utils.loadAvatar(context, Constants.AVATAR_URL, data.getAvatarUrl(), holder.avatarIv);
        holder.nameTv.setText(data.getNickname());
        holder.titleTv.setText(title);
        // The plus sign and the unit are added here around whatever formatMoney returns for the
        // amount.
        holder.moneyTv.setText("+" + SomeoneUtils.formatMoney(data.getAmount()) + "元");
        holder.timeTv.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(data.getCreateTime())));
        return convertView;
    }

    /**
     * Butter Knife fills these fields from the row view in the constructor, so each id must exist
     * in myteam_item.
     */
    static class ViewHolder {
        @BindView(R.id.avatar_iv)
        CircleImageView avatarIv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.money_tv)
        TextView moneyTv;
        @BindView(R.id.time_tv)
        TextView timeTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
