/*
 * Menu action that sends a location message. A click opens the location picker with a callback.
 * When the user confirms a place, the callback copies its coordinates, name and address into a
 * LocationAttachment and sends it as a custom message to the current session.
 */
package com.jalmetor.someone.nim.session.action;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.jalmetor.someone.R;
import com.jalmetor.someone.nim.session.activity.location.ChatGetLocationActivity;
import com.jalmetor.someone.nim.session.extension.LocationAttachment;

/**
 * 地理位置消息
 */
public class LocationAction extends BaseAction {

    public LocationAction() {
        super(R.drawable.ic_chat_location, R.string.chat_location);
    }
    @Override
    public void onClick() {
        // The picker keeps this listener in a static field, so it fires only when the user
        // confirms there, long after onClick has returned.
        ChatGetLocationActivity.start(getActivity(), new ChatGetLocationActivity.SelectLocationListener() {
            @Override
            public void onSuccess(double lat, double lng, String name, String address) {

                LocationAttachment locationAttachment = new LocationAttachment();
                locationAttachment.setLat(lat);
                locationAttachment.setLng(lng);
                locationAttachment.setName(name);
                locationAttachment.setAddress(address);
                MessageBuilder messageBuilder = new MessageBuilder();
                // Built as a custom message for this action's account and session type, so it
                // travels through the custom attachment parser and view holder path.
                IMMessage msg = messageBuilder.createCustomMessage(getAccount(), getSessionType(), locationAttachment);
                sendMessage(msg);
            }
        });
    }
}
