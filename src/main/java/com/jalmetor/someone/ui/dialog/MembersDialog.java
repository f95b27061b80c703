/*
 * Shows the membership purchase dialog: an ad carousel filled by SomeOneBaseActivity.getAds, a
 * two-column grid of plan tiles, and buttons to close, share a referral code or go on to payment.
 * The string list that backs the grid is handed to BuyMemberRecycleradapter. The purchase button
 * scans the list for an entry equal to "2" and maps that entry's position to a fixed amount before
 * opening BuyMembersDialog. The views only exist once onCreate runs, so every listener is attached
 * there.
 */
package com.jalmetor.someone.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.ui.SomeOneBaseActivity;
import com.jalmetor.someone.ui.home.mine.extend.BuyMemberRecycleradapter;

import java.util.ArrayList;
import java.util.List;


/**
 * 开通会员
 */
public class MembersDialog extends Dialog {
    private Context mContext;
    private ViewPager viewPager;
    private LinearLayout lyDots;
    private RecyclerView recyclerview;
    private TextView tv_one, tv_two;
    private ImageView img_close;
    BuyMemberRecycleradapter adapter;
    /**
     * Each entry stands for one plan tile, by position. The same list is handed to the adapter,
     * and the purchase click scans it by index for an entry equal to "2".
     */
    private List<String> list = new ArrayList<>();

    /**
     * themeResId is passed straight to Dialog, so the caller chooses the window style.
     */
    public MembersDialog(@NonNull Context context,int themeResId) {
        super(context,themeResId);
        mContext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.membersdialog_item);
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
            tv_one = (TextView) findViewById(R.id.tv_one);
            tv_two = (TextView) findViewById(R.id.tv_two);
            img_close = (ImageView) findViewById(R.id.img_close);
        lyDots = (LinearLayout) findViewById(R.id.ly_dots);
        // Four entries give four tiles, matching the four positions (0 to 3) that the purchase
        // click maps to amounts.
        list.add("1");
        list.add("1");
        list.add("1");
        list.add("1");
        SomeOneBaseActivity.getAds(mContext, viewPager, lyDots);
        // Two columns lay the four tiles out as a 2×2 grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        recyclerview.setLayoutManager(gridLayoutManager);
        adapter = new BuyMemberRecycleradapter(mContext, list);
        recyclerview.setAdapter(adapter);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the same phone-number referral share as the invite sheet, with the same
                // fixed text; this dialog stays open behind it.
                ShareDialog shareDialog = new ShareDialog(mContext, "code.html?code=" + SomeoneBean.userInfo.getPhone(),
                        "下载有人吖APP并填写我的推荐码，马上领取20元话费，我已经成功领到",
                        "推荐码就是我手机号，你领到后我还能再领5元话费");
                shareDialog.show();
            }
        });

        tv_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String money = "";
                // A position is chosen by its value: with the list at ["1","2","1","1"], i is 1,
                // money becomes "30", and BuyMembersDialog(mContext, "30", 1) opens. If no entry
                // equals "2", nothing happens.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).equals("2")) {
                        switch (i) {
                            case 0:
                                money = "10";
                                break;
                            case 1:
                                money = "30";
                                break;
                            case 2:
                                money = "60";
                                break;
                            case 3:
                                money = "100";
                                break;
                        }
                    // Both the amount string and the tile position go to the next dialog, and this
                    // dialog is dismissed once that one is showing.
                    BuyMembersDialog buyMembersDialog = new BuyMembersDialog(mContext,money,i);
                        buyMembersDialog.show();
                        dismiss();

                    }
                }
            }
        });
        }

}
