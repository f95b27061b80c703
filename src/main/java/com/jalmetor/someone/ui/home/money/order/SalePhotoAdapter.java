/*
 * Shows string image sources as square thumbnails and reports taps to a ReleaseSale_Activity along
 * with the tapped string. Two parallel lists are kept by reference. list supplies what Glide loads
 * and the row count. typelist marks a row as selected when its entry at the same index is
 * non-empty.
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

import java.util.ArrayList;
import java.util.List;

public class SalePhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> list = new ArrayList<>();
    private List<String> typelist;
    private Context context;

    /**
     * typelist must hold a non-null string at every index of list, because binding reads both
     * lists at the same position.
     */
    public SalePhotoAdapter(Context context, List<String> list,List<String> typelist) {
        this.context = context;
        this.list = list;
        this.typelist = typelist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.releasephoto_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.imgBg.getLayoutParams();
        // Width is a quarter of the display width minus 32 dp, truncated by integer division. The
        // height is set to the same value, so the thumbnail is square.
        layoutParams.width = (width - Utils.dip2px(context,32))/4;
        layoutParams.height = (width - Utils.dip2px(context,32))/4;
        viewHolder.imgBg.setLayoutParams(layoutParams);
        // The string goes straight to Glide, which resolves it as its String model.
        Glide.with(context).load(list.get(position)).into(viewHolder.imgBg);

        // Example: a typelist of ["a", ""] marks row 0 as selected and row 1 as not. Both branches
        // are set because holders are reused.
        if(typelist.get(position).length()>0) {
            viewHolder.imgSelect.setSelected(true);
        }else {
            viewHolder.imgSelect.setSelected(false);
        }

        // The cast requires the context to be a ReleaseSale_Activity. ChooseImg receives the
        // position captured at bind time and the string at that position.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ReleaseSale_Activity)context).ChooseImg(position,list.get(position));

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
