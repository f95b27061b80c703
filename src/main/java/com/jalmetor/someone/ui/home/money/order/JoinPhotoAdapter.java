/*
 * Feeds a RecyclerView with square photo thumbnails drawn from a list of image sources, paired by
 * index with a second list whose non-empty entries mark a photo as selected. Each bind sizes the
 * thumbnail from the screen width, loads it with Glide, sets the selection mark and routes taps to
 * the hosting JoinRob_Activity's ChooseImg with the position and source. Both lists are read at
 * the same index, so typelist must be at least as long as list.
 */
package com.jalmetor.someone.ui.home.money.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.borax.lib.utils.Utils;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalmetor.someone.R;
import com.jalmetor.someone.ui.home.money.details.JoinRob_Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请抢单图片
 */

public class JoinPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor swaps this empty list for the caller's reference, so the caller's later
     * edits are what getItemCount and binding read.
     */
    private List<String> list = new ArrayList<>();
    /**
     * An entry of length above zero means selected; a null entry makes the bind throw.
     */
    private List<String> typelist;
    private Context context;
    public JoinPhotoAdapter(Context context, List<String> list, List<String> typelist){
        this.context=context;
        this.list=list;
            this.typelist=typelist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent ignores the layout attributes on the item's root element.
        View view = LayoutInflater.from(context).inflate(R.layout.releasephoto_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The cast needs imgBg to sit inside a RelativeLayout, or binding throws
        // ClassCastException.
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) viewHolder.imgBg.getLayoutParams();
        // Four thumbnails fit across after a 32dp margin: on a 1080px display where 32dp is 96px,
        // each side is (1080-96)/4 = 246px.
        params.width=(width- Utils.dip2px(context,32)) / 4;
        params.height =(width- Utils.dip2px(context,32)) / 4;
        viewHolder.imgBg.setLayoutParams(params);
        Glide.with(context)
                .load(list.get(position))
                .into(viewHolder.imgBg);
        if(typelist.get(position).length()>0){
            viewHolder.imgSelect.setSelected(true);
        }else{
            viewHolder.imgSelect.setSelected(false);
        }
        // The context must be a JoinRob_Activity, otherwise the tap throws ClassCastException.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((JoinRob_Activity)context).ChooseImg(position,list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_bg)
        RoundedImageView imgBg;
        @BindView(R.id.img_select)
        ImageView imgSelect;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
