/* Stand-in for com.xiao.nicevideoplayer (not served; playing renders video with native code): a
 * plain view that keeps the URL, headers, player type and controller it is given and its player
 * state; start() makes it the one current player of NiceVideoPlayerManager. It decodes nothing. */
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {

    public static final int TYPE_IJK = 111;
    public static final int TYPE_NATIVE = 222;

    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 3;

    private int playerType = TYPE_IJK;
    private String url;
    private Map<String, String> headers;
    private TxVideoPlayerController controller;
    private int state = STATE_IDLE;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        controller.setNiceVideoPlayer(this);
        addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void start() {
        if (state == STATE_IDLE) {
            NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
            // State goes straight from idle to playing here, with nothing set up. The library's
            // start() creates the media player and its texture view, and passes through a
            // preparing state before playing.
            state = STATE_PLAYING;
        }
    }

    public void release() {
        state = STATE_IDLE;
        if (NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer() == this) {
            NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(null);
        }
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getPlayerType() {
        return playerType;
    }

    public TxVideoPlayerController getController() {
        return controller;
    }

    public int getState() {
        return state;
    }

    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }
}
