/*
 * Shows the app's single video entry as a preview image with a play button that opens a player
 * screen. onViewCreated sets the action bar title from the settings in NetworkDataSingleton, then
 * binds the two image views, then attaches the click listener, and only then fills the preview.
 * The views must be bound first because the later steps use them. Both init and the click listener
 * read the video from NetworkDataSingleton at the moment they run, so a click uses whatever the
 * singleton holds then.
 */
package com.renvetia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvetia.RenvetiaApplication;
import com.renvetia.R;
import com.renvetia.activities.ActionBarHolder;
import com.renvetia.activities.NonYoutubeVideoActivity;
import com.renvetia.activities.YouTubeVideoActivity;
import com.renvetia.singletons.NetworkDataSingleton;
import com.renvetia.utils.CommonUtils;
import com.valrira.appssonnetwork.models.Video;

public class VideoFragment extends BaseFragment {

	private ImageView mVideoBtn;
	private ImageView mPreviewImg;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_video, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initActionBar();
		initViews(view);
		initListeners();
		init();
	}

	private void initViews(View view) {
		mVideoBtn = (ImageView) view.findViewById(R.id.preview);
		mPreviewImg = (ImageView) view.findViewById(R.id.img_preview);
	}

	private void init() {
		// When no video is returned, neither view's visibility is changed and both keep what the
		// layout sets.
		Video video = NetworkDataSingleton.getInstance().getVideos();
		if(video!=null){
			String videoUrl = video.getVideoUrl();
			if(videoUrl == null || (videoUrl != null && videoUrl.isEmpty())){
				mVideoBtn.setVisibility(View.GONE);
				mPreviewImg.setVisibility(View.GONE);
			}else{
				mVideoBtn.setVisibility(View.VISIBLE);
				mPreviewImg.setVisibility(View.VISIBLE);
				String previewImg = NetworkDataSingleton.getInstance().getVideos().getPreviewUrl();
				String uri = "";
				
				// A null or empty preview URL falls back to a YouTube thumbnail address built from
				// the id that CommonUtils extracts from the video URL.
				if(previewImg!=null&&!previewImg.isEmpty()){
					uri = previewImg;
				}else{
					uri = "http://img.youtube.com/vi/"+CommonUtils.getYouTubeVideoId(videoUrl)+"/0.jpg";
				}
				
				RenvetiaApplication.getsImageLoader().displayImage(uri, mPreviewImg, RenvetiaApplication.getmImageOptions(false));
			}	
		}

		
	}

	private void initListeners() {
		mVideoBtn.setOnClickListener(new VideoClickListener());
	}

	private void initActionBar() {
		// If the host activity is not an ActionBarHolder, the cast throws; the exception is only
		// printed and the title is left unset.
		try {
			String menuVideoTitle = NetworkDataSingleton.getInstance().getSettings().getMenuVideosTitle();
			((ActionBarHolder) getActivity()).initActionBar(menuVideoTitle);
		} catch (ClassCastException exc) {
			exc.printStackTrace();
		}
	}

	@Override
	public void onBack() {
		getActivity().finish();
	}

	private final class VideoClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Video video = NetworkDataSingleton.getInstance().getVideos();
			
			if(video!=null){
				// With isUseFile false, a video URL containing youtube.com or youtu.be opens
				// YouTubeVideoActivity, and any other URL, null included, goes to
				// NonYoutubeVideoActivity. With isUseFile true, the file URL is sent to
				// NonYoutubeVideoActivity instead.
				if(!video.isUseFile()){
					if((video.getVideoUrl()!=null&&video.getVideoUrl().contains("youtube.com"))||
							(video.getVideoUrl()!=null&&video.getVideoUrl().contains("youtu.be"))){
						startActivity(YouTubeVideoActivity.getIntent(getActivity(),video.getVideoUrl()));
					}else{
						startActivity(NonYoutubeVideoActivity.getIntent(getActivity(),video.getVideoUrl()));
					}
				}else{
					startActivity(NonYoutubeVideoActivity.getIntent(getActivity(),video.getFileUrl()));
				}
				
			}
		}
	}
}
