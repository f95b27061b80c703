/*
 * Shows a list of local video entries as square thumbnails and passes row taps to the hosting
 * activity. The adapter keeps the caller's list instead of copying it, so changes made through
 * that reference appear after a notify call. Each bind sizes the thumbnail from the current
 * display width and loads the entry's file path through Glide. It also shows whether the entry has
 * a type as the selected state of the marker.
 */
package com.jalmetor.someone.ui.home.money.order;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.borax.lib.utils.Utils;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;
import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.EntityVideo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReleaseVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<EntityVideo.VideoList> list = new ArrayList<>();
    private Context context;

    /**
     * list must be non-null, because it replaces the empty initial list and getItemCount reads its
     * size. The whole list is logged as JSON when the adapter is built.
     */
    public ReleaseVideoAdapter(Context context, List<EntityVideo.VideoList> list) {
        this.context = context;
        this.list = list;
        Logger.d(JSON.toJSON(list));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout_ attributes on the item's root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.releasevideo_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The cast requires imgBg's parent in the item layout to be a RelativeLayout; any other
        // parent type throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.imgBg.getLayoutParams();
        // Example: a 1080 px display with dip2px returning 96 for 32 dp gives (1080 - 96) / 4 =
        // 246 px. Integer division drops any remainder, and the height matches the width, so the
        // thumbnail is square.
        layoutParams.width = (width - Utils.dip2px(context,32))/4;
        layoutParams.height = (width - Utils.dip2px(context,32))/4;
        viewHolder.imgBg.setLayoutParams(layoutParams);
        // getPath must return a non-null path, which Uri.fromFile turns into a file URI for Glide.
        Glide.with(context).load(Uri.fromFile(new File(list.get(position).getPath()))).into(viewHolder.imgBg);

        // Both branches set the state because holders are recycled; leaving one out would carry a
        // previous row's selection onto this row.
        if(list.get(position).getType() !=null) {
            viewHolder.imgSelect.setSelected(true);
        }else {
            viewHolder.imgSelect.setSelected(false);
        }

        // The context must be a ReleaseBill_Activity, or the cast throws ClassCastException on
        // tap. ChooseVideo receives the position captured when this row was bound.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ReleaseBill_Activity)context).ChooseVideo(position);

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

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
