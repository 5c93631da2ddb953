/*
 * Shows a learning-studio web page and answers the page's requests, which arrive as URLs that the
 * web client intercepts. The page is loaded from a local patch folder when that copy exists and
 * the "type" extra is true; otherwise it comes from the app's bundled assets. In both cases the
 * "studioUrl" extra is added as the fragment. Requests for user, language or device data are
 * answered by calling JSBridge.receiveMessage with the request's callback id. Other requests open
 * photo, file, video or class-selection screens, open a nested window of this same activity, or
 * close this one.
 */
package com.jaldedex.childfolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.jaldedex.childfolio.base.BaseWebActivity;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.message.MessageItem;
import com.jaldedex.childfolio.sutdiomoment.StudioSelectClassActivity;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.IsTableUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.oblabex.partner.rnlibrary.runtime.constants.FileConstant;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class StudioNewWindowActivity extends BaseWebActivity {
    /**
     * Holds the callback id of the most recent getUser request; the other branches keep their ids
     * in local variables.
     */
    int UserDataId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "visible" extra defaults to true, so a window opened without it shows its title bar.
        setTitleVisible(getIntent().getBooleanExtra("visible", true));
        try {
            // The title extra arrives URL-encoded (openNewWindow below passes it raw), so it is
            // decoded as UTF-8 before display.
            String title = URLDecoder.decode(getIntent().getStringExtra("title"), "utf-8");
            setTitle(title);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getWebviewUrl() {
        String url;
        File file = new File(FileConstant.JS_PATCH_LOCAL_FOLDER + "learningstudio/index.html");
        // Both conditions must hold; if the patch file is missing, the bundled asset is used even
        // when "type" is true.
        if (file.exists() && getIntent().getBooleanExtra("type", false)) {
            url = "file://" + FileConstant.JS_PATCH_LOCAL_FOLDER + "learningstudio/index.html#" + getIntent().getStringExtra("studioUrl");
        } else {
            url = "file:///android_asset/learningstudio/index.html#" + getIntent().getStringExtra("studioUrl");
        }
        return url;
    }

    @Override
    public WebViewClient getWebClient() {
        return mWebViewClient;
    }


    WebViewClient mWebViewClient = new WebViewClient() {

        // Bridge calls from the page arrive as URLs; the callback id follows the "//" of the scheme.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("", "view:" + new Gson().toJson(view.getHitTestResult()));
            Log.i("", "mWebViewClient shouldOverrideUrlLoading:" + url);
            if (url.contains("getUser")) {
                String string = url.split("//")[1];
                UserDataId = Integer.parseInt(string.split("/")[0]);
                User user = CacheUtils.getCurrentUser(getContext());
                getUser getUser = new getUser();
                getUser.token = SpHandler.getInstance(getContext()).getString("x-access-token");
                getUser.user_id = user.objectID;
                // A stored language of 0 maps to "en"; any other value, such as the 1 that
                // SwitchServiceActivity stores for Chinese locales, maps to "zh-Hans".
                getUser.language = SpHandler.getInstance(getContext()).getInteger("language") == 0 ? "en" : "zh-Hans";
                // The environment follows the same static flag that SwitchServiceActivity sets
                // when a server is chosen.
                if (CFConstant.isUSServer) {
                    getUser.env = "usprod";
                } else {
                    getUser.env = "shprod";
                }
                // The payload is built as text with unquoted keys, so it is handed to the page as
                // a JavaScript object literal that carries the callback id back to the caller.
                final String json = "{bridgeName:'getUser',data:" + new Gson().toJson(getUser) + ",callbackId:" + UserDataId + "}";
                mWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info", "studio:" + value);
                    }
                }, json);
            } else if (url.contains("getCurrentLanguage")) {
                String string = url.split("//")[1];
                int id = Integer.parseInt(string.split("/")[0]);
                Language getCurrentLanguage = new Language();
                getCurrentLanguage.language = SpHandler.getInstance(getContext()).getInteger("language") == 0 ? "en" : "zh-Hans";
                final String json = "{bridgeName:'getCurrentLanguage',data:" + new Gson().toJson(getCurrentLanguage) + ",callbackId:" + id + "}";
                mWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                }, json);
            } else if (url.contains("getDevice")) {
                String string = url.split("//")[1];
                int id = Integer.parseInt(string.split("/")[0]);
                Device getCurrentLanguage = new Device();
                getCurrentLanguage.device = "android";
                getCurrentLanguage.type = IsTableUtils.isTablet(getContext()) ? "pad" : "phone";
                final String json = "{bridgeName:'getDevice',data:" + new Gson().toJson(getCurrentLanguage) + ",callbackId:" + id + "}";
                mWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info", "value:" + value);
                    }
                }, json);
            } else if (url.contains("readFile")) {
                try {
                    // Example: "...url=a%2Fb.pdf&name=Rep" gives fileUrl "a/b.pdf" and name "Rep"
                    // once each part is decoded.
                    String string = url.split("url=")[1];
                    String name = URLDecoder.decode(string.split("&name=")[1], "utf-8");
                    String fileUrl = URLDecoder.decode(string.split("&name=")[0], "utf-8");
                    // Image extensions are checked first, so an image always opens in the photo
                    // gallery at position 0 and never in the file reader.
                    if (fileUrl.contains(".png") || fileUrl.contains(".jpg") || fileUrl.contains(".jpeg") || fileUrl.contains(".bmp")) {
                        String urls[] = {fileUrl};
                        Intent intent = new Intent(getContext(), PhotoGalleryActivity.class);
                        intent.putExtra("urls", urls);
                        intent.putExtra("position", 0);
                        startActivity(intent);
                    } else {
                        String type = "";
                        if (fileUrl.contains(".pdf")) {
                            type = "pdf";
                        } else if (fileUrl.contains(".doc") && !fileUrl.contains(".docx")) {
                            type = "doc";
                        } else if (fileUrl.contains(".docx")) {
                            type = "docx";
                        } else if (fileUrl.contains(".ppt") && !fileUrl.contains(".pptx")) {
                            type = "ppt";
                        } else if (fileUrl.contains(".pptx")) {
                            type = "pptx";
                        } else if (fileUrl.contains(".xls") && !fileUrl.contains(".xlsx")) {
                            type = "xls";
                        } else if (fileUrl.contains(".xlsx")) {
                            type = "xlsx";
                        }
                        MessageItem.Parameters.Attachment attachment = new MessageItem.Parameters.Attachment(name, type, "1", fileUrl);
                        Intent intent = new Intent(getContext(), FileReaderActivity.class);
                        intent.putExtra("attachment", attachment);
                        intent.putExtra("isStudio", true);
                        startActivity(intent);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            } else if (url.contains("openNewWindow")) {
                boolean visible = true;
                // Everything after "url=" is passed on unchanged as the child's studioUrl, query
                // part included.
                String string = url.split("url=")[1];
                String titleStr;
                if (string.contains("visible=0")) {
                    visible = false;
                    // A hidden title bar still needs a title extra to decode, so a placeholder is
                    // sent.
                    titleStr = "text";
                } else {
                    titleStr = string.split("title=")[1];
                }
                Intent intent = new Intent(getContext(), StudioNewWindowActivity.class);
                intent.putExtra("studioUrl", string);
                intent.putExtra("title", titleStr);
                intent.putExtra("visible", visible);
                // Passes on this window's "type" flag so the child loads from the same
                // local-or-asset source.
                intent.putExtra("type", getIntent().getBooleanExtra("type", false));
                startActivity(intent);
            } else if (url.contains("closeWindow")) {
                finish();
            } else if (url.contains("openVideo")) {
                String string = url.split("url=")[1];
                Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                intent.putExtra("video_url", string);
                startActivity(intent);
            } else if (url.contains("postMoment")) {
                try {
                    // Takes the text between the first and second "=" in the URL as the master id.
                    String masterId = url.split("=")[1];
                    Intent intent = new Intent(getContext(), StudioSelectClassActivity.class);
                    intent.putExtra("masterId", masterId);
                    startActivity(intent);
                } catch (NullPointerException e) {
                    e.fillInStackTrace();
                }
            } else {
                // Returning false lets the WebView load any URL this bridge does not recognise;
                // every handled branch falls through to return true, which stops the load.
                return false;
            }
            return true;
        }
    };

    /**
     * Serialised by Gson as the data object of the getUser reply.
     */
    public class getUser {
        public String env;
        public String user_id;
        public String language;
        public String token;
    }

    public class Language {
        /**
         * Gson serialises private fields too, so this value still reaches the page.
         */
        private String language;
    }

    public class Device {
        public String device;
        public String type;
    }
}
