// Stand-in for the Aliyun short-video SDK, which no registry serves: only the members this app calls,
// written from its callers. Nothing is uploaded: a log is only written to the device log.
package com.aliyun.log.core;

import android.util.Log;

import java.util.Map;

public class AliyunLogger {
    private final String name;

    AliyunLogger(String name) {
        this.name = name;
    }

    public void pushLog(Map<String, String> fields, String level, String product, String module, int event) {
        Log.d(name, level + " " + product + "/" + module + " " + event + " " + fields);
    }
}
