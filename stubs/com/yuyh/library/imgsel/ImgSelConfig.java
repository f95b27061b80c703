/*
 * Stand-in for the imgsel image picker library (com.yuyh.library.imgsel, not served): the
 * picker's settings, made by ImgSelConfig.Builder as the app calls it. ImgSelActivity uses
 * multiSelect, maxNum, title and the thumbnail loader; the look settings (colours, back icon,
 * crop, camera tile) are taken and not used: this small picker draws plainly, has no camera tile
 * and returns the pictures as they are.
 */
package com.yuyh.library.imgsel;

import android.content.Context;

public class ImgSelConfig {

    public boolean multiSelect;
    public String title;
    /** How many pictures may be chosen at most (multiSelect only). */
    public int maxNum;
    public ImageLoader loader;

    private ImgSelConfig(Builder builder) {
        multiSelect = builder.multiSelect;
        title = builder.title;
        maxNum = builder.maxNum;
        loader = builder.loader;
    }

    public static class Builder {

        private boolean multiSelect = true;
        private String title = "";
        private int maxNum = 9;
        private ImageLoader loader;

        public Builder(Context context, ImageLoader loader) {
            this.loader = loader;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        /**
         * Ignored here: each picker starts with nothing chosen, while the library can keep the
         * last choice.
         */
        public Builder rememberSelected(boolean rememberSelected) {
            return this;
        }

        public Builder btnBgColor(int color) {
            return this;
        }

        public Builder btnTextColor(int color) {
            return this;
        }

        public Builder statusBarColor(int color) {
            return this;
        }

        public Builder backResId(int resId) {
            return this;
        }

        public Builder titleColor(int color) {
            return this;
        }

        public Builder titleBgColor(int color) {
            return this;
        }

        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            return this;
        }

        public Builder allImagesText(String text) {
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            return this;
        }

        public ImgSelConfig build() {
            return new ImgSelConfig(this);
        }
    }
}
