/*
 * Keeps a static set of registered StopPlayingListener objects, so that when one starts playing,
 * every other registered one can be told to stop.
 */
package com.jaldedex.childfolio.util;

import java.util.HashSet;
import java.util.Set;

public class MediaPlayerViewCache {

    private static Set<StopPlayingListener> mCacheViews;

    public static void addPlayerViewToCache(StopPlayingListener view) {
        if (mCacheViews == null) {
            // Created lazily on the first registration; as a HashSet it ignores duplicate adds.
            mCacheViews = new HashSet<>();
        }
        mCacheViews.add(view);
    }

    public static void removePlayerViewToCache(StopPlayingListener view) {
        if (mCacheViews == null) return;
        mCacheViews.remove(view);
    }

    public static void nofity(StopPlayingListener view) {
        if (mCacheViews == null || mCacheViews.size() < 1) return;
        for (StopPlayingListener l : mCacheViews) {
            // The caller is skipped by identity, so passing null tells every registered listener
            // to stop.
            if (l != view)
                l.stopPlaying();
        }
    }

    public interface StopPlayingListener {

        void stopPlaying();
    }
}
