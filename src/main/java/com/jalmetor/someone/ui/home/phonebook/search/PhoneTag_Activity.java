/*
 * Shows answerers filtered by one system tag, plus a horizontal row of certified users. The tag
 * text and its "id" come from the starting intent: the text becomes a chip at the front of the
 * search bar, and the id is sent as "systemTagId" with every answers request. Each of the four
 * sort tabs highlights itself through setOrder, stores a server sort code in orderType and reloads
 * page one through getAnswers, which reads those fields at call time. Enter in the search field
 * hands the tag and the typed text to SearchResult_Activity.
 */
package com.jalmetor.someone.ui.home.phonebook.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.jalmetor.someone.entity.CertifiedBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.jalmetor.someone.ui.home.phonebook.AnswersListAdapter;
import com.jalmetor.someone.ui.home.phonebook.Phone_People_adapter;
import com.jalmetor.someone.utils.SomeoneUtils;

public class PhoneTag_Activity extends SomeOneBaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ly_search)
    LinearLayout lySearch;
    @BindView(R.id.people_recyclerview)
    RecyclerView peopleRecyclerview;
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
    private Context mContext;
    private Intent intent;

    CertifiedBean certifiedbean;
    Phone_People_adapter people_adapter;
    AnswersListAdapter adapter;
    private String tag = "";
    private String id = "";
    /**
     * Sort code sent as "orderType". The tabs map one to 0, two to 3, three to 4 and four to 5,
     * and the initial 0 matches tab one, which setview highlights.
     */
    int orderType = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phonetag_activity);
        ButterKnife.bind(this);
        mContext = this;
        setview();
    }

    private void setview() {
        // Both extras are read without a presence check, so they hold null when the starting
        // intent lacks them.
        tag = getIntent().getStringExtra("tag");
        id = getIntent().getStringExtra("id");
        // setitem needs mContext, which onCreate assigns before calling setview.
        setitem();
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    intent = new Intent(mContext, SearchResult_Activity.class);
                    // The tag travels on so SearchResult_Activity can join it with the typed text
                    // into its keyword.
                    intent.putExtra("tag",tag);
                    intent.putExtra("string",etSearch.getText().toString());
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });

        // The first load is not preceded by showLoading, unlike the reloads started from the tabs.
        setOrder(1);
        getAnswers();
        // Answers and certified users are two separate requests, and each success callback fills
        // only its own view.
        getCertified();
    }


    private void setitem() {
        // Because the chip is inflated with no parent, it takes the default layout params that
        // lySearch gives it in addView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.hponetag_item, null);
        final TextView tv_tag = view.findViewById(R.id.tv_tag);
        tv_tag.setText(tag);
        // Tapping the chip closes this screen and returns to the one beneath it in the back stack.
        tv_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Index 0 puts the chip before the views already inside the search bar.
        lySearch.addView(view, 0);
    }

    @OnClick({R.id.back_iv, R.id.ly_one, R.id.ly_two, R.id.ly_three,R.id.ly_four})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // The back icon goes through onBackPressed, while the chip calls finish directly.
                onBackPressed();
                break;
            case R.id.ly_one:
                    setOrder(1);
                    // orderType must be assigned before getAnswers, which copies it into the
                    // request when called.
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
     * Selects the text and icon of exactly one tab and clears the other three. For example,
     * setOrder(3) leaves only tvThree and imgThree selected. Values other than 1 to 4 change
     * nothing.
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
        }else if (int_order == 4) {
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
        JsonParams params = new JsonParams();
        String http = "";
        // Logged-in users query "answerers" with their token, and others query "newAnswerers"
        // without one.
        if (SomeoneUtils.getIsLogin(mContext)) {
            http = "answerers";
            params.put("token", SomeoneBean.token);
        }else{
            http = "newAnswerers";
        }
        // Only page 1 of Constants.PAGE_SIZE entries is requested, because this screen has no
        // paging.
        params.put("pageNum", 1);
        params.put("pageSize", Constants.PAGE_SIZE);
        params.put("orderType", orderType);
        params.put("systemTagId", id);
        BoraxClient.doGet(params, new BoraxCallback(mContext) {
            @Override
            public void success(String data) {
                AnswersListBean bean = JSON.parseObject(data, AnswersListBean.class);
                // Each success builds a new adapter, so a tab change replaces the whole list
                // rather than adding to it.
                adapter = new AnswersListAdapter(mContext, bean.getList());
                listView.setAdapter(adapter);
            }

            // A failed request leaves the previous list on screen.
            @Override
            public void fail(int code, String msg) {
            }
        }, http);
    }

    private void getCertified() {
        JsonParams params = new JsonParams();
        // Unlike getAnswers, this sends the token without checking the login state.
        params.put("token", SomeoneBean.token);
        params.put("pageNum", 1);
        params.put("pageSize", Constants.PAGE_SIZE);
        BoraxClient.doGet(params, new BoraxCallback(mContext) {
            @Override
            public void success(String data) {
                certifiedbean = JSON.parseObject(data, CertifiedBean.class);
                //创建默认的线性LayoutManager
                LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
                //创建并设置Adapter
                mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                // Horizontal orientation lays the certified users out as one row that scrolls
                // sideways.
                peopleRecyclerview.setLayoutManager(mLinearLayoutManager);
                people_adapter = new Phone_People_adapter(mContext, certifiedbean.getList());
                peopleRecyclerview.setAdapter(people_adapter);
            }

            @Override
            public void fail(int code, String msg) {
            }
        }, "users", "answerers", "certified");
    }

}
