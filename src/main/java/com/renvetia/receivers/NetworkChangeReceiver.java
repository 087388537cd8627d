/*
 * Retries the content load when a Wi-Fi or mobile connection is active and the last load did not
 * finish online. While NetworkManager.getNetworkData runs on its worker thread, an ongoing
 * progress notification is shown under a fixed id, and both callbacks cancel it with that same id.
 * The Singleton loading flag is the shared state: it gates each retry, and NetworkManager sets it
 * from the outcome.
 */
package com.renvetia.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.renvetia.R;
import com.renvetia.managers.NetworkManager;
import com.renvetia.utils.Singleton;

/**
 * Listener estimates when device got internet connect
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "NETWORK_RECEIVER";
    /**
     * These are the app's own status codes, not the ConnectivityManager constants;
     * getConnectivityStatus maps onto them.
     */
    public static int TYPE_WIFI = 1;
    public static int TYPE_MOBILE = 2;
    public static int TYPE_NOT_CONNECTED = 0;

    /**
     * One fixed id shared by notify and cancel, so the cancel always removes the notification this
     * receiver showed.
     */
    private int notificationId = 17843;

    @Override
    public void onReceive(final Context context, Intent intent) {
        int state = getConnectivityStatus(context);
        // Only Wi-Fi and mobile count. Any other active network type is treated like no connection
        // and starts nothing.
        if (state == TYPE_WIFI || state == TYPE_MOBILE) {
            Singleton singleton = Singleton.get_instance(context);
            if (singleton.isCompleteLoadingData(context) == false) {
                Log.v(TAG, context.getString(R.string.start_loading));
                // Declared final so the anonymous callback can cancel the notification from the
                // worker thread.
                final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                showNotification(notificationManager, context);
                NetworkManager.getNetworkData(context, new NetworkManager.OnCompleteCallback() {
                    @Override
                    public void onComplete() {
                        // NetworkManager has set the flag: true only after a full online load, so
                        // a load that only read the cache is retried on the next broadcast.
                        Log.v(TAG, context.getString(R.string.complete_loading));
                        notificationManager.cancel(notificationId);
                    }

                    @Override
                    public void onError() {
                        // NetworkManager also clears this flag itself right after calling onError.
                        Singleton.get_instance(context).setIsCompleteLoadingData(context, false);
                        Log.v(TAG, context.getString(R.string.error_loading));
                        notificationManager.cancel(notificationId);
                    }
                });
            }
        }

    }

    private void showNotification(NotificationManager manager, Context ctx) {
        // A zero maximum with indeterminate true shows a running progress bar instead of a
        // percentage. Auto-cancel lets a tap dismiss it before the load ends.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(ctx)
                .setContentText(ctx.getString(R.string.loading_content))
                .setSmallIcon(R.drawable.ic_sync_white_24dp)
                .setContentTitle(ctx.getString(R.string.app_name))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(true)
                .setProgress(0, 0, true)
                .setCategory(Notification.CATEGORY_SOCIAL)
                .setGroup(ctx.getString(R.string.app_name));

        manager.notify(notificationId, notificationBuilder.build());
    }

    private static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when nothing is connected, which falls through to
        // TYPE_NOT_CONNECTED.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null != activeNetwork) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return TYPE_WIFI;
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return TYPE_MOBILE;
        }
        return TYPE_NOT_CONNECTED;
    }

}
