package com.jalmetor.someone.ui.home.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalmetor.someone.R;
import com.jalmetor.someone.ui.home.message.nearby.NearbyContainerActivity;
import com.jalmetor.someone.ui.home.message.solvers.SolversListFragment;

/**
 * Holds the message list and the solvers list as two child fragments in one container. Tabs switch
 * between them with show and hide, so each keeps its own view and state.
 */
public class MessageContainerFragment extends Fragment {

    Unbinder unbinder;
    @BindView(R.id.tab_message)
    TextView tabMessage;
    @BindView(R.id.tab_solvers)
    TextView tabSolvers;
    @BindView(R.id.map_iv)
    ImageView mapIv;

    private MessageListFragment messageListFragment;
    private SolversListFragment solversListFragment;

    public MessageContainerFragment() {
    }

    public static MessageContainerFragment newInstance() {
        MessageContainerFragment fragment = new MessageContainerFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_container, container, false);
        unbinder = ButterKnife.bind(this, view);

        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound views must not be used after this point. Nothing here touches them once the view
        // is destroyed.
        unbinder.unbind();
    }

    private void init() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        // Looks each child up by tag first. After recreation the child fragment manager restores
        // the existing children, and adding again would stack a second copy in container_fl.
        messageListFragment = (MessageListFragment) fragmentManager.findFragmentByTag("message_list");
        if (messageListFragment == null) {
            messageListFragment = MessageListFragment.newInstance();
            transaction.add(R.id.container_fl, messageListFragment, "message_list");
        }
        solversListFragment = (SolversListFragment) fragmentManager.findFragmentByTag("solvers_list");
        if (solversListFragment == null) {
            solversListFragment = SolversListFragment.newInstance();
            transaction.add(R.id.container_fl, solversListFragment, "solvers_list");
        }
        transaction.commit();

        // Starts on the message tab. This runs in its own transaction, on the same instances found
        // or created above.
        setTab(0);
    }

    @OnClick({R.id.tab_message, R.id.tab_solvers, R.id.map_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_message:
                setTab(0);
                break;
            case R.id.tab_solvers:
                setTab(1);
                break;
            case R.id.map_iv:
                Intent intent = new Intent(getContext(), NearbyContainerActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 0 selects messages and 1 selects solvers. Any other index commits an empty transaction and
     * changes nothing.
     */
    private void setTab(int index) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        switch (index) {
            case 0:
                tabMessage.setSelected(true);
                tabSolvers.setSelected(false);
                transaction.show(messageListFragment);
                transaction.hide(solversListFragment);
                break;
            case 1:
                tabMessage.setSelected(false);
                tabSolvers.setSelected(true);
                transaction.show(solversListFragment);
                transaction.hide(messageListFragment);
                break;


        }

        transaction.commit();
    }
}
