package com.example.heikoschffel.test;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Posts the planner's notifications on the channel whose id API_Handler keeps. The channel is read
 * fresh on each call, because Settings deletes it and renews the id when its sound or vibration
 * changes.
 */
public class Notification_Handler {
    API_Handler api_handler = new API_Handler();

    /**
     * Type 0 (reminders) opens Haupseite on a tap, type 1 (update news) Systeminformation.
     */
    public void addNotification(android.content.Context context, String header, String text, int id, int type) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        String NOTIFYID = api_handler.getNOTIFYID(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mNotificationManager.getNotificationChannel(NOTIFYID) == null) {
            NotificationChannel channel = new NotificationChannel(NOTIFYID, "Geocache-Planer", NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(api_handler.getVIBRATION(context));
            // Without SOUND the channel is silent; with DEFSOUND it keeps the system's default tone.
            if (!api_handler.getSOUND(context)) {
                channel.setSound(null, null);
            } else if (!api_handler.getDEFSOUND(context)) {
                channel.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.okay),
                        new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            }
            mNotificationManager.createNotificationChannel(channel);
        }

        Intent ziel = new Intent(context, type == 0 ? Haupseite.class : Systeminformation.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, ziel,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFYID)
                .setSmallIcon(R.mipmap.ok_image)
                .setContentTitle(header)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        mNotificationManager.notify(id, builder.build());
    }
}
