/*
 * Turns incoming push messages into system notifications. The override a(b_2) flattens the message
 * bundle into a string map, stops early while the "notification_value" preference is 0, and saves
 * the post id to shared preferences. It then builds one of three layouts on channel "1201" and
 * posts them under an ID taken from the current second. The fields title, big_image_url, prefs,
 * notification_intent, bitmap and NotificationID are overwritten on each message. a(String) logs
 * an instance token obtained through a callback, and downloadBitmap fetches image bytes for the
 * notifications.
 */
package com.daltavan.nfeed.Notifications;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.collection.ArrayMap;
import androidx.core.app.NotificationCompat;

import c.d.b.b.l.c_2;
import c.d.b.b.l.g;
import c.d.c.k.w0;
import c.d.c.n.b_2;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.daltavan.nfeed.MainActivity;
import com.daltavan.nfeed.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

@SuppressLint("Registered")
public class Nfeed_Notification_Service extends FirebaseMessagingService {
    /**
     * Shown to the user as the channel name; the channel ID "1201" used by every branch is a
     * separate literal.
     */
    public String channelName = "Nfeed_Notification";

    public String title,big_image_url;
    /**
     * Doubles as the notify() ID and the PendingIntent request code, so both change together for
     * each message.
     */
    public int NotificationID;
    public SharedPreferences prefs;
    public Intent notification_intent;

    public Bitmap bitmap;
    @Override
    public void a(b_2 remoteMessage) {
        super.a(remoteMessage);
        prefs = getApplicationContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);

        final long currentTime = new Date().getTime();
        // Seconds since the epoch, reduced modulo Integer.MAX_VALUE before the cast so the int
        // stays non-negative. For example, 1,700,000,000,123 ms becomes 1,700,000,000, which is
        // already below 2,147,483,647 and is kept as is. Two messages in the same second get the
        // same ID, so the later notify() replaces the earlier notification.
        int time = (int) ((currentTime / 1000L) % Integer.MAX_VALUE);
     NotificationID=time;

      // getInt defaults to 0, so a missing preference counts as off and nothing is shown.
      // NotificationID and prefs are already set when this returns.
      if (prefs.getInt("notification_value",0)==0)
      {
        return;
      }

        // Build the data map from the message bundle if it has not been built yet
        if (remoteMessage.c == null) {
            Bundle bundle = remoteMessage.b_4;
            ArrayMap<String, String> data = new ArrayMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                // Non-string values are dropped, and so are transport keys. For example,
                // {"title":"Hi","gcm.n.e":"1","from":"x"} becomes {"title":"Hi"}.
                if (value instanceof String) {
                    String strValue = (String) value;
                    if (key.startsWith("google.") || key.startsWith("gcm.") || key.equals("from") || key.equals("message_type") || key.equals("collapse_key")) {
                        continue;
                    }
                    data.put(key, strValue);
                }
            }

