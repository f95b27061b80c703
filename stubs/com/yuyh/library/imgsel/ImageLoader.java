/*
 * Stand-in for the imgsel image picker library (com.yuyh.library.imgsel, not served): how the
 * picker draws a thumbnail of a picture found on the device; the app gives one that uses Glide.
 */
package com.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Context context, String path, ImageView imageView);
}
