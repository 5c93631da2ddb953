/*
 * Hosts a local HTML message page in a WebView and answers its bridge requests, which arrive as
 * navigations that the WebViewClient intercepts and matches by substring. Each request URL carries
 * a numeric callback id. The reply calls JSBridge.receiveMessage with a JS object literal holding
 * bridgeName, Gson-serialised data and that id. User, language and device queries are answered at
 * once. Media and file requests open a picker, upload the chosen files through AwsUploadUtils, and
 * reply only from the S3 transfer callbacks. Upload state is shared through fields: the stored
 * callback ids, the pic and video counts, the picked file's metadata and the loading dialog, which
 * the reply or an upload error dismisses.
 */
package com.jaldedex.childfolio.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.google.gson.Gson;
import com.renraria.commonlibrary.util.BitmapUtils;
import com.renraria.commonlibrary.util.LogUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.FileReaderActivity;
import com.jaldedex.childfolio.activity.MessageNewWebActivity;
import com.jaldedex.childfolio.activity.PhotoGalleryActivity;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.activity.VideoPlayActivity;
import com.jaldedex.childfolio.base.BaseWebFragment;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.LoadingDialog;
import com.jaldedex.childfolio.dialog.SelectMediaDialog;
import com.jaldedex.childfolio.net.aws.AwsUploadUtils;
import com.jaldedex.childfolio.net.aws.AwsUtils;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.message.MessageItem;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.FilePathUtils;
import com.jaldedex.childfolio.util.IsTableUtils;
import com.jaldedex.childfolio.util.LocalImageHelper;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.ExitPopupWindow;
import com.oblabex.partner.rnlibrary.runtime.constants.FileConstant;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * message
 *
 * @className MessageNewFragment
 */
public class MessageNewFragment extends BaseWebFragment {
    /**
     * Created lazily by either showLoadingDialog overload and set back to null by
     * dismissLoadingDialog, so the next show builds a fresh dialog.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Callback id of the latest getUser request, parsed from the request URL before the reply is
     * built.
     */
    int UserDataId;//［user］接口id
    /**
     * Callback id shared by getMedie and getPicture; UploadStatus sends the upload result under
     * it, so a newer request started before uploads finish replaces the id the result goes to.
     */
    int getPicId;//［getPicture,getMedie］接口id
    /**
     * Callback id of the getFile request, kept until the chosen document finishes uploading in
     * UploadFile.
     */
    int choseFileID;//［getFile］接口id
    /**
     * Name, lowercase extension and path of the picked document are set in onActivityResult and
     * read by UploadFile; wordPath is replaced by the remote URL once the upload completes.
     */
    String fileName;
    String fileSize;
    String fileType;
    String wordPath;
    /**
     * File object for wordPath; UploadFile starts an upload only when it is non-null.
     */
    private File wordFile;
    /**
     * Values parsed from the request URL by setPictureNum; they gate the getMedie and getPicture
     * menus, and selectPhoto passes 1-pic to the media dialog.
     */
    private int pic,video;

    /**
     * Lets callers check the WebView history, for example before deciding whether a back press
     * should go back within the page.
     */
    public boolean isCanGoBack() {
        return mWeb.canGoBack();
    }

    public void webGoBack() {
        mWeb.goBack();
    }

    @Override
    public String getWebviewUrl() {
        // A page copy under JS_PATCH_LOCAL_FOLDER takes priority; the bundled asset is used only
        // when no such file exists.
        String localFilePath = FileConstant.JS_PATCH_LOCAL_FOLDER + "message/index.html";
        File file = new File(localFilePath);
        if (file.exists()) {
            return "file://" + localFilePath;
        }
        return "file:///android_asset/message/index.html";
    }

    @Override
    public WebViewClient getWebClient() {
        return mWebViewClient;
    }

    /**
     * Reloads the current page, and does nothing if the WebView has not been created yet.
     */
    public void gotoRefresh() {
        if (mWeb != null) {
            mWeb.reload();
        }
    }

