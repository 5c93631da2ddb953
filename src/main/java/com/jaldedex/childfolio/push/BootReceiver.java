/*
 * Starts PubNubService whenever this receiver gets a broadcast, whichever broadcast it is.
 */
package com.jaldedex.childfolio.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, PubNubService.class);
        context.startService(service);
    }
}
