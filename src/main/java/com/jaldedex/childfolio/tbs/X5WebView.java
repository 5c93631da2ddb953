package com.jaldedex.childfolio.tbs;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * The app's web view for its web pages. The pages talk to the app through URL requests and
 * through calls the app makes into their JavaScript (getJsAccessEntrace), so JavaScript, DOM
 * storage and file access (for pages unpacked on the device) are on.
 */
public class X5WebView extends WebView {
    private final JsAccessEntrace jsAccessEntrace = new JsAccessEntrace();

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return jsAccessEntrace;
    }

    /**
     * Runs JavaScript in the page. quickCallJs("changeTab('1')") runs the statement as given;
     * quickCallJs("f", callback, a, b) runs f(a,b), each argument written as JavaScript source
     * (for example an object literal), and passes the result to callback.
     */
    public class JsAccessEntrace {

        public void quickCallJs(String method, String... params) {
            quickCallJs(method, (ValueCallback<String>) null, params);
        }

        public void quickCallJs(String method, final ValueCallback<String> callback, String... params) {
            final String script;
            if (params.length == 0 && method.endsWith(")")) {
                script = method;
            } else {
                StringBuilder sb = new StringBuilder(method).append('(');
                for (int i = 0; i < params.length; i++) {
                    if (i > 0) sb.append(',');
                    sb.append(params[i]);
                }
                script = sb.append(')').toString();
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                evaluateJavascript(script, callback);
            } else {
                post(new Runnable() {
                    @Override
                    public void run() {
                        evaluateJavascript(script, callback);
                    }
                });
            }
        }
    }
}
