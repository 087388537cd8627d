/*
 * Shows the cached photos from NetworkDataSingleton in a grid and opens a full-screen viewer at
 * the tapped photo. The grid adapter is rebuilt on every resume. The photo list is filled only
 * while it is empty, so once it holds items, photos added to the singleton later are not copied
 * into it.
 */
package com.renvetia.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renvetia.R;
import com.renvetia.activities.ActionBarHolder;
import com.renvetia.activities.PhotoFullScreenActivity;
import com.renvetia.adapters.photo.GridPhotoAdapter;
import com.renvetia.singletons.NetworkDataSingleton;
import com.valrira.appssonnetwork.models.Photo;

import java.util.ArrayList;
import java.util.List;

public class PhotosFragment extends BaseFragment {

	public static final String NUMBER_PHOTO = "NUMBER_PHOTO";

	private View mMainView;
	private List<Photo> mPhotos = new ArrayList<>();
	private GridView mGridImages;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.fragment_photos, container, false);
		return mMainView;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// initViews must come first because initListeners uses mGridImages.
		initViews(view);
		initListeners();
		init();
	}

	private void initViews(View view) {
		mGridImages = (GridView) view.findViewById(R.id.grid_images);

	}

	private void init() {
		initActionBar();
	}

	private void setData() {
		getData();
		mGridImages.setAdapter(new GridPhotoAdapter(getActivity(), mPhotos));
	}

	/**
	 * Copies the singleton's photos only when mPhotos is null or empty, so repeated resumes do not
	 * duplicate them.
	 */
	private void getData() {
		if (mPhotos == null || (mPhotos != null) && (mPhotos.isEmpty())) {
			if (mPhotos == null) {
				mPhotos = new ArrayList<Photo>();
			}
			mPhotos.addAll(NetworkDataSingleton.getInstance().getPhotos());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// init data
		setData();
	}

	private void initListeners() {
		mGridImages.setOnItemClickListener(new ImageClickListener());
	}

	private void initActionBar() {
		try{
			String title = NetworkDataSingleton.getInstance().getSettings().getMenuPhotosTitle();
			((ActionBarHolder)getActivity()).initActionBar(title);
		}catch(ClassCastException exc){
			exc.printStackTrace();
		}
	}

	@Override
	public void onBack() {
		getActivity().finish();
	}

	private class ImageClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = PhotoFullScreenActivity.getIntent(getActivity());
			// The grid position goes to the viewer under NUMBER_PHOTO; tapping the third cell
			// sends 2.
			intent.putExtra(NUMBER_PHOTO, position);
			getActivity().startActivity(intent);

		}

	}

}
