/*
 * Shows the full set of system tags in a five-column grid. onCreate binds the views and calls
 * init, which sets the title and sends one GET to "system-tags". The request asks for page 1 with
 * Integer.MAX_VALUE as the page size, so all tags arrive in one reply. The success callback parses
 * the reply, rebuilds tag_list with the tag names along with a parallel list of ids, and only then
 * sets the layout manager and a PhoneTag_adapter on the RecyclerView. Until a reply arrives, the
 * grid has no adapter.
 */
package com.jalmetor.someone.ui.home.phonebook;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.borax.lib.activity.base.BaseActivity;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.GetSystemTagBean;
import com.jalmetor.someone.entity.SystemTagBean;

import java.util.ArrayList;
import java.util.List;

public class MoreServiceActivity extends BaseActivity {

    private Context mContext;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_confirm_tv)
    TextView titleConfirmTv;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.title_confirm_two)
    TextView titleConfirmTwo;

    /**
     * The most recently parsed reply; each success replaces it.
     */
    private GetSystemTagBean systemTagData;
    /**
     * This list persists across calls and is cleared before it is filled, so a repeated success
     * does not add the names twice.
     */
    private List<String> tag_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moreservice_activity);
        ButterKnife.bind(this);
        // mContext is set before init runs, because the request callback uses it to build the
        // layout manager and the adapter.
        mContext = this;
        init();
    }

    private void init() {
        titleTv.setText("更多服务");
        initData();
    }

    private void initData() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("pageNum", 1);
        jsonParams.put("pageSize", Integer.MAX_VALUE);

        BoraxClient.doGet(jsonParams, new BoraxCallback(this) {
            @Override
            public void success(String json) {
                systemTagData = JSON.parseObject(json, GetSystemTagBean.class);
                if (tag_list.size() > 0) {
                    tag_list.clear();
                }
                // Each name and its id are added at the same index, so position i in tag_list and
                // tag_id describes the same tag for the adapter.
                List<Long> tag_id = new ArrayList<>();
                for (int i = 0; i < systemTagData.getList().size(); i++) {
                    tag_list.add(systemTagData.getList().get(i).getName());
                    tag_id.add(systemTagData.getList().get(i).getId());
                }

                //设置gridlayout的管理器
                GridLayoutManager manager = new GridLayoutManager(mContext, 5);
                recyclerview.setLayoutManager(manager);
                PhoneTag_adapter tag_adapter = new PhoneTag_adapter(mContext, tag_list, tag_id);
                recyclerview.setAdapter(tag_adapter);
            }

            @Override
            public void fail(int errorCode, String message) {

            }
        }, "system-tags");
    }

    /**
     * Only the back icon has a click handler here; it closes the screen.
     */
    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        finish();
    }
}
