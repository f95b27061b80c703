/*
 * Plays voice clips through the single MediaPlayer held in SomeOneBaseActivity.mediaPlayer. The
 * static owner field marks the RecordPlayer currently using that player. When another instance
 * starts a clip, the previous owner's flag is cleared and its icon reset to "play". Playback
 * prepares asynchronously and starts when the player is ready. VoiceTime reads a clip's length
 * with a separate, short-lived player.
 */
package com.jalmetor.someone.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.ImageView;

import com.jalmetor.someone.R;
import com.jalmetor.someone.api.API;
import com.jalmetor.someone.ui.SomeOneBaseActivity;

import java.io.File;

/**
 * Plays a voice clip (a recorded file or a clip's address) through the app's one media player
 * (SomeOneBaseActivity.mediaPlayer), so a new clip stops the one before. The given icon shows
 * "stop" while this player plays and "play" otherwise.
 */
public class RecordPlayer {

    /**
     * Shared by all instances: the RecordPlayer whose clip the shared player holds, or null.
     */
    private static RecordPlayer owner;

    private boolean playing;
    private ImageView shownIcon;

    public RecordPlayer(Context context) {
    }

    public void playRecordFile(File file, ImageView icon) {
        play(file.getAbsolutePath(), icon);
    }

    public void playRecordUrl(String url, ImageView icon) {
        play(API.storageUrl(url), icon);
    }

    private void play(String source, final ImageView icon) {
        final MediaPlayer player = SomeOneBaseActivity.mediaPlayer;
        if (owner != null) {
            owner.playing = false;
            if (owner.shownIcon != null) owner.shownIcon.setImageResource(R.drawable.ic_play);
        }
        owner = this;
        shownIcon = icon;
        try {
            player.reset();
            player.setDataSource(source);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playing = false;
                    // Clears owner only if no other instance has taken the player since.
                    if (owner == RecordPlayer.this) owner = null;
                    icon.setImageResource(R.drawable.ic_play);
                }
            });
            player.prepareAsync();
            // Set as soon as preparing starts, before any sound plays; the prepared listener
            // starts playback later.
            playing = true;
            icon.setImageResource(R.drawable.ic_stop);
        } catch (Exception e) {
            e.printStackTrace();
            playing = false;
            icon.setImageResource(R.drawable.ic_play);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stopPalyer(ImageView icon) {
        // Resets the shared player only if this instance believes it is playing.
        if (playing) {
            SomeOneBaseActivity.mediaPlayer.reset();
        }
        if (owner == this) owner = null;
        playing = false;
        icon.setImageResource(R.drawable.ic_play);
    }

    /**
     * The clip's length in whole seconds, e.g. "12s"; "0s" if it can't be read.
     */
    public String VoiceTime(String url) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(API.storageUrl(url));
            // prepare() blocks the calling thread until the clip is loaded. The duration is
            // truncated to whole seconds, so 59900 ms gives "59s".
            player.prepare();
            return player.getDuration() / 1000 + "s";
        } catch (Exception e) {
            return "0s";
        } finally {
            player.release();
        }
    }
}
