// Stand-in for the Umeng share SDK, which no registry serves: only the members this app calls, written
// from its callers. The share targets the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
