/*
 * Full-screen activity that plays the same bundled raw video and closes itself when playback ends
 * or when the back key is released over the controls. onCreate sets the layout and calls init.
 * init loads the resource URI into the VideoView, starts playback and attaches the key and
 * completion handlers.
 */
package com.belrolin.mvp.ui.more_items.how_to_use_app;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.belrolin.mvp.R;

public class PlayVideoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        init();
    }

    private void init() {
        VideoView videoview = findViewById(R.id.videoView);
        MediaController mediaControls = new MediaController(PlayVideoActivity.this);
        mediaControls.setAnchorView(videoview);
        videoview.setMediaController(mediaControls);
        String path = "android.resource://" + getPackageName() + "/" + R.raw.keta;
        videoview.setVideoURI(Uri.parse(path));
        videoview.requestFocus();
        videoview.start();


        // This controller is the last one set on the view. Its key handler finishes the activity
        // only on the back key's ACTION_UP, so one press closes it once. The event still goes on
        // to the default handling.
        videoview.setMediaController(new MediaController(PlayVideoActivity.this) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    ((Activity) getContext()).finish();
                }
                return super.dispatchKeyEvent(event);
            }
        });


        // Finishing on completion returns the user to the previous screen once the video has
        // played through.
        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
    }
}
