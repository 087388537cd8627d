/*
 * Full-screen photo viewer. It reads the photo list from NetworkDataSingleton once in onCreate and
 * pages through it with a ViewPager. The pager's adapter makes a fresh ImageView for each page and
 * lets the shared image loader fill it. The start page comes from the NUMBER_PHOTO extra that
 * PhotosFragment defines, and onPause stamps the hidden time like the other screens.
 */
package com.renvetia.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvetia.R;
import com.renvetia.RenvetiaApplication;
import com.renvetia.fragments.PhotosFragment;
import com.renvetia.singletons.NetworkDataSingleton;
import com.valrira.appssonnetwork.models.Photo;

import java.util.List;

/**
 * Shows the photos of NetworkDataSingleton full screen, one per page, starting at the NUMBER_PHOTO
 * extra; the user swipes between them.
 */
public class PhotoFullScreenActivity extends Activity {

    /**
     * Read once in onCreate; the pager's page count and images all come from this list.
     */
    private List<Photo> mPhotos;

    public static Intent getIntent(Context context) {
        return new Intent(context, PhotoFullScreenActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_full_screen);

        mPhotos = NetworkDataSingleton.getInstance().getPhotos();
        ViewPager pager = (ViewPager) findViewById(R.id.photo_pager);
        pager.setAdapter(new PhotoPagerAdapter());
        // Without the extra the viewer starts at photo 0. ViewPager clamps an index past the end
        // to the last page.
        pager.setCurrentItem(getIntent().getIntExtra(PhotosFragment.NUMBER_PHOTO, 0));
    }

    @Override
    protected void onPause() {
        // Leaving this screen within the app is not the app being hidden (see ScreenBaseActivity).
        RenvetiaApplication.setHiddenTime(System.currentTimeMillis());
        super.onPause();
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a view matches only
            // its own key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(PhotoFullScreenActivity.this);
            RenvetiaApplication.getsImageLoader().displayImage(mPhotos.get(position).getImageUrl(), image,
                    RenvetiaApplication.getmImageOptions(true));
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view here keeps the container from collecting pages the pager has
            // dropped.
            container.removeView((View) object);
        }
    }
}
