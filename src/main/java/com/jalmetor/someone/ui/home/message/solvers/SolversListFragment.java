/*
 * Shows the followed answerers in an indexed list and opens an answerer's detail screen when a row
 * is tapped. onCreateView binds the layout and builds the adapter once. The data is then fetched
 * whenever a logged-in user reaches the screen: at view creation, on each resume, and when the
 * fragment is shown again after being hidden. Each successful response replaces the adapter's
 * data.
 */
package com.jalmetor.someone.ui.home.message.solvers;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.GetFollowingSolversListBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.ui.home.phonebook.AnswerDetails_Activity;
import com.jalmetor.someone.utils.SomeoneUtils;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

/**
 * 消息 -收录 - 求解方list界面
 */

public class SolversListFragment extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.indexable_layout)
    IndexableLayout indexableLayout;
    /**
     * Created once per view in init and refilled by every successful initData call.
     */
    private SolversListAdapter adapter;

    public static SolversListFragment newInstance() {
        SolversListFragment fragment = new SolversListFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_solvers_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Called when show or hide switches the fragment without resuming it, so onResume would not
     * refresh the list in that case.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden && SomeoneUtils.getIsLogin(getActivity())) {
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with the call in init, a logged-in user's first display sends two requests.
        if (SomeoneUtils.getIsLogin(getActivity())) {
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 释放绑定
        unbinder.unbind();
    }

    /**
     * 初始化数据list
     */
    private void init() {
        indexableLayout.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SolversListAdapter(getContext());
        indexableLayout.setAdapter(adapter);
        adapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<GetFollowingSolversListBean.ListBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, GetFollowingSolversListBean.ListBean entity) {
                //点击后跳转给详情
                Intent intent = new Intent(getContext(), AnswerDetails_Activity.class);
                // The id is passed as a string extra, the same form the nearby map sends to this
                // detail screen.
                intent.putExtra("id", "" + entity.getId());
                getContext().startActivity(intent);
            }
        });


        if (SomeoneUtils.getIsLogin(getActivity())) {
            initData();
        }
    }


    private void initData() {
        JsonParams params = new JsonParams();
        params.put("token", SomeoneBean.token);

        // Sends only the token; a failure leaves the previous list in place.
        BoraxClient.doGet(params, new BoraxCallback(getContext()) {

            @Override
            public void success(String result) {
                // The response can arrive after onDestroyView has released the bindings, which
                // sets indexableLayout to null; the update is skipped then.
                if (indexableLayout == null) {
                    return;
                }
                GetFollowingSolversListBean bean = JSON.parseObject(result, GetFollowingSolversListBean.class);
                indexableLayout.setCompareMode(0);
                // setDatas replaces the whole list with the response's entries.
                adapter.setDatas(bean.getList());

                indexableLayout.setOverlayStyle_Center();
                Logger.d(result);
            }

            @Override
            public void fail(int code, String message) {

            }
        }, "following", "answerers");
    }
}
