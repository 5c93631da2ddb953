/*
 * Hands out one shared download engine, created on first request, and builds separate engines on
 * demand.
 */
package com.oblabex.partner.rnlibrary.runtime;

import com.oblabex.partner.rnlibrary.runtime.download.MGDownloadEngine;

/**
 * 网络基础设施.
 */
public class KerNet {

    private static MGDownloadEngine defaultDownloadEngine;

    public static MGDownloadEngine defaultDownloadEngine() {
        // Locking on the class means concurrent first calls create only one engine.
        synchronized (KerNet.class) {
            if (null == defaultDownloadEngine) {
                // The shared engine uses pool name "kernet" and at most 5 connections.
                defaultDownloadEngine = newDownloadEngine("kernet", 5);
            }

            return defaultDownloadEngine;
        }
    }

    public static MGDownloadEngine newDownloadEngine(String threadPoolName, int maxConnections) {
        return new MGDownloadEngine(threadPoolName, maxConnections);
    }
}
