// Stand-in for the Aliyun short-video SDK, which no registry serves: only the members this app calls,
// written from its callers. One logger per name, made on first use.
package com.aliyun.log.core;

import java.util.HashMap;
import java.util.Map;

public class Loggers {
    private static final Map<String, AliyunLogger> LOGGERS = new HashMap<>();

    public static synchronized AliyunLogger getLogger(String name) {
        AliyunLogger logger = LOGGERS.get(name);
        if (logger == null) LOGGERS.put(name, logger = new AliyunLogger(name));
        return logger;
    }
}
