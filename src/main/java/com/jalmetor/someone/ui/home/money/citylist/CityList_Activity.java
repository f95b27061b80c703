/*
 * Shows a screen where the user picks a city for location switching and reports the choice to the
 * rest of the app through EventBus. onCreate binds the views and calls setview, which shows the
 * loading indicator and starts getdata. getdata requests the "districts" endpoint; its success
 * callback turns each entry into a SolversListBean row, builds the CityListAdapter over those rows
 * and hides the indicator. Tapping the current-location row calls setBack, which posts a CityEvent
 * with the name and numeric address code and then closes the activity.
 */
package com.jalmetor.someone.ui.home.money.citylist;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.CityBean;
import com.jalmetor.someone.entity.SolversListBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.event.CityEvent;
import com.jalmetor.someone.event.MessageEvent;
import com.jalmetor.someone.ui.SomeOneBaseActivity;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;

import org.greenrobot.eventbus.EventBus;

public class CityList_Activity extends SomeOneBaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_confirm_tv)
    TextView titleConfirmTv;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ly_address)
    LinearLayout lyAddress;
    @BindView(R.id.indexable_layout)
    IndexableLayout indexableLayout;
    /**
     * Kept so the network callback and the adapter, both created later, receive this activity as
     * their Context.
     */
    private Context mContext;
    /**
     * Rows for the indexed list, filled only in getdata's success callback and then handed to the
     * adapter. Each success appends to whatever is already here.
     */
    List<SolversListBean> list = new ArrayList<>();
    /**
     * Created only after the city request succeeds, so it stays null until then and stays null if
     * the request fails.
     */
    CityListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.citylist_activity);
        ButterKnife.bind(this);

        mContext = this;
        setview();
    }

    private void setview() {

        titleTv.setText("抢卖单定位切换");
        titleConfirmTv.setText("确定");
        // The loading indicator shown here is hidden by getdata's callback, on both success and
        // failure.
        showLoading();
        getdata();
        // The label reads SomeoneBean.city when the screen is built and is not refreshed after
        // that.
        tvAddress.setText("当前定位："+SomeoneBean.city);
    }

    @OnClick({R.id.back_iv, R.id.ly_address, R.id.title_confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回
            case R.id.back_iv:
                finish();
                break;
            case R.id.ly_address:
                // Returns the stored current city. addressCode is turned into a String here and
                // parsed back into a Long in setBack.
                setBack(SomeoneBean.city,SomeoneBean.addressCode+"");
                break;
        }
    }

    private void getdata() {

        JsonParams jsonParams = new JsonParams();
        BoraxClient.doGet(jsonParams, new BoraxCallback(mContext) {

            @Override
            public void success(String json) {
                Logger.d(json);
                // Each entry of the parsed list becomes one row holding its name, id and address
                // code, in response order.
                CityBean bean = JSON.parseObject(json, CityBean.class);
                for (int i = 0; i < bean.getList().size(); i++) {
                    list.add(new SolversListBean(bean.getList().get(i).getName(), bean.getList().get(i).getId(),bean.getList().get(i).getAddressCode()));
                }

                // The layout manager and adapter are set only once the data has arrived, so the
                // list is empty while loading.
                indexableLayout.setLayoutManager(new LinearLayoutManager(mContext));
                adapter = new CityListAdapter(mContext);
                indexableLayout.setAdapter(adapter);
                indexableLayout.setCompareMode(IndexableLayout.MODE_FAST);
                adapter.setDatas(list);
                indexableLayout.setOverlayStyle_Center();
                dismissLoading();
            }

            @Override
            public void fail(int errorCode, String message) {

                // On failure only the loading indicator is hidden, and the list stays empty.
                dismissLoading();

            }

        },"districts");
    }

    public void setBack(String name,String addressCode) {
        CityEvent cityEvent = new CityEvent();
        cityEvent.event = MessageEvent.CITY;
        cityEvent.name = name;
        // Long.valueOf parses a decimal string, so "310100" becomes 310100L. A non-numeric string
        // throws NumberFormatException before anything is posted.
        cityEvent.addressCode = Long.valueOf(addressCode);
        EventBus.getDefault().post(cityEvent);
        // The activity closes right after posting, so the choice is delivered only through the
        // event.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
