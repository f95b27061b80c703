/*
 * Shows nearby users as avatar markers on an AMap map around a query center. onCreateView sets up
 * the map, points the camera at the user's stored position and loads the first set of users. After
 * that, a camera listener moves the query center and reloads whenever the map settles far enough
 * away, and broadcasts the new position through EventBus. Each load clears the map, adds the
 * user's own marker again, then adds one marker per user once that user's avatar is ready; tapping
 * a user marker opens the answer detail screen. The MapView's lifecycle is forwarded from the
 * fragment's callbacks.
 */
package com.jalmetor.someone.ui.home.message.nearby;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jalmetor.someone.R;
import com.jalmetor.someone.api.BoraxCallback;
import com.jalmetor.someone.api.BoraxClient;
import com.jalmetor.someone.api.JsonParams;
import com.jalmetor.someone.constants.Constants;
import com.jalmetor.someone.entity.GetNearbyListBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.event.ChangePositionEvent;
import com.jalmetor.someone.ui.home.phonebook.AnswerDetails_Activity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 地图fragment
 */

public class NearbyMapFragment extends Fragment {
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.location_iv)
    ImageView locationIv;
    Unbinder unbinder;

    private AMap aMap;
    /**
     * Center of the last nearby query; starts at the user's stored position and follows the camera
     * once it moves beyond the search radius.
     */
    private double lat, lng;

    public static NearbyMapFragment newInstance() {

        NearbyMapFragment fragment = new NearbyMapFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nearby_map, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The MapView must receive onCreate before getMap is used; the bundle restores what
        // onSaveInstanceState stored.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        lat = SomeoneBean.lat;
        lng = SomeoneBean.lng;
        UiSettings settings = aMap.getUiSettings(); //获取UI设置的对象
        settings.setZoomControlsEnabled(false);//禁用缩放按钮
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // The distance is in meters, so small pans inside Constants.RADIUS keep the
                // current markers. Only a move past that distance from the last query point
                // triggers a reload.
                if (AMapUtils.calculateLineDistance(cameraPosition.target, new LatLng(lat, lng)) > Constants.RADIUS) {
                    // The new center is stored before initData runs, because the request reads lat
                    // and lng.
                    lat = cameraPosition.target.latitude;
                    lng = cameraPosition.target.longitude;
                    // 地图滑动修改了position ,通知其他界面自动刷新
                    EventBus.getDefault().post(new ChangePositionEvent(lat, lng));
                    initData();
                }
            }
        });
        setInitCameraPosition();
        initData();
        return view;
    }

    private void setInitCameraPosition() {

        // Zoom 13 with 30 degrees of tilt and bearing, always on the user's own position rather
        // than the last query center; if that is farther than the radius from the center, the
        // camera listener reloads.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(SomeoneBean.lat, SomeoneBean.lng), 13, 30, 30)));
    }


    /**
     * Requests page 1 with up to 100 users within Constants.RADIUS of the current center, so users
     * past the first 100 are not shown. A failed request leaves the existing markers untouched.
     */
    private void initData() {
        JsonParams params = new JsonParams();
        params.put("token", SomeoneBean.token);
        params.put("radius", Constants.RADIUS);
        params.put("pageNum", 1);
        params.put("pageSize", 100);
        params.put("latitude", lat);
        params.put("longitude", lng);
        BoraxClient.doGet(params, new BoraxCallback(getContext()) {

            @Override
            public void success(String result) {
                GetNearbyListBean bean = JSON.parseObject(result, GetNearbyListBean.class);
                addNearbyMarker(bean.getList());
            }

            @Override
            public void fail(int code, String message) {

            }
        }, "users", "nearby");

    }

    /**
     * 在地图上为附近用户添加Marker
     */
    private void addNearbyMarker(List<GetNearbyListBean.ListBean> nearbyList) {
        // clear also removes the own-position marker, which is why it is added again right after.
        aMap.clear();
        addMineMarker();// 添加自己的位置
        //遍历将所有Marker加到map上
        for (final GetNearbyListBean.ListBean bean : nearbyList) {
            // The item view is inflated without being attached; it only serves as the source for
            // the marker icon.
            final View view = LayoutInflater.from(getContext()).inflate(R.layout.nearby_item_layout, mapView, false);

            ImageView avatarIv = view.findViewById(R.id.avatar_iv);
            Glide.with(getContext()).load(com.jalmetor.someone.api.API.storageUrl("http://avatar.static.example/" + bean.getAvatarUrl())).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // No marker is added for a user whose avatar fails to load, since marker
                    // creation happens only in onResourceReady.
                    return false;
                }
                // 监听图片加载完成，防止图片还未加载marker就出现了
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The marker icon is a snapshot of the item view. The 500 ms wait runs off the
                    // main thread and gives the avatar time to be drawn into the view before that
                    // snapshot is taken.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // getActivity() is null once the fragment is detached, so the
                            // delayed call is skipped then.
                            Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // mapView is nulled once the view bindings are released in
                                    // onDestroyView, so a delayed marker for a destroyed view is
                                    // dropped here.
                                    if (mapView == null) {
                                        return;
                                    }
                                    MarkerOptions markerOptions = new MarkerOptions();
                                    markerOptions.icon(BitmapDescriptorFactory.fromView(view));
                                    markerOptions.position(new LatLng(bean.getLatitude(), bean.getLongitude()));
                                    markerOptions.draggable(false);
                                    Marker marker = aMap.addMarker(markerOptions);
                                    // The user id travels with the marker and is read back by the
                                    // click listener.
                                    marker.setObject(bean.getId());
                                }
                            });
                        }
                    }).start();

                    return false;
                }
            }).into(avatarIv);
        }

        // Set again on every load; the newest listener replaces the previous one.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // 自己位置的marker没有用户id
                if (marker.getObject() == null) {
                    return false;
                }
                // 点击了某个marker
                Intent intent = new Intent(getContext(), AnswerDetails_Activity.class);
                // The cast needs the stored object to be a Long. The id is sent as a string extra,
                // so 42 becomes "42".
                intent.putExtra("id", "" + (long) marker.getObject());
                getContext().startActivity(intent);
                // Returning false keeps the map's default marker click handling.
                return false;
            }
        });

    }

    // 添加自己坐标的marker
    private void addMineMarker() {
        MarkerOptions markerOptions = new MarkerOptions();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.nearby_item_mine_layout, mapView, false);
        markerOptions.icon(BitmapDescriptorFactory.fromView(view));
        markerOptions.position(new LatLng(SomeoneBean.lat, SomeoneBean.lng));
        markerOptions.draggable(false);
        aMap.addMarker(markerOptions);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must run before unbind, which clears the mapView field.
        mapView.onDestroy();
        // 释放绑定
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved into the same bundle that onCreateView passes to mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @OnClick(R.id.location_iv)
    public void onViewClicked() {
        // Re-centers on the user's own position; the camera listener may then reload if that is
        // outside the radius.
        setInitCameraPosition();
    }
}
