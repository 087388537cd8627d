/*
 * Shows a notification for each broadcast it receives by handing the intent to NotificationHelper;
 * a null intent is ignored.
 */
package com.renvetia.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvetia.helpers.NotificationHelper;

/**
 * Receiver for listening local push notifications
 */
public class LocalPushNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            NotificationHelper helper = new NotificationHelper(context);
            helper.showPushNotification(intent);
        }
    }
}
