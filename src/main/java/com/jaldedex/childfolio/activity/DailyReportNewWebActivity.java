/*
 * Hosts a local daily-report web page and answers its bridge requests, which arrive as navigations
 * to special URLs. getWebviewUrl chooses the page and its starting route. The anonymous
 * WebViewClient reads each request URL, replies through JSBridge.receiveMessage with the request's
 * callback id, opens other screens, or configures the native header. For getPicture, it opens a
 * media picker, uploads the chosen files to S3 and replies only once every file has finished.
 * EventBus carries refresh requests between stacked instances of this activity, and isRefresh
 * passes a refresh on to the next screen when this one closes.
 */
package com.jaldedex.childfolio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.renraria.commonlibrary.util.BitmapUtils;
import com.renraria.commonlibrary.util.LogUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseWebActivity;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.SelectMediaDialog;
import com.jaldedex.childfolio.event.WebDailyRefreshEvent;
import com.jaldedex.childfolio.event.WebRefreshWithDataEvent;
import com.jaldedex.childfolio.net.aws.AwsUploadUtils;
import com.jaldedex.childfolio.net.aws.AwsUtils;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.message.MessageItem;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.IsTableUtils;
import com.jaldedex.childfolio.util.LocalImageHelper;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.ExitPopupWindow;
import com.oblabex.partner.rnlibrary.runtime.constants.FileConstant;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance is opened for each page route; openNewWindow stacks another instance on top of this
 * one.
 */
@Instrumented
public class DailyReportNewWebActivity extends BaseWebActivity {

