/*
 * Stand-in for the Zhima (Sesame) credit identity certification SDK (com.zmxy, not served): an
 * identity service. It certifies a certification number (bizNo, which the app's server makes for
 * the identity asked about: "<ID card number>-<serial>") only when that identity is the one the
 * setting "zmxy.identity" (a system property, the ID card number of the person at the device)
 * names; any other identity, or none set, is answered "not certified". The answer reaches the
 * listener on the main thread, as after the real certification screen.
 */
package com.zmxy;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class ZMCertification {

    /** errorCode of an identity the service does not certify. */
    public static final int NOT_CERTIFIED = 1;

    private static final ZMCertification instance = new ZMCertification();
    private ZMCertificationListener listener;

    public static ZMCertification getInstance() {
        return instance;
    }

    public void setZMCertificationListener(ZMCertificationListener listener) {
        this.listener = listener;
    }

    public void startCertification(Activity activity, String bizNo, String merchantId, Map<String, String> extParams) {
        String identity = System.getProperty("zmxy.identity");
        int dash = bizNo == null ? -1 : bizNo.lastIndexOf('-');
        final boolean passed = identity != null && !identity.isEmpty() && dash > 0 && identity.equals(bizNo.substring(0, dash));
        final ZMCertificationListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    // isCanceled is always false here; with the SDK the user can leave the
                    // certification screen and cancel.
                    l.onFinish(false, passed, passed ? 0 : NOT_CERTIFIED);
                }
            }
        });
    }
}
