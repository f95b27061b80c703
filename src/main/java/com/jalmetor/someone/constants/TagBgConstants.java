/*
 * Defines six tag colour styles, each a background and text colour pair numbered 1 to 6. They come
 * in two sets: one with a delete-icon drawable and one without. The colours are parsed from hex
 * strings when the class is first loaded. The fields are static but not final and TagBgBean has
 * setters, so any change to a shared instance is seen everywhere it is used.
 */
package com.jalmetor.someone.constants;

import android.graphics.Color;

import com.jalmetor.someone.R;

public class TagBgConstants {
    /**
     * Plain holder whose fields are package-visible, so classes in this package can read them
     * without the getters.
     */
    public static class TagBgBean {
        int index;
        int bgColor;
        int textColor;
        int delIconId;

        public TagBgBean(int index, int bgColor, int textColor, int delIconId) {
            this.index = index;
            this.bgColor = bgColor;
            this.textColor = textColor;
            this.delIconId = delIconId;
        }

        /**
         * Leaves delIconId at 0, which is never a valid Android resource id, so this form carries
         * no delete icon.
         */
        public TagBgBean(int index, int bgColor, int textColor) {
            this.index = index;
            this.bgColor = bgColor;
            this.textColor = textColor;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getBgColor() {
            return bgColor;
        }

        public void setBgColor(int bgColor) {
            this.bgColor = bgColor;
        }

        public int getTextColor() {
            return textColor;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public int getDelIconId() {
            return delIconId;
        }

        public void setDelIconId(int delIconId) {
            this.delIconId = delIconId;
        }
    }


    /**
     * Color.parseColor turns "#RRGGBB" into an opaque ARGB int, e.g. "#FEF4E2" becomes 0xFFFEF4E2;
     * a malformed string would throw IllegalArgumentException during class initialization.
     */
    public static TagBgBean yellowTagBg = new TagBgBean(1, Color.parseColor("#FEF4E2"), Color.parseColor("#F38F0E"), R.drawable.ic_delete_y);
    public static TagBgBean redTagBg = new TagBgBean(2, Color.parseColor("#FFEEEB"), Color.parseColor("#FF4621"), R.drawable.ic_delete_red);
    public static TagBgBean purpleTagBg = new TagBgBean(3, Color.parseColor("#EDEBFF"), Color.parseColor("#4C76EB"), R.drawable.ic_delete_purple);
    public static TagBgBean blueTagBg = new TagBgBean(4, Color.parseColor("#E3F6FC"), Color.parseColor("#347EE3"), R.drawable.ic_delete_blue);
    public static TagBgBean greenTagBg = new TagBgBean(5, Color.parseColor("#EBF2E9"), Color.parseColor("#377525"), R.drawable.ic_delete_gre);
    public static TagBgBean pinkTagBg = new TagBgBean(6, Color.parseColor("#FFEBF5"), Color.parseColor("#F12E6A"), R.drawable.ic_delete_pink);

    //颜色常量
    public static TagBgBean yellowTag = new TagBgBean(1, Color.parseColor("#FEF4E2"), Color.parseColor("#F38F0E"));
    /**
     * Index and colours match the entry of the same colour in the set above; only the delete icon
     * is absent.
     */
    public static TagBgBean redTag = new TagBgBean(2, Color.parseColor("#FFEEEB"), Color.parseColor("#FF4621"));
    public static TagBgBean purpleTag = new TagBgBean(3, Color.parseColor("#EDEBFF"), Color.parseColor("#4C76EB"));
    public static TagBgBean blueTag = new TagBgBean(4, Color.parseColor("#E3F6FC"), Color.parseColor("#347EE3"));
    public static TagBgBean greenTag = new TagBgBean(5, Color.parseColor("#EBF2E9"), Color.parseColor("#377525"));
    public static TagBgBean pinkTag = new TagBgBean(6, Color.parseColor("#FFEBF5"), Color.parseColor("#F12E6A"));


}
