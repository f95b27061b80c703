/* Stand-in for com.xiao.nicevideoplayer (not served): keeps the one player that plays at a time
 * and releases it. */
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {

    private static NiceVideoPlayerManager instance;
    private NiceVideoPlayer current;

    public static synchronized NiceVideoPlayerManager instance() {
        if (instance == null) {
            instance = new NiceVideoPlayerManager();
        }
        return instance;
    }

    public NiceVideoPlayer getCurrentNiceVideoPlayer() {
        return current;
    }

    /** A player that starts releases the one playing before it. */
    public void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        if (current != null && current != player) {
            NiceVideoPlayer old = current;
            current = null;
            old.release();
        }
        current = player;
    }

    public void releaseNiceVideoPlayer() {
        if (current != null) {
            NiceVideoPlayer old = current;
            current = null;
            old.release();
        }
    }

    /** True when the back press was used to leave a full-screen or small-window player; this
     * stand-in has neither, so back is never used here. */
    public boolean onBackPressd() {
        return false;
    }
}
