/*
 * Builds the phone-book home tab. The fragment binds its layout, then fills an ad pager through
 * SomeOneBaseActivity.getAds, plus a tag grid, a horizontal row of certified answerers and a list
 * of answerers, each from its own BoraxClient.doGet request. onCreateView binds the views and
 * stores the activity context before setview starts everything. Each response callback first
 * checks its own bound view for null, because the unbind in onDestroyView nulls those fields if
 * the view goes away before the response arrives. Taps on the order entries, the search bar and
 * the tags start PhoneActivity or PhoneSearch_Activity through the shared intent field, and
 * scrolling past the order bar opens PhoneActivity once per crossing.
 */
package com.jalmetor.someone.ui.home.phonebook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.borax.lib.view.FlowLayout;
import com.borax.lib.view.MyListView;
import com.jalmetor.someone.constants.Constants;
import com.orhanobut.logger.Logger;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.AnswersListBean;
import com.jalmetor.someone.entity.CertifiedBean;
import com.jalmetor.someone.entity.GetSystemTagBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.jalmetor.someone.ui.home.phonebook.search.PhoneSearch_Activity;
import com.jalmetor.someone.utils.SomeoneUtils;
import com.jalmetor.someone.view.ObservableScrollView;
import com.jalmetor.someone.view.ScrollViewListener;

import java.util.ArrayList;
import java.util.List;

public class PhoneBookFragment extends Fragment {

