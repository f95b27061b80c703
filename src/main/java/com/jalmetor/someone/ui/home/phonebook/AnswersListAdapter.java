/*
 * Feeds a ListView with answerer rows. The rows come from the ListBean list given at construction,
 * and loadMore can append to it. getView draws each item into a recycled row and uses a ViewHolder
 * kept in the row's tag. A row is inflated only when no recycled view is offered. Each row is
 * filled with the name, job tag, age, gender state, level, price, service count, review rate,
 * distance, badges and up to three custom tags. Tapping a row opens AnswerDetails_Activity with
 * the item's id.
 */
package com.jalmetor.someone.ui.home.phonebook;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.borax.lib.utils.Utils;
import com.borax.lib.view.BoraxRoundTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.AnswersListBean;
import com.jalmetor.someone.utils.SomeoneUtils;

import java.util.ArrayList;
import java.util.List;

public class AnswersListAdapter extends BaseAdapter {

    /**
     * ButterKnife.bind fills these fields through the generated ViewHolder_ViewBinding, so every
     * annotated id must exist in the answerslist_item layout.
     */
    static class ViewHolder {
        @BindView(R.id.avatar_iv)
        RoundedImageView avatarIv;
        @BindView(R.id.v_iv)
        ImageView vIv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.price_tv)
        TextView priceTv;
        @BindView(R.id.tag_tv)
        BoraxRoundTextView tagTv;
        @BindView(R.id.img_sex)
        ImageView imgSex;
        @BindView(R.id.tv_age)
        TextView tvAge;
        @BindView(R.id.ly_sex)
        LinearLayout lySex;
        @BindView(R.id.level_tv)
        BoraxRoundTextView levelTv;
        @BindView(R.id.vip_iv)
        ImageView vipIv;
        @BindView(R.id.helped_num_tv)
        TextView helpedNumTv;
        @BindView(R.id.goods_rate_num_tv)
        TextView goodsRateNumTv;
        @BindView(R.id.custom_tag_container_ll)
        LinearLayout customTagContainerLl;
        @BindView(R.id.distance_tv)
        TextView distanceTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The constructor replaces this empty list with the caller's list object, so loadMore appends
     * into the same list the caller passed in.
     */
    private List<AnswersListBean.ListBean> list = new ArrayList<>();
    private Context context;

    public AnswersListAdapter(Context context,List<AnswersListBean.ListBean> list) {
        this.context = context;
        this.list=list;
    }

    /**
     * A null or empty page adds nothing, but notifyDataSetChanged still runs, so the list is
     * redrawn either way.
     */
    public void loadMore(List<AnswersListBean.ListBean> list) {
        if (list != null) {
            if (list != null && !list.isEmpty()) {
                this.list.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        Object object = list.get(position);
        return object;
    }

    @Override
    public long getItemId(int position) {
        return list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already carries its holder in its tag, so inflation and the view lookups
        // happen only for new rows.
        if (convertView == null) {
            // attachToRoot is false because the ListView itself adds the returned row to parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.answerslist_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AnswersListBean.ListBean bean = list.get(position);

        // A new listener is set on every call, so a recycled row opens the item it shows now and
        // not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,AnswerDetails_Activity.class);
                // The id is sent as a String extra under the key "id"; it is built by joining the
                // id to an empty string.
                intent.putExtra("id",""+bean.getId());
                context.startActivity(intent);
            }
        });

        // Loads the avatar into avatarIv from the bean's avatar URL together with a fixed base
        // address.
        Utils.loadAvatar(context, "http://avatar.static.example/",bean.getAvatarUrl(),holder.avatarIv);

        holder.nameTv.setText(bean.getNickname());
        // The visibility is set in both branches because a recycled row may still carry the state
        // of an earlier item.
        if (!TextUtils.isEmpty(bean.getJob())){
            holder.tagTv.setVisibility(View.VISIBLE);
            holder.tagTv.setText(bean.getJob());
        }else {
            holder.tagTv.setVisibility(View.GONE);
        }
        holder.tvAge.setText(""+bean.getAge());
        // Only a gender value of 1 sets the badge and the icon to selected. Any other value clears
        // the selected state, so the state left by an earlier item is reset.
        if (bean.getGender()==1){
            holder.lySex.setSelected(true);
            holder.imgSex.setSelected(true);
        }else {
            holder.lySex.setSelected(false);
            holder.imgSex.setSelected(false);
        }
        if (bean.getLevel()+""!=null){
            holder.levelTv.setText("LV."+bean.getLevel());
        }
        if (bean.getAbility()!=null){
            // The price is the video-call price from the ability block, formatted by formatMoney.
            // When there is no ability block, the text falls back to "0.00".
            holder.priceTv.setText(""+SomeoneUtils.formatMoney(bean.getAbility().getVideoCallPrice()));
        }else {
            holder.priceTv.setText("0.00");
        }
        holder.helpedNumTv.setText(""+bean.getServiceCount());
        // The rate is multiplied by 100 and truncated to an int, so 0.987 shows as "98".
        holder.goodsRateNumTv.setText(""+(int)(bean.getPositiveReviewRate()*100.0));

        if (!TextUtils.isEmpty(bean.getRadius()+"")){
            // The radius is divided by 1000 before formatting, so a radius of 2500 shows as
            // formatMoney(2.5) followed by "km".
            holder.distanceTv.setText(SomeoneUtils.formatMoney(bean.getRadius()/1000.0)+"km");
        }
        // Both badges get an explicit VISIBLE or GONE for the same reason as the job tag: the row
        // may be recycled.
        if(bean.isIsVip()){
            holder.vipIv.setVisibility(View.VISIBLE);
        }else {
            holder.vipIv.setVisibility(View.GONE);
        }
        if(bean.isIsRealNameAuthenticated()){
            holder.vIv.setVisibility(View.VISIBLE);
        }else {
            holder.vIv.setVisibility(View.GONE);
        }
        //自定义标签
        if (holder.customTagContainerLl != null) {
            // The old tag views are removed first, because a recycled row still holds the tags of
            // its earlier item.
            holder.customTagContainerLl.removeAllViews();
        }
        // At most the first three user tags are drawn. With five tags, Math.min(3, 5) stops the
        // loop after index 2. getRandomTagView builds each view from the tag's name and colour.
        for (int i = 0; i < Math.min(3,bean.getUserTags().size()); i++)
            holder.customTagContainerLl.addView(SomeoneUtils.getRandomTagView(context, holder.customTagContainerLl,
                    bean.getUserTags().get(i).getName(),bean.getUserTags().get(i).getColor()));

        return convertView;
    }
}
