/*
 * Backs the photos grid. Each cell inflates grid_photo_item when no view is recycled, then has the
 * shared image loader show the photo's image URL in it.
 */
package com.renvetia.adapters.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.renvetia.R;
import com.renvetia.RenvetiaApplication;
import com.valrira.appssonnetwork.models.Photo;

import java.util.List;

/**
 * Thumbnails of the photos for the photos grid.
 */
public class GridPhotoAdapter extends ArrayAdapter<Photo> {

	private final LayoutInflater mInflater;

	public GridPhotoAdapter(Context ctx, List<Photo> photos) {
		super(ctx, 0, photos);
		mInflater = LayoutInflater.from(ctx);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.grid_photo_item, parent, false);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.grid_photo_img);
		// The load is asked for on every call, so a recycled cell switches to its new photo.
		RenvetiaApplication.getsImageLoader().displayImage(getItem(position).getImageUrl(), img,
				RenvetiaApplication.getmImageOptions(false));
		return convertView;
	}
}