    private Context mContext;
    /**
     * Names shown in the tag grid. initData clears and refills this list on each successful
     * response, and the click handlers from setTag read it by index at click time, not at creation
     * time.
     */
    private List<String> tag_list=new ArrayList<>();
    /**
     * adapter, certifiedbean and people_adapter are each replaced by a freshly parsed bean or a
     * new adapter on every successful response of their request.
     */
    AnswersListAdapter adapter;
    /**
     * Shared by every navigation in this fragment; each tap or scroll trigger overwrites it just
     * before startActivity.
     */
    private Intent intent;
    CertifiedBean certifiedbean;
    Phone_People_adapter people_adapter;
    /**
     * Kept from onCreateView so onDestroyView can clear the bindings; calling unbind a second time
     * throws.
     */
    Unbinder unbinder;
    @BindView(R.id.my_scrollview)
    ObservableScrollView myScrollview;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.ly_dots)
    LinearLayout lyDots;
    @BindView(R.id.rl_adroot)
    RelativeLayout rlAdroot;
    @BindView(R.id.people_recyclerview)
    RecyclerView peopleRecyclerview;
    @BindView(R.id.mFlowLayout)
    FlowLayout mFlowLayout;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.img_one)
    ImageView imgOne;
    @BindView(R.id.ly_one)
    LinearLayout lyOne;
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
    @BindView(R.id.ly_search)
    LinearLayout lySearch;
    @BindView(R.id.ly_order)
    LinearLayout lyOrder;
    @BindView(R.id.list_view)
    MyListView listView;
    @BindView(R.id.recycler_nlbq)
    RecyclerView recyclerNlbq;


    /**
     * Creates the fragment without an arguments bundle; nothing in this class reads getArguments.
     */
    public static PhoneBookFragment newInstance() {
        PhoneBookFragment fragment = new PhoneBookFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_phone_book, container, false);
        // Binding must come before setview, which touches the bound views at once. mContext must
        // also be set first because setTag, the adapters and the requests all use it.
        unbinder = ButterKnife.bind(this,v);
        mContext = getActivity();
        setview();
        return v;
    }

    private void setview() {
        setTag();
        initData();
        // The ad pager and its dot indicator are handed to a shared helper in SomeOneBaseActivity.
        SomeOneBaseActivity.getAds(mContext, viewpager, lyDots);
        getAnswers();
        getCertified();
        // Open the full list once the order bar is scrolled into reach
        myScrollview.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // lyOrder.getY() is the order bar's offset inside the scroll content. With a bar
                // at 800, scrolling to 820 opens PhoneActivity and sets openedCount to 1, a later
                // 900 opens nothing, and going back to 700 resets the count so the next crossing
                // opens it again.
                if (y>=(int)lyOrder.getY()){
                    if (openedCount==0){
                        openedCount++;
                        intent = new Intent(mContext,PhoneActivity.class);
                        startActivity(intent);
                    }
                }else {
                    openedCount=0;
                }
            }
        });
        // Highlights the first order entry each time the view is created.
        setOrder(1);
    }


    /**
     * Inflates one phone_tag_item per entry currently in tag_list and adds it to the flow layout.
     * A click opens PhoneSearch_Activity with that name as the "tag" extra. finalI copies the loop
     * index because the anonymous listener can only capture an effectively final variable.
     */
    private void setTag() {
        for (int i = 0; i < tag_list.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.phone_tag_item, null);
            TextView tv_text=view.findViewById(R.id.tv_text);
            tv_text.setText(tag_list.get(i));
            int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent=new Intent(mContext,PhoneSearch_Activity.class);
                    intent.putExtra("tag",tag_list.get(finalI));
                    startActivity(intent);
                }
            });
            mFlowLayout.addView(view);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field and detaches the click listeners, which is what the null checks
        // in the response callbacks rely on.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Latch for the scroll listener: 0 means PhoneActivity may be opened, 1 means it was already
     * opened during the current stay below the order bar.
     */
    int openedCount=0;
    @OnClick({R.id.ly_one, R.id.ly_two, R.id.ly_three, R.id.ly_four, R.id.ly_search})
    public void onViewClicked(View view) {
        // The four order entries map to the type extras "1" to "4" for PhoneActivity, and the
        // search bar opens PhoneSearch_Activity with no tag extra. None of these cases calls
        // setOrder, so the highlight stays where setview put it.
        switch (view.getId()) {
            case R.id.ly_one:
                intent = new Intent(mContext,PhoneActivity.class);
                intent.putExtra("type","1");
                startActivity(intent);
                break;
            case R.id.ly_two:
                intent = new Intent(mContext,PhoneActivity.class);
                intent.putExtra("type","2");
                startActivity(intent);
                break;
            case R.id.ly_three:
                intent = new Intent(mContext,PhoneActivity.class);
                intent.putExtra("type","3");
                startActivity(intent);
                break;
            case R.id.ly_four:
                intent = new Intent(mContext,PhoneActivity.class);
                intent.putExtra("type","4");
                startActivity(intent);
                break;
            case R.id.ly_search:
                intent=new Intent(mContext,PhoneSearch_Activity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Selects the text and icon of entry i, for i from 1 to 4, and deselects the other three
     * pairs. Any other value changes nothing.
     */
    private void setOrder(int i) {
        if (i==1){
            tvOne.setSelected(true);
            imgOne.setSelected(true);
            tvTwo.setSelected(false);
            imgTwo.setSelected(false);
            tvThree.setSelected(false);
            imgThree.setSelected(false);
            tvFour.setSelected(false);
            imgFour.setSelected(false);
        }else if (i==2){
            tvOne.setSelected(false);
            imgOne.setSelected(false);
            tvTwo.setSelected(true);
            imgTwo.setSelected(true);
            tvThree.setSelected(false);
            imgThree.setSelected(false);
            tvFour.setSelected(false);
            imgFour.setSelected(false);
        }else if (i==3){
            tvOne.setSelected(false);
            imgOne.setSelected(false);
            tvTwo.setSelected(false);
            imgTwo.setSelected(false);
            tvThree.setSelected(true);
            imgThree.setSelected(true);
            tvFour.setSelected(false);
            imgFour.setSelected(false);
        }else if (i==4){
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


    private void initData(){
        JsonParams jsonParams=new JsonParams();
        jsonParams.put("pageNum",1);
        // Integer.MAX_VALUE as the page size asks for every tag on a single first page.
        jsonParams.put("pageSize", Integer.MAX_VALUE);
        BoraxClient.doGet(jsonParams, new BoraxCallback(getActivity()) {
            @Override
            public void success(String json) {
                // Null when the view was destroyed before the response arrived, because unbind
                // cleared the field.
                if (recyclerNlbq==null) return;
                GetSystemTagBean tagBean=JSON.parseObject(json,GetSystemTagBean.class);
                if (tag_list.size()>0)
                    tag_list.clear();
                List<Long> tag_id=new ArrayList<>();
                // At most ten entries are shown, the last one being "more"
                if (tagBean.getList().size()>9){
                    // With 14 tags this takes the first ten and overwrites the tenth name with
                    // "更多+", so tag_id still holds the tenth tag's id at that position.
                    for (int i = 0; i < 10; i++) {
                        tag_list.add(tagBean.getList().get(i).getName());
                        tag_id.add(tagBean.getList().get(i).getId());
                    }
                    tag_list.set(9,"更多+");
                }else if (tagBean.getList().size()== 9){
                    // With exactly nine tags, all nine are taken and "更多+" is appended as a tenth
                    // name, while tag_id stays at nine entries.
                    for (int i = 0; i < 9; i++) {
                        tag_list.add(tagBean.getList().get(i).getName());
                        tag_id.add(tagBean.getList().get(i).getId());
                    }
                    tag_list.add("更多+");
                }else {
                    // Fewer than nine, for example five, are all shown with no extra entry; zero
                    // tags leave both lists empty.
                    for (int i = 0; i < tagBean.getList().size(); i++) {
                        tag_list.add(tagBean.getList().get(i).getName());
                        tag_id.add(tagBean.getList().get(i).getId());
                    }
                }
                // Five columns, so the ten-entry case fills two rows.
                GridLayoutManager manager = new GridLayoutManager(mContext,5);
                recyclerNlbq.setLayoutManager(manager);
                PhoneTag_adapter tag_adapter = new PhoneTag_adapter(mContext,tag_list,tag_id);
                recyclerNlbq.setAdapter(tag_adapter);
            }

            // Failures are ignored here and in the other two requests, leaving the view as it was.
            @Override
            public void fail(int errorCode, String message) {

            }
        }, "system-tags");
    }

    /**
     * 获取认证答主列表
     */
    private void getCertified(){
        JsonParams jsonParams=new JsonParams();
        jsonParams.put("pageNum",1);
        // Only the first page of Constants.PAGE_SIZE entries is fetched, with no paging later.
        jsonParams.put("pageSize", Constants.PAGE_SIZE);
        // The strings after the callback identify the resource, as the url variable does in
        // getAnswers.
        BoraxClient.doGet(jsonParams, new BoraxCallback(getActivity()) {
            @Override
            public void success(String json) {
                // Same guard as in initData: a null field means the view is already unbound.
                if (peopleRecyclerview==null) return;
                certifiedbean=JSON.parseObject(json,CertifiedBean.class);
                LinearLayoutManager managerjl = new LinearLayoutManager(mContext);
                // Horizontal orientation makes the certified answerers a single scrolling row.
                managerjl.setOrientation(LinearLayoutManager.HORIZONTAL);
                peopleRecyclerview.setLayoutManager(managerjl);
                people_adapter = new Phone_People_adapter(mContext, certifiedbean.getList());
                peopleRecyclerview.setAdapter(people_adapter);
            }

            @Override
            public void fail(int errorCode, String message) {

            }
        },"users","answerers","certified");
    }

    /**
     * 获取答主列表
     */
    private void getAnswers(){
        String url;
        JsonParams jsonParams=new JsonParams();
        // A logged-in user gets "answerers" with the session token, and anyone else gets
        // "newAnswerers" without a token. Both use the same page and order parameters.
        if (SomeoneUtils.getIsLogin(mContext)){
            url="answerers";
            jsonParams.put("token", SomeoneBean.token);
        }else {
            url="newAnswerers";
        }
        jsonParams.put("pageNum",1);
        jsonParams.put("pageSize", Constants.PAGE_SIZE);
        jsonParams.put("orderType",6);
        BoraxClient.doGet(jsonParams, new BoraxCallback(getActivity()) {
            @Override
            public void success(String json) {
                // Returns early when unbind has already nulled the list view.
                if (listView==null) return;
                Logger.d(json+"22378");
                AnswersListBean bean= JSON.parseObject(json,AnswersListBean.class);
                // Each success replaces the adapter, so the list shows only this first page.
                adapter=new AnswersListAdapter(mContext,bean.getList());
                listView.setAdapter(adapter);
            }

            @Override
            public void fail(int errorCode, String message) {

            }
        },url);


    }

}