    /**
     * Every bridge request is a navigation, and the branches test the URL with contains in this
     * order, so a URL matching several keywords is handled by the first match. Handled requests
     * return true so the WebView does not load the URL; anything unmatched returns false and loads
     * normally.
     */
    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("", "view:" + new Gson().toJson(view.getHitTestResult()));
            Log.i("", "mWebViewClient shouldOverrideUrlLoading:" + url);
            if(url.contains("getUser")){
                // The callback id is the text between "//" and the next "/": for
                // <scheme>://7/getUser, split("//")[1] is "7/getUser" and split("/")[0] gives 7. A
                // non-numeric id throws NumberFormatException here.
                String split[] = url.split("//");
                //获取callbackId
                UserDataId = Integer.parseInt(split[1].split("/")[0]);
                // Needs a cached current user, whose objectID becomes user_id in the reply.
                User user = CacheUtils.getCurrentUser(getContext());
                getUser getUser = new getUser();

                getUser.token=SpHandler.getInstance(getContext()).getString( "x-access-token" );
                getUser.user_id=user.objectID;

                // A stored language of 0 maps to "en" and any other value to "zh-Hans";
                // getCurrentLanguage repeats the same rule.
                int type=SpHandler.getInstance(getContext()).getInteger( "language" );

                if(type==0){
                    getUser.language="en";
                }else {
                    getUser.language="zh-Hans";
                }

                // env is fixed by the constant isUSServer, not by anything in the request.
                if(CFConstant.isUSServer){
                    getUser.env="usprod";
                }else {
                    getUser.env="shprod";
                }

                // The reply is a JS object literal rather than strict JSON: unquoted keys, a
                // single-quoted bridgeName, the Gson data object and the numeric id, e.g.
                // {bridgeName:'getUser',data:{...},callbackId:7}.
                String data = "{bridgeName:'getUser',data:" + new Gson().toJson(getUser) + ",callbackId:" + UserDataId + "}";
                mWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info","studio:"+value);
                    }
                }, data);
            } else if (url.contains("getCurrentLanguage")) {
                // Same callback-id parsing as getUser; the id stays local because the reply is
                // sent at once.
                String split[] = url.split("//");
                //获取callbackId
                int num = Integer.parseInt(split[1].split("/")[0]);

                Language language = new Language();
                int type=SpHandler.getInstance(getContext()).getInteger( "language" );

                if(type==0){
                    language.language="en";
                }else {
                    language.language="zh-Hans";
                }

                String data = "{bridgeName:'getCurrentLanguage',data:" + new Gson().toJson(language) + ",callbackId:" + num + "}";
                mWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {


                    }
                }, data);
            } else if (url.contains("getDevice")) {
                String split[] = url.split("//");
                //获取callbackId
                int num = Integer.parseInt(split[1].split("/")[0]);

                Device device = new Device();

                device.device="android";

                // type is "pad" or "phone" depending on IsTableUtils.isTablet, while device is
                // always "android".
                if(IsTableUtils.isTablet( getContext() )){
                    device.type="pad";
                }else {
                    device.type="phone";
                }

                String data = "{bridgeName:'getDevice',data:" + new Gson().toJson(device) + ",callbackId:" + num + "}";
                mWeb.getJsAccessEntrace().quickCallJs( "JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info","value:"+value);

                    }
                }, data );
            }  else if (url.contains("readFile")) {
                String split[] = null;
                try{
                    // Everything after the first "url=" is taken as the file part; a missing
                    // "url=" throws ArrayIndexOutOfBoundsException, which the catch below
                    // swallows.
                    split = url.split("url=");
                    //获取文件类型
                    String files = split[1];
                    // Image detection is an extension substring anywhere in the remaining text:
                    // these four types open the photo gallery, and everything else goes to the
                    // file reader.
                    if (files.contains(".png") || files.contains(".jpg") || files.contains(".jpeg") || files.contains(".bmp")) {
                        //如果打开的是图片
                        String img = URLDecoder.decode(files.split("&name=")[0], "utf-8");
                        String[] photos = new String[1];
                        photos[0] = img;
                        int position = 0;
                        Intent intent = new Intent(getContext(), PhotoGalleryActivity.class);
                        intent.putExtra("urls", photos);
                        intent.putExtra("position", position);
                        if (!TextUtils.isEmpty(img)) {
                            startActivity(intent);
                        }
                    } else {

                        // Non-image requests must carry "&name=": the decoded text after it is the
                        // display name, and the text before it is the link.
                        String name = URLDecoder.decode(files.split("&name=")[1], "utf-8");
                        String link = URLDecoder.decode(files.split("&name=")[0], "utf-8");
                        // The suffix checks exclude the longer extensions first. "a.docx" also
                        // contains ".doc", so the doc branch requires the absence of ".docx" and
                        // the docx branch catches it. A link matching none of the types keeps an
                        // empty suffix.
                        String suffix = "";
                        if (link.contains(".pdf")) {
                            suffix = "pdf";
                        } else if (link.contains(".doc") && !link.contains(".docx")) {
                            suffix = "doc";

                        } else if (link.contains(".docx")) {
                            suffix = "docx";

                        } else if (link.contains(".ppt") && !link.contains(".pptx")) {
                            suffix = "ppt";

                        } else if (link.contains(".pptx")) {
                            suffix = "pptx";

                        } else if (link.contains(".xls") && !link.contains(".xlsx")) {
                            suffix = "xls";

                        } else if (link.contains(".xlsx")) {
                            suffix = "xlsx";

                        }
                        MessageItem.Parameters.Attachment attachment = new MessageItem.Parameters.Attachment(name, suffix, "1", link);

                        // FileReaderActivity receives the attachment as an extra, with isStudio
                        // set to false.
                        Intent intent = new Intent(getActivity(), FileReaderActivity.class);
                        intent.putExtra("attachment", attachment);
                        intent.putExtra("isStudio", false);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.contains("openNewWindow") || url.contains("closeWindow")) {
                //打开或关闭窗口时不做处理
            }else if(url.contains("getMedie")){
                //老师动态评论getMedie
                setPictureNum(url);
                    // Like the other bridges, the callback id is parsed here, but it is stored in
                    // getPicId because the reply comes later from UploadStatus.
                    String split[] = url.split("//");
                    //获取callbackId
                    getPicId = Integer.parseInt(split[1].split("/")[0]);
                // The two-option menu (photo library, video library) is shown only when pic and
                // video are both 0; a URL reporting video=1 or pic=1 returns false without showing
                // any menu.
                String[] items = null;
                if(pic == 0 && video == 0){
                    items = new String[]{getString(R.string.str_add_moment_photo_lib),getString(R.string.str_add_moment_video_lib)};
                }else if(video == 1){
                        return false;
                }else if(pic == 1){
                    return false;
                }
                // The popup dims the activity window to 0.4 alpha and passes the tapped item's
                // position to selectPhoto.
                ExitPopupWindow popupWindow = new ExitPopupWindow(getActivity());
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 0.4f;
                getActivity().getWindow().setAttributes(params);
                popupWindow.showPopupWindow(mWeb, null, items, new ExitPopupWindow.ListPopupWindowListener() {
                    @Override
                    public void onItemClick(int position) {
                        selectPhoto(position);
                    }
                });
            }else if(url.contains("getPicture")){
                //老师动态新增图片getPicture
                setPictureNum(url);
                // Same callback parsing as getMedie, and the id is also stored in getPicId.
                String split[] = url.split("//");
                //获取callbackId
                getPicId = Integer.parseInt(split[1].split("/")[0]);
                String[] items = null;
                // getPicture offers only the photo library, and only when pic and video are both
                // 0; either being 1 returns false.
                if(pic == 0 && video == 0){
                    items = new String[]{getString(R.string.str_add_moment_photo_lib)};
                }else if(pic == 1 || video == 1){
                    return false;
                }
                ExitPopupWindow popupWindow = new ExitPopupWindow(getActivity());
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 0.4f;
                getActivity().getWindow().setAttributes(params);
                popupWindow.showPopupWindow(mWeb, null, items, new ExitPopupWindow.ListPopupWindowListener() {
                    @Override
                    public void onItemClick(int position) {
                        selectPhoto(position);
                    }
                });
            }else if (url.contains("getFile")) {
                //反馈附件getFile
                String split[] = url.split("//");
                //获取callbackId
                choseFileID = Integer.parseInt(split[1].split("/")[0]);
                // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE limits the picker to documents that
                // can be opened as streams; the result comes back through onActivityResult.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    intent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
                    if (mimeTypes.length > 0) {
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    }
                } else {
                    // Before KitKat the types are joined with "|" and the trailing separator is
                    // dropped, so "a|b|" becomes "a|b".
                    StringBuilder mimeTypesStr = new StringBuilder();
                    for (String mimeType : mimeTypes) {
                        mimeTypesStr.append(mimeType).append("|");
                    }
                    intent.setType(mimeTypesStr.substring(0, mimeTypesStr.length() - 1));
                }
                // Request code 1 is not checked in onActivityResult, which treats any OK result as
                // the picked document.
                startActivityForResult(Intent.createChooser(intent, "ChooseFile"), 1);
            } else if (url.contains("openVideo")) {
                //打开视频
                String videoUrl = url.split("url=")[1];
                // The video URL is everything after the first "url=", passed on without URL
                // decoding.
                Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                intent.putExtra("video_url", videoUrl);
                startActivity(intent);
            } else if (url.contains("hideBottomBar")){
                // This only works when the host is TeacherMainNewActivity; a null activity, as
                // when the fragment is detached, throws NullPointerException, which is caught and
                // ignored.
                try{
                    ((TeacherMainNewActivity)getActivity()).setMenuVisble(false);
                }catch (NullPointerException e){
                    e.fillInStackTrace();
                }

            }else if(url.contains("showBottomBar")){
                try{
                    ((TeacherMainNewActivity)getActivity()).setMenuVisble(true);
                }catch (NullPointerException e){
                    e.fillInStackTrace();
                }

            }else if (url.contains("openExternalLink")){
                try{
                    // For ...title=Notice&url=<link>, the link is the text after "&url=" and the
                    // title is the text between "title=" and "&url=". Neither is decoded, and an
                    // exception from a missing marker is caught.
                    String link = url.split("&url=")[1];
                    String title = url.split("&url=")[0].split("title=")[1];
                    Intent intent = new Intent( MessageNewFragment.this.getContext(), MessageNewWebActivity.class );
                    intent.putExtra( "url", link );
                    intent.putExtra( "title", title);
                    startActivity( intent );
                }catch (Exception e){
                    e.fillInStackTrace();
                }
            } else {
                // Unrecognised URLs fall through to normal WebView loading.
                return false;
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);

        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);

        }
    };

    /**
     * Gson serialises these fields by name, so the field names become the keys in the reply
     * payload, and renaming one changes what is sent.
     */
    public class getUser{
        private String env;
        private String token;
        private String language;
        private String user_id;
    }

    /**
     * Serialised as {device, type} for the getDevice reply.
     */
    public class Device{
        public String device;
        public String type;
    }

    public class Language{
        private String language;
    }

    /**
     * Accumulates upload results: the picture fields collect comma-separated URLs, and the video
     * fields hold a single URL each. The whole object is the getPicture reply.
     */
    public class Picture {
        public String pictureThumbnailURLs;
        public String pictureURLs;
        public String videoURL;
        public String videoThumbnailURL;
    }

    /**
     * Reply payload for getFile: file name, lowercase extension and uploaded URL.
     */
    public class FileData {

        private String name;
        private String suffix;
        private String url;

    }

    /**
     * Parses only when both "pic=" and "video=" appear; otherwise pic and video keep their
     * previous values. For ...pic=1&video=0, pic becomes 1 and video 0. video is 0 only when the
     * text "video=0" is present, and 1 in every other case.
     */
    public void setPictureNum(String url){
        if (url.contains("pic=") && url.contains("video=")){
            Pattern pattern = Pattern.compile("(pic=)(\\d+)");
            Matcher matcher = pattern.matcher(url);
            if(matcher.find()){
                pic = Integer.parseInt(matcher.group(2));
            }
            if(url.contains("video=0")){
                video = 0;
            }else {
                video = 1;
            }
        }
    }

    /**
     * Tablets get the default dialog style and phones get R.style.MyDialog. The second argument to
     * show is 1-pic, so a pic of 0 gives 1 and a pic of 1 gives 0.
     */
    private void selectPhoto(int position) {
        SelectMediaDialog selectMediaDialog;
        if (IsTableUtils.isTablet(getContext())) {
            selectMediaDialog = new SelectMediaDialog(getActivity());
        } else {
            selectMediaDialog = new SelectMediaDialog(getActivity(), R.style.MyDialog);
        }
        selectMediaDialog.show(position, 1-pic, new SelectMediaDialog.SelectListener() {
            @Override
            public void selectedFile(int type, List<LocalImageHelper.LocalFile> upLoadingList) {
                // A null or empty selection returns before the loading dialog is shown, so there
                // is nothing to dismiss.
                if (upLoadingList == null || upLoadingList.size() <= 0)
                    return;
                showLoadingDialog(getActivity().getString(R.string.loading));
                if (type == SelectMediaDialog.PHOTO) {
                    for (LocalImageHelper.LocalFile upload : upLoadingList) {
                        // Photos are rescaled with a size of 900 into IMAGE_FULL_CACHE_PATH, then
                        // a thumbnail is made from the rescaled file; both paths are replaced in
                        // place on each LocalFile.
                        upload.originalPath = BitmapUtils.createThumbnailwithSize(upload.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH, 900);
                        upload.thumbnailPath = BitmapUtils.createThumbnail(upload.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH);
                    }
                } else {
                    for (LocalImageHelper.LocalFile upload : upLoadingList) {
                        // For videos (type 1), the preview path is reused as the thumbnail that
                        // uploadResource will upload.
                        if (upload.type == 1) {
                            upload.thumbnailPath = upload.previewPath;
                        }
                    }
                }
                // The bridge name is always "getPicture" here, even for getMedie requests, so
                // UploadStatus replies for both under getPicId.
                uploadResource(upLoadingList, "getPicture");
            }
        });
    }

    /**
     * Word, Excel and PDF types offered by the getFile picker; how many entries there are decides
     * how the intent type is set.
     */
    String[] mimeTypes = {"application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            ,"application/pdf"};

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is handled, whatever the request code. The path resolved by FilePathUtils
        // must be non-null for new File to succeed.
        if (resultCode == Activity.RESULT_OK) {
            showLoadingDialog();
            Uri uri = data.getData();
            String path = FilePathUtils.getPath(getContext(), uri);
            wordPath = path;
            wordFile = new File(path);
            fileName = wordFile.getName();
            // The extension is the lowercase text after the last dot: "Report.PDF" gives "pdf".
            // With no dot, lastIndexOf returns -1, so the whole name is used.
            fileType = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
            UploadFile();
        }
    }

    @Override
    public void showLoadingDialog() {
        try {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(getActivity());
            }
            mLoadingDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * The title applies only when a new dialog is created; an existing dialog is shown with its
     * old title.
     */
    public void showLoadingDialog(String title) {
        try {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(getActivity(), title);
            }
            mLoadingDialog.show();
        } catch (Exception e) {
        }

    }

    @Override
    public void dismissLoadingDialog() {
        // The dialog's context is unwrapped to its base. When that is an Activity, dismiss is
        // skipped if the activity is finishing or destroyed. The field is cleared in every case,
        // so the dialog is not reused after this call.
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                Context context = ((ContextWrapper) mLoadingDialog.getContext()).getBaseContext();
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        try {
                            mLoadingDialog.dismiss();
                        } catch (Exception e) {

                        }
                    }
                } else {
                    try {
                        mLoadingDialog.dismiss();
                    } catch (Exception e) {

                    }
                }
            }
            mLoadingDialog = null;
        }
    }


    /**
     * Starts one or two transfers per file and does not wait for them. Each completion records a
     * result in the shared Picture, bumps the file's state with addCurrentState and calls
     * UploadStatus, which replies once every file reports isFinishUpload.
     */
    private void uploadResource(List<LocalImageHelper.LocalFile> upLoadingList, String bridgeName) {
        //循环上传文件
        Picture upload = new Picture();
        // Fields start as empty strings so results can be appended with += and UploadStatus can
        // test videoURL with isEmpty.
        upload.videoURL = "";
        upload.videoThumbnailURL = "";
        upload.pictureThumbnailURLs = "";
        upload.pictureURLs = "";
        for (LocalImageHelper.LocalFile file : upLoadingList) {
            // Resets the per-file completion count before new transfers add to it.
            file.recycleCurrentState();
            if (file.type == 0) {
                // Type 0 (local image): a thumbnail and a copy rescaled to 900 are made from
                // originalPath, and previewPath becomes the thumbnail's file URI.
                file.thumbnailPath = BitmapUtils.createThumbnail(file.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH);
                file.originalPath = BitmapUtils.createThumbnailwithSize(file.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH, 900);
                file.previewPath = Uri.fromFile(new File(file.thumbnailPath)).toString();
                if (!TextUtils.isEmpty(file.thumbnailPath)) {
                    // The thumbnail and the full image upload in parallel with separate listeners,
                    // so entries in pictureThumbnailURLs and pictureURLs follow completion order,
                    // not list order.
                    AwsUploadUtils.uploadPictureByMessage(getContext(), file.thumbnailPath, true, new TransferListener() {
                        @Override
                        public void onStateChanged(int id, TransferState state) {
                            if (state == TransferState.COMPLETED) {
                                // The public URL is built with getUrl from the name that
                                // getThumbnailImageFileNameByMessage derives from the local
                                // thumbnail's file name.
                                LogUtils.e(AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getThumbnailImageFileNameByMessage(getContext(), new File(file.thumbnailPath).getName())));
                                file.awsThumbnailPath = AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getThumbnailImageFileNameByMessage(getContext(), new File(file.thumbnailPath).getName()));
                                // Each URL is appended with a trailing comma, so two images give
                                // "u1,u2,", which UploadStatus trims.
                                upload.pictureThumbnailURLs += file.awsThumbnailPath + ",";
                                file.addCurrentState();
                                UploadStatus(upLoadingList, upload, bridgeName);
                            }
                        }

                        @Override
                        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                        }

                        @Override
                        public void onError(int id, Exception ex) {
                            // A failure cancels uploads through cancelUpload and hides the dialog;
                            // no reply is sent for this callback id.
                            LogUtils.e(ex, "error");
                            AwsUploadUtils.cancelUpload(getContext());
                            dismissLoadingDialog();
                            //上传错误
                        }
                    });
                }

                if (!TextUtils.isEmpty(file.originalPath)) {
                    AwsUploadUtils.uploadPictureByMessage(getContext(), file.originalPath, false, new TransferListener() {
                        @Override
                        public void onStateChanged(int id, TransferState state) {
                            if (state == TransferState.COMPLETED) {
                                LogUtils.e(AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getImageFileNameByMessage(getContext(), new File(file.originalPath).getName())));
                                file.awsOriginalPath = AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getImageFileNameByMessage(getContext(), new File(file.originalPath).getName()));
                                upload.pictureURLs += file.awsOriginalPath + ",";
                                file.addCurrentState();
                                UploadStatus(upLoadingList, upload, bridgeName);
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
                            //上传错误
                        }
                    });
                }
            } else if (file.type == 1) {
                if (!TextUtils.isEmpty(file.thumbnailPath)) {
                    // Type 1 (video): a thumbnail that is already a remote URL (containing "http")
                    // is used as is; otherwise it is uploaded first.
                    if (!file.thumbnailPath.contains("http") && !file.thumbnailPath.contains("https")) {
                        AwsUploadUtils.uploadVideoPictureByMessage(getContext(), file.thumbnailPath, true, new TransferListener() {
                            @Override
                            public void onStateChanged(int id, TransferState state) {
                                if (state == TransferState.COMPLETED) {
                                    LogUtils.i(AwsUtils.getS3ResultBaseUrl() + AwsUploadUtils.getVideoThumbnailImageFileNameByMessage(getContext(), new File(file.thumbnailPath).getName()));
                                    file.awsThumbnailPath = AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getVideoThumbnailImageFileNameByMessage(getContext(), new File(file.thumbnailPath).getName()));
                                    upload.videoThumbnailURL = file.awsThumbnailPath;
                                    file.addCurrentState();
                                    UploadStatus(upLoadingList, upload, bridgeName);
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
                                //上传错误
                            }
                        });
                    } else {
                        // addCurrentState is still called, so the file can reach isFinishUpload
                        // without a transfer.
                        file.awsThumbnailPath = file.thumbnailPath;
                        upload.videoThumbnailURL = file.awsThumbnailPath;
                        file.addCurrentState();
                        UploadStatus(upLoadingList, upload, bridgeName);
                    }
                }
                if (!TextUtils.isEmpty(file.originalPath)) {
                    // The video file follows the same rule: local paths upload through
                    // uploadVideoByMessage, and remote ones are passed through.
                    if (!file.originalPath.contains("http") && !file.originalPath.contains("https")) {
                        AwsUploadUtils.uploadVideoByMessage(getContext(), file.originalPath, new TransferListener() {
                            @Override
                            public void onStateChanged(int id, TransferState state) {
                                if (state == TransferState.COMPLETED) {
                                    file.awsOriginalPath = AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getVideoFileNameByMessage(getContext(), new File(file.originalPath).getName()));
                                    // videoURL holds a single value, so a later video in the same
                                    // list overwrites it.
                                    upload.videoURL = file.awsOriginalPath;
                                    file.addCurrentState();
                                    UploadStatus(upLoadingList, upload, bridgeName);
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
                                //上传错误
                            }
                        });
                    } else {
                        file.awsOriginalPath = file.originalPath;
                        upload.videoURL = file.awsOriginalPath;
                        file.addCurrentState();
                        UploadStatus(upLoadingList, upload, bridgeName);
                    }
                }
            }
            //如果文件路径是服务器路径,可以不用上传,直接提交
            else if (file.type == -1) {
                // Type -1 (already on the server): previewPath and originalPath are used as the
                // URLs with no transfer, and each still counts once toward completion.
                if (!TextUtils.isEmpty(file.previewPath)) {
                    file.awsThumbnailPath = file.previewPath;
                    upload.pictureThumbnailURLs += file.awsThumbnailPath + ",";
                    file.addCurrentState();
                    UploadStatus(upLoadingList, upload, bridgeName);
                }
                if (!TextUtils.isEmpty(file.originalPath)) {
                    file.awsOriginalPath = file.originalPath;
                    upload.pictureURLs += file.awsOriginalPath + ",";
                    file.addCurrentState();
                    UploadStatus(upLoadingList, upload, bridgeName);
                }
            }
        }
    }

    /**
     * Uploads the single document picked for getFile. On completion, wordPath is replaced by the
     * remote URL and a FileData reply goes out under choseFileID.
     */
    private void UploadFile(){
        if(!wordPath.contains("http")||!wordPath.contains("https")){
            if(wordFile!=null){
                AwsUploadUtils.uploadWordByMessage( getContext(), wordPath, new TransferListener() {
                    @Override
                    public void onStateChanged(int id, TransferState state) {
                        if (state == TransferState.COMPLETED) {
                            LogUtils.e(AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getWordFileNameByMessage(getContext(), fileName)));
                            // The remote URL is derived from fileName, the picked file's own name,
                            // not from the local wordPath.
                            wordPath = AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getWordFileNameByMessage(getContext(), fileName));
                            FileData upload = new FileData();
                            upload.name = fileName;
                            upload.suffix = fileType;
                            upload.url = wordPath;
                            // Same reply format as the other bridges; the loading dialog is
                            // dismissed in the JS callback, after the page has been called.
                            String data = "{bridgeName:'getFile',data:" + new Gson().toJson(upload) + ",callbackId:" + choseFileID + "}";

                            mWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    Log.i("Info","value:"+value);
                                    dismissLoadingDialog();

                                }
                            }, data);
                        }
                    }

                    @Override
                    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                    }

                    @Override
                    public void onError(int id, Exception ex) {
                        // Errors cancel uploads and hide the dialog without replying to the page.
                        LogUtils.e(ex, "error");
                        AwsUploadUtils.cancelUpload(getContext());
                        dismissLoadingDialog();
                        //上传错误
                    }
                });
            }
        }
    }

    /**
     * synchronized because several transfer listeners reach it, so the completion check and the
     * reply run one at a time. If any file is unfinished, it logs that file's state and returns
     * without replying.
     */
    private synchronized void UploadStatus(List<LocalImageHelper.LocalFile> upLoadingList, Picture upload, String bridgeName) {
        boolean isFinish = true;
        for (LocalImageHelper.LocalFile file : upLoadingList) {
            if (!file.isFinishUpload()) {
                LogUtils.e("---------------" + file.getCurrentState());
                isFinish = false;
                break;
            }
        }
        if (isFinish) {
            // Only getPicture results are sent. When no video URL was set, the trailing commas are
            // cut, so "u1,u2," becomes "u1,u2".
            if (bridgeName.equals("getPicture")) {
                if(TextUtils.isEmpty(upload.videoURL)) {
                    upload.pictureURLs = upload.pictureURLs.substring(0, upload.pictureURLs.length() - 1);
                    upload.pictureThumbnailURLs = upload.pictureThumbnailURLs.substring(0, upload.pictureThumbnailURLs.length() - 1);
                }
                // The reply goes to getPicId, the id of the latest getMedie or getPicture request.
                String data = "{bridgeName:'" + bridgeName + "',data:" + new Gson().toJson(upload) + ",callbackId:" + getPicId + "}";
                mWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info","value:"+value);
                        dismissLoadingDialog();

                    }
                }, data);
            }
        }
    }

}
