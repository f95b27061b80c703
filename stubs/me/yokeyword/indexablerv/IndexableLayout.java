/* Stand-in for me.yokeyword.indexablerv (not served): a list of entries grouped under their index
 * letter (the first letter of the pinyin of the entry's index text, "#" for the rest), with a
 * column of the letters at the side that scrolls to a group and, in the centre overlay style,
 * shows the chosen letter. */
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.icu.text.Transliterator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class IndexableLayout extends FrameLayout {

    /** Groups by the first letter only, keeping the given order inside a group. */
    public static final int MODE_FAST = 0;
    /** Sorts inside a group by the whole pinyin. */
    public static final int MODE_ALL_LETTERS = 1;
    /** Keeps the given order inside a group. */
    public static final int MODE_NONE = 2;

    private static Transliterator toPinyin;

    private final RecyclerView recyclerView;
    private final LinearLayout indexBar;
    private final TextView overlay;
    private IndexableAdapter adapter;
    private int compareMode = MODE_FAST;
    private boolean showOverlay;
    /** The rows shown: a String is the title row of a letter, an Integer the index of an entry. */
    private final List<Object> rows = new ArrayList<>();

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        recyclerView = new RecyclerView(context);
        content.addView(recyclerView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        indexBar = new LinearLayout(context);
        indexBar.setOrientation(LinearLayout.VERTICAL);
        indexBar.setGravity(Gravity.CENTER);
        content.addView(indexBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay = new TextView(context);
        overlay.setTextSize(36);
        overlay.setTextColor(Color.WHITE);
        overlay.setBackgroundColor(0x99000000);
        overlay.setGravity(Gravity.CENTER);
        overlay.setVisibility(GONE);
        int size = (int) (72 * context.getResources().getDisplayMetrics().density);
        addView(overlay, new LayoutParams(size, size, Gravity.CENTER));
        recyclerView.setAdapter(new RowAdapter());
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        refresh();
    }

    public void setCompareMode(int mode) {
        this.compareMode = mode;
        refresh();
    }

    /** Shows the chosen letter in the middle of the list while scrolling to it. */
    public void setOverlayStyle_Center() {
        showOverlay = true;
    }

    /** The pinyin of the text in lower case without spaces (other characters as they are). */
    static String pinyin(String text) {
        if (text == null) {
            return "";
        }
        if (toPinyin == null) {
            // Pinyin here comes from the platform's ICU transliterator, which needs API 24. The
            // library uses its own bundled converter, so the pinyin of some characters may differ.
            toPinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return toPinyin.transliterate(text).replace(" ", "").toLowerCase(Locale.ROOT);
    }

    static String letter(String pinyin) {
        char c = pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    @SuppressWarnings("unchecked")
    void refresh() {
        rows.clear();
        indexBar.removeAllViews();
        if (adapter != null) {
            final List<IndexableEntity> items = adapter.getItems();
            final List<String> keys = new ArrayList<>();
            List<Integer> order = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                String key = pinyin(items.get(i).getFieldIndexBy());
                items.get(i).setFieldPinyinIndexBy(key);
                keys.add(key);
                order.add(i);
            }
            Collections.sort(order, new Comparator<Integer>() {
                @Override
                public int compare(Integer a, Integer b) {
                    String la = letter(keys.get(a));
                    String lb = letter(keys.get(b));
                    if (!la.equals(lb)) {
                        // "#" after the letters
                        return la.equals("#") ? 1 : lb.equals("#") ? -1 : la.compareTo(lb);
                    }
                    return compareMode == MODE_ALL_LETTERS ? keys.get(a).compareTo(keys.get(b)) : 0;
                }
            });
            String last = null;
            for (Integer i : order) {
                String l = letter(keys.get(i));
                if (!l.equals(last)) {
                    addIndex(l, rows.size());
                    rows.add(l);
                    last = l;
                }
                rows.add(i);
            }
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private void addIndex(final String letter, final int row) {
        TextView tv = new TextView(getContext());
        tv.setText(letter);
        tv.setPadding(12, 2, 12, 2);
        // A letter reacts only to a tap. The library's index bar also follows a finger dragged
        // along it and picks the letter under it.
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(row, 0);
                } else {
                    recyclerView.scrollToPosition(row);
                }
                if (showOverlay) {
                    overlay.setText(letter);
                    overlay.setVisibility(VISIBLE);
                    overlay.removeCallbacks(hideOverlay);
                    overlay.postDelayed(hideOverlay, 800);
                }
            }
        });
        indexBar.addView(tv);
    }

    private final Runnable hideOverlay = new Runnable() {
        @Override
        public void run() {
            overlay.setVisibility(GONE);
        }
    };

    /**
     * Title rows scroll away with the list here. The library can pin the current group's title at
     * the top while its entries scroll.
     */
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return rows.get(position) instanceof String ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == 0 ? adapter.onCreateTitleViewHolder(parent) : adapter.onCreateContentViewHolder(parent);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            Object row = rows.get(position);
            if (row instanceof String) {
                adapter.onBindTitleViewHolder(holder, (String) row);
                return;
            }
            final int original = (Integer) row;
            final IndexableEntity entity = (IndexableEntity) adapter.getItems().get(original);
            adapter.onBindContentViewHolder(holder, entity);
            final IndexableAdapter.OnItemContentClickListener listener = adapter.getOnItemContentClickListener();
            if (listener != null) {
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, original, holder.getAdapterPosition(), entity);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
