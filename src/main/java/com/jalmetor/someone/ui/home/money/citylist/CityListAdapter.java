/*
 * IndexableAdapter for picking a district. The library calls the title methods for index headers
 * and the content methods for entries, and both kinds of row use TextHolder with a tv_name view. A
 * tap on an entry passes its name and address code, as a string, to CityList_Activity.setBack.
 */
package com.jalmetor.someone.ui.home.money.citylist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.SolversListBean;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * The districts under their index letters; picking one hands it back to CityList_Activity, which
 * must be the context.
 */
public class CityListAdapter extends IndexableAdapter<SolversListBean> {
    /**
     * Held for inflating rows; the click listener uses the constructor parameter, which is the
     * same object.
     */
    private Context context;

    public CityListAdapter(final Context context) {
        this.context = context;
        // addressCode is turned into text with + "", so setBack always receives a string whatever
        // the code's numeric type.
        setOnItemContentClickListener(new OnItemContentClickListener<SolversListBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, SolversListBean entity) {
                ((CityList_Activity) context).setBack(entity.getName(), entity.getAddressCode() + "");
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        return new TextHolder(LayoutInflater.from(context).inflate(R.layout.city_title_item, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new TextHolder(LayoutInflater.from(context).inflate(R.layout.city_item, parent, false));
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((TextHolder) holder).tvName.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, SolversListBean entity) {
        ((TextHolder) holder).tvName.setText(entity.getName());
    }

    /**
     * One holder type serves both headers and entries, so city_title_item and city_item each need
     * a TextView with the id tv_name.
     */
    static class TextHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        TextHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
