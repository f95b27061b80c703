/*
 * Hosts a map fragment and a list fragment of nearby users in the same container and shows one at
 * a time. Which one is shown depends on whether map_iv is selected. init first looks each fragment
 * up by tag and adds only the missing ones, so fragments restored after recreation are reused
 * instead of duplicated. Then changeType applies the current selection, and clicking map_iv flips
 * the selection and applies it again.
 */
package com.jalmetor.someone.ui.home.message.nearby;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetor.someone.R;
import com.jalmetor.someone.ui.SomeOneBaseActivity;

public class NearbyContainerActivity extends SomeOneBaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.map_iv)
    ImageView mapIv;

    /**
     * Both fields are set in init before changeType uses them, whether they are found by tag or
     * newly created.
     */
    private NearbyMapFragment nearbyMapFragment;
    private NearbyListFragment nearbyListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_container);
        ButterKnife.bind(this);
        init();
    }

    private void init() {

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The tag lookup returns a fragment the FragmentManager restored itself, which avoids
        // adding a second copy.
        nearbyMapFragment = (NearbyMapFragment) fragmentManager.findFragmentByTag("nearby_map");
        if (nearbyMapFragment == null) {
            nearbyMapFragment = NearbyMapFragment.newInstance();
            transaction.add(R.id.container_fl, nearbyMapFragment, "nearby_map");
        }

        nearbyListFragment = (NearbyListFragment) fragmentManager.findFragmentByTag("nearby_list");
        if (nearbyListFragment == null) {
            nearbyListFragment = NearbyListFragment.newInstance();
            transaction.add(R.id.container_fl, nearbyListFragment, "nearby_list");
        }

        // The add transaction is committed before changeType's show/hide transaction, so both
        // fragments are in the container when the second transaction runs.
        transaction.commit();
        changeType();
    }

    @OnClick({R.id.back_iv, R.id.map_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.map_iv:
                // The selected flag is the only state that records which fragment is visible;
                // changeType reads it back.
                mapIv.setSelected(!mapIv.isSelected());
                changeType();
                break;
        }
    }

    private void changeType() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Not selected shows the map and hides the list; selected does the reverse.
        if (!mapIv.isSelected()) {
            transaction.show(nearbyMapFragment);
            transaction.hide(nearbyListFragment);
        } else {
            transaction.show(nearbyListFragment);
            transaction.hide(nearbyMapFragment);
        }
        transaction.commit();
    }
}
