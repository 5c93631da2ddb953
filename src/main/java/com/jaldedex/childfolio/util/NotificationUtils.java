/*
 * Posts app notifications through a lazily created, shared NotificationManagerCompat. The offline
 * notification uses a fixed id, so each new one replaces the last, dismissNotification can cancel
 * it, and tapping it starts MomentUploadService. Push notifications choose their target screen
 * from the login state, the role and a stored access token. Each one gets a fresh id, so they
 * stack instead of replacing one another.
 */
package com.jaldedex.childfolio.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.offline.MomentUploadService;

public class NotificationUtils {

    private static NotificationManagerCompat mNotificationManager;

    public static final int OFFLINE_NOTI_ID = 16;
    /**
     * Incremented before each push notification is posted, so the first one uses id 101.
     */
    public static int GENERAL_NOTI_ID = 100;

    private static NotificationManagerCompat getNotificationManager(Context ctx) {
        if (mNotificationManager == null) {
            mNotificationManager = NotificationManagerCompat.from(ctx);
        }
        return mNotificationManager;
    }

    public static void showOfflineLineNotification(Context ctx, String txt) {
        Intent offlineIntent = new Intent(ctx, MomentUploadService.class);

        // The current time truncated to an int serves as the request code. Distinct codes keep
        // each PendingIntent separate, so FLAG_UPDATE_CURRENT does not overwrite an earlier
        // notification's intent.
        int requestID = (int) System.currentTimeMillis();
        PendingIntent pendingNotificationIntent = PendingIntent.getService(ctx, requestID,
                offlineIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(txt).setWhen(System.currentTimeMillis())
                .setContentTitle(ctx.getString(R.string.app_title))
                .setContentText(txt)
                .setAutoCancel(true)
                .setContentIntent(pendingNotificationIntent);

        Notification notification = builder.build();
        //开启LED提示灯
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        getNotificationManager(ctx).notify(OFFLINE_NOTI_ID, notification);

    }

    public static void dismissNotification(Context ctx) {
        getNotificationManager(ctx).cancel(OFFLINE_NOTI_ID);
    }

    public static void showPushNotification(Context ctx, String txt) {
        Intent targetIntent = new Intent();
        boolean isLogin = ComUtils.isLogin(ctx);

        // A logged-in user opens the teacher or child main screen by role. Otherwise a stored
        // x-access-token opens ChildMainFromListActivity, and without one the login screen opens.
        if (isLogin) {
            if (ComUtils.isTeacherRole(ctx)) {
                targetIntent.setComponent(new ComponentName(ctx.getPackageName(),
                        "com.jaldedex.childfolio.activity.TeacherMainNewActivity"));

            } else {
                targetIntent.setComponent(new ComponentName(ctx.getPackageName(),
                        "com.jaldedex.childfolio.activity.child.ChildMainActivity"));

            }

        } else {
            SpHandler sp = SpHandler.getInstance(ctx);
            String access_token = sp.getString("x-access-token");
            if (!TextUtils.isEmpty(access_token)) {
                targetIntent.setComponent(new ComponentName(ctx.getPackageName(),
                    "com.jaldedex.childfolio.activity.child.ChildMainFromListActivity"));

            } else {
                targetIntent.setComponent(new ComponentName(ctx.getPackageName(),
                        "com.jaldedex.childfolio.activity.LoginActivity"));
            }

        }
        // Marks the launch with is_notification set to true for whichever activity is chosen.
        targetIntent.putExtra("is_notification", true);


        int requestID = (int) System.currentTimeMillis();
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(ctx, requestID,
                targetIntent,PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(txt).setContentTitle(ctx.getString(R.string.app_title))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentText(txt)
                .setContentIntent(pendingNotificationIntent);

        Notification notification = builder.build();
        // Bumped before notify, so this notification never reuses the previous push id.
        GENERAL_NOTI_ID++;
        //开启LED提示灯
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        getNotificationManager(ctx).notify(GENERAL_NOTI_ID, notification);

    }
}
