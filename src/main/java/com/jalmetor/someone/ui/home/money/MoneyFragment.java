/*
 * Shows a paged, filterable list of posts in a RecyclerView with pull-to-refresh and load-more.
 * Filter state lives in three fields: type, set by the three dropdown rows; keyword, set when
 * Enter is pressed in the search box; and addressCode, set by location and city events. getdata
 * and loadMore build the same query from these fields. getdata restarts at page 1 and replaces the
 * adapter, while loadMore asks for the next page and appends to it. Logged-in users query "posts"
 * with their token, others query "newPosts". The fragment registers with EventBus in onCreateView
 * and unregisters in onDestroyView; it posts MessageEvent values for other subscribers and reloads
 * on FABU, LOCATION and CITY events.
 */
package com.jalmetor.someone.ui.home.money;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.borax.lib.fragment.BaseFragment;
import com.borax.lib.utils.Utils;
import com.jalmetor.someone.constants.Constants;
import com.orhanobut.logger.Logger;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.MoneyBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.event.CityEvent;
import com.jalmetor.someone.event.MessageEvent;
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.jalmetor.someone.ui.home.money.citylist.CityList_Activity;
import com.jalmetor.someone.ui.home.money.order.ReleaseBill_Activity;
import com.jalmetor.someone.utils.SomeoneUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoneyFragment extends BaseFragment {

    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ly_address)
    LinearLayout lyAddress;
    @BindView(R.id.tv_search)
    EditText tvSearch;
    @BindView(R.id.ly_search)
    LinearLayout lySearch;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ly_type)
    LinearLayout lyType;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.img_one)
    ImageView imgOne;
    @BindView(R.id.rl_one)
    RelativeLayout rlOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.img_two)
    ImageView imgTwo;
    @BindView(R.id.rl_two)
    RelativeLayout rlTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.img_three)
    ImageView imgThree;
    @BindView(R.id.rl_three)
    RelativeLayout rlThree;
    @BindView(R.id.ly_select)
    LinearLayout lySelect;
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.ly_fbmd)
    LinearLayout lyFbmd;
    @BindView(R.id.ly_fbqd)
    LinearLayout lyFbqd;
    @BindView(R.id.img_fabu)
    ImageView imgFabu;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;

    private Context mContext;
    private Intent intent;
    /**
     * Last parsed response, overwritten by every getdata and loadMore success.
     */
    private MoneyBean bean;
    /**
     * Null until the first successful getdata; loadMore creates it itself if it is still null.
     */
    MoneyAdapter adapter;
    /**
     * Filter sent as "type": "" for all, "0" from rl_two, "1" from rl_three.
     */
    private String type = "";
    /**
     * Page numbers start at 1. getdata resets this, loadMore increments it before its request and
     * its fail callback decrements it again.
     */
    private int page = 1;
    List<String> list = new ArrayList<>();

    public static MoneyFragment newInstance() {
        MoneyFragment fragment = new MoneyFragment();
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_money, container, false);
        // Binding must come before setview, because setview uses the bound views right away.
        unbinder = ButterKnife.bind(this, view);
        // This registration pairs with the unregister in onDestroyView, so each created view
        // registers exactly once.
        EventBus.getDefault().register(this);
        mContext = getActivity();
        setview();
        return view;
    }

    private void setview() {
        imgFabu.setSelected(false);
        // Every time a row is recycled, the shared video player is released and the shared media
        // player is stopped, so playback doesn't continue once that row's view is reused.
        recyclerview.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                if (SomeOneBaseActivity.mediaPlayer.isPlaying()) {
                    SomeOneBaseActivity.mediaPlayer.stop();
                }
            }
        });

        // The initial UI marks the "all" row, matching the initial empty type.
        tvOne.setSelected(true);
        imgOne.setVisibility(View.VISIBLE);

        // Pull-to-refresh restarts from page 1 through getdata; pulling up requests the next page
        // through loadMore.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getdata();
            }
        });

        tvSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the Enter key-down is consumed, so key-up and other keys reach the EditText
                // as usual. The keyword is read only here, so later edits to the box are ignored
                // until Enter is pressed again.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    keyword=tvSearch.getText().toString();
                    showLoading();
                    getdata();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding and unregistering here stops the EventBus handlers from reaching views that no
        // longer exist after the view is destroyed.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.ly_fbmd, R.id.ly_fbqd, R.id.ly_type, R.id.rl_one, R.id.rl_three, R.id.ly_address, R.id.rl_two, R.id.view_bg, R.id.img_fabu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_fbmd:
                intent = new Intent(mContext, ReleaseBill_Activity.class);
                startActivity(intent);
                break;
            case R.id.ly_fbqd:
                intent = new Intent(mContext, ReleaseBill_Activity.class);
                startActivity(intent);
                break;
            case R.id.img_fabu:
                // Toggles the publish button's selected state and posts HIDE or SHOW to match;
                // this fragment's own handler does not react to either event.
                if (imgFabu.isSelected()) {
                    imgFabu.setSelected(false);
                    EventBus.getDefault().post(MessageEvent.HIDE);
                } else {
                    imgFabu.setSelected(true);
                    EventBus.getDefault().post(MessageEvent.SHOW);
                }
                break;
            // Both the type bar and the dim backdrop toggle the filter dropdown with identical
            // code, so tapping the visible backdrop closes the open dropdown.
            case R.id.ly_type:
                if (lyType.isSelected()) {
                    lyType.setSelected(false);
                    lySelect.setVisibility(View.GONE);
                    viewBg.setVisibility(View.GONE);
                    EventBus.getDefault().post(MessageEvent.SELECT_HIDE);
                } else {
                    lyType.setSelected(true);
                    lySelect.setVisibility(View.VISIBLE);
                    viewBg.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(MessageEvent.SELECT_SHOW);
                }
                break;
            case R.id.view_bg:
                if (lyType.isSelected()) {
                    lyType.setSelected(false);
                    lySelect.setVisibility(View.GONE);
                    viewBg.setVisibility(View.GONE);
                    EventBus.getDefault().post(MessageEvent.SELECT_HIDE);
                } else {
                    lyType.setSelected(true);
                    lySelect.setVisibility(View.VISIBLE);
                    viewBg.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(MessageEvent.SELECT_SHOW);
                }
                break;
            // Each filter row updates the highlight and closes the dropdown through setSelect,
            // sets type and reloads from page 1. getdata is asynchronous, so the label text
            // changes before any reply arrives.
            case R.id.rl_one:
                setSelect(1);
                type = "";
                showLoading();
                getdata();
                tvType.setText("全部");
                EventBus.getDefault().post(MessageEvent.SELECT_HIDE);
                break;
            case R.id.rl_two:
                setSelect(2);
                type = "0";
                showLoading();
                getdata();
                tvType.setText("抢单");
                EventBus.getDefault().post(MessageEvent.SELECT_HIDE);
                break;
            case R.id.rl_three:
                setSelect(3);
                type = "1";
                showLoading();
                getdata();
                tvType.setText("卖单");
                EventBus.getDefault().post(MessageEvent.SELECT_HIDE);
                break;
            case R.id.ly_address:
                intent = new Intent(mContext, CityList_Activity.class);
                startActivityForResult(intent, 101);
                break;
        }
    }

    /**
     * Highlights row pos (1 to 3) and hides the others. Any other value leaves the rows as they
     * are, but the dropdown and backdrop are still closed.
     */
    private void setSelect(int pos) {
        if (pos == 1) {
            tvOne.setSelected(true);
            imgOne.setVisibility(View.VISIBLE);
            tvTwo.setSelected(false);
            imgTwo.setVisibility(View.GONE);
            tvThree.setSelected(false);
            imgThree.setVisibility(View.GONE);
        } else if (pos == 2) {
            tvOne.setSelected(false);
            imgOne.setVisibility(View.GONE);
            tvTwo.setSelected(true);
            imgTwo.setVisibility(View.VISIBLE);
            tvThree.setSelected(false);
            imgThree.setVisibility(View.GONE);
        } else if (pos == 3) {
            tvOne.setSelected(false);
            imgOne.setVisibility(View.GONE);
            tvTwo.setSelected(false);
            imgTwo.setVisibility(View.GONE);
            tvThree.setSelected(true);
            imgThree.setVisibility(View.VISIBLE);
        }
        lyType.setSelected(false);
        viewBg.setVisibility(View.GONE);
        lySelect.setVisibility(View.GONE);
    }

    /**
     * Reloads the first page with the current filters. setNoMoreData(false) re-enables load-more
     * after an earlier end of data; for example, after paging stopped at page 4, a new filter
     * starts at page 1 and load-more works again. keyword and city are sent only when non-empty,
     * and commentCount is fixed at 3.
     */
    private void getdata() {
        page = 1;
        refreshLayout.setNoMoreData(false);
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("type", type);
        jsonParams.put("pageNum", page);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);
        jsonParams.put("commentCount", 3);
        if(keyword.length()>0){
            jsonParams.put("keyword", keyword);
        }
        if(addressCode.length()>0){
            jsonParams.put("city", addressCode);
        }
        String path = "";
        if (SomeoneUtils.getIsLogin(mContext)) {
            path = "posts";
            jsonParams.put("token", Utils.getSharedPreferences(mContext, "sp_token"));
        } else {
            path = "newPosts";
        }
        BoraxClient.doGet(jsonParams, new BoraxCallback(getActivity()) {
            @Override
            public void success(String json) {
                // An empty body is shown as the empty-state layout, and both the refresh spinner
                // and the loading indicator are closed.
                if (TextUtils.isEmpty(json)) {
                    showToast(R.string.no_data);
                    recyclerview.setVisibility(View.GONE);
                    rlEmpty.setVisibility(View.VISIBLE);
                    refreshLayout.finishRefresh();
                    dismissLoading();
                } else {
                    bean = JSON.parseObject(json, MoneyBean.class);

                    // An empty list still falls through to the adapter rebuild below, so rows left
                    // from an earlier filter are cleared.
                    if (bean.getList().size() == 0) {
                        recyclerview.setVisibility(View.GONE);
                        rlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        recyclerview.setVisibility(View.VISIBLE);
                        rlEmpty.setVisibility(View.GONE);
                    }

                    // A new layout manager and adapter are created on every reload, so all earlier
                    // pages are discarded rather than merged.
                    LinearLayoutManager manager = new LinearLayoutManager(mContext);
                    recyclerview.setLayoutManager(manager);
                    adapter = new MoneyAdapter(mContext, bean.getList());
                    recyclerview.setAdapter(adapter);
                    refreshLayout.finishRefresh();
                    dismissLoading();
                }
            }

            @Override
            public void fail(int errorCode, String message) {
                refreshLayout.finishRefresh();
                dismissLoading();
            }
        }, path);
    }

    /**
     * Requests the next page using the same query as getdata and appends the result. Because page
     * is rolled back on failure, a retry asks for the same page: if page 3 fails, page goes back
     * to 2 and the next pull requests 3 again.
     */
    private void loadMore() {
        page = page + 1;
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("type", type);
        jsonParams.put("pageNum", page);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);
        jsonParams.put("commentCount", 3);
        if(keyword.length()>0){
            jsonParams.put("keyword", keyword);
        }
        if(addressCode.length()>0){
            jsonParams.put("city", addressCode);
        }
        String path = "";
        if (SomeoneUtils.getIsLogin(mContext)) {
            path = "posts";
            jsonParams.put("token", Utils.getSharedPreferences(mContext, "sp_token"));
        } else {
            path = "newPosts";
        }
        BoraxClient.doGet(jsonParams, new BoraxCallback(getActivity()) {
            @Override
            public void success(String json) {
                Logger.d(json);
                refreshLayout.finishRefresh();
                bean = JSON.parseObject(json, MoneyBean.class);
                // An empty body or an empty list ends paging with finishLoadMoreWithNoMoreData;
                // this stays in effect until getdata calls setNoMoreData(false).
                if (TextUtils.isEmpty(json)) {
                    showToast(R.string.no_more_data);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    MoneyBean data = JSON.parseObject(json, MoneyBean.class);
                    if (data.getList().size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else if (adapter == null) {
                        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
                        adapter = new MoneyAdapter(mContext, data.getList());
                        recyclerview.setAdapter(adapter);
                        recyclerview.setVisibility(View.VISIBLE);
                        rlEmpty.setVisibility(View.GONE);
                        refreshLayout.finishLoadMore();
                    } else {
                        adapter.loadMore(data.getList());
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void fail(int errorCode, String message) {
                page = page - 1;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore(false);
                dismissLoading();
            }
        }, path);
    }

    /**
     * Holds the city name taken from SomeoneBean.city or CityEvent.name and is sent as "city"; ""
     * means no city filter.
     */
    private String addressCode = "";
    private String keyword = "";

    AnimationDrawable animationDrawable;

    @Override
    public void onResume() {
        super.onResume();
        // Setting the resource again on every resume gives a fresh AnimationDrawable to start.
        // onStop stops the instance that onResume saved in animationDrawable.
        imgFabu.setImageResource(R.drawable.fabu_anim);
        animationDrawable = (AnimationDrawable) imgFabu.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        animationDrawable.stop();
    }

    //EventBus接收方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // After a publish event the publish menu is hidden through HIDE and the list reloads. A
        // LOCATION event copies the static SomeoneBean.city into both the label and the filter
        // before reloading.
        if (event == MessageEvent.FABU) {
            EventBus.getDefault().post(MessageEvent.HIDE);
            getdata();
        }
        if (event == MessageEvent.LOCATION) {
            tvAddress.setText(SomeoneBean.city);
            addressCode = SomeoneBean.city;
            showLoading();
            getdata();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CityEvent event) {
        // Only CityEvents carrying MessageEvent.CITY change the city filter and reload; other
        // CityEvents are ignored.
        if (event.event == MessageEvent.CITY) {
            tvAddress.setText(event.name);
            addressCode = event.name;
            showLoading();
            getdata();
        }
    }

}
