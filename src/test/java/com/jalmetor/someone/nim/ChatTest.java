/*
 * Drives one chat end to end across two accounts on the test backend: the asker sends a text and a
 * picked place, then the answerer signs in and receives both. The place picker is built from the
 * intent the chat starts, then searched and confirmed, and its result must arrive as a
 * LocationAttachment carrying the chosen place's name, address and latitude. Last, the recent
 * contacts read through the IM service must show the asker with both messages counted unread.
 */
package com.jalmetor.someone.nim;

import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiServer;
import com.jalmetor.someone.Backend;
import com.jalmetor.someone.R;
import com.jalmetor.someone.Ui;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.nim.session.activity.location.ChatGetLocationActivity;
import com.jalmetor.someone.nim.session.extension.LocationAttachment;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void textAndPickedPlaceReachTheOtherAccount() {
        JSONObject asker = Backend.newUser("Asker");
        JSONObject answerer = Chat.answerer("Answerer");
        Backend.imToken(answerer);
        // Two candidate places: 西湖 at (30.001, 120.001) lies a thousandth of a degree from the
        // user's position set below, while 外滩 lies more than a degree away in each coordinate.
        PoiServer.add(new PoiItem("p1", new LatLonPoint(30.001, 120.001), "西湖", "杭州市西湖区"));
        PoiServer.add(new PoiItem("p2", new LatLonPoint(31.2, 121.5), "外滩", "上海市黄浦区"));
        // Sets the position that the picker judges nearness from.
        SomeoneBean.lat = 30;
        SomeoneBean.lng = 120;

        Chat.signIn(asker);
        // Signing in as the asker before opening the chat makes the text and the place below go
        // out from the asker's account.
        P2PMessageActivity chat = Chat.openChat(answerer);
        // The single text field is found by type alone, while the send and location buttons are
        // found by their text.
        Ui.find(chat.getWindow().getDecorView(), EditText.class, null).setText("你好");
        Ui.find(chat.getWindow().getDecorView(), Button.class, "发送").performClick();
        Ui.find(chat.getWindow().getDecorView(), Button.class, chat.getString(R.string.chat_location)).performClick();

        // The place is picked from those near the user's position (外滩 is too far).
        ChatGetLocationActivity picker = Robolectric.buildActivity(ChatGetLocationActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        EditText searchEt = picker.findViewById(R.id.search_et);
        searchEt.setText("区");
        searchEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView listView = picker.findViewById(R.id.list_view);
        // The search result arrives asynchronously, so the test waits until exactly one row, the
        // nearby place, is listed before tapping it.
        Backend.await(() -> listView.getAdapter().getCount() == 1);
        shadowOf(listView).performItemClick(0);
        picker.findViewById(R.id.title_confirm_tv).performClick();
        // Confirming must close the picker.
        assertTrue(picker.isFinishing());

        List<IMMessage> received = new ArrayList<>();
        // The observer is registered before the answerer signs in, so messages delivered during
        // that sign-in are collected too.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(received::addAll, true);
        Chat.signIn(answerer);
        // The text was sent first, so the asserts below expect it at index 0 and the place at
        // index 1.
        Backend.await(() -> received.size() == 2);
        assertEquals("你好", received.get(0).getContent());
        LocationAttachment place = (LocationAttachment) received.get(1).getAttachment();
        assertEquals("西湖", place.getName());
        assertEquals("杭州市西湖区", place.getAddress());
        // The latitude is a double, so it is compared within 1e-9 rather than exactly.
        assertEquals(30.001, place.getLat(), 1e-9);

        // The recent chats, as the messages tab reads them: the asker, with both messages unread.
        List<RecentContact> recents = new ArrayList<>();
        // The query answers through a callback, so its result is copied into a list that the next
        // line waits on.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable e) {
                recents.addAll(result);
            }
        });
        Backend.await(() -> !recents.isEmpty());
        assertEquals(asker.getString("id"), recents.get(0).getContactId());
        // The answerer only signed in and opened no chat, so both messages count as unread.
        assertEquals(2, recents.get(0).getUnreadCount());
    }
}
