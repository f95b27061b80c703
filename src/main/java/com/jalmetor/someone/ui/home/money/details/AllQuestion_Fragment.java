/*
 * Shows the questions for the post whose id is passed to newInstance. It fetches them page by page
 * through BoraxClient.doGet, passing "posts", the id and "questions" as trailing arguments. Other
 * screens drive it over EventBus: XUNWEN and COMMENTS reload from page 1, and
 * SALE_QUESTION_LOADMORE appends the next page. It answers with FINISH_REFRESH and FINISH_LOAD.
 * getdata and loadMore share the page counter, the bean and the adapter, and loadMore can only
 * append once getdata has built an adapter.
 */
package com.jalmetor.someone.ui.home.money.details;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.borax.lib.fragment.BaseFragment;
import com.jalmetor.someone.constants.Constants;
import com.orhanobut.logger.Logger;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.AllQuestionBean;
import com.jalmetor.someone.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllQuestion_Fragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private Context mContext;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    /**
     * Stays "" when the fragment has no arguments, so requests still go out with an empty id.
     * Otherwise onCreateView replaces it with the "id" argument.
     */
    private String id = "";
    AllQuestionAdapter adapter;
    AllQuestionBean bean;
    Unbinder unbinder;

    /**
     * Puts param1 in the arguments Bundle under "id", the key onCreateView reads back. The
     * framework restores the arguments Bundle when it recreates the fragment, so the id survives
     * that.
     */
    public static AllQuestion_Fragment newInstance(String param1) {
        AllQuestion_Fragment fragment = new AllQuestion_Fragment();
        Bundle args = new Bundle();
        args.putString("id", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.allqusetion_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must stay paired with the unregister in onDestroyView, so that only a live view receives
        // events.
        EventBus.getDefault().register(this);
        mContext = getActivity();
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
        // The first page is requested as soon as the view is built, before any event arrives.
        setview();
        return view;
    }

    private void setview() {
        getdata();
    }

    /**
     * One-based number of the last page requested. getdata resets it to 1, each loadMore raises it
     * by one, and a failed loadMore lowers it again. For example, a reload followed by two
     * successful loads leaves it at 3.
     */
    int page = 1;

    private void getdata() {
        page = 1;
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("pageNum", page);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);
        BoraxClient.doGet(jsonParams, new BoraxCallback(getActivity()) {
            @Override
            public void success(String json) {
                Logger.d(json);
                // Posted before the null check, so the refresh indicator stops even when the view
                // was destroyed while the request was in flight.
                EventBus.getDefault().post(MessageEvent.FINISH_REFRESH);
                // recyclerview is null after onDestroyView unbinds the views, so a late response
                // must not touch them.
                if (recyclerview == null) {
                    return;
                }
                // An empty body only shows a toast; the current list and visibility are left as
                // they are.
                if (TextUtils.isEmpty(json)) {
                    showToast("暂无询问");
                } else {
                    bean = JSON.parseObject(json, AllQuestionBean.class);
                    if (bean.getList().size() == 0) {
                        showToast("暂无询问");
                        rlEmpty.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.GONE);
                    } else {
                        rlEmpty.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                        // Each reload builds a new layout manager and adapter, which drops any
                        // pages appended earlier by loadMore.
                        LinearLayoutManager manager = new LinearLayoutManager(mContext);
                        recyclerview.setLayoutManager(manager);
                        adapter = new AllQuestionAdapter(mContext, bean.getList(), id);
                        recyclerview.setAdapter(adapter);
                    }
                    // A page shorter than PAGE_SIZE means there is nothing further, so loading is
                    // marked finished at once.
                    if (bean.getList().size() < Constants.PAGE_SIZE) {
                        EventBus.getDefault().post(MessageEvent.FINISH_LOAD);
                    }
                }
            }

            @Override
            public void fail(int errorCode, String message) {
                EventBus.getDefault().post(MessageEvent.FINISH_REFRESH);
                if (!TextUtils.isEmpty(message)) {
                    showToast(message);
                }
            }
        }, "posts", id, "questions");
    }

    private void loadMore() {
        // The counter moves forward before the request, so the request asks for the next page;
        // fail undoes it.
        page++;
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("pageNum", page);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);
        BoraxClient.doGet(jsonParams, new BoraxCallback(getActivity()) {
            @Override
            public void success(String json) {
                Logger.d(json);
                EventBus.getDefault().post(MessageEvent.FINISH_REFRESH);
                bean = JSON.parseObject(json, AllQuestionBean.class);
                // An empty body counts as the end of the data.
                if (TextUtils.isEmpty(json)) {
                    showToast(R.string.no_more_data);
                    EventBus.getDefault().post(MessageEvent.FINISH_LOAD);
                } else {
                    AllQuestionBean bean = JSON.parseObject(json, AllQuestionBean.class);
                    EventBus.getDefault().post(MessageEvent.FINISH_LOAD);
                    // adapter is null until getdata has shown a non-empty first page. Until then,
                    // loaded items are dropped.
                    if (bean.getList().size() != 0 && adapter != null) {
                        adapter.loadMore(bean.getList());
                    }
                }
            }

            @Override
            public void fail(int errorCode, String message) {
                // Rolled back so the next load-more asks for the same page again.
                page--;
                EventBus.getDefault().post(MessageEvent.FINISH_LOAD);
            }
        }, "posts", id, "questions");
    }

    /**
     * Delivered on the main thread because both handlers touch views. XUNWEN and COMMENTS reload
     * from page 1; SALE_QUESTION_LOADMORE fetches the next page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event == MessageEvent.XUNWEN) {
            getdata();
        }
        if (event == MessageEvent.COMMENTS) {
            getdata();
        }
        if (event == MessageEvent.SALE_QUESTION_LOADMORE) {
            loadMore();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
