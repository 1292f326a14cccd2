/*
 * Builds push messages as bundles, hands them to the notification service, and checks what it
 * posts and stores. Each push cancels earlier notifications first, so posted() can expect exactly
 * one and check the fields every type shares: channel, title, icons, high priority, auto-cancel
 * and a tap that opens MainActivity. A local HTTP server serves a real PNG, so the image types are
 * checked both with and without a download. Further tests cover notifications switched off, the
 * next start asking for the pushed post first, and a new token being logged.
 */
package com.daltavan.nfeed.Notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import c.d.c.n.b_2;

import com.daltavan.nfeed.AppTest;
import com.daltavan.nfeed.MainActivity;
import com.daltavan.nfeed.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Hands the push to the service as the messaging host does, and returns the message. */
    private b_2 push(String type, String postId, String image) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "Breaking: " + type);
        bundle.putString("notification_type", type);
        bundle.putString("notification_post_id", postId);
        bundle.putString("image", image);
        // The from, gcm.n.e and google.sent_time entries sit beside the app's own keys. The first
        // test expects c to hold only title, type, post id and image.
        bundle.putString("from", "/topics/Hindi");
        bundle.putString("gcm.n.e", "1");
        bundle.putLong("google.sent_time", 1L);
        b_2 message = new b_2(bundle);
        // Cancelling first lets posted() count exactly the one notification from this push.
        notifications.cancelAll();
        Robolectric.buildService(Nfeed_Notification_Service.class).create().get().a(message);
        return message;
    }

    /** The one posted notification, with what every type carries. */
    private Notification posted(String type) throws Exception {
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("1201", notification.getChannelId());
        assertEquals("Breaking: " + type, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(R.drawable.notification_small_icon, notification.getSmallIcon().getResId());
        assertNotNull(notification.getLargeIcon());
        assertEquals(Notification.PRIORITY_HIGH, notification.priority);
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        return notification;
    }

    /** The notification view as the system draws it. */
    private View draw(android.widget.RemoteViews views) {
        // Applies the remote views into a throwaway parent, so their text and images can be read
        // back.
        return views.apply(app, new FrameLayout(app));
    }

    /** The picture in the expanded Custom_Img view. */
    private Bitmap shownImage(Notification notification) {
        ImageView image = draw(notification.bigContentView).findViewById(R.id.tvNotificationMessage);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void aMessageOfEachTypePostsItsNotification() throws Exception {
        prefs.edit().putInt("notification_value", 1).putString("tag_search_value", "tech").apply();
        // The app's own watermark PNG is the answer to every request on the local server. Port 0
        // picks a free port, which is read back to build the URL.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/nfeed_watermark.png"));
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        images.start();
        String image = "http://localhost:" + images.getAddress().getPort() + "/breaking.png";
        // The finally block stops the server even when an assertion fails.
        try {
            b_2 message = push("Text", "2005", image);
            assertEquals(Map.of("title", "Breaking: Text", "notification_type", "Text",
                    "notification_post_id", "2005", "image", image), message.c);
            assertEquals("2005", prefs.getString("notification_post_id", null));
            // A push saves its post id and clears the stored search filter to an empty string.
            assertEquals("", prefs.getString("tag_search_value", null));
            Notification text = posted("Text");
            // Text uses one layout for both views. Custom_Img uses a lock layout collapsed and an
            // image layout expanded. Big uses the big-picture template over the text layout.
            assertEquals(R.layout.view_notification, text.contentView.getLayoutId());
            assertEquals(R.layout.view_notification, text.bigContentView.getLayoutId());
            assertEquals("Breaking: Text", ((TextView) draw(text.contentView).findViewById(R.id.NotificationTitle)).getText().toString());

            push("Custom_Img", "2006", image);
            Notification custom = posted("Custom_Img");
            assertEquals(R.layout.view_notification_lock, custom.contentView.getLayoutId());
            assertEquals(R.layout.view_notification_image, custom.bigContentView.getLayoutId());
            assertNotNull(shownImage(custom));

            // An unreachable image URL still posts the notification, only with no picture.
            push("Custom_Img", "2006", "https://cdn.newsportal.example/imgdb/missing.png");
            Notification noImage = posted("Custom_Img");
            assertNull("a failed download leaves the image empty", shownImage(noImage));

            push("Big", "2007", image);
            Notification big = posted("Big");
            assertEquals(Notification.BigPictureStyle.class.getName(), big.extras.getString(Notification.EXTRA_TEMPLATE));
            assertNotNull(big.extras.get(Notification.EXTRA_PICTURE));
            assertEquals(R.layout.view_notification, big.contentView.getLayoutId());

            // A null type falls back to the big-picture style.
            push(null, "2008", image);
            assertNotNull("no type: the big picture", posted(null).extras.get(Notification.EXTRA_PICTURE));
        } finally {
            images.stop(0);
        }
    }

    @Test
    public void withNotificationsOffNothingIsStoredOrPosted() {
        // With notification_value 0 the push is ignored: c stays null, no post id is saved and
        // nothing is posted.
        prefs.edit().putInt("notification_value", 0).putString("notification_post_id", "").apply();
        b_2 message = push("Text", "2005", "");
        assertNull(message.c);
        assertEquals("", prefs.getString("notification_post_id", null));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void theNextStartAsksForThePushedPostFirst() throws Exception {
        prefs.edit().putInt("notification_value", 1).apply();
        // The unreachable image does not stop the post. The stored id 2015 goes out with the next
        // feed request, so row 14 of the API feeds comes first, ahead of the usual first row, and
        // the stored id is then cleared.
        push("Text", "2015", "https://cdn.newsportal.example/imgdb/missing.png");
        MainActivity activity = startMain();
        waitFor(() -> !activity.newsList.isEmpty());
        assertTrue(api.requests.stream().anyMatch(r -> r.contains("/Feed_List?") && r.contains("&notification_post_id=2015&")));
        assertEquals(api.feeds.get(14)[2], activity.newsList.get(0).name);
        assertEquals(api.feeds.get(0)[2], activity.newsList.get(1).name);
        assertEquals("", activity.prefs.getString("notification_post_id", null));
    }

    @Test
    public void aNewTokenIsFetchedAndLogged() {
        // Passing a token logs exactly one non-empty message under the My Token tag.
        Robolectric.buildService(Nfeed_Notification_Service.class).create().get().a("pushed-token");
        assertEquals(1, ShadowLog.getLogsForTag("My Token").size());
        assertFalse(ShadowLog.getLogsForTag("My Token").get(0).msg.isEmpty());
    }
}
