/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a system notification that
 * opens SetupDash. onMessageReceived copies the message's data map into a Bundle. sendNotification
 * wraps that Bundle in an intent and a PendingIntent. It then takes the big-picture path when the
 * notification payload carries an image URL, which downloadBitmap fetches over HTTP, and the plain
 * path otherwise. Both display paths share the "All" channel and a random notification ID. When
 * FCM issues a new registration token, onNewToken copies it to the clipboard and shows a toast on
 * the main thread.
 */
package com.velriren.gdnet.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.emperor.cinemas.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velriren.gdnet.topstac.SetupDash;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class Myfms extends FirebaseMessagingService {


    /**
     * Assigned to this service in onNewToken.
     */
    private Context context;

    /**
     * Shows a text-only notification. The builder's channel id "All" must match the channel
     * created below, or Android 8 and later will not show the notification.
     */
    private void showNotification(PendingIntent pendingIntent, String title, String content){
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this,"All")
                        .setSmallIcon(R.mipmap.ic_launcher_emp_white)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setDefaults(3)
                        .setContentIntent(pendingIntent)
                        .setPriority(1);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // Channels exist only from Android 8. Re-creating an existing "All" channel does not reset
        // the settings the user changed, so repeating it on every call leaves them as they are.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("All",
                    "Notification channel",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        // The ID is a random value from 0 to 9999, so a new message normally adds a notification
        // instead of replacing the last one. For example, Math.random() returning 0.73519 gives
        // 7351. Two messages that draw the same ID replace each other.
        notificationManager.notify((int) (Math.random() * 10000) /* ID of notification */, notificationBuilder.build());
    }

    /**
     * Same as showNotification but in BigPictureStyle. The image serves as the large icon while
     * the notification is collapsed and as the big picture when it is expanded. bigLargeIcon(null)
     * hides the large icon in the expanded view.
     */
    private void showBigPictureNotification(PendingIntent pendingIntent, String title, String content, String image){
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this,"All")
                        .setSmallIcon(R.mipmap.ic_launcher_emp_white)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setAutoCancel(true)
                        .setLargeIcon(downloadBitmap(image))
                        .setStyle(new NotificationCompat.BigPictureStyle()
                                .bigPicture(downloadBitmap(image))
                                .bigLargeIcon(null))
                        .setSound(defaultSoundUri)
                        .setDefaults(3)
                        .setContentIntent(pendingIntent)
                        .setPriority(1);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("All",
                    "Notification channel",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify((int) (Math.random() * 10000) /* ID of notification */, notificationBuilder.build());
    }

    /**
     * Opens SetupDash with the message data as extras. NEW_TASK is needed to start an activity
     * from a service context, and CLEAR_TASK replaces any existing task, so the dashboard starts
     * fresh.
     */
    private Intent createIntent(Bundle data){

        Intent intent = new Intent(this, SetupDash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtras(data);
        return intent;
    }

    /**
     * Fetches and decodes an image on the calling thread. It returns null for a malformed URL or
     * any I/O error, and decodeStream returns null for data that is not an image.
     * Try-with-resources closes the stream, and finally disconnects the connection whenever one
     * was opened.
     */
    private Bitmap downloadBitmap(String src){
        HttpURLConnection connection = null;
        try {
            URL url = new URL(src);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream inputStream = connection.getInputStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void sendNotification(RemoteMessage remoteMessage, Bundle data) {

        Intent intent = createIntent(data);
        if (intent != null) {
            PendingIntent pendingIntent = null;

            // Android 12 and later reject a PendingIntent that carries no mutability flag, so
            // FLAG_IMMUTABLE is added there.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The request code is the current time cut to an int, so each notification gets
                // its own PendingIntent. With a shared code, FLAG_UPDATE_CURRENT would overwrite
                // the extras of earlier notifications' intents.
                pendingIntent = PendingIntent.getActivity(
                        this, (int) System.currentTimeMillis() /* request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }else{
                pendingIntent = PendingIntent.getActivity(
                        this, (int) System.currentTimeMillis() /* request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            String image = null;
            RemoteMessage.Notification notification =  null;
            // Title and content stay as empty strings for data-only messages, which have no
            // notification payload.
            String title = "";
            String content = "";
            notification = remoteMessage.getNotification();
            if (notification != null){
                title = remoteMessage.getNotification().getTitle();
                content = remoteMessage.getNotification().getBody();
                image = remoteMessage.getNotification().getImageUrl() != null ? remoteMessage.getNotification().getImageUrl().toString() : null;
            }
            // The image URL is null when the payload has no image, and only in that case does the
            // plain path run.
            if (image != null) {
                showBigPictureNotification(pendingIntent, title, content, image);
            } else {
                showNotification(pendingIntent, title, content);
            }
        }

    }

    /**
     * FCM calls this on a background thread for data messages. For notification messages it is
     * called only while the app is in the foreground; otherwise the system tray shows them without
     * this code.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.i("MyFirebaseMsgService" , "From: " + remoteMessage.getFrom());
        Log.i("MyFirebaseMsgService" , "RemoteMsg: " + remoteMessage);


        Bundle data;
        data = new Bundle();
        // Every data entry becomes a string extra, so SetupDash gets the same keys and values. An
        // empty map gives an empty Bundle.
        Map<String, String> param = remoteMessage.getData();
        for (Map.Entry<String, String> entry : param.entrySet()) {
            data.putString(entry.getKey(),entry.getValue());
        }
        sendNotification(remoteMessage,data);
    }

    /**
     * Runs when FCM issues a new registration token. The clipboard and toast work is posted to the
     * main looper because this callback runs off the UI thread.
     */
    @Override
    public void onNewToken(@NonNull final String token) {
        super.onNewToken(token);
        Log.d("MyFirebaseMsgService", "onNewToken");

        context= this;
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("token", token);
                    // Marked sensitive, so the system keeps the token out of clipboard previews.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        PersistableBundle extras = new PersistableBundle();
                        extras.putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true);
                        clip.getDescription().setExtras(extras);
                    }
                    //noinspection ConstantConditions
                    clipboardManager.setPrimaryClip(clip);
                    // Myfms.this is needed because a plain this here would refer to the Runnable.
                    Toast.makeText(Myfms.this, "Token copy to your clipboard. please paste it", Toast.LENGTH_LONG).show();
                }
            });
    }
}
