/*
 * Sets up process-wide services when the app starts and keeps static state that activities read.
 * attachBaseContext installs MultiDex first; onCreate then initialises the Facebook SDK, the image
 * loader with its shared display options, and the app Singleton built with this application.
 * Activities fetch the loader and options through static getters. They also stamp a hidden time
 * that isHiddenApp compares with the clock.
 */
package com.renvetia;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.renvetia.utils.Singleton;
import com.facebook.FacebookSdk;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class RenvetiaApplication extends Application {
    private static final boolean isProductionServer = true;
    private static ImageLoader sImageLoader;
    private static DisplayImageOptions sImageOptions;
    private static DisplayImageOptions sImageOptionsStoreOnDisk;
    private static DisplayImageOptions sRoundedImgOptions;
    /**
     * Zero until first set, so isHiddenApp returns true until something stamps a time.
     */
    private static long sHiddenTime = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.sdkInitialize(getApplicationContext());
        initImageLoader();
    }

    private void initImageLoader() {
        sImageLoader = ImageLoader.getInstance();
        final ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).defaultDisplayImageOptions(sImageOptions).build();
        sImageLoader.init(config);

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(false);
        builder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
        // Memory-only options with power-of-two down-sampling, returned by
        // getmImageOptions(false).
        sImageOptions = builder.build();

        builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        // Options that also cache to disk, returned by getmImageOptions(true).
        sImageOptionsStoreOnDisk = builder.build();


        Singleton.get_instance(this);
    }

    public static ImageLoader getsImageLoader() {
        return sImageLoader;
    }

    public static DisplayImageOptions getmImageOptions(boolean aIsStoreOnDisk) {
        return (!aIsStoreOnDisk) ? sImageOptions : sImageOptionsStoreOnDisk;
    }

    /**
     * Builds new rounded-corner options (radius 35) on every call and keeps the latest in
     * sRoundedImgOptions; these images cache on disk only, not in memory.
     */
    public static DisplayImageOptions getRoundedImageOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.ic_launcher);
        builder.displayer(new RoundedBitmapDisplayer(35));
        builder.cacheInMemory(false);
        builder.cacheOnDisk(true);
        builder.imageScaleType(ImageScaleType.EXACTLY);
        sRoundedImgOptions = builder.build();
        return sRoundedImgOptions;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so the secondary dex files are loaded before onCreate
        // executes.
        MultiDex.install(this);
    }

    /**
     * True when more than 2000 ms lie between the stamp and now, in either direction: stamped at
     * 10000, a check at 11500 gives 1500 and false, while one at 12500 gives 2500 and true.
     */
    public static boolean isHiddenApp() {
        return Math.abs(sHiddenTime - System.currentTimeMillis()) > 2000;
    }

    public static void setHiddenTime(long aTime) {
        sHiddenTime = aTime;
    }

    public static boolean isProductionServer() {
        return isProductionServer;
    }
}
