/*
 * Keeps a PubNub subscription open on the signed-in user's channel and turns each received message
 * into a system notification. onCreate registers with EventBus and then subscribes. Each received
 * message has its content extracted in successCallback and is posted through a Handler on the main
 * thread to NotificationUtils. A partial wake lock is taken before subscribing and released either
 * when there is no channel or in onDestroy. A LogoutEvent unsubscribes and stops the service.
 */
package com.jaldedex.childfolio.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renraria.commonlibrary.util.LogUtils;
import com.jaldedex.childfolio.event.LogoutEvent;
import com.jaldedex.childfolio.util.NotificationUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.pubnub.api.Callback;
import com.pubnub.api.Pubnub;
import com.pubnub.api.PubnubError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PubNubService extends Service {


    /**
     * Empty when the user is not logged in or has neither role, which makes the service stop
     * itself.
     */
    String channel;
    Pubnub pubnub;

    /**
     * Held from registerPubNub until onDestroy, or released early when there is no channel.
     */
    PowerManager.WakeLock wakeLock = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the service, the main
     * thread, so notifications are shown from there.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

             // A null object or an empty string produces no notification.
             String json = msg.obj == null ? null : msg.obj.toString();

            if (!TextUtils.isEmpty(json)) {
                showPushNotifyCation(json);
            }
        }

    };

    private void notifyUser(Object objectToPublish) {
        Message pm = handler.obtainMessage();
        try {
            // A non-String object throws ClassCastException and is only printed; a null content
            // passes the cast and is then dropped by the empty check in the handler.
            pm.obj = (String) objectToPublish;
            handler.sendMessage(pm);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPushNotifyCation(String json){

        NotificationUtils.showPushNotification(this, json);

    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Registering first means a LogoutEvent can reach onMessageEvent as soon as the
        // subscription exists.
        EventBus.getDefault().register(this);
        registerPubNub();
    }

    private void initPubNub() {
        channel = PubUtils.getPubChannel(this);

        LogUtils.e(channel);

        pubnub = PubUtils.initPub(this);
    }


    private void registerPubNub() {
        PowerManager mgr = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // A partial lock keeps the CPU running while the screen is off so the subscription can
        // keep receiving.
        wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SubscribeAtBoot");
        if (wakeLock != null) {
            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        }


        try {

            initPubNub();


            // With no channel the lock is released and set to null, so onDestroy skips its
            // release; releasing an unheld lock would throw.
            if (TextUtils.isEmpty(channel)) {
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
                wakeLock = null;
                stopSelf();
                return;
            }

            pubnub.subscribe(new String[]{channel}, new Callback() {
                @Override
                public void successCallback(String channel, Object message) {
                    super.successCallback(channel, message);
                    LogUtils.e(channel + "-----" + message.toString());

                    String msg = "";
                    try {
                        Gson gson = new Gson();
                        // For example, the text {"content":"Hi"} yields "Hi". Text that fails to
                        // parse falls back to the raw message, and JSON without content yields
                        // null, so nothing is shown.
                        PubMsgObj pubMsgObj = GsonInstrumentation.fromJson(gson, message.toString(), PubMsgObj.class);
                        msg = pubMsgObj.content;
                    } catch (Exception ex) {
                        LogUtils.e(ex, "error");
                        msg = message.toString();
                    }

                    notifyUser(msg);

                }

                @Override
                public void errorCallback(String channel, PubnubError error) {
                    super.errorCallback(channel, error);
                    // Errors are only logged; the subscription is not retried here.
                    LogUtils.e(error.getErrorString());
                }

                @Override
                public void connectCallback(String channel, Object message) {
                    super.connectCallback(channel, message);

                    LogUtils.e(channel + "------" + message.toString());
                }

                @Override
                public void reconnectCallback(String channel, Object message) {
                    super.reconnectCallback(channel, message);
                    LogUtils.e(channel + "------" + message.toString());
                }

                @Override
                public void disconnectCallback(String channel, Object message) {
                    super.disconnectCallback(channel, message);
                    LogUtils.e(channel + "------" + message.toString());
                }
            });
        } catch (Exception ex) {
            LogUtils.e(ex, "error");
        }
    }

    private void enablePushNotificationsOnChannel() {
        // Uses the stored access token as the device token and returns when none is stored.
        String apns_token = SpHandler.getInstance(PubNubService.this).getString("x-access-token");


        if (TextUtils.isEmpty(apns_token)) return;
        pubnub.enablePushNotificationsOnChannel(
                channel,
                apns_token,
                new Callback() {

                    @Override
                    public void successCallback(String channel,
                                                Object message) {
                        super.successCallback(channel, message);
                        LogUtils.e(channel + "------" + message.toString());
                    }

                    @Override
                    public void errorCallback(String channel,
                                              PubnubError error) {
                        super.errorCallback(channel, error);
                        LogUtils.e(channel + "------" + error.getErrorString());
                    }

                }
        );
    }

    /**
     * Delivered on the main thread. When pubnub is null, nothing is done and the service keeps
     * running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogoutEvent event) {
        if (pubnub != null) {
            pubnub.unsubscribe(channel);
            stopSelf();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Runs again after a logout, so the same channel can be unsubscribed twice.
        pubnub.unsubscribe(channel);

        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

}
