package com.renvetia.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvetia.R;
import com.renvetia.RenvetiaApplication;
import com.renvetia.utils.CommonUtils;

/**
 * Plays a video in a WebView: a YouTube link on the YouTube embed page of its id, any other link
 * as given.
 */
public class YouTubeVideoActivity extends Activity {

    private static final String VIDEO_URL = "VIDEO_URL";

    private WebView mWebView;

    public static Intent getIntent(Context context, String url) {
        Intent intent = new Intent(context, YouTubeVideoActivity.class);
        intent.putExtra(VIDEO_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_video);

        mWebView = (WebView) findViewById(R.id.video_web);
        // The YouTube embed player needs JavaScript.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        // Keeps page loads inside this WebView instead of handing them to a browser.
        mWebView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(VIDEO_URL);
        String id = CommonUtils.getYouTubeVideoId(url);
        mWebView.loadUrl(id == null ? url : "https://www.youtube.com/embed/" + id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the WebView paused in onPause.
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        // Stops the playback; leaving this screen within the app is not the app being hidden.
        mWebView.onPause();
        RenvetiaApplication.setHiddenTime(System.currentTimeMillis());
        super.onPause();
    }
}
