// Stand-in for the TalkingData analytics SDK, which no registry serves: only the members this app
// calls, written from its callers. Nothing is sent anywhere; errors are only written to the log.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {
    public static void onError(Context context, Throwable error) {
        Log.w("TCAgent", "app error (not reported: no analytics service)", error);
    }
}
