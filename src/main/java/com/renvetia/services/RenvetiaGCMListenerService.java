/*
 * Turns each incoming GCM message into a system notification and a matching local broadcast.
 * onMessageReceived takes the subject and message from the data bundle and passes them to
 * sendNotification. sendNotification targets the activity recorded as current in Singleton, or the
 * splash screen when none is recorded, and tags the notification, its intent and the broadcast
 * with one random id. extendForWear adds six wearable actions, each a copy of that intent carrying
 * its own PAGE_NAME extra.
 */
package com.renvetia.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.renvetia.R;
import com.renvetia.activities.SplashActivity;
import com.renvetia.datamodels.Fragments;
import com.renvetia.utils.Singleton;
import com.google.android.gms.gcm.GcmListenerService;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RenvetiaGCMListenerService extends GcmListenerService {

    public static final String TAG = "GcmListenerService";

    /**
     * These hold only the latest message; each call overwrites them, and sendNotification receives
     * the values as arguments instead.
     */
    private String message;
    private String title;

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        Log.d("push_test", "RenvetiaGCMListenerService");
        // Either key may be absent. A missing or empty subject is replaced by the app name in
        // sendNotification, while a missing message stays null.
        title = data.getString("subject");
        message = data.getString("message");
        sendNotification(title, message);
    }

    /**
     * Create and show a simple notification containing the received GCM message.
     */
    private void sendNotification(String mTitle, String mMessage) {
        Log.d("push_test", "RenvetiaGCMListenerService");
        // The notification reopens whichever activity class the Singleton records as current.
        Class clazz = Singleton.get_instance(this).getmCurrentActivity();

        if (clazz == null) clazz = SplashActivity.class;

        String notificationTitle = mTitle;
        if (mTitle == null || mTitle.isEmpty()) {
            notificationTitle = getString(R.string.app_name);
        }

        // The id is drawn from 0 to 999 and reused as the notification id, the request code and
        // the NOTIFICATION_ID extra. The opened activity or a broadcast receiver can therefore
        // refer to this exact notification.
        int notifId = new Random().nextInt(1000);

        Intent notificationIntent = new Intent(getApplicationContext(), clazz);
        // CLEAR_TOP with SINGLE_TOP hands the intent to an existing instance of the target through
        // onNewIntent when it is already on top, instead of stacking a new copy.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.putExtra("NOTIFICATION_MESSAGE", mMessage);
        notificationIntent.putExtra("NOTIFICATION_SUBJECT", notificationTitle);
        notificationIntent.putExtra("NOTIFICATION_ID", notifId);

        // The notification id is the request code, so each message keeps its own content intent
        // and FLAG_CANCEL_CURRENT only replaces one of the same id.
        PendingIntent notificationPendingIntent = PendingIntent.getActivity(this, notifId, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                .setContentText(mMessage)
                .setSmallIcon(getNotificationIcon())
                .setContentTitle(notificationTitle)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setCategory(Notification.CATEGORY_SOCIAL)
                .setGroup(getString(R.string.app_name))
                .setGroupSummary(true)
                .setContentIntent(notificationPendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Applied before build so the wearable actions are part of the built notification. The
        // intent passed in has no PAGE_NAME; each action adds its own to a copy.
        notificationBuilder.extend(extendForWear(notificationIntent));
        notificationManager.notify(notifId, notificationBuilder.build());

        // Carries the same three extras as the content intent, and is sent in-process only through
        // LocalBroadcastManager to receivers registered for this action.
        Intent locIntent = new Intent("NOTIFICATION_INTENT_FILTER");
        locIntent.putExtra("NOTIFICATION_ID", notifId);
        locIntent.putExtra("NOTIFICATION_MESSAGE", mMessage);
        locIntent.putExtra("NOTIFICATION_SUBJECT", notificationTitle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(locIntent);
    }

    /**
     * Method builds wearable actions opening the inner fragment pages
     * @param intent - intent transport
     * @return wearable extender with one action per page
     */
    private NotificationCompat.WearableExtender extendForWear(Intent intent) {
        // Each page title comes from Fragments as an int and becomes that action's PAGE_NAME
        // extra.
        NotificationCompat.Action actionHome = new NotificationCompat.Action.Builder(R.drawable.sidebar_icon_home_dark, "Home", getPendingIntent(Fragments.HOME.getFragmentTitle(), intent)).build();
        NotificationCompat.Action actionPhotos = new NotificationCompat.Action.Builder(R.drawable.sidebar_icon_photos_dark, "Photos", getPendingIntent(Fragments.PHOTOS.getFragmentTitle(), intent)).build();
        NotificationCompat.Action actionSpecial = new NotificationCompat.Action.Builder(R.drawable.sidebar_icon_special_dark, "Special", getPendingIntent(Fragments.SPECIAL.getFragmentTitle(), intent)).build();
        NotificationCompat.Action actionNews = new NotificationCompat.Action.Builder(R.drawable.sidebar_icon_news_dark, "News", getPendingIntent(Fragments.NEWS.getFragmentTitle(), intent)).build();
        NotificationCompat.Action actionContactUs = new NotificationCompat.Action.Builder(R.drawable.sidebar_icon_contact_us_dark, "Contact Us", getPendingIntent(Fragments.CONTACT_US.getFragmentTitle(), intent)).build();
        NotificationCompat.Action actionSocial = new NotificationCompat.Action.Builder(R.drawable.sidebar_icon_social_dark, "Social", getPendingIntent(Fragments.SOCIAL.getFragmentTitle(), intent)).build();

        // Actions are listed on the wearable in the order they are added here.
        List<NotificationCompat.Action> actions = new ArrayList<>();
        actions.add(actionHome);
        actions.add(actionPhotos);
        actions.add(actionSpecial);
        actions.add(actionNews);
        actions.add(actionContactUs);
        actions.add(actionSocial);

        NotificationCompat.WearableExtender extender = new NotificationCompat.WearableExtender();
        extender.addActions(actions);

        return extender;
    }

    /**
     * Method returns a {@link PendingIntent} opening the given page
     * @param pageName - the name of view
     * @param intent - intent to copy the page name into
     * @return pending intent for the page
     */
    private PendingIntent getPendingIntent(int pageName, Intent intent) {
        // Copied so that neither the shared notification intent nor the other actions pick up this
        // page's extra.
        Intent tmpIntent = (Intent) intent.clone();
        tmpIntent.putExtra("PAGE_NAME", pageName);
        // PendingIntent matching ignores extras, so the request code is what keeps the six actions
        // apart under FLAG_CANCEL_CURRENT.
        return PendingIntent.getActivity(this, new Random().nextInt(1000), tmpIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * White small icon from Lollipop on, launcher icon before.
     *
     * @return icons
     */
    private int getNotificationIcon() {
        // From Lollipop on, small icons are drawn as a white silhouette, so the white icon is
        // chosen there and the launcher icon before.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_message_white_18dp : R.drawable.ic_launcher;
    }

}
