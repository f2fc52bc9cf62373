package com.tortetro.anysdk;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * Service到时候要在manifest里进行配置
 *
 */
public class GCMIntentService extends IntentService {

    // Sets an ID for the notification, so it can be updated
    public static final int NOTIFICATION_ID = 1;
    private NotificationManager mNotificationManager;

    public GCMIntentService() {
        super("GcmIntentService");
    }

    private final String TAG = "Google GCM";

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();

        // extras must be non-null; getExtras() returns null for an intent without extras, and
        // toString would then throw.
        Log.i(TAG, "onHandleIntent extras====" + extras.toString());

        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                Log.e(TAG, "Send error: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                Log.e(TAG, "Deleted messages on server: " + extras.toString());
                // If it's a regular GCM message, do some work.
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                // This loop represents the service doing some work.
                for (int i = 0; i < 5; i++) {
                    // Each message blocks this worker for about 25 seconds (5 × 5000 ms) before
                    // notifying. IntentService handles intents one at a time, so later messages
                    // queue behind it. Interrupts are swallowed.
                    Log.i(TAG, "Working... " + (i + 1)
                            + "/5 @ " + SystemClock.elapsedRealtime());
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                    }
                }
                Log.i(TAG, "Completed work @ " + SystemClock.elapsedRealtime());
                // Post notification of received message.
                sendNotification(extras.getString("title"), extras.getString("message"));
                Log.i(TAG, "Received: " + extras.toString());
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void sendNotification(String title, String msg) {
        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        // Tapping opens GoogleGCM.s_cls as set by startGCM, or the app's launch activity in a fresh
        // process where startGCM has not run.
        // Request code 0 and flags 0 make every notification reuse the same PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, GoogleGCM.s_cls != null
                ? new Intent(this, GoogleGCM.s_cls)
                : getPackageManager().getLaunchIntentForPackage(getPackageName()), 0);

        //icon
        Resources res = this.getResources();
        // The app must ship drawables named notification and notification_large; getIdentifier
        // returns 0 when a name is missing.
        int smallIcon = res.getIdentifier("notification", "drawable",this.getPackageName());
        int largeIcon = res.getIdentifier("notification_large", "drawable", this.getPackageName());
        Bitmap largeIconBitmap = BitmapFactory.decodeResource(this.getResources(), largeIcon);

        // DEFAULT_ALL uses the default sound, vibration and lights. BigTextStyle lets a long
        // message expand beyond one line.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(smallIcon)
                        .setLargeIcon(largeIconBitmap)
                        .setContentTitle(title)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(msg)).setDefaults(Notification.DEFAULT_ALL)
                        .setContentText(msg);

        mBuilder.setContentIntent(contentIntent);
        // The fixed id 1 makes each new message replace the previous notification instead of
        // adding another.
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }


}
