package com.jalmetor.someone.ui.home.money;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.jalmetor.someone.R;
import com.jalmetor.someone.api.API;
import com.jalmetor.someone.ui.SomeOneBaseActivity;

/**
 * Plays the video at the "url" extra (a stored file's address) full screen with the system's
 * playback controls.
 */
public class PlayVideoActivity extends SomeOneBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playvideo_activity);
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        // The extra is a stored file's address that API.storageUrl turns into the full URL;
        // playback starts at once, without a tap.
        videoView.setVideoURI(Uri.parse(API.storageUrl(getIntent().getStringExtra("url"))));
        videoView.start();
    }
}
