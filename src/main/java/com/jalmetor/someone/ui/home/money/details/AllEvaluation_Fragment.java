/*
 * Shows the comments of one post, with tabs that filter by type and paging driven by EventBus.
 * newInstance stores the post id in the arguments; onCreateView reads it, registers for events and
 * selects the first tab. Each tab change sets the type filter and reloads page 1 through getdata,
 * which builds a new adapter over the response and switches between the list and the empty layout.
 * loadMore requests the following page and appends it to that adapter. Both methods post
 * FINISH_REFRESH or FINISH_LOAD when their requests end, and the FABU and SALE_EVALUATION_LOADMORE
 * events received here trigger a reload or the next page.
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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.borax.lib.fragment.BaseFragment;
import com.jalmetor.someone.constants.Constants;
import com.orhanobut.logger.Logger;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.AllEvaluationBean;
import com.jalmetor.someone.event.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllEvaluation_Fragment extends BaseFragment {

    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_good)
    TextView tvGood;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.tv_bad)
    TextView tvBad;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    Unbinder unbinder;
    private Context mContext;

    List<String> list = new ArrayList<>();
    AllEvaluationAdapter adapter ;
    /**
     * The last parsed response, overwritten by both getdata and loadMore.
     */
    AllEvaluationBean bean;
    /**
     * The post id used as the middle path segment of the comments request. It stays empty unless
     * the arguments supply one.
     */
    String id = "";

    /**
     * The number of the last requested page. getdata resets it to 1 and loadMore advances it.
     */
    int page = 1;

    /**
     * The filter sent as the "type" parameter. An empty value means the parameter is left out of
     * the request.
     */
    String type = "";

    public static AllEvaluation_Fragment newInstance(String id) {

        AllEvaluation_Fragment fragment = new AllEvaluation_Fragment();
        //通过bundle进行传值
        Bundle bundle = new Bundle();
        // Passing the id through arguments means onCreateView reads it back with getArguments.
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.allevaluation_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, with the views it updates.
        EventBus.getDefault().register(this);
        mContext = getActivity();
        if (getArguments() != null) {//接收传过来的值
            id = getArguments().getString("id");
        }
        setview();
        return view;

    }

    private void setview() {

        // Selecting tab 0 also makes the first request, since setTab always ends with getdata.
        setTab(0);

    }

    private void getdata() {
        page = 1;
        JsonParams jsonParams = new JsonParams();

        // The type parameter is added only for the good, middle and bad tabs.
        if (type.length() > 0 ){
            jsonParams.put("type",type);
        }
        jsonParams.put("pageNum", page);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);
        BoraxClient.doGet(jsonParams, new BoraxCallback(getActivity()) {

            @Override
            public void success(String json) {
                Logger.d(json);
                dismissLoading();
                // FINISH_REFRESH is posted on every success, before the response is checked.
                EventBus.getDefault().post(MessageEvent.FINISH_REFRESH);
                if (TextUtils.isEmpty(json)) {
                    showToast("暂无评论");
                    rlEmpty.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                } else {
                    bean = JSON.parseObject(json, AllEvaluationBean.class);
                    if (bean.getList().size() == 0) {
                        rlEmpty.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                    } else {
                        rlEmpty.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                    }
                    LinearLayoutManager manager = new LinearLayoutManager(mContext);
                    recyclerview.setLayoutManager(manager);
                    // Each first-page load builds a new adapter over the response list, so
                    // switching tabs replaces the rows instead of appending to them.
                    adapter = new AllEvaluationAdapter(mContext, bean.getList());
                    recyclerview.setAdapter(adapter);


                    // A first page shorter than PAGE_SIZE means there are no further pages, so
                    // FINISH_LOAD is posted at once. For example, with a PAGE_SIZE of 10, a page
                    // of 7 rows does this.
                    if (bean.getList().size() < Constants.PAGE_SIZE) {
                        EventBus.getDefault().post(MessageEvent.FINISH_LOAD);
                    }
                }
            }

            @Override
            public void fail(int errorCode, String message) {
                dismissLoading();
                EventBus.getDefault().post(MessageEvent.FINISH_REFRESH);
            }

        },"posts",id,"comments");
    }

    private void loadMore() {

        // page is advanced before the request and moved back on failure, so a failed page is
        // asked for again on the next try.
        page++;
        JsonParams jsonParams = new JsonParams();

        if (type.length() > 0 ){
            jsonParams.put("type",type);
        }
        jsonParams.put("pageNum", page);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);
        BoraxClient.doGet(jsonParams, new BoraxCallback(getActivity()) {

            @Override
            public void success(String json) {
                Logger.d(json);
                EventBus.getDefault().post(MessageEvent.FINISH_REFRESH);

                bean = JSON.parseObject(json, AllEvaluationBean.class);



                if (TextUtils.isEmpty(json)) {
                    showToast(R.string.no_more_data);
                    EventBus.getDefault().post(MessageEvent.FINISH_LOAD);
                } else {

                    AllEvaluationBean data = JSON.parseObject(json, AllEvaluationBean.class);
                    // With no adapter yet there is nothing to append to, so the page is dropped
                    // and loading is only marked finished.
                    if (data.getList().size() == 0 || adapter == null) {
                        EventBus.getDefault().post(MessageEvent.FINISH_LOAD);
                    } else {
                        // Pages are added to the adapter's list once getdata has created it.
                        adapter.loadMore(data.getList());
                        EventBus.getDefault().post(MessageEvent.FINISH_LOAD);
                    }
                }
            }

            @Override
            public void fail(int errorCode, String message) {
                page--;
                EventBus.getDefault().post(MessageEvent.FINISH_LOAD);
            }

        },"posts",id,"comments");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound here, and the event subscription registered in onCreateView ends with
        // them.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_all, R.id.tv_good, R.id.tv_middle, R.id.tv_bad})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                setTab(0);
                break;
            case R.id.tv_good:
                setTab(1);
                break;
            case R.id.tv_middle:
                setTab(2);
                break;
            case R.id.tv_bad:
                setTab(3);
                break;
        }
    }

    /**
     * Maps the tab to a filter: 0 gives "", 1 gives "0", 2 gives "1" and 3 gives "2". Any other
     * value leaves the selection and filter unchanged but still reloads.
     */
    private void setTab(int p) {
        if (p == 0) {
            tvAll.setSelected(true);
            tvGood.setSelected(false);
            tvMiddle.setSelected(false);
            tvBad.setSelected(false);
            type = "";
        } else if (p == 1) {
            tvAll.setSelected(false);
            tvGood.setSelected(true);
            tvMiddle.setSelected(false);
            tvBad.setSelected(false);
            type = "0";
        } else if (p == 2) {
            tvAll.setSelected(false);
            tvGood.setSelected(false);
            tvMiddle.setSelected(true);
            tvBad.setSelected(false);
            type = "1";
        } else if (p == 3) {
            tvAll.setSelected(false);
            tvGood.setSelected(false);
            tvMiddle.setSelected(false);
            tvBad.setSelected(true);
            type = "2";
        }
        showLoading();
        getdata();
    }

    /**
     * Delivered on the main thread because both handlers end up changing views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // FABU refreshes the list from page 1 and SALE_EVALUATION_LOADMORE fetches the next page.
        if (event == MessageEvent.FABU) {
            getdata();
        }
        if (event == MessageEvent.SALE_EVALUATION_LOADMORE) {
            loadMore();
        }
    }
}
