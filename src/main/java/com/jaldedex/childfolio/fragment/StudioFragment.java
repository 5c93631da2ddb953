/*
 * Hosts a web page loaded from a downloaded copy when one exists under the local patch folder, and
 * otherwise from the app's assets, and answers the page's bridge requests, which arrive as URL
 * loads. The WebViewClient checks each URL for a keyword. It either replies with user, language or
 * device data by calling the page's JSBridge.receiveMessage with the request's callback id, or it
 * opens a native screen for images, documents, new windows or video. The type flag set while
 * choosing the page URL is later passed to new windows.
 */
package com.jaldedex.childfolio.fragment;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.jaldedex.childfolio.activity.FileReaderActivity;
import com.jaldedex.childfolio.activity.PhotoGalleryActivity;
import com.jaldedex.childfolio.activity.StudioNewWindowActivity;
import com.jaldedex.childfolio.activity.VideoPlayActivity;
import com.jaldedex.childfolio.base.BaseWebFragment;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.message.MessageItem;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.IsTableUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.oblabex.partner.rnlibrary.runtime.constants.FileConstant;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class StudioFragment extends BaseWebFragment {
    /**
     * True when the page came from the local patch folder and false for the bundled asset; it
     * stays false until getWebviewUrl has run.
     */
    boolean type;
    /**
     * Callback id of the most recent getUser request, overwritten by each new one.
     */
    int UserDataId;

    @Override
    public String getWebviewUrl() {
        // Both branches point to the same learningstudio/index.html path, so the choice depends
        // only on whether the downloaded copy exists.
        File htmlFile = new File(FileConstant.JS_PATCH_LOCAL_FOLDER + "learningstudio/index.html");
        String url;
        if (htmlFile.exists()) {
            url = "file://" + FileConstant.JS_PATCH_LOCAL_FOLDER + "learningstudio/index.html";
            type = true;
        } else {
            url = "file:///android_asset/learningstudio/index.html";
            type = false;
        }
        return url;
    }

    @Override
    public WebViewClient getWebClient() {
        return mWebViewClient;
    }


    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            Log.i("", "view:" + new Gson().toJson(webView.getHitTestResult()));
            Log.i("", "mWebViewClient shouldOverrideUrlLoading:" + s);
            // Branches are tested in order by substring, so a URL containing more than one keyword
            // is handled by the first match only.
            if (s.contains("getUser")) {
                // User data is given out only while the web view shows one of the two
                // learningstudio locations; otherwise the load goes ahead unhandled.
                if (!isStudioPage(webView)) {
                    return false;
                }
                String[] strs = s.split("//");
                UserDataId = Integer.parseInt(strs[1].split("/")[0]);
                User user = CacheUtils.getCurrentUser(getContext());
                getUser user1 = new getUser();
                user1.token = SpHandler.getInstance(getContext()).getString("x-access-token");
                user1.user_id = user.objectID;
                int language = SpHandler.getInstance(getContext()).getInteger("language");
                // A stored setting of 0 maps to en and every other value to zh-Hans;
                // getCurrentLanguage uses the same mapping.
                user1.language = language == 0 ? "en" : "zh-Hans";
                if (CFConstant.isUSServer) {
                    user1.env = "usprod";
                } else {
                    user1.env = "shprod";
                }
                // The reply is JavaScript object text rather than strict JSON, and it carries the
                // bridge name, the Gson-encoded data and the numeric callback id taken from the
                // request.
                String str = "{bridgeName:'getUser',data:" + new Gson().toJson(user1) + ",callbackId:" + UserDataId + "}";
                mWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info", "studio:" + value);
                    }
                }, str);
            } else if (s.contains("getCurrentLanguage")) {
                String[] strs = s.split("//");
                int CurrentLanguageID = Integer.parseInt(strs[1].split("/")[0]);
                Language language1 = new Language();
                int language = SpHandler.getInstance(getContext()).getInteger("language");
                language1.language = language == 0 ? "en" : "zh-Hans";
                String str = "{bridgeName:'getCurrentLanguage',data:" + new Gson().toJson(language1) + ",callbackId:" + CurrentLanguageID + "}";
                mWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                }, str);
            } else if (s.contains("getDevice")) {
                String[] strs = s.split("//");
                int DeviceID = Integer.parseInt(strs[1].split("/")[0]);
                Device device = new Device();
                device.device = "android";
                // Tablets report pad and all other devices report phone.
                device.type = IsTableUtils.isTablet(getContext()) ? "pad" : "phone";
                String str = "{bridgeName:'getDevice',data:" + new Gson().toJson(device) + ",callbackId:" + DeviceID + "}";
                mWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info", "value:" + value);
                    }
                }, str);
            } else if (s.contains("readFile")) {
                try {
                    // Everything after url= is split at &name=, so url=a%2Fb.pdf&name=My%20File
                    // decodes to the link a/b.pdf and the name My File.
                    String Fileurl = s.split("url=")[1];

                    String FileName = java.net.URLDecoder.decode(Fileurl.split("&name=")[1], "utf-8");

                    Fileurl = java.net.URLDecoder.decode(Fileurl.split("&name=")[0], "utf-8");

                    int i = 0;


                    // Image types are recognised by a substring anywhere in the link, and the
                    // image is shown in the gallery as a one-item list starting at position 0.
                    if (Fileurl.contains(".png") || Fileurl.contains(".jpg") || Fileurl.contains(".jpeg") || Fileurl.contains(".bmp")) {
                        String[] url = {Fileurl};
                        Intent intent = new Intent(getContext(), PhotoGalleryActivity.class);
                        intent.putExtra("urls", url);
                        intent.putExtra("position", i);
                        startActivity(intent);
                    } else {

                        String type = "";
                        if (Fileurl.contains(".pdf")) {
                            type = "pdf";
                        } else if (Fileurl.contains(".doc") && !Fileurl.contains(".docx")) {
                            type = "doc";
                        } else if (Fileurl.contains(".docx")) {
                            type = "docx";
                        } else if (Fileurl.contains(".ppt") && !Fileurl.contains(".pptx")) {
                            type = "ppt";
                        } else if (Fileurl.contains(".pptx")) {
                            type = "pptx";
                        } else if (Fileurl.contains(".xls") && !Fileurl.contains(".xlsx")) {
                            type = "xls";
                        } else if (Fileurl.contains(".xlsx")) {
                            type = "xlsx";
                        }
                        MessageItem.Parameters.Attachment attachment = new MessageItem.Parameters.Attachment(FileName, type, "1", Fileurl);
                        Intent intent = new Intent(getActivity(), FileReaderActivity.class);
                        intent.putExtra("attachment", attachment);
                        intent.putExtra("isStudio", true);
                        startActivity(intent);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if (s.contains("openNewWindow")) {
                // The whole remainder after url=, including any visible= and title= parts, is
                // passed on as the window address.
                String openWindow = s.split("url=")[1];
                boolean isshow = false;
                String title;
                // visible=0 hides the title with a placeholder; any other request must carry
                // title=, whose remainder becomes the title, or the split index throws.
                if (openWindow.contains("visible=0")) {
                    isshow = false;
                    title = "text";
                } else {
                    isshow = true;
                    title = openWindow.split("title=")[1];
                }
                Intent intent = new Intent(getActivity(), StudioNewWindowActivity.class);
                intent.putExtra("studioUrl", openWindow);
                intent.putExtra("title", title);
                intent.putExtra("visible", isshow);
                // Passes on whether the studio page itself came from the patch folder.
                intent.putExtra("type", type);
                getActivity().startActivity(intent);
            } else if (s.contains("closeWindow")) {
                // closeWindow requests are ignored
            } else if (s.contains("openVideo")) {
                String videoUrl = s.split("url=")[1];
                Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                intent.putExtra("video_url", videoUrl);
                startActivity(intent);

            }
            // Every path returns false, so the web view still goes on to load the URL after any
            // bridge handling above.
            return false;
        }
    };

    /**
     * Compares the current page URL by prefix with the patch-folder and asset locations that
     * getWebviewUrl chooses between; a page with no URL yet counts as outside.
     */
    private boolean isStudioPage(WebView webView) {
        String current = webView.getUrl();
        if (current == null) {
            return false;
        }
        return current.startsWith("file://" + FileConstant.JS_PATCH_LOCAL_FOLDER + "learningstudio/")
                || current.startsWith("file:///android_asset/learningstudio/");
    }

    /**
     * Delegates to the web view's history, for use before calling webGoBack.
     */
    public boolean isCanGoBack() {
        return mWeb.canGoBack();
    }

    public void webGoBack() {
        mWeb.goBack();
    }

    /**
     * Fields Gson writes into the getUser reply: the server environment, the stored access token,
     * the current user id and the language code.
     */
    public class getUser {
        public String env;
        public String token;
        public String user_id;
        public String language;
    }

    public class Language {
        /**
         * Private, but Gson still serializes it through reflection, so the reply carries the
         * language code.
         */
        private String language;
    }

    public class Device {
        public String type;
        public String device;
    }

}
