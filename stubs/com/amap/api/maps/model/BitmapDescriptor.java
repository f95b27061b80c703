/* Stand-in for the AMap map SDK (its renderer runs native code that can't run here): a marker's
 * picture, kept as the view it was made from. */
package com.amap.api.maps.model;

import android.view.View;

public class BitmapDescriptor {

    private final View view;

    BitmapDescriptor(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
