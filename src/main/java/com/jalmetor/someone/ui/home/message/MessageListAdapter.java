package com.jalmetor.someone.ui.home.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.borax.lib.adapter.BaseListAdapter;
import com.borax.lib.utils.Utils;
import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.NimUserInfoExtensionBean;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The recent chats: the other user's name and avatar (from the IM account's extension), the last
 * message, its time and the unread count.
 */
public class MessageListAdapter extends BaseListAdapter<RecentContact> {

    public MessageListAdapter(Context context) {
        super(context);
    }

    public void removeItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.message_list_item, parent, false);
        }
        RecentContact data = list.get(position);
        ImageView avatarIv = convertView.findViewById(R.id.avatar_iv);
        TextView nameTv = convertView.findViewById(R.id.name_tv);
        TextView contentTv = convertView.findViewById(R.id.content_tv);
        TextView timeTv = convertView.findViewById(R.id.time_tv);
        TextView unreadTv = convertView.findViewById(R.id.unread_tv);

        NimUserInfo nimUserInfo = (NimUserInfo) NimUIKitImpl.getUserInfoProvider().getUserInfo(data.getContactId());
        if (nimUserInfo == null) {
            nameTv.setText(data.getContactId());
            avatarIv.setImageResource(R.drawable.ms_avatar);
        } else {
            NimUserInfoExtensionBean extensionBean = JSON.parseObject(nimUserInfo.getExtension(), NimUserInfoExtensionBean.class);
            nameTv.setText(extensionBean.getNickname());
            Utils.loadAvatar(context, "http://avatar.static.app.example/", extensionBean.getAvatarUrl(), avatarIv);
        }
        contentTv.setText(data.getMsgType() == MsgTypeEnum.text ? data.getContent()
                : data.getMsgType() == MsgTypeEnum.image ? "[图片]"
                : data.getMsgType() == MsgTypeEnum.avchat ? "[音视频通话]" : "[消息]");
        timeTv.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date(data.getTime())));
        unreadTv.setText(data.getUnreadCount() + "");
        unreadTv.setVisibility(data.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
