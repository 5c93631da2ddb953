/*
 * Adds nothing of its own; all behaviour comes from Umeng's WXCallbackActivity.
 */
package com.jaldedex.childfolio.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