            // Storing the map on the message means a second pass over the same message skips the
            // rebuild above.
            remoteMessage.c = data;

        }



        // Each get returns null when the key is absent. A null image URL then yields a null bitmap
        // from downloadBitmap rather than an exception.
        title = remoteMessage.c.get("title");
        String Notification_Type = remoteMessage.c.get("notification_type");
        String Post_Id = remoteMessage.c.get("notification_post_id");
        big_image_url = remoteMessage.c.get("image");



        prefs = getApplicationContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);

        // The intent carries no extras, so the post id reaches the next screen only through the
        // "notification_post_id" preference written just below.
        notification_intent = new Intent(getApplicationContext(), MainActivity.class);

        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("tag_search_value", "");
        // apply() writes asynchronously. The empty tag search value is saved in the same commit as
        // the post id.
        edit.putString("notification_post_id", Post_Id);
        edit.apply();

        // Any value other than "Text" or "Custom_Img", a missing "notification_type" included,
        // takes the big-picture branch.
        if ("Text".equals(Notification_Type)) {
            // A per-message request code keeps each notification's PendingIntent distinct instead
            // of reusing one for every notification.
            PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(),NotificationID,notification_intent,0);
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;

                // Needed on API 26+ before a notification can post to "1201". If the channel
                // already exists, creating it again keeps the settings it already has.
                NotificationChannel notificationChannel = new NotificationChannel("1201", channelName, importance);
                // Configure the notification channel.

                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

                notificationManager.createNotificationChannel(notificationChannel);
            }

            // Uses a 12-hour clock with an AM/PM marker in the default locale, so 14:05 is shown
            // as "02:05 PM".
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            String currentDateandTime = sdf.format(new Date());
                RemoteViews customView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.view_notification);
                customView.setTextViewText(R.id.NotificationTitle, title);
                customView.setTextViewText(R.id.notifitime, currentDateandTime);

                bitmap = downloadBitmap(big_image_url);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder builder_large = new NotificationCompat.Builder(getApplicationContext(),"1201");
            builder_large.setContentTitle(title);
            builder_large.setAutoCancel(true);
            // The cast requires the launcher mipmap to resolve to a BitmapDrawable, and
            // requireNonNull throws if getDrawable returns null.
            builder_large.setLargeIcon(((BitmapDrawable) Objects.requireNonNull(getDrawable(R.mipmap.ic_launcher))).getBitmap());
            // In this branch the same text-only layout serves as both the expanded and the
            // collapsed view.
            builder_large.setCustomBigContentView(customView);
            builder_large.setSmallIcon(R.drawable.notification_small_icon); //every notification should have a small icon, otherwise it will not show up
            builder_large.setCustomContentView(customView);
            builder_large.setSound(defaultSoundUri);
            builder_large.setContentIntent(contentIntent);
            builder_large.setPriority(NotificationCompat.PRIORITY_HIGH);
            notificationManager.notify(NotificationID, builder_large.build());

            } else if ("Custom_Img".equals(Notification_Type))
            {
                PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(),NotificationID,notification_intent,0);
                NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int importance = NotificationManager.IMPORTANCE_HIGH;

                    NotificationChannel notificationChannel = new NotificationChannel("1201", channelName, importance);
                    // Configure the notification channel.

                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

                    notificationManager.createNotificationChannel(notificationChannel);
                }

                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                String   currentDateandTime = sdf.format(new Date());
                bitmap = downloadBitmap(big_image_url);
                    RemoteViews customView_large = new RemoteViews(getApplicationContext().getPackageName(), R.layout.view_notification_image);
                    customView_large.setTextViewText(R.id.NotificationTitle, title);
                    customView_large.setTextViewText(R.id.notifitime, currentDateandTime);
                // If the download failed, bitmap is null here and the image view is left with no
                // picture.
                customView_large.setImageViewBitmap(R.id.tvNotificationMessage,bitmap);

                    // A second, separate layout is built for the collapsed view, while customView_large
                    // is the expanded one.
                    RemoteViews customView_locker = new RemoteViews(getApplicationContext().getPackageName(), R.layout.view_notification_lock);
                    customView_locker.setTextViewText(R.id.NotificationTitle, title);
                    customView_locker.setTextViewText(R.id.notifitime, currentDateandTime);

                bitmap = downloadBitmap(big_image_url);

                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder builder_large = new NotificationCompat.Builder(getApplicationContext(), "1201");
                builder_large.setContentTitle(title);
                builder_large.setAutoCancel(true);
                builder_large.setLargeIcon(((BitmapDrawable) Objects.requireNonNull(getDrawable(R.mipmap.ic_launcher))).getBitmap());
                builder_large.setCustomBigContentView(customView_large);
                // The collapsed view carries only the title and time, while the image appears when
                // the notification is expanded.
                builder_large.setCustomContentView(customView_locker);
                builder_large.setSmallIcon(R.drawable.notification_small_icon); //every notification should have a small icon, otherwise it will not show up
                builder_large.setSound(defaultSoundUri);
                builder_large.setContentIntent(contentIntent);
                builder_large.setPriority(NotificationCompat.PRIORITY_HIGH);

                notificationManager.notify(NotificationID, builder_large.build());
            }
            else {
                PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(),NotificationID,notification_intent,0);
                NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int importance = NotificationManager.IMPORTANCE_HIGH;

                    NotificationChannel notificationChannel = new NotificationChannel("1201", channelName, importance);
                    // Configure the notification channel.

                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

                    notificationManager.createNotificationChannel(notificationChannel);
                }

                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                String currentDateandTime = sdf.format(new Date());
                RemoteViews customView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.view_notification);
                customView.setTextViewText(R.id.NotificationTitle, title);
                customView.setTextViewText(R.id.notifitime, currentDateandTime);

                bitmap = downloadBitmap(big_image_url);

                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder builder_large = new NotificationCompat.Builder(getApplicationContext(),"1201");
                builder_large.setContentTitle(title);
                builder_large.setAutoCancel(true);
                                // The launcher icon is shown as the large icon in every branch.
                                builder_large.setLargeIcon(((BitmapDrawable) Objects.requireNonNull(getDrawable(R.mipmap.ic_launcher))).getBitmap());
                // The expanded view here comes from BigPictureStyle with the downloaded bitmap,
                // and the custom text layout is used only when collapsed.
                NotificationCompat.BigPictureStyle  bigPicture = new NotificationCompat.BigPictureStyle();
                bigPicture.bigPicture(bitmap);
                builder_large.setStyle(bigPicture);
                builder_large.setSmallIcon(R.drawable.notification_small_icon); //every notification should have a small icon, otherwise it will not show up
                builder_large.setSound(defaultSoundUri);
                builder_large.setCustomContentView(customView);
                builder_large.setContentIntent(contentIntent);
                builder_large.setPriority(NotificationCompat.PRIORITY_HIGH);

                    notificationManager.notify(NotificationID, builder_large.build());


            }

    }

    @Override
    public void a(String token) {
        // Registers a completion callback. The token parameter passed in is not read; the value
        // logged comes from the task result.
        FirebaseInstanceId.l().b().a(new c_2<c.d.c.k.a_2>() {
            @Override
            public void a(g<c.d.c.k.a_2> task) {
                // When task.d() is false, the warning is logged with task.a() as its throwable and
                // no token is read.
                if (!task.d()) {
                    Log.w("Nfeed_Notifications", "getInstanceId failed", task.a());
                    return;
                }

                // Get new Instance ID token
                String mToken = ((w0) task.b()).a;

                // Log the token
                Log.e("My Token", mToken);

            }
        });

    }
    /**
     * Returns null on any failure, including a null or malformed URL, an I/O error, or data that
     * cannot be decoded. Callers must accept a null bitmap. The stream is closed and the
     * connection let go on every path, and a silent server is given up after ten seconds.
     */
    public Bitmap downloadBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            // The cast to HttpURLConnection means a URL with a non-HTTP scheme throws here and is
            // caught below, returning null.
            connection = (HttpURLConnection) new URL(url).openConnection();
            // The connect timeout and the read timeout are separate, so a slow download can take
            // up to ten seconds per stalled read, not ten seconds in total.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoInput(true);
            connection.connect();
            // try-with-resources closes the stream before the finally block disconnects the
            // connection, so the cleanup steps run in that order.
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