    /**
     * Comes from the "classId" extra and is used only in the default list route.
     */
    String classID;
    /**
     * Becomes true once this instance has reloaded from a WebRefreshWithDataEvent; onDestroy then
     * passes a WebDailyRefreshEvent on.
     */
    boolean isRefresh;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets onMessageEvent receive refreshes posted by instances opened later;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The event is posted before unregistering, so only other subscribers still registered can
        // receive it.
        if (isRefresh){
            EventBus.getDefault().post(new WebDailyRefreshEvent(true));
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getWebviewUrl() {
        // A downloaded page in the patch folder takes priority over the copy bundled in assets;
        // both roots end in "#" so the route follows as a hash.
        File file = new File(FileConstant.JS_PATCH_LOCAL_FOLDER + "dailyreport/index.html");
        String url;
        if (file.exists()) {
            url = "file://" + FileConstant.JS_PATCH_LOCAL_FOLDER + "dailyreport/index.html#";
        } else {
            url = "file:///android_asset/dailyreport/index.html#";
        }

        // Saved in the urlstr field as well as used here; it holds the hash route passed by
        // openNewWindow.
        urlstr = getIntent().getStringExtra("url");
        classID = getIntent().getStringExtra("classId");

        // With no "url" extra the route becomes "/list/<classId>?dailydate=" followed by today's
        // date in yyyy-MM-dd form; otherwise the extra is appended after "#" exactly as given.
        if (urlstr == null){
            url += "/list/" + classID + "?dailydate=" + DateUtils.getSimpleDate(System.currentTimeMillis(), "yyyy-MM-dd");
        }else {
            url += urlstr;
        }

        return url;
    }

    @Override
    public WebViewClient getWebClient() {
        return mWebViewClient;
    }

    /**
     * The checks run in order and the first substring that matches wins, so a URL containing both
     * "getUser" and "callback" is handled as getUser. Returning true consumes the navigation;
     * returning false lets the WebView load the URL itself.
     */
    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("", "view:" + new Gson().toJson(view.getHitTestResult()));
            Log.i("", "mWebViewClient shouldOverrideUrlLoading:" + url);
            // The token is sent only when the current page is one of the two local dailyreport
            // roots; from any other page the URL is passed back to the WebView.
            if (url.contains("getUser")) {
                if (!isLocalPage(view.getUrl())) {
                    return false;
                }
                String callbackId = url.split("//")[1].split("/")[0];
                int callBackId = Integer.parseInt(callbackId);

                User currentUser = CacheUtils.getCurrentUser(getContext());

                getUser getUser = new getUser();
                String string = SpHandler.getInstance(getContext()).getString("x-access-token");
                getUser.token = string;
                getUser.user_id = currentUser.objectID;
                // A stored language of 0 maps to "en"; any other value maps to "zh-Hans".
                int lang = SpHandler.getInstance(getContext()).getInteger("language");
                if (lang == 0) {
                    getUser.language = "en";
                } else {
                    getUser.language = "zh-Hans";
                }
                if (CFConstant.isUSServer) {
                    getUser.env = "usprod";
                } else {
                    getUser.env = "shprod";
                }


                // The reply is a JavaScript object literal with unquoted keys, passed to
                // JSBridge.receiveMessage; callbackId lets the page match the reply to its
                // request.
                String message = "{bridgeName:'getUser',data:" + new Gson().toJson(getUser) + ",callbackId:" + callBackId + "}";
                mWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info", "studio:" + value);
                    }
                }, message);

            }else if (url.contains("getCurrentLanguage")){
                String callbackId = url.split("//")[1].split("/")[0];
                int callBackId = Integer.parseInt(callbackId);

                Language language = new Language();

                int lang = SpHandler.getInstance(getContext()).getInteger("language");
                if (lang == 0) {
                    language.language = "en";
                } else {
                    language.language = "zh-Hans";
                }

                String message = "{bridgeName:'getCurrentLanguage',data:" + new Gson().toJson(language) + ",callbackId:" + callBackId + "}";
                mWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                }, message);

            } else if (url.contains("getDevice")) {
                // The callback id is parsed the same way as in the getUser branch.
                String callbackId = url.split("//")[1].split("/")[0];
                int callBackId = Integer.parseInt(callbackId);

                Device device = new Device();
                device.device = "android";
                // IsTableUtils decides between "pad" and "phone"; the platform is always reported
                // as "android".
                boolean isTablet = IsTableUtils.isTablet(getContext());
                if (isTablet) {
                    device.type = "pad";
                } else {
                    device.type = "phone";
                }
                String message = "{bridgeName:'getDevice',data:" + new Gson().toJson(device) + ",callbackId:" + callBackId + "}";
                mWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info", "value:" + value);
                    }
                }, message);

            } else if (url.contains("readFile")) {
                try {
                    // Expects "url=<encoded file url>&name=<encoded title>". For example,
                    // "readFile?url=a%2Fb.pdf&name=Plan" gives fileUrl "a/b.pdf", the title "Plan"
                    // and the format "pdf". Both markers must be present, or split returns fewer
                    // parts than indexed.
                    String params = url.split("url=")[1];
                    String title = params.split("&name=")[1];
                    String decode1 = URLDecoder.decode(title, "utf-8");
                    params = params.split("&name=")[0];
                    String fileUrl = URLDecoder.decode(params, "utf-8");
                    // Image links open the gallery as a single-item array starting at position 0.
                    if (fileUrl.contains(".png") || fileUrl.contains(".jpg") || fileUrl.contains(".jpeg") || fileUrl.contains(".bmp")) {
                        String[] urls = {fileUrl};
                        Intent intent = new Intent(getContext(), PhotoGalleryActivity.class);
                        intent.putExtra("urls", urls);
                        intent.putExtra("position", 0);
                        startActivity(intent);
                    } else {
                        String formate = "";
                        // ".docx", ".pptx" and ".xlsx" contain the shorter extensions, so the
                        // short checks exclude them; "r.docx" yields "docx". An unrecognised
                        // extension leaves the format as "".
                        if (fileUrl.contains(".pdf")) {
                            formate = "pdf";
                        } else if (fileUrl.contains(".doc") && !fileUrl.contains(".docx")) {
                            formate = "doc";
                        } else if (fileUrl.contains(".docx")) {
                            formate = "docx";
                        } else if (fileUrl.contains(".ppt") && !fileUrl.contains(".pptx")) {
                            formate = "ppt";
                        } else if (fileUrl.contains(".pptx")) {
                            formate = "pptx";
                        } else if (fileUrl.contains(".xls") && !fileUrl.contains(".xlsx")) {
                            formate = "xls";
                        } else if (fileUrl.contains(".xlsx")) {
                            formate = "xlsx";
                        }
                        MessageItem.Parameters.Attachment attachment = new MessageItem.Parameters.Attachment(decode1, formate, "1", fileUrl);
                        Intent intent = new Intent(getContext(), FileReaderActivity.class);
                        intent.putExtra("attachment", attachment);
                        // isStudio is passed as true for attachments opened from this page.
                        intent.putExtra("isStudio", true);
                        startActivity(intent);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if (url.contains("openNewWindow")) {
                // Everything after "url=" is passed undecoded as the "url" extra and becomes the
                // hash route of the new instance.
                String params = url.split("url=")[1];
                Intent intent = new Intent(getContext(), DailyReportNewWebActivity.class);
                intent.putExtra("url", params);
                startActivity(intent);
            } else if (url.contains("openVideo")) {
                // The video address is passed as it stands, without URL decoding.
                String params = url.split("url=")[1];
                Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                intent.putExtra("video_url", params);
                startActivity(intent);
            } else if (url.contains("nativeHeaderConfig")) {
                // The JSON after "data=" goes to Gson without URL decoding; only the menu title is
                // decoded later.
                String params = url.split("data=")[1];
                NativeHeaderConfig(params);
            } else if (url.contains("getPicture")){
                // setPictureNum runs first so that pic and video reflect this request, and the id
                // is kept in getPicId because the reply is sent later from UploadStatus.
                setPictureNum(url);

                String callbackId = url.split("//")[1].split("/")[0];
                getPicId = Integer.valueOf(callbackId);

                String[] items = null;
                // Only pic=0 with video=0 builds the one-item menu. If either is 1, the request is
                // passed back to the WebView with no popup. Any other mix, such as pic=3 with
                // video=0, shows the popup with items still null.
                if (pic == 0 && video == 0){
                    items = new String[1];
                    items[0] = getString(R.string.str_add_moment_photo_lib);
                }else if (pic == 1 || video == 1){
                    return false;
                }

                ExitPopupWindow exitWindow = new ExitPopupWindow(getContext());
                // Dims the activity window to 40% alpha behind the popup.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 0.4f;
                getWindow().setAttributes(params);
                exitWindow.showPopupWindow(mWeb, null, items, new ExitPopupWindow.ListPopupWindowListener() {
                    @Override
                    public void onItemClick(int index) {
                        // The index of the chosen menu item becomes selectPhoto's clickType.
                        selectPhoto(index);
                    }
                });

            } else if (url.contains("callback")){

                // EventBus delivers MAIN-mode events immediately when posted from the main thread.
                // So every registered instance, this one included, reloads with the route after
                // "url=" before finish() runs, and each sets its isRefresh.
                EventBus.getDefault().post(new WebRefreshWithDataEvent(true, url.split("url=")[1]));
                finish();
            } else {
                return false;
            }
            // true tells the WebView that the bridge URL was handled and should not be loaded.
            return true;
        }
    };


    /**
     * Holds the "url" extra read in getWebviewUrl, or null when none was given.
     */
    String urlstr;

    /**
     * Matches the same two roots that getWebviewUrl and onMessageEvent load from; a null page URL
     * counts as not local.
     */
    private boolean isLocalPage(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        return pageUrl.startsWith("file://" + FileConstant.JS_PATCH_LOCAL_FOLDER + "dailyreport/")
                || pageUrl.startsWith("file:///android_asset/dailyreport/");
    }

    /**
     * Expects JSON such as {"menu":[{"title":"..."}],"btn":[{"slot":"right","callback":"..."}]}.
     * The first menu title becomes the screen title. More than one menu entry shows two native
     * tabs; otherwise the right-slot button drives the submit view. A missing menu or btn list
     * throws NullPointerException, which the catch absorbs and which ends the setup.
     */
    private void NativeHeaderConfig(String params) {
        try {
            Data data = new Gson().fromJson(params, Data.class);
            List<Menu> menu = data.menu;
            List<Btn> btn = data.btn;
            // The one-argument URLDecoder.decode uses the platform default charset, unlike the
            // explicit utf-8 used for readFile.
            String title = URLDecoder.decode(menu.get(0).title);
            setTitle(title);

            if (menu.size() > 1) {
                setMenuVisible(new OnClickListener() {
                    @Override
                    public void onContentClick(View contentV, View newsV) {
                        // Each tab click swaps the selected and unselected styles of the pair and
                        // then tells the page which tab to show.
                        contentV.setBackgroundResource(R.drawable.shape_left_corner_selected);
                        ((TextView) contentV).setTextColor(getResources().getColor(R.color.blue_color));
                        newsV.setBackgroundResource(R.drawable.shape_right_corner);
                        ((TextView) newsV).setTextColor(getResources().getColor(R.color.white));
                        mWeb.getJsAccessEntrace().quickCallJs("changeTab('1')");
                    }

                    @Override
                    public void onStudentClick(View studentV, View moreV) {
                        moreV.setBackgroundResource(R.drawable.shape_right_corner_selected);
                        ((TextView) moreV).setTextColor(getResources().getColor(R.color.blue_color));
                        studentV.setBackgroundResource(R.drawable.shape_left_corner);
                        ((TextView) studentV).setTextColor(getResources().getColor(R.color.white));
                        mWeb.getJsAccessEntrace().quickCallJs("changeTab('2')");
                    }
                });
            } else {
                String callback = "";
                // When several buttons use the right slot, the last one wins. A button with a null
                // slot throws NullPointerException, and the catch then skips the rest of the
                // setup.
                for (Btn btn1 : btn) {
                    if (btn1.slot.equals("right")) {
                        callback = btn1.callback;
                    }
                }
                // The submit view is not made visible on calendar routes, but the click listener
                // below is still attached.
                if (!mWeb.getUrl().contains("calendar")){
                    submit.setVisibility(View.VISIBLE);
                }

                // The anonymous listener captures this effectively final copy; callback itself is
                // reassigned inside the loop.
                String finalCallback = callback;
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mWeb.getJsAccessEntrace().quickCallJs(finalCallback);
                    }
                });
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same base URL as getWebviewUrl and loads event.data as the new hash route.
     * "tab=1" and "tab=2" switch tabs through changeTab; any other route triggers a reload. The
     * replacement chrome client dismisses the loading dialog when progress reaches 100.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebRefreshWithDataEvent event) {
        if (event != null) {
            File file = new File(FileConstant.JS_PATCH_LOCAL_FOLDER + "dailyreport/index.html");
            String url;
            if (file.exists()) {
                url = "file://" + FileConstant.JS_PATCH_LOCAL_FOLDER + "dailyreport/index.html#";
            } else {
                url = "file:///android_asset/dailyreport/index.html#";
            }
            mWeb.loadUrl(url + event.data);
            // "tab=1" is tested first, and "tab=10" also contains it, so that route would call
            // changeTab('1').
            if (event.data.contains("tab=1")){
                mWeb.getJsAccessEntrace().quickCallJs("changeTab('1')");
            }else if (event.data.contains("tab=2")){
                mWeb.getJsAccessEntrace().quickCallJs("changeTab('2')");
            } else {
                mWeb.reload();
            }
            mWeb.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView webview, int newProgress) {
                    if (newProgress == 100) {//加载完成时进行处理
                        dismissLoadingDialog();
                    }
                }
            });
            isRefresh = true;
        }
    }

    /**
     * Set from the latest getPicture URL. pic also caps the picker at 100 - pic items.
     */
    int pic, video;

    /**
     * Updates the fields only when both "pic=" and "video=" appear; otherwise they keep their
     * previous values.
     */
    public void setPictureNum(String webUrl) {
        if (webUrl.contains("pic=") && webUrl.contains("video=")) {
            // pic takes the digits after the first "pic="; "pic=3&video=2" gives pic 3 and video
            // 1, because video is 0 only when "video=0" appears.
            Pattern pattern = Pattern.compile("(pic=)(\\d+)");
            Matcher matcher = pattern.matcher(webUrl);
            if (matcher.find()) {
                pic = Integer.parseInt(matcher.group(2));
            }
            if (webUrl.contains("video=0")) {
                video = 0;
            } else {
                video = 1;
            }
        }
    }

    /**
     * Tablets get the dialog's default style and phones get R.style.MyDialog. The selection limit
     * is 100 - pic, so pic=3 allows 97 items.
     */
    private void selectPhoto(int clickType) {
        SelectMediaDialog dialog;
        boolean isTablet = IsTableUtils.isTablet(getContext());
        if (isTablet){
            dialog = new SelectMediaDialog(getContext());
        }else {
            dialog = new SelectMediaDialog(getContext(), R.style.MyDialog);
        }
        dialog.show(clickType,100 - pic, new SelectMediaDialog.SelectListener() {
            @Override
            public void selectedFile(int type, List<LocalImageHelper.LocalFile> selectedFiles) {
                if (selectedFiles != null && selectedFiles.size() > 0) {
                    showLoadingDialog(getString(R.string.loading));
                    if (type == SelectMediaDialog.PHOTO) {
                        for (final LocalImageHelper.LocalFile file : selectedFiles) {
                            // originalPath is replaced by a copy scaled to 900 in the cache
                            // folder, and the thumbnail is then built from that scaled copy.
                            file.originalPath = BitmapUtils.createThumbnailwithSize(file.originalPath,
                                    CFConstant.IMAGE_FULL_CACHE_PATH, 900);
                            file.thumbnailPath = BitmapUtils.createThumbnail(file.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH);
                        }
                    }else {
                        for (LocalImageHelper.LocalFile file : selectedFiles) {
                            // For videos (type 1) the existing preview image serves as the
                            // thumbnail.
                            if (file.type == 1){
                                file.thumbnailPath = file.previewPath;
                            }
                        }
                    }
                    // "getPicture" is the only type for which UploadStatus sends a reply.
                    uploadResource(selectedFiles, "getPicture");
                }
            }
        });
    }

    /**
     * Each file has up to two parts, a thumbnail and an original. Each finished part calls
     * addCurrentState and then UploadStatus, so the reply goes out only after the last part of the
     * last file. The URL fields start as "" so that += does not produce "null" text. Image URLs
     * build up as comma-terminated lists; video fields hold a single value, and a later video
     * replaces an earlier one.
     */
    private void uploadResource(List<LocalImageHelper.LocalFile> selectedFiles, String type) {
        final Picture picture = new Picture();
        picture.videoURL = "";
        picture.videoThumbnailURL = "";
        picture.pictureThumbnailURLs = "";
        picture.pictureURLs = "";
        for (final LocalImageHelper.LocalFile file : selectedFiles) {
            // Runs before any part of this file is counted with addCurrentState.
            file.recycleCurrentState();
            if (file.type == 0) {
                file.thumbnailPath = BitmapUtils.createThumbnail(file.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH);
                file.originalPath = BitmapUtils.createThumbnailwithSize(file.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH, 900);
                file.previewPath = Uri.fromFile(new File(file.thumbnailPath)).toString();
                if (!TextUtils.isEmpty(file.thumbnailPath)) {
                    // The true and false flags separate thumbnail uploads from original uploads.
                    // Callbacks arrive as transfers complete, so the order in the lists follows
                    // completion, not selection.
                    AwsUploadUtils.uploadPictureByMessage(getContext(), file.thumbnailPath, true, new TransferListener() {
                        @Override
                        public void onStateChanged(int id, TransferState state) {
                            if (state == TransferState.COMPLETED) {
                                LogUtils.e(AwsUploadUtils.getUrl(getContext(),
                                        AwsUploadUtils.getThumbnailImageFileNameByMessage(getContext(), new File(file.thumbnailPath).getName())));
                                file.awsThumbnailPath = AwsUploadUtils.getUrl(getContext(),
                                        AwsUploadUtils.getThumbnailImageFileNameByMessage(getContext(), new File(file.thumbnailPath).getName()));
                                // Each URL gets a trailing comma; UploadStatus removes the last
                                // one when no video is present.
                                picture.pictureThumbnailURLs += file.awsThumbnailPath + ",";
                                file.addCurrentState();
                                UploadStatus(selectedFiles, picture, type);
                            }
                        }

                        @Override
                        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                        }

                        @Override
                        public void onError(int id, Exception ex) {
                            // On failure the uploads are cancelled and the dialog is closed; the
                            // page gets no getPicture reply for this request.
                            LogUtils.e(ex, "error");
                            AwsUploadUtils.cancelUpload(getContext());
                            dismissLoadingDialog();
                        }
                    });
                }

                if (!TextUtils.isEmpty(file.originalPath)) {
                    AwsUploadUtils.uploadPictureByMessage(getContext(), file.originalPath, false, new TransferListener() {
                        @Override
                        public void onStateChanged(int id, TransferState state) {
                            if (state == TransferState.COMPLETED) {
                                LogUtils.e(AwsUploadUtils.getUrl(getContext(),
                                        AwsUploadUtils.getImageFileNameByMessage(getContext(), new File(file.originalPath).getName())));
                                file.awsOriginalPath = AwsUploadUtils.getUrl(getContext(),
                                        AwsUploadUtils.getImageFileNameByMessage(getContext(), new File(file.originalPath).getName()));
                                picture.pictureURLs += file.awsOriginalPath + ",";
                                file.addCurrentState();
                                UploadStatus(selectedFiles, picture, type);
                            }
                        }

                        @Override
                        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                        }

                        @Override
                        public void onError(int id, Exception ex) {
                            LogUtils.e(ex, "error");
                            AwsUploadUtils.cancelUpload(getContext());
                            dismissLoadingDialog();
                        }
                    });
                }
            } else if (file.type == 1) {

                if (!TextUtils.isEmpty(file.thumbnailPath)) {
                    // A path containing "http" is taken to be remote already and is reused without
                    // uploading.
                    if (!file.thumbnailPath.contains("http") && !file.thumbnailPath.contains("https")) {
                        AwsUploadUtils.uploadVideoPictureByMessage(getContext(), file.thumbnailPath, true, new TransferListener() {
                            @Override
                            public void onStateChanged(int id, TransferState state) {
                                if (state == TransferState.COMPLETED) {
                                    LogUtils.i(AwsUtils.getS3ResultBaseUrl() + AwsUploadUtils.getVideoThumbnailImageFileNameByMessage(getContext(),
                                            new File(file.thumbnailPath).getName()));
                                    file.awsThumbnailPath = AwsUploadUtils.getUrl(getContext(),
                                            AwsUploadUtils.getVideoThumbnailImageFileNameByMessage(getContext(), new File(file.thumbnailPath).getName()));
                                    picture.videoThumbnailURL = file.awsThumbnailPath;
                                    file.addCurrentState();
                                    UploadStatus(selectedFiles, picture, type);
                                }
                            }

                            @Override
                            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                            }

                            @Override
                            public void onError(int id, Exception ex) {
                                LogUtils.e(ex, "error");
                                AwsUploadUtils.cancelUpload(getContext());
                                dismissLoadingDialog();
                            }
                        });
                    }else {
                        // A remote thumbnail is counted at once, inside this loop rather than in a
                        // callback.
                        file.awsThumbnailPath = file.thumbnailPath;
                        picture.videoThumbnailURL = file.awsThumbnailPath;
                        file.addCurrentState();
                        UploadStatus(selectedFiles, picture, type);
                    }
                }

                if (!TextUtils.isEmpty(file.originalPath)) {

                    if (!file.originalPath.contains("http") && !file.originalPath.contains("https")) {
                        AwsUploadUtils.uploadVideoByMessage(getContext(), file.originalPath, new TransferListener() {
                            @Override
                            public void onStateChanged(int id, TransferState state) {
                                if (state == TransferState.COMPLETED) {
                                    file.awsOriginalPath = AwsUploadUtils.getUrl(getContext(),
                                            AwsUploadUtils.getVideoFileNameByMessage(getContext(), new File(file.originalPath).getName()));
                                    picture.videoURL = file.awsOriginalPath;
                                    file.addCurrentState();
                                    UploadStatus(selectedFiles, picture, type);
                                }
                            }

                            @Override
                            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                            }

                            @Override
                            public void onError(int id, Exception ex) {
                                LogUtils.e(ex, "error");
                                AwsUploadUtils.cancelUpload(getContext());
                                dismissLoadingDialog();
                            }
                        });
                    }else {
                        file.awsOriginalPath = file.originalPath;
                        picture.videoURL = file.awsOriginalPath;
                        file.addCurrentState();
                        UploadStatus(selectedFiles, picture, type);
                    }
                }
            } else if (file.type == -1) {

                if (!TextUtils.isEmpty(file.previewPath)) {
                    file.awsThumbnailPath = file.previewPath;
                    picture.pictureThumbnailURLs += file.awsThumbnailPath + ",";
                    file.addCurrentState();
                    UploadStatus(selectedFiles, picture, type);
                }

                if (!TextUtils.isEmpty(file.originalPath)) {
                    file.awsOriginalPath = file.originalPath;
                    picture.pictureURLs += file.awsOriginalPath + ",";
                    file.addCurrentState();
                    UploadStatus(selectedFiles, picture, type);
                }
            }
        }
    }

    /**
     * Synchronized so that calls from the upload callbacks and from the loop run one at a time on
     * this activity. It returns without replying while any file reports isFinishUpload false. When
     * everything is done and no video is set, the last comma is cut, so "a,b," becomes "a,b".
     */
    private synchronized void UploadStatus(List<LocalImageHelper.LocalFile> files, Picture picture, String type) {
        boolean isCompleted = true;
        for (LocalImageHelper.LocalFile file : files) {
            if (!file.isFinishUpload()) {
                LogUtils.e("---------------" + file.getCurrentState());
                isCompleted = false;
                break;
            }
        }
        if (isCompleted && type.equals("getPicture")) {
            if (TextUtils.isEmpty(picture.videoURL)) {
                picture.pictureURLs = picture.pictureURLs.substring(0, picture.pictureURLs.length() - 1);
                picture.pictureThumbnailURLs = picture.pictureThumbnailURLs.substring(0, picture.pictureThumbnailURLs.length() - 1);
            }
            // The callback id comes from getPicId, which the getPicture branch stored. The loading
            // dialog closes once the page's result comes back.
            String message = "{bridgeName:'getPicture',data:" + new Gson().toJson(picture) + ",callbackId:" + getPicId + "}";
            mWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.i("Info", "value:" + value);
                    dismissLoadingDialog();
                }
            }, message);
        }
    }


    /**
     * Set by each getPicture request; a new request overwrites it.
     */
    int getPicId;

    /**
     * Gson writes the public field names as the JSON keys token, user_id, language and env.
     */
    public class getUser {
        public String token;
        public String user_id;
        public String language;
        public String env;
    }

    /**
     * Serialized as {"device":"android","type":"pad"|"phone"}.
     */
    public class Device {

        public String device;
        public String type;
    }
    /**
     * Gson reads fields by reflection, so the private language field is still written.
     */
    public class Language {

        private String language;
    }
    /**
     * Gson fills this from the nativeHeaderConfig JSON; a key that is absent stays null.
     */
    public class Data {
        public List<Menu> menu;
        public List<Btn> btn;
    }

    public class Menu {
        public String type;
        public String title;
        public String function;
    }

    public class Btn {
        public String slot;
        public String type;
        public String icon;
        public String callback;
        @SerializedName("native")
        public String natives;
        public String title;
    }

    /**
     * The payload of the getPicture reply; the picture fields hold comma-separated URLs.
     */
    public class Picture {
        public String videoURL;
        public String videoThumbnailURL;
        public String pictureURLs;
        public String pictureThumbnailURLs;
    }

}
