/*
 * Plays a non-YouTube video. getIntent(Context, String) packs the URL as the VIDEO_URL extra,
 * onCreate hands it to a VideoView with a MediaController anchored to it, and onPause stamps the
 * hidden time.
 */
package com.renvetia.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.renvetia.R;
import com.renvetia.RenvetiaApplication;

/**
 * Plays a video URL (not YouTube) in a VideoView with playback controls.
 */
public class NonYoutubeVideoActivity extends Activity {

    private static final String VIDEO_URL = "VIDEO_URL";

    public static Intent getIntent(Context context, String url) {
        Intent intent = new Intent(context, NonYoutubeVideoActivity.class);
        intent.putExtra(VIDEO_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_youtube_video);

        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        // The URL comes from Activity.getIntent(), the intent this screen was started with, not
        // from the static helper of the same name. VideoView defers the start until the stream is
        // prepared.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(VIDEO_URL)));
        videoView.start();
    }

    @Override
    protected void onPause() {
        // Leaving this screen within the app is not the app being hidden (see ScreenBaseActivity).
        RenvetiaApplication.setHiddenTime(System.currentTimeMillis());
        super.onPause();
    }
}
