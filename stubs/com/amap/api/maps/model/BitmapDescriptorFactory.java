/* Stand-in for the AMap map SDK (its renderer runs native code that can't run here): makes marker
 * pictures. */
package com.amap.api.maps.model;

import android.view.View;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(view);
    }
}
