/*
 * Drives the nearby-people flow under Robolectric against the backend that Backend.start runs.
 * setUp fixes the device position through four system properties. The test signs in, waits for
 * that position to reach the user, then opens the map from the main screen and checks the camera
 * and the markers. Tapping the map button shows the list, which is checked again after the camera
 * pans east. tearDown clears the same four keys, so the fixed position does not stay set for later
 * tests in the same JVM.
 */
package com.jalmetor.someone.ui.home.message;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.jalmetor.someone.Backend;
import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.GetNearbyListBean;
import com.jalmetor.someone.ui.home.MainActivity;
import com.jalmetor.someone.ui.home.message.nearby.NearbyContainerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import static com.jalmetor.someone.Ui.layout;
import static com.jalmetor.someone.Ui.text;
import static com.jalmetor.someone.ui.home.message.Messages.open;
import static org.junit.Assert.assertEquals;

/** Nearby people: the position the device reports, the map around it and the list, which follows the map. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

    /**
     * The nanosecond clock modulo 100000 gives a decimal suffix of at most five digits (1234567890
     * gives "67890"), and every nickname in the test ends with it.
     */
    private final String n = "" + System.nanoTime() % 100000;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        System.setProperty("someone.location.latitude", "-33.9");
        System.setProperty("someone.location.longitude", "18.4");
        System.setProperty("someone.location.city", "开普敦");
        System.setProperty("someone.location.adCode", "990000");
    }

    @After
    public void tearDown() {
        for (String key : new String[]{"latitude", "longitude", "city", "adCode"}) System.clearProperty("someone.location." + key);
    }

    @Test
    public void nearbyPeopleShowAroundThePositionAndFollowTheMap() throws Exception {
        JSONObject me = Backend.newUser("Me" + n);
        // Near is 0.01 degrees of latitude south of the reported position and Next is 0.02 degrees
        // south, both on the same longitude; both get avatars so that their markers can load.
        JSONObject near = Backend.withAvatar(Backend.newUser("Near" + n)).fluentPut("latitude", -33.91).fluentPut("longitude", 18.4);
        JSONObject next = Backend.withAvatar(Backend.newUser("Next" + n)).fluentPut("latitude", -33.92).fluentPut("longitude", 18.4);
        // Far has no avatar and is 0.2 degrees east on the reported latitude, which is the
        // longitude the camera pans to at the end.
        Backend.newUser("Far" + n).fluentPut("latitude", -33.9).fluentPut("longitude", 18.6);
        Backend.signInWithIm(me);
        MainActivity main = Messages.main();
        // MainActivity posts the position the device reports
        Backend.await(() -> me.get("latitude") != null);
        // The stored user now carries 18.4, the longitude set in setUp, which shows the position
        // came from the system properties.
        assertEquals(18.4, me.getDoubleValue("longitude"), 0);

        NearbyContainerActivity nearby = open(main, R.id.map_iv, NearbyContainerActivity.class);
        AMap map = ((MapView) nearby.findViewById(R.id.map_view)).getMap();
        assertEquals(-33.9, map.getCameraPosition().target.latitude, 0);
        assertEquals(13, map.getCameraPosition().zoom, 0);
        // the own position, then each nearby user once the avatar is loaded
        Backend.await(() -> map.getMapScreenMarkers().size() == 3);
        // Marker 0 is the user's own position. The two user markers may arrive in either order, so
        // their object tags, the user ids, are compared as sets; Far is not among the three
        // markers.
        assertEquals(18.4, map.getMapScreenMarkers().get(0).getPosition().longitude, 0);
        assertEquals(new HashSet<>(Arrays.asList(near.getLongValue("id"), next.getLongValue("id"))),
                new HashSet<>(Arrays.asList(map.getMapScreenMarkers().get(1).getObject(), map.getMapScreenMarkers().get(2).getObject())));

        nearby.findViewById(R.id.map_iv).performClick();
        // Advances the main looper two seconds so delayed work posted by the click runs before the
        // list is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ListView list = nearby.findViewById(R.id.list_view);
        Backend.await(() -> list.getAdapter().getCount() == 2);
        // The ListView creates its child rows only in a layout pass, and getChildAt returns null
        // before one.
        layout(nearby);
        assertEquals("Near" + n, text(list.getChildAt(0), R.id.name_tv));
        // 0.01 degrees of latitude is about 111 km / 100 = 1.11 km, so Near is the closest row.
        assertEquals("1.11km", text(list.getChildAt(0), R.id.distance_tv));

        // Panning the map far away moves the list there too (ChangePositionEvent).
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(-33.9, 18.6), 13, 30, 30)));
        // Idles again so the camera-change handling runs before the adapter is checked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Around the new centre only Far is in range; Near and Next now lie about 0.2 degrees of
        // longitude away.
        Backend.await(() -> list.getAdapter().getCount() == 1
                && ("Far" + n).equals(((GetNearbyListBean.ListBean) list.getAdapter().getItem(0)).getNickname()));
    }
}
