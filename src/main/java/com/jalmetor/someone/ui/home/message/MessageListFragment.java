package com.jalmetor.someone.ui.home.message;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.borax.lib.fragment.BaseFragment;
import com.borax.lib.utils.Utils;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.orhanobut.logger.Logger;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.entity.GetFriendFollowListBean;
import com.jalmetor.someone.entity.GetMineNewFansListBean;
import com.jalmetor.someone.entity.NimUserInfoExtensionBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.event.MessageEvent;
import com.jalmetor.someone.event.RefreshMessagePointEvent;
import com.jalmetor.someone.ui.home.message.fans.FansListActivity;
import com.jalmetor.someone.ui.home.message.friendfollow.FriendFollowListActivity;
import com.jalmetor.someone.ui.home.message.incomenotice.IncomeNoticeActivity;
import com.jalmetor.someone.ui.home.message.systemmessage.SystemMessageListActivity;
import com.jalmetor.someone.utils.SomeoneUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the NIM recent-contact list below a header with four entries: system notices, income
 * records, new fans and friend follows. Also posts the total badge count through EventBus.
 */
public class MessageListFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.list_view)
    ListView listView;

    private MessageListAdapter adapter;

    private View headerView;

    private Observer<List<RecentContact>> messageObserver;

    /**
     * Created here so the click handler and refreshMessagePoint have an object before the first
     * response replaces it.
     */
    GetMineNewFansListBean mineNewFansData=new GetMineNewFansListBean();
    GetFriendFollowListBean friendFollowListData=new GetFriendFollowListBean();

    /**
     * Income record count from the latest initRecords response. It is added into the badge total.
     */
    int RecordsCount=0;



    public static MessageListFragment newInstance() {
        MessageListFragment fragment = new MessageListFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Registered here and unregistered in onDestroyView, so events only arrive while the
        // adapter and list view exist.
        EventBus.getDefault().register(this);

        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

        EventBus.getDefault().unregister(this);
        // Must pass the same observer instance that init registered, or the registration stays in
        // place.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event == MessageEvent.REFRESH_RECENT_CHAT) {
            initMessageList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears the chatting account, so messages arriving now are treated as not being read in
        // an open chat and show as unread here.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);

        // Every header request sends SomeoneBean.token, so they only run when logged in. The chat
        // list itself is kept current by the observer and REFRESH_RECENT_CHAT, not by resuming.
        if (SomeoneUtils.getIsLogin(getActivity())){
            initNewFans();
            initNewFriendFans();
            initCount();
            initRecords();
        }



    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            initNewFans();
            initNewFriendFans();
        }
    }

    private void init() {
        adapter = new MessageListAdapter(getContext());
        listView.setAdapter(adapter);


        headerView = LayoutInflater.from(getContext()).inflate(R.layout.message_list_header_layout,
                listView, false);
        headerView.findViewById(R.id.system_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SystemMessageListActivity.class);
                startActivity(intent);
            }
        });

        headerView.findViewById(R.id.income_notice_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), IncomeNoticeActivity.class);
                startActivity(intent);
            }
        });

        headerView.findViewById(R.id.fans_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FansListActivity.class);
                intent.putExtra("data",mineNewFansData);
                startActivity(intent);
            }
        });

        headerView.findViewById(R.id.friend_follow_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FriendFollowListActivity.class);
                startActivity(intent);
            }
        });

        // The header takes list position 0, so every adapter index is position - 1 in both
        // listeners below.
        listView.addHeaderView(headerView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header. Tapping the third row (position 2) opens adapter item
                // 1.
                if (position < 1) {
                    return;
                }
                RecentContact data = (RecentContact) adapter.getItem(position - 1);

                // Only one-to-one sessions open a chat. startChat takes the app's own user id,
                // read from the NIM user's extension JSON, not the NIM contact id.
                if (data.getSessionType() == SessionTypeEnum.P2P) {
                    NimUserInfo nimUserInfo = (NimUserInfo) NimUIKitImpl.getUserInfoProvider()
                            .getUserInfo(data.getContactId());

                    NimUserInfoExtensionBean extensionBean = JSON.parseObject(nimUserInfo.getExtension(),
                            NimUserInfoExtensionBean.class);

                    SomeoneUtils.startChat(getContext(), extensionBean.getUserId());
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                if (position < 1) {
                    return false;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("提示");
                builder.setMessage("是否确认删除对话？");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // position was captured when the dialog opened. The item is read again
                        // only when the user confirms.
                        RecentContact recent = (RecentContact) adapter.getItem(position - 1);
                        // Deletes the recent entry and its local history. The adapter row is then
                        // removed directly, so the list updates without waiting for a new query.
                        NIMClient.getService(MsgService.class).deleteRecentContact(recent);
                        NIMClient.getService(MsgService.class).clearChattingHistory(recent.getContactId(), recent.getSessionType());
                        adapter.removeItem(position - 1);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
                return true;
            }
        });

        // The SDK reports changed recent contacts. Instead of merging that delta, the whole list
        // is queried again.
        messageObserver = new Observer<List<RecentContact>>() {
            @Override
            public void onEvent(List<RecentContact> messages) {
                initMessageList();
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, true);

        // The chat list is loaded once here. initCount and initRecords run only from onResume.
        if (SomeoneUtils.getIsLogin(getActivity())){
            initMessageList();
            initNewFans();
            initNewFriendFans();
        }

    }

    /**
     * Replaces the adapter contents with the full recent list, then recomputes the badge, because
     * unread counts live on each RecentContact.
     */
    private void initMessageList() {
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable e) {
                        adapter.refreshData(recents);
                        refreshMessagePoint();
                    }
                });
    }

    private void initNewFans() {
        View view = headerView.findViewById(R.id.fans_ll);
        final TextView fansNumTv = (TextView) view.findViewById(R.id.fans_num_tv);
        final ImageView avatarIv1 = (ImageView) view.findViewById(R.id.fans_avatar1_iv);
        final ImageView avatarIv2 = (ImageView) view.findViewById(R.id.fans_avatar2_iv);
        final ImageView avatarIv3 = (ImageView) view.findViewById(R.id.fans_avatar3_iv);
        // All avatars are hidden before the request, so a shorter list does not leave earlier
        // avatars showing. success turns on one per fan, for up to three.
        avatarIv1.setVisibility(View.GONE);
        avatarIv2.setVisibility(View.GONE);
        avatarIv3.setVisibility(View.GONE);

        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        jsonParams.put("pageNum", 1);
        // pageSize of Integer.MAX_VALUE asks for everything in one page, so the list size is the
        // total shown in fans_num_tv.
        jsonParams.put("pageSize", Integer.MAX_VALUE);

        BoraxClient.doGet(jsonParams, new BoraxCallback(getContext()) {
            @Override
            public void success(String json) {

                mineNewFansData=JSON.parseObject(json,GetMineNewFansListBean.class);

                fansNumTv.setText(mineNewFansData.getList().size()+"");

                switch (mineNewFansData.getList().size()){
                    case 0:
                        break;
                    case 1:
                        avatarIv1.setVisibility(View.VISIBLE);

                        Utils.loadAvatar(getContext(),
                                "http://avatar.static.example/",
                                mineNewFansData.getList().get(0).getAvatarUrl(),
                                avatarIv1);
                        break;
                    case 2:
                        avatarIv1.setVisibility(View.VISIBLE);
                        avatarIv2.setVisibility(View.VISIBLE);
                        Utils.loadAvatar(getContext(),
                                "http://avatar.static.example/",
                                mineNewFansData.getList().get(0).getAvatarUrl(),
                                avatarIv1);

                        Utils.loadAvatar(getContext(),
                                "http://avatar.static.example/",
                                mineNewFansData.getList().get(1).getAvatarUrl(),
                                avatarIv2);
                        break;
                    case 3:
                        avatarIv1.setVisibility(View.VISIBLE);
                        avatarIv2.setVisibility(View.VISIBLE);
                        avatarIv3.setVisibility(View.VISIBLE);
                        Utils.loadAvatar(getContext(),
                                "http://avatar.static.example/",
                                mineNewFansData.getList().get(0).getAvatarUrl(),
                                avatarIv1);

                        Utils.loadAvatar(getContext(),
                                "http://avatar.static.example/",
                                mineNewFansData.getList().get(1).getAvatarUrl(),
                                avatarIv2);

                        Utils.loadAvatar(getContext(),
                                "http://avatar.static.example/",
                                mineNewFansData.getList().get(2).getAvatarUrl(),
                                avatarIv3);
                        break;

                }

                // The badge total includes this list's size, so it must be recomputed after
                // mineNewFansData is replaced.
                refreshMessagePoint();
            }

            @Override
            public void fail(int errorCode, String message) {

            }
        }, "followers", "new");
    }

    /**
     * Same flow as initNewFans, for friend follows. Its list size also feeds refreshMessagePoint.
     */
    private void initNewFriendFans() {
        View view = headerView.findViewById(R.id.friend_follow_ll);
        final TextView numTv = (TextView) view.findViewById(R.id.friend_follow_num_tv);
        final ImageView avatar1Iv = (ImageView) view.findViewById(R.id.friend_follow_avatar1_iv);
        final ImageView avatar2Iv = (ImageView) view.findViewById(R.id.friend_follow_avatar2_iv);
        final ImageView avatar3Iv = (ImageView) view.findViewById(R.id.friend_follow_avatar3_iv);
        // Hidden before the request for the same reason as in initNewFans.
        avatar1Iv.setVisibility(View.GONE);
        avatar2Iv.setVisibility(View.GONE);
        avatar3Iv.setVisibility(View.GONE);

        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        jsonParams.put("pageNum", 1);
        jsonParams.put("pageSize", Integer.MAX_VALUE);

        BoraxClient.doGet(jsonParams, new BoraxCallback(getContext()) {
            @Override
            public void success(String json) {
                friendFollowListData = JSON.parseObject(json,
                        GetFriendFollowListBean.class);

                numTv.setText(friendFollowListData.getList().size()+"");

                switch (friendFollowListData.getList().size()){
                    case 0:
                        break;
                    case 1:
                        avatar1Iv.setVisibility(View.VISIBLE);
                        Utils.loadAvatar(getContext(),
                                "http://avatar.static.example/",
                                friendFollowListData.getList().get(0).getAvatarUrl(),
                                avatar1Iv);
                        break;
                    case 2:
                        avatar1Iv.setVisibility(View.VISIBLE);
                        avatar2Iv.setVisibility(View.VISIBLE);
                        Utils.loadAvatar(getContext(),
                                "http://avatar.static.example/",
                                friendFollowListData.getList().get(0).getAvatarUrl(),
                                avatar1Iv);

                        Utils.loadAvatar(getContext(),
                                "http://avatar.static.example/",
                                friendFollowListData.getList().get(1).getAvatarUrl(),
                                avatar2Iv);
                        break;
                    case 3:
                        avatar1Iv.setVisibility(View.VISIBLE);
                        avatar2Iv.setVisibility(View.VISIBLE);
                        avatar3Iv.setVisibility(View.VISIBLE);
                        Utils.loadAvatar(getContext(),
                                "http://avatar.static.example/",
                                friendFollowListData.getList().get(0).getAvatarUrl(),
                                avatar1Iv);

                        Utils.loadAvatar(getContext(),
                                "http://avatar.static.example/",
                                friendFollowListData.getList().get(1).getAvatarUrl(),
                                avatar2Iv);

                        Utils.loadAvatar(getContext(),
                                "http://avatar.static.example/",
                                friendFollowListData.getList().get(2).getAvatarUrl(),
                                avatar3Iv);
                        break;

                }
                // Recomputed because friendFollowListData was just replaced.
                refreshMessagePoint();
            }

            @Override
            public void fail(int errorCode, String message) {
            }
        }, "followings", "followings", "new");
    }

    /**
     * The notice count appears only in the header and is not part of the badge total, so this path
     * does not call refreshMessagePoint.
     */
    private void initCount() {
        View view = headerView.findViewById(R.id.system_ll);
        final TextView noticeNumTv = (TextView) view.findViewById(R.id.notice_num_tv);

        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);
        jsonParams.put("pageNum", 1);
        jsonParams.put("pageSize", Integer.MAX_VALUE);

        BoraxClient.doGet(jsonParams, new BoraxCallback(getContext()) {
            @Override
            public void success(String json) {
                Map map = JSON.parseObject(json, Map.class);

                // Goes through a string, so either a JSON number or a numeric string parses. For
                // example, 5 becomes "5" and then 5.
                int count = Integer.valueOf(map.get("count") + "");

                // Zero or below hides the number badge instead of showing "0".
                if (count > 0) {
                    noticeNumTv.setVisibility(View.VISIBLE);
                    noticeNumTv.setText(count + "");
                } else {
                    noticeNumTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(int errorCode, String message) {

            }
        }, "userNotifications", "new", "count");

    }


    private void initRecords() {
        View view = headerView.findViewById(R.id.income_notice_ll);
        final TextView incomeNoticeNumTv = (TextView) view.findViewById(R.id.income_notice_num_tv);

        JsonParams jsonParams = new JsonParams();
        jsonParams.put("token", SomeoneBean.token);

        BoraxClient.doGet(jsonParams, new BoraxCallback(getContext()) {
            @Override
            public void success(String json) {
                Logger.d("records=="+json);
                Map map=JSON.parseObject(json,Map.class);

                // Kept in a field, unlike the notice count, because refreshMessagePoint adds it to
                // the total.
                RecordsCount=Integer.valueOf(""+map.get("count"));

                if (RecordsCount > 0) {
                    incomeNoticeNumTv.setVisibility(View.VISIBLE);
                    incomeNoticeNumTv.setText(RecordsCount + "");
                } else {
                    incomeNoticeNumTv.setVisibility(View.GONE);
                }
                refreshMessagePoint();
            }

            @Override
            public void fail(int errorCode, String message) {

            }
        }, "balance","records","new");
    }


    /**
     * Total = unread across all recent contacts + new fans + new friend follows + income records.
     * For example, chats with 3 and 1 unread, 2 fans, 0 follows and 1 record give 7, posted as a
     * RefreshMessagePointEvent.
     */
    private void refreshMessagePoint() {
        // 消息未读数
        int count = 0;
        // Covers adapter items only. The header is not an adapter item, so no offset is needed
        // here.
        for (int i = 0; i < adapter.getCount(); i++) {
            count += adapter.getItem(i).getUnreadCount();
        }
        count+=mineNewFansData.getList().size()+
                friendFollowListData.getList().size()+
                RecordsCount;

        EventBus.getDefault().post(new RefreshMessagePointEvent(count));
    }
}
