/*
 * Turns an incoming push Intent into a system notification. It reads the subject and message
 * extras, chooses the target screen from the Singleton's current activity, and copies all the push
 * extras into the tap Intent. It then wraps that Intent in a PendingIntent and posts the
 * notification. One random id serves as the notification id, the PendingIntent request code and
 * the NOTIFICATION_ID extra.
 */
package com.renvetia.helpers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.renvetia.R;
import com.renvetia.activities.SplashActivity;
import com.renvetia.utils.Singleton;

import java.util.Random;

/**
 * Shows a push message as a notification, as RenvetiaGCMListenerService does: a tap opens the
 * current screen (else SplashActivity) with the message's extras.
 */
public class NotificationHelper {

    private Context mCtx;

    public NotificationHelper(Context ctx) {
        mCtx = ctx;
    }

    public void showPushNotification(Intent intent) {
        String subject = intent.getStringExtra("NOTIFICATION_SUBJECT");
        String message = intent.getStringExtra("NOTIFICATION_MESSAGE");
        // A missing or empty subject falls back to the app name.
        if (subject == null || subject.isEmpty()) {
            subject = mCtx.getString(R.string.app_name);
        }
        // Random id from 0 to 999, used by both the notification and its PendingIntent so that
        // each push gets its own entry.
        int notifId = new Random().nextInt(1000);

        Class<?> clazz = Singleton.get_instance(mCtx).getmCurrentActivity();
        if (clazz == null) clazz = SplashActivity.class;

        Intent notificationIntent = new Intent(mCtx, clazz);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the screen and hands it the
        // intent, instead of stacking a new copy.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (intent.getExtras() != null) {
            notificationIntent.putExtras(intent.getExtras());
        }
        // These are put after the copied extras, so the resolved subject and the id replace any
        // values the push carried under those keys.
        notificationIntent.putExtra("NOTIFICATION_SUBJECT", subject);
        notificationIntent.putExtra("NOTIFICATION_ID", notifId);
        // The id is the request code; with FLAG_UPDATE_CURRENT, a PendingIntent with the same code
        // takes the new extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(mCtx, notifId, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mCtx)
                .setSmallIcon(R.drawable.ic_message_white_18dp)
                .setContentTitle(subject)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager manager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notifId, builder.build());
    }
}
