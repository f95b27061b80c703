/*
 * Feeds the indexable list library with two row kinds: the library asks for a title holder for
 * each index letter and a content holder for each followed answerer, then calls the matching bind
 * method with the letter or the bean. Both kinds inflate their layouts from the stored context.
 * Title rows only set the letter text, while content rows set the nickname and load the avatar
 * from the bean.
 */
package com.jalmetor.someone.ui.home.message.solvers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.borax.lib.utils.Utils;
import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.GetFollowingSolversListBean;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * The followed answerers under their index letters: a letter row, then avatar and name rows.
 */
public class SolversListAdapter extends IndexableAdapter<GetFollowingSolversListBean.ListBean> {

    /**
     * Used both to inflate every row and to load avatars, so it is needed for as long as rows are
     * created or bound.
     */
    private Context context;

    public SolversListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.solvers_list_title_item, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new ContentViewHolder(LayoutInflater.from(context).inflate(R.layout.solvers_list_item, parent, false));
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((TitleViewHolder) holder).titleTv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, GetFollowingSolversListBean.ListBean entity) {
        // The cast holds because the library binds content items only to holders made by
        // onCreateContentViewHolder.
        ContentViewHolder vh = (ContentViewHolder) holder;
        vh.nameTv.setText(entity.getNickname());
        Utils.loadAvatar(context, "http://avatar.static.app.example/", entity.getAvatarUrl(), vh.avatarIv);
    }

    /**
     * Looks up the letter's text view once when the holder is made, so binding a recycled row
     * skips the lookup.
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;

        TitleViewHolder(View view) {
            super(view);
            titleTv = view.findViewById(R.id.title_tv);
        }
    }

    /**
     * Recycled rows keep the previous answerer's texts and image until bound again, so every bind
     * sets both views.
     */
    static class ContentViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarIv;
        TextView nameTv;

        ContentViewHolder(View view) {
            super(view);
            avatarIv = view.findViewById(R.id.avatar_iv);
            nameTv = view.findViewById(R.id.name_tv);
        }
    }
}
