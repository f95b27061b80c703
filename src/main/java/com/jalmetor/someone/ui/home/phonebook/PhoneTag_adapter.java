/*
 * Adapter for the grid of system tags. Each position gets one of six colour pairs from
 * SomeoneUtils.getRandomAnswerTagBg, chosen from the position, so a tag keeps its colour across
 * rebinds. A tap on an ordinary tag opens PhoneSearch_Activity with its name and the id at the
 * same index of tag_id. The 更多+ entry, recognised by its text, opens MoreServiceActivity instead.
 */
package com.jalmetor.someone.ui.home.phonebook;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.borax.lib.view.BoraxRoundTextView;
import com.jalmetor.someone.R;
import com.jalmetor.someone.constants.TagBgConstants;
import com.jalmetor.someone.ui.home.phonebook.search.PhoneSearch_Activity;
import com.jalmetor.someone.utils.SomeoneUtils;

import java.util.List;

/**
 * System tags in a grid, each in one of the tag colours by its place. A tap searches the
 * answerers of that tag; the entry "更多+" (which has no id of its own) opens every tag.
 */
public class PhoneTag_adapter extends RecyclerView.Adapter<PhoneTag_adapter.ViewHolder> {

    /**
     * Matched by text, so a real tag with this name would also open the full list.
     */
    private static final String MORE = "更多+";

    private Context context;
    private List<String> tag_list;
    /**
     * Parallel to tag_list by index, and only read for entries other than MORE.
     */
    private List<Long> tag_id;

    public PhoneTag_adapter(Context context, List<String> tag_list, List<Long> tag_id) {
        this.context = context;
        this.tag_list = tag_list;
        this.tag_id = tag_id;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.solver_tag_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final String name = tag_list.get(position);
        // position % 6 + 1 gives a value from 1 to 6: positions 0 and 6 both get 1, and position 7
        // gets 2.
        TagBgConstants.TagBgBean tagBgBean = SomeoneUtils.getRandomAnswerTagBg(position % 6 + 1);
        holder.tvTag.setText(name);
        holder.tvTag.setBg_color(tagBgBean.getBgColor());
        holder.tvTag.setTextColor(tagBgBean.getTextColor());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (MORE.equals(name)) {
                    intent = new Intent(context, MoreServiceActivity.class);
                } else {
                    intent = new Intent(context, PhoneSearch_Activity.class);
                    intent.putExtra("tag", name);
                    intent.putExtra("id", "" + tag_id.get(position));
                }
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Only tag_list sets the count.
        return tag_list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        BoraxRoundTextView tvTag;

        ViewHolder(View itemView) {
            super(itemView);
            // The row's root view is the tag itself, so solver_tag_layout must have a
            // BoraxRoundTextView at its root or this cast throws.
            tvTag = (BoraxRoundTextView) itemView;
        }
    }
}
