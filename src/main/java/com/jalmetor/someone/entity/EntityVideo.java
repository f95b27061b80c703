package com.jalmetor.someone.entity;

/**
 * A video on the device as the publish screens read it from the MediaStore. type is "1" while the
 * video is picked and null otherwise.
 */
public class EntityVideo {

    /**
     * Has no fields of its own; VideoList carries the data.
     */
    public static class VideoList {

        private String path;
        private String thumbPath;
        private int duration;
        /**
         * Null when not picked, so compare with "1".equals(type); type.equals("1") throws on null.
         */
        private String type;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getThumbPath() {
            return thumbPath;
        }

        public void setThumbPath(String thumbPath) {
            this.thumbPath = thumbPath;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
