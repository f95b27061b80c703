/*
 * Hosts the cash and call-credit record lists in one container and switches between them with two
 * tabs. init attaches both fragments once, then setTab shows one and hides the other, so each list
 * keeps its loaded pages while hidden. Tab 0 is the cash list and tab 1 is the call-credit list.
 * The screen opens on tab 0.
 */
package com.jalmetor.someone.ui.home.mine.wallet;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetor.someone.R;
import com.jalmetor.someone.ui.SomeOneBaseActivity;

/**
 * 记录的fragment容器
 */
public class RecordContainerActivity extends SomeOneBaseActivity {

    /**
     * Both fragments are set in init and used by every setTab call, so setTab depends on init
     * having run first.
     */
    private PhoneRecordFragment phoneRecordFragment;
    private WalletRecordFragment walletRecordFragment;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.container_fl)
    FrameLayout containerFl;
    @BindView(R.id.wallet_tab_tv)
    TextView walletTabTv;
    @BindView(R.id.phone_tab_tv)
    TextView phoneTabTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_container);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        titleTv.setText("记录");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Looking each fragment up by tag first reuses the instance the manager restored after the
        // activity was recreated, instead of adding a second copy of it.
        walletRecordFragment = (WalletRecordFragment) fragmentManager.findFragmentByTag("wallet_record");
        if (walletRecordFragment == null) {
            walletRecordFragment =WalletRecordFragment.newInstance();
            transaction.add(R.id.container_fl, walletRecordFragment, "wallet_record");
        }
        phoneRecordFragment = (PhoneRecordFragment) fragmentManager.findFragmentByTag("phone_record");
        if (phoneRecordFragment == null) {
            phoneRecordFragment=PhoneRecordFragment.newInstance();
            transaction.add(R.id.container_fl, phoneRecordFragment, "phone_record");
        }
        // This add transaction is committed before setTab commits its own, so the show and hide
        // steps run after both fragments are attached.
        transaction.commit();
        setTab(0);
    }

    @OnClick({R.id.back_iv, R.id.phone_tab_tv, R.id.wallet_tab_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.phone_tab_tv: //话费
                setTab(1);
                break;
            case R.id.wallet_tab_tv: //零钱
                setTab(0);
                break;
        }
    }

    /**
     * Any index other than 0 or 1 selects no tab and commits an empty transaction.
     */
    private void setTab(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (index) {
            case 0: //零钱
                walletTabTv.setSelected(true);
                phoneTabTv.setSelected(false);
                transaction.show(walletRecordFragment);
                transaction.hide(phoneRecordFragment);
                break;
            case 1: //话费
                walletTabTv.setSelected(false);
                phoneTabTv.setSelected(true);
                transaction.show(phoneRecordFragment);
                transaction.hide(walletRecordFragment);
                break;
        }
        transaction.commit();
    }
}
