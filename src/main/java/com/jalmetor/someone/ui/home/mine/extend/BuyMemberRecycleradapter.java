/*
 * Shows one price row per entry of the mark list and keeps a single selection in that list.
 * Binding marks a row selected when its entry is "2", and a tap rewrites every entry so that only
 * the tapped one is "2" before redrawing all rows. The list is the caller's own object, so the
 * caller sees each change in it.
 */
package com.jalmetor.someone.ui.home.mine.extend;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetor.someone.R;

import java.util.List;

/**
 * The membership choices of MembersDialog. The list holds one mark per choice: "2" for the chosen
 * one, "1" for the others; a tap moves the "2" to the tapped choice, where the dialog looks for it.
 */
public class BuyMemberRecycleradapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Prices by row position: row 0 shows ¥10 and row 3 shows ¥100, so the mark list may hold at
     * most four entries.
     */
    private static final String[] PRICES = {"10", "30", "60", "100"};
    private Context context;
    private List<String> list;

    public BuyMemberRecycleradapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.buy_member_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Copied into a final local so that the click listener keeps the position this row was
        // bound at.
        final int position = i;
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.priceTv.setText("¥" + PRICES[position]);
        // The selected state is set on every bind because a recycled row otherwise keeps the state
        // of the row it showed before.
        holder.itemView.setSelected(list.get(position).equals("2"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the third of four rows leaves the list as 1, 1, 2, 1, and the full
                // redraw then clears the old selection and shows the new one.
                for (int j = 0; j < list.size(); j++) {
                    list.set(j, j == position ? "2" : "1");
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.price_tv)
        TextView priceTv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
