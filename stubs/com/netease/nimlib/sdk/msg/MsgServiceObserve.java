/* Stand-in for NetEase IM SDK (not served whole): registers the app's observers of incoming messages and recent chats. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class MsgServiceObserve {

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        if (register) NimServer.receiveObservers.add(observer);
        else NimServer.receiveObservers.remove(observer);
    }

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        if (register) NimServer.recentObservers.add(observer);
        else NimServer.recentObservers.remove(observer);
    }
}
