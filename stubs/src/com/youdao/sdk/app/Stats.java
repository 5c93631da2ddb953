// Stand-in for the Youdao translation SDK classes missing from this tree (no registry serves the SDK):
// only the members the app and the com.youdao files call, written from those callers.
// Usage counts the SDK would upload; here only the kind and outcome go to the log (not the text).
package com.youdao.sdk.app;

import com.youdao.sdk.common.YouDaoLog;

public class Stats {
    public static void doOtherStatistics(String type, String input, String result, String from, String to) {
        YouDaoLog.d(type + ": " + result + " (" + from + " -> " + to + ")");
    }
}
