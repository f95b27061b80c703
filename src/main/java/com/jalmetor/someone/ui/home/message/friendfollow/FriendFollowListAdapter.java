/*
 * Renders friend-follow entries into rows of the fans_list_item layout. getView takes the entry at
 * the given position from the inherited list and inflates a row only when no recycled view is
 * given. It keeps a ViewHolder in the row's tag so that a reused row skips view lookups. It then
 * fills the avatar, name, price, job, age with a gender icon, counts, user tags and distance.
 */
package com.jalmetor.someone.ui.home.message.friendfollow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.borax.lib.adapter.BaseListAdapter;
import com.borax.lib.utils.Utils;
import com.borax.lib.view.BoraxRoundTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.GetFriendFollowListBean;
import com.jalmetor.someone.utils.SomeoneUtils;

public class FriendFollowListAdapter extends BaseListAdapter<GetFriendFollowListBean.ListBean> {

    public FriendFollowListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        // The entry is read before the recycling branch; each step below overwrites the holder's
        // views with this entry's values.
        GetFriendFollowListBean.ListBean data = list.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fans_list_item, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            // A recycled row carries the holder that was stored in its tag when it was first
            // inflated.
            vh = (ViewHolder) convertView.getTag();
        }
        // The avatar is loaded from a fixed base URL combined with the entry's avatar path.
        Utils.loadAvatar(context, "http://avatar.static.app.example/", data.getAvatarUrl(), vh.avatarIv);
        vh.nameTv.setText(data.getNickname());
        // Entries without ability data show a dash in place of a price.
        if (data.getAbility() == null) {
            vh.priceTv.setText("——");
        } else {
            // Concatenating with an empty string turns the price into text; for example, a price
            // of 30 shows "30".
            vh.priceTv.setText(data.getAbility().getVoiceCallPrice() + "");
        }
        vh.tagTv.setText(data.getJob());
        vh.yearsTv.setText(data.getAge() + "");
        // A gender of 0 selects the woman icon and color, and any other value selects the man icon
        // and color.
        if (data.getGender() == 0L) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_woman_small);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size first; without bounds the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            vh.yearsTv.setCompoundDrawables(drawable, null, null, null);
            vh.yearsTv.setBg_color(context.getResources().getColor(R.color.bg_woman));
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_man_small);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            vh.yearsTv.setCompoundDrawables(drawable, null, null, null);
            vh.yearsTv.setBg_color(context.getResources().getColor(R.color.bg_man));
        }
        vh.helpedNumTv.setText(data.getServiceCount() + "");
        vh.goodsRateNumTv.setText(data.getGreatComment() + "");
        // The tag views are rebuilt on each bind when the container is bound, clearing any tags
        // left from a recycled row.
        if (vh.customTagContainerLl != null) {
            vh.customTagContainerLl.removeAllViews();
            for (GetFriendFollowListBean.ListBean.UserTagsBean tag : data.getUserTags()) {
                vh.customTagContainerLl.addView(SomeoneUtils.getRandomTagView(context, vh.customTagContainerLl, tag.getName()));
            }
        }
        // vIv is made visible on every row, while levelTv and vipIv are not touched here, so they
        // keep the layout's or the recycled row's state.
        vh.vIv.setVisibility(View.VISIBLE);
        vh.distanceTv.setText(data.getRadius() + "");
        return convertView;
    }

    /**
     * Holds the row's twelve views, filled in by ButterKnife from their ids.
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
        @BindView(R.id.years_tv)
        BoraxRoundTextView yearsTv;
        @BindView(R.id.level_tv)
        BoraxRoundTextView levelTv;
        @BindView(R.id.vip_iv)
        ImageView vipIv;
        @BindView(R.id.helped_num_tv)
        TextView helpedNumTv;
        @BindView(R.id.goods_rate_num_tv)
        TextView goodsRateNumTv;
        @BindView(R.id.distance_tv)
        TextView distanceTv;
        @BindView(R.id.custom_tag_container_ll)
        LinearLayout customTagContainerLl;

        /**
         * Fills the annotated fields from the given row view.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
