// Stand-in for the Umeng share SDK, which no registry serves: only the members this app calls, written
// from its callers. One button of the share board as ShareAction.addButton made it.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public String mShowWord;
    public String mKeyword;
    public String mIcon;
    public String mGrayIcon;
    /** Null for the app's own buttons, which stand for no share target. */
    public SHARE_MEDIA mPlatform;
}
