/* Stand-in for com.xiao.nicevideoplayer (not served): the controller shown over a NiceVideoPlayer,
 * with the cover picture (imageView()) and the title it is given; a tap starts its player. */
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class TxVideoPlayerController extends FrameLayout {

    private final ImageView cover;
    private final TextView titleView;
    private NiceVideoPlayer player;

    public TxVideoPlayerController(Context context) {
        super(context);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // A tap anywhere starts the player here; the library's controller starts from its own play
        // button.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.start();
                }
            }
        });
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    /** The cover picture shown before playing. */
    public ImageView imageView() {
        return cover;
    }
}
