/*
 * Runs a keyword search over answerers and lists the results with pull-to-refresh paging. setview
 * joins the optional "tag" extra and the "string" extra into one keyword, shows it as a single
 * chip and loads page one. getAnswers resets page to 1 and replaces the list, or shows the empty
 * view when nothing comes back; loadMore advances page and appends to the adapter that getAnswers
 * created. Both requests read the shared page, orderType and string fields, so the sort tabs only
 * need to set orderType and call getAnswers to restart from page one.
 */
package com.jalmetor.someone.ui.home.phonebook.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.borax.lib.view.MyListView;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.constants.Constants;
import com.jalmetor.someone.entity.AnswersListBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.jalmetor.someone.ui.home.phonebook.AnswersListAdapter;
import com.jalmetor.someone.utils.SomeoneUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SearchResult_Activity extends SomeOneBaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ly_search)
    LinearLayout lySearch;
    @BindView(R.id.list_view)
    MyListView listView;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.ly_one)
    LinearLayout lyOne;
    @BindView(R.id.img_one)
    ImageView imgOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.img_two)
    ImageView imgTwo;
    @BindView(R.id.ly_two)
    LinearLayout lyTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.img_three)
    ImageView imgThree;
    @BindView(R.id.ly_three)
    LinearLayout lyThree;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.img_four)
    ImageView imgFour;
    @BindView(R.id.ly_four)
    LinearLayout lyFour;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    private Context mContext;
    private Intent intent;
    AnswersListBean bean;
    AnswersListAdapter adapter;
    /**
     * Last page requested. getAnswers sets it to 1 and loadMore increments it before sending, so
     * the first pull-up after a fresh load asks for page 2.
     */
    int page = 1;
    int orderType = 0;
    private String tag = "";
    private String string = "";
    /**
     * Ends setview with exactly one entry, the combined keyword, so setitem draws one chip.
     */
    private List<String> taglist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchresult_activity);
        ButterKnife.bind(this);
        mContext = this;
        setview();
    }

    private void setview() {
        string = getIntent().getStringExtra("string");
        // The tag is optional: PhoneSearch_Activity sends only the typed text, while
        // PhoneTag_Activity sends both.
        if (getIntent().getStringExtra("tag") != null) {
            tag = getIntent().getStringExtra("tag");
            taglist.add(tag);
        }
        taglist.add(string);
        String list = "";
        // Entries are joined with no separator, so a tag "Law" and typed text "contract" give the
        // keyword "Lawcontract".
        for (int i = 0; i < taglist.size(); i++) {
            list += taglist.get(i);
        }
        // The parts are replaced by the joined string so the chip and the request both use the
        // same text.
        taglist.clear();
        taglist.add(list);
        string = list;
        // Tab one is highlighted to match the initial orderType of 0.
        setOrder(1);
        setitem();
        // Pulling down reloads from page 1 through getAnswers, and pulling up fetches the next
        // page through loadMore.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getAnswers();
            }
        });
        // getAnswers dismisses this loading indicator in both its success and failure callbacks.
        showLoading();
        getAnswers();
    }

    private void setitem() {
        // Each chip is inserted at index 0, so several entries would appear in reverse order. With
        // the single joined entry, exactly one chip is added.
        for (int i = 0; i < taglist.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.hponetag_item, null);
            final TextView tv_tag = view.findViewById(R.id.tv_tag);
            tv_tag.setText(taglist.get(i));
            tv_tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the chip closes the results and returns to the screen that started
                    // them, which has its own search field.
                    finish();
                }
            });
            lySearch.addView(view, 0);
        }
    }

    @OnClick({R.id.back_iv, R.id.ly_one, R.id.ly_two, R.id.ly_three, R.id.ly_four})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.ly_one:
                setOrder(1);
                // orderType must be set before getAnswers, which copies it into the request.
                // getAnswers also resets page, so a sort change restarts from page 1.
                orderType = 0;
                showLoading();
                getAnswers();
                break;
            case R.id.ly_two:
                setOrder(2);
                orderType = 3;
                showLoading();
                getAnswers();
                break;
            case R.id.ly_three:
                setOrder(3);
                orderType = 4;
                showLoading();
                getAnswers();
                break;
            case R.id.ly_four:
                setOrder(4);
                orderType = 5;
                showLoading();
                getAnswers();
                break;
        }
    }

    /**
     * Selects the text and icon of one tab and clears the other three. For example, setOrder(2)
     * leaves only tvTwo and imgTwo selected. Values other than 1 to 4 change nothing.
     */
    private void setOrder(int int_order) {
        if (int_order == 1) {
            tvOne.setSelected(true);
            imgOne.setSelected(true);
            tvTwo.setSelected(false);
            imgTwo.setSelected(false);
            tvThree.setSelected(false);
            imgThree.setSelected(false);
            tvFour.setSelected(false);
            imgFour.setSelected(false);
        } else if (int_order == 2) {
            tvOne.setSelected(false);
            imgOne.setSelected(false);
            tvTwo.setSelected(true);
            imgTwo.setSelected(true);
            tvThree.setSelected(false);
            imgThree.setSelected(false);
            tvFour.setSelected(false);
            imgFour.setSelected(false);
        } else if (int_order == 3) {
            tvOne.setSelected(false);
            imgOne.setSelected(false);
            tvTwo.setSelected(false);
            imgTwo.setSelected(false);
            tvThree.setSelected(true);
            imgThree.setSelected(true);
            tvFour.setSelected(false);
            imgFour.setSelected(false);
        } else if (int_order == 4) {
            tvOne.setSelected(false);
            imgOne.setSelected(false);
            tvTwo.setSelected(false);
            imgTwo.setSelected(false);
            tvThree.setSelected(false);
            imgThree.setSelected(false);
            tvFour.setSelected(true);
            imgFour.setSelected(true);
        }
    }

    private void getAnswers() {
        // Resetting page and the no-more-data flag lets loading more work again after an earlier
        // load reached the end, for example after a refresh or a sort change.
        page = 1;
        refreshLayout.setNoMoreData(false);
        JsonParams params = new JsonParams();
        String http = "";
        if (SomeoneUtils.getIsLogin(mContext)) {
            http = "answerers";
            params.put("token", SomeoneBean.token);
        } else {
            http = "newAnswerers";
        }
        params.put("pageNum", page);
        params.put("pageSize", Constants.PAGE_SIZE);
        params.put("orderType", orderType);
        // No systemTagId is sent here, so the tag, if any, takes part only as the text at the
        // front of the keyword.
        params.put("keyword", string);
        BoraxClient.doGet(params, new BoraxCallback(mContext) {
            @Override
            public void success(String data) {
                bean = JSON.parseObject(data, AnswersListBean.class);
                // Both the pull-down spinner and the loading dialog end before the result is
                // inspected, so they also close for empty results.
                refreshLayout.finishRefresh();
                dismissLoading();
                // A null bean, a null list and an empty list all lead to the toast and the empty
                // view. Otherwise a new adapter replaces the list, so after a refresh only page 1
                // remains.
                if (bean != null && bean.getList() != null) {
                    if (bean.getList().size() > 0) {
                        adapter = new AnswersListAdapter(mContext, bean.getList());
                        listView.setAdapter(adapter);
                        rlEmpty.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        showToast("暂无数据");
                        rlEmpty.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                } else {
                    showToast("暂无数据");
                    rlEmpty.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(int code, String msg) {
                // A failure stops the spinner and the dialog but leaves the previous list or empty
                // view as it was.
                refreshLayout.finishRefresh();
                dismissLoading();
            }
        }, http);
    }

    private void loadMore() {
        // The page is advanced before the request, so a list showing pages 1 and 2 asks for page
        // 3.
        page++;
        // The no-more-data flag is cleared before every request, and only a response with no data
        // sets it again.
        refreshLayout.setNoMoreData(false);
        JsonParams params = new JsonParams();
        String http = "";
        if (SomeoneUtils.getIsLogin(mContext)) {
            http = "answerers";
            params.put("token", SomeoneBean.token);
        } else {
            http = "newAnswerers";
        }
        params.put("pageNum", page);
        params.put("pageSize", Constants.PAGE_SIZE);
        params.put("orderType", orderType);
        params.put("keyword", string);
        BoraxClient.doGet(params, new BoraxCallback(mContext) {
            @Override
            public void success(String data) {
                refreshLayout.finishRefresh();
                bean = JSON.parseObject(data, AnswersListBean.class);
                // An empty response body ends paging with the no-more-data toast and footer.
                if (TextUtils.isEmpty(data)) {
                    showToast(R.string.no_more_data);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    AnswersListBean bean = JSON.parseObject(data, AnswersListBean.class);
                    // A null or empty list also ends paging, without a toast. getAnswers clears
                    // that state on the next refresh.
                    if (bean.getList() == null || bean.getList().size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        // Appends to the adapter made in getAnswers; if no first page has
                        // created that adapter, one is created here.
                        if (adapter == null) {
                            adapter = new AnswersListAdapter(mContext, bean.getList());
                            listView.setAdapter(adapter);
                            rlEmpty.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        } else {
                            adapter.loadMore(bean.getList());
                        }
                        // Calling finishLoadMore without the no-more-data flag keeps pull-up
                        // enabled for the following page.
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void fail(int code, String msg) {
                // On failure the refresh state, load-more footer and loading dialog are cleared.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore(false);
                dismissLoading();
            }
        }, http);
    }
}
