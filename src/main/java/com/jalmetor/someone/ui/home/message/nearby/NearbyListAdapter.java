/*
 * Adapter for the nearby-user ListView that turns each GetNearbyListBean.ListBean into a row.
 * getView recycles convertView by keeping a ViewHolder in the row's tag, then fills every view
 * from the item at that position. Rows are reused, so every optional view is set in both branches
 * (shown or hidden) and the tag container is emptied before refilling. Otherwise a previous user's
 * values would show through.
 */
package com.jalmetor.someone.ui.home.message.nearby;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
import com.jalmetor.someone.entity.GetNearbyListBean;
import com.jalmetor.someone.utils.SomeoneUtils;

public class NearbyListAdapter extends BaseListAdapter<GetNearbyListBean.ListBean> {

    public NearbyListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder vh;
        // The list field comes from BaseListAdapter; position must be within it.
        GetNearbyListBean.ListBean data = list.get(position);

        // Inflates and binds only for a new row; a recycled row gets its holder back from the tag.
        if (rowView == null) {
            rowView = LayoutInflater.from(context).inflate(R.layout.fans_list_item, parent, false);
            vh = new ViewHolder(rowView);
            rowView.setTag(vh);
        } else {
            vh = (ViewHolder) rowView.getTag();
        }

        // Passes a fixed base address, the user's avatar value and the target view to the shared
        // avatar loader.
        Utils.loadAvatar(context, "http://avatar.static.sample-host.example/", data.getAvatarUrl(), vh.avatarIv);
        vh.nameTv.setText(data.getNickname());
        // A user without an ability object shows "0.00" instead of a formatted voice-call price.
        if (data.getAbility() == null)
            vh.priceTv.setText("0.00");
        else
            vh.priceTv.setText(SomeoneUtils.formatMoney(data.getAbility().getVoiceCallPrice()) + "");
        // An empty or null job hides the tag view, and a non-empty one shows it again on a
        // recycled row.
        if (!TextUtils.isEmpty(data.getJob())) {
            vh.tagTv.setText(data.getJob());
            vh.tagTv.setVisibility(View.VISIBLE);
        } else {
            vh.tagTv.setVisibility(View.GONE);
        }
        vh.yearsTv.setText(data.getAge() + "");
        // Gender 0 gets the small woman icon and color; any other value gets the man icon and
        // color.
        if (data.getGender() == 0) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_woman_small);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first.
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
        // The rate is multiplied by 100 and truncated, so 0.876 shows as 87.
        vh.goodsRateNumTv.setText(((int) (data.getPositiveReviewRate() * 100.0)) + "");
        // Clears tags added for the previous user of this recycled row.
        vh.customTagContainerLl.removeAllViews();
        // Shows at most three tags: five tags give three views and two tags give two.
        for (int i = 0; i < Math.min(3, data.getUserTags().size()); i++) {
            GetNearbyListBean.ListBean.UserTagsBean userTagsBean = data.getUserTags().get(i);
            vh.customTagContainerLl.addView(SomeoneUtils.getRandomTagView(context, vh.customTagContainerLl, userTagsBean.getName(), data.getUserTags().get(i).getColor()));
        }
        if (data.isIsRealNameAuthenticated())
            vh.vIv.setVisibility(View.VISIBLE);
        else
            vh.vIv.setVisibility(View.GONE);
        if (data.isIsVip())
            vh.vipIv.setVisibility(View.VISIBLE);
        else
            vh.vipIv.setVisibility(View.GONE);
        // The radius is divided by 1000 before formatting, so 2500 gives formatMoney(2.5) followed
        // by km.
        vh.distanceTv.setText(SomeoneUtils.formatMoney(data.getRadius() / 1000.0) + "km");
        vh.levelTv.setText("LV." + data.getLevel());

        return rowView;
    }

    /**
     * Holds the bound views of one row; it is created once per inflated row and stored as the
     * row's tag.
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
        @BindView(R.id.custom_tag_container_ll)
        LinearLayout customTagContainerLl;
        @BindView(R.id.distance_tv)
        TextView distanceTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
