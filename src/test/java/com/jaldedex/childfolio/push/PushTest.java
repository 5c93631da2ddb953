/*
 * Robolectric tests of PubNubService: sign-in or a boot broadcast makes the app ask for the
 * service, startedService runs it from the started-service queue, and deliver hands a message
 * straight to the PubNub callback the service registered for its channel. posted then requires
 * exactly one notification, whose text and content intent are checked. The channel is prod_user_
 * plus the signed-in user's objectID, and empty when nobody is signed in.
 */
package com.jaldedex.childfolio.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.jaldedex.childfolio.AppDriver;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.pubnub.api.Callback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/** Push: the service started at sign-in or boot turns a message on the user's channel into a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final AppDriver app = new AppDriver();
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Controller of a service this test created, kept so it can be destroyed after the test; stays
     * null when the driver already had a running service.
     */
    private ServiceController<PubNubService> service;

    @After
    public void leaveTheApp() {
        // The service is destroyed before the app is closed.
        if (service != null) service.destroy();
        app.close();
    }

    private void signIn() {
        app.signInAsTeacher("btn_international");
    }

    /** Runs the PubNubService the app asked to start, as the system would. */
    private PubNubService startedService() {
        // A service the driver already runs is used as it is.
        if (app.service(PubNubService.class) != null) return app.service(PubNubService.class);
        Intent i;
        while ((i = shadowOf(context).getNextStartedService()) != null) {
            if (PubNubService.class.getName().equals(i.getComponent().getClassName())) {
                service = Robolectric.buildService(PubNubService.class, i).create().startCommand(0, 1);
                return service.get();
            }
        }
        throw new AssertionError("PubNubService was not started");
    }

    /** Hands a message to the Callback the service gave Pubnub for its channel, as PubNub's network would. */
    private void deliver(PubNubService s, Object message) throws Exception {
        // Reflection into the library's private channelSubscriptions table: getItem(channel) gives
        // the subscription entry, and its callback field is the Callback the service passed when
        // subscribing; a library with other internal names makes this throw a reflection
        // exception.
        Field subs = Class.forName("com.pubnub.api.PubnubCore").getDeclaredField("channelSubscriptions");
        subs.setAccessible(true);
        Object items = subs.get(s.pubnub);
        Method get = items.getClass().getMethod("getItem", String.class);
        get.setAccessible(true);
        Object item = get.invoke(items, s.channel);
        Field callback = item.getClass().getDeclaredField("callback");
        callback.setAccessible(true);
        ((Callback) callback.get(item)).successCallback(s.channel, message);
        // Idling lets the work the callback posted, such as the notification, run.
        app.idle();
    }

    private Notification posted() {
        List<Notification> all = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, all.size());
        return all.get(0);
    }

    @Test
    public void messageToTheTeacherBecomesANotificationOpeningTheHome() throws Exception {
        signIn();
        PubNubService s = startedService();
        // For example, an objectID of 42 gives the channel prod_user_42.
        assertEquals("prod_user_" + CacheUtils.getCurrentUser(context).objectID, s.channel);
        deliver(s, new JSONObject("{\"content\":\"Mia has a new moment\"}"));
        Notification n = posted();
        assertEquals("Mia has a new moment", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The pending intent's saved intent opens the teacher home with is_notification set, and
        // starting it brings up the home.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(TeacherMainNewActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("is_notification", false));
        assertTrue(app.start(open) instanceof TeacherMainNewActivity);
    }

    @Test
    public void afterBootTheServiceListensAgainAndShowsPlainTextAsSent() throws Exception {
        signIn();
        app.close();
        // Services started at sign-in are cleared, so the service found next is the one the boot
        // broadcast started.
        shadowOf(context).clearStartedServices();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        app.idle();
        PubNubService s = startedService();
        // After boot the service subscribes again to the signed-in user's channel.
        assertTrue(s.pubnub.getCurrentlySubscribedChannelNames().contains(s.channel));
        // A plain string, not a JSON object with content, is shown as sent.
        deliver(s, "Class photos are ready");
        assertEquals("Class photos are ready", posted().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void signedOutTheBootStartedServiceListensToNoChannel() {
        // Launches without signing in, so the boot-started service has no user and its channel is
        // the empty string.
        app.launch();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        app.idle();
        PubNubService s = startedService();
        assertEquals("", s.channel);
        // With nothing subscribed, the library gives the text "no channels." as the channel names.
        assertEquals("no channels.", s.pubnub.getCurrentlySubscribedChannelNames());
    }
}
