/* Stand-in for the AMap location SDK (a device: no positioning here): reports the position that
 * the system properties someone.location.latitude, someone.location.longitude,
 * someone.location.city and someone.location.adCode give, or error code 12 when latitude,
 * longitude or adCode is not set. Each startLocation reports once, on the main thread, to the
 * listener set by then. */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option;
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    /**
     * Never read here; AMap's client keeps reporting unless the option sets once-location.
     */
    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(AMapLocation.fromSettings());
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
