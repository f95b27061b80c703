/*
 * Full-screen location picker. It centres the map on the stored SomeoneBean position, searches
 * points of interest within 5 km of the current centre, and lists them for single selection. On
 * confirm it hands the chosen item to a listener and finishes. The listener goes through a static
 * field set by start, not through the Intent, so start must be used to launch the screen. When a
 * map move finishes, the search reruns with an empty keyword around the new centre. Pressing
 * search reruns it with the typed keyword. Each new result set clears the selection.
 */
package com.jalmetor.someone.nim.session.activity.location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jalmetor.someone.R;
import com.jalmetor.someone.entity.GetLocationListBean;
import com.jalmetor.someone.entity.SomeoneBean;
import com.jalmetor.someone.ui.SomeOneBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ChatGetLocationActivity extends SomeOneBaseActivity implements PoiSearch.OnPoiSearchListener {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_confirm_tv)
    TextView titleConfirmTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.location_iv)
    ImageView locationIv;

    private AMap aMap;
    /**
     * Centre of the search radius; it starts at the stored position and is replaced each time a
     * camera move finishes.
     */
    private LatLonPoint currentPoint;
    private ChatGetLocationListAdapter adapter;
    /**
     * Index of the checked row, or -1 when none is checked; it is reset to -1 whenever new results
     * arrive, so it never points into a replaced list.
     */
    private int currentIndex = -1;
    private double latitude, longitude;
    private String addressInfo;
    /**
     * Set by start before launching; each start call replaces the previous listener, and
     * sendLocation is its only caller here.
     */
    private static SelectLocationListener listener;


    public static void start(Context context, SelectLocationListener listener1) {
        listener = listener1;
        Intent intent = new Intent(context, ChatGetLocationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_get_location);
        ButterKnife.bind(this);
        // MapView needs onCreate with the saved state before getMap is used; the lifecycle
        // overrides below forward to it the same way.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        init();
    }

    private void init() {
        titleTv.setText("位置");
        titleConfirmTv.setText("发送");
        currentPoint = new LatLonPoint(SomeoneBean.lat, SomeoneBean.lng);
        adapter = new ChatGetLocationListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unchecks the previous row before checking the tapped one, so at most one row is
                // checked; tapping the checked row again leaves it checked.
                if (currentIndex != -1) {
                    ((GetLocationListBean) adapter.getItem(currentIndex)).setChecked(false);
                }
                currentIndex = position;
                ((GetLocationListBean) adapter.getItem(currentIndex)).setChecked(true);
                adapter.notifyDataSetChanged();
            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; other actions return false so default
                // handling runs. An empty keyword shows a toast instead of searching, and the
                // keyboard is hidden either way.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = searchEt.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        showToast("请输入关键字");
                    } else {
                        doSearch(content);
                    }
                    hideKeyBoard();
                    return true;
                }
                return false;
            }
        });
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // 地图移动结束后以新的中心点重新搜索周边
                currentPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
                searchEt.setText("");
                doSearch("");

            }
        });
        setInitCameraPosition();

    }

    private void setInitCameraPosition() {
        // Camera at the stored position with zoom 13, tilt 30 and bearing 30.
        aMap.moveCamera(com.amap.api.maps.CameraUpdateFactory.newCameraPosition(new com.amap.api.maps.model.CameraPosition(new LatLng(SomeoneBean.lat, SomeoneBean.lng), 13, 30, 30)));
    }

    private void doSearch(String content) {
        showLoading();
        PoiSearch.Query query = new PoiSearch.Query(content, "", "");
        // Only page 0 with up to 30 items is requested, so matches beyond the first 30 are never
        // listed.
        query.setPageSize(30);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // Limits results to a 5000 m radius around currentPoint; the true flag sorts them by
        // distance.
        poiSearch.setBound(new PoiSearch.SearchBound(currentPoint, 5000, true));
        // Runs asynchronously; results arrive in onPoiSearched, which also dismisses the loading
        // indicator.
        poiSearch.searchPOIAsyn();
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
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @OnClick({R.id.back_iv, R.id.title_confirm_tv, R.id.location_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.title_confirm_tv:
                sendLocation();
                break;
            case R.id.location_iv:
                // Returns the camera to the stored start position, not to a fresh device fix.
                setInitCameraPosition();
                break;
        }
    }

    private void sendLocation() {
        // Confirm only shows a toast until a row is checked.
        if (currentIndex == -1) {
            showToast("请选择位置");
            return;
        }
        GetLocationListBean locationListBean = (GetLocationListBean) adapter.getItem(currentIndex);
        // Passes the checked row's coordinates, name and address to the listener, then closes the
        // picker.
        listener.onSuccess(locationListBean.getLat(), locationListBean.getLng(), locationListBean.getName(), locationListBean.getAddress());
        finish();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        dismissLoading();
        // 1000 is the search success code; any other code leaves the list and selection unchanged,
        // with no message.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {
                List<PoiItem> list = result.getPois();
                List<GetLocationListBean> dataList = new ArrayList<>();
                for (PoiItem poiItem : list) {
                    // Each POI's title becomes the row name and its snippet the address.
                    dataList.add(new GetLocationListBean(poiItem.getTitle(), poiItem.getSnippet(), poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()));

                }
                // An empty result still replaces the list below, clearing the old rows.
                if (dataList.size() == 0) {
                    showToast("未查询到数据");

                }

                // The selection is reset before the list is swapped, so currentIndex never indexes
                // the new data.
                currentIndex = -1;
                adapter.refreshData(dataList);
            } else {
                showToast("未查询到数据");
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    /**
     * Receives the confirmed place once per confirm, from the click handler on the main thread.
     */
    public interface SelectLocationListener {
        public void onSuccess(double lat, double lng, String name, String address);
    }

}
