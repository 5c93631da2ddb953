/*
 * Shows an attachment inside an embedded TbsReaderView and offers to share it. getData reads the
 * attachment from the intent. openFile then either uses a local path, uses an already cached copy,
 * or downloads into the cache directory and opens the result when the download completes.
 * displayFile needs both mFileName and mFile set and passes the extension of mFileName to preOpen.
 * When the "isStudio" extra is true, the share button is hidden and the cached copy is deleted in
 * onDestroy.
 */
package com.jaldedex.childfolio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.net.pojo.message.MessageItem;
import com.jaldedex.childfolio.util.CFConstant;
import com.oblabex.partner.rnlibrary.runtime.KerNet;
import com.oblabex.partner.rnlibrary.runtime.debug.MGLog;
import com.oblabex.partner.rnlibrary.runtime.download.MGDownloadListener;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

public class FileReaderActivity extends BaseActivity implements TbsReaderView.ReaderCallback {

    @BindView(R.id.toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.btn_ok)
    LinearLayout mShare;

    private TbsReaderView mReaderView;
    private String mFileName;
    private File mFile;
    private String mIntentType;
    /**
     * Extension-to-MIME map shared by all instances, filled lazily on the first getIntentType
     * call.
     */
    private static HashMap<String, String> intentDic;
    /**
     * Set from the intent in getData; it also decides whether onDestroy deletes the cached file.
     */
    boolean isStudio;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The reader view is created in code and added to fill rl_root before getData runs,
        // because opening a file uses it.
        mReaderView = new TbsReaderView(this, this);
        RelativeLayout rl = (RelativeLayout) this.findViewById(R.id.rl_root);
        rl.addView(mReaderView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        getData();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_read_file;
    }

    @OnClick({R.id.toolbar_back, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            // Sends mFile through an ACTION_SEND chooser titled with mFileName and typed with the
            // MIME type from getIntentType. Uri.fromFile throws NullPointerException while mFile
            // is still null, before any file is opened; that is caught and only printed.
            case R.id.btn_ok: {
                try {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mFile));
                    shareIntent.setType(mIntentType);
                    getContext().startActivity(Intent.createChooser(shareIntent, mFileName));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mReaderView.onStop();
        if (isStudio) {
            try {
                // Uses mFileName, which downloadFile may have extended with the type, so the
                // deleted path matches the downloaded one.
                File file = cacheFile(mFileName);
                if (file.exists()) {
                    file.delete();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resolves name inside CFConstant.FILE_FULL_CACHE_PATH and rejects any name whose canonical
     * path leaves that directory. The base path gets a trailing separator first, so a sibling
     * directory whose name merely starts with the cache directory's name fails the prefix test. A
     * name like "../a.pdf" throws IOException.
     */
    private static File cacheFile(String name) throws IOException {
        File base = new File(CFConstant.FILE_FULL_CACHE_PATH, "");
        File file = new File(CFConstant.FILE_FULL_CACHE_PATH, name);
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    @Override
    public void onCallBackAction(Integer arg0, Object arg1, Object arg2) {
    }

    private void getData() {
        MessageItem.Parameters.Attachment attachment = (MessageItem.Parameters.Attachment) getIntent().getSerializableExtra("attachment");
        mFileName = attachment.name;
        mTvTitle.setText(mFileName);
        isStudio = getIntent().getBooleanExtra("isStudio", false);
        if (isStudio) {
            mShare.setVisibility(View.GONE);
        }

        openFile(attachment);
    }

    private void openFile(MessageItem.Parameters.Attachment attachment) {
        try {
            String[] urls = URLDecoder.decode(attachment.url, "UTF-8").split("\\/");
            // URLEncoder writes a space as '+', which a URL path reads as a plus sign.
            String url = URLEncoder.encode(urls[urls.length - 1], "UTF-8").replace("+", "%20");
            url = attachment.url.replace(urls[urls.length - 1], url);
            File file;
            // Urls containing "http" are looked up in the cache under the attachment name;
            // anything else is treated as a local path. In either case a missing file goes to
            // downloadFile with the re-encoded url.
            if (attachment.url.contains("http")) {
                file = cacheFile(attachment.name);
            } else {
                file = new File(attachment.url);
            }
            if (!file.exists()) {
                downloadFile(url, attachment.name, attachment.type);
            } else {
                openFile(file, getIntentType(attachment.type));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openFile(File file, String intentType) {
        mIntentType = intentType;
        mFile = file;
        displayFile();
    }

    private void displayFile() {
        // Nothing is opened until both the name and the file are known.
        if (null == mFileName) {
            return;
        }

        if (null == mFile) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("filePath", mFile.getAbsolutePath());
        bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
        // preOpen receives the text after the last dot of mFileName, and the file is opened only
        // if preOpen returns true.
        boolean result = mReaderView.preOpen(parseFormat(mFileName), false);
        if (result) {
            mReaderView.openFile(bundle);
        }
    }

    private String parseFormat(String fileName) {
        // Returns the text after the last dot, e.g. "report.v2.pdf" yields "pdf". With no dot,
        // lastIndexOf gives -1 and the whole name comes back.
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    void downloadFile(String url, String fileName, final String type) {

        showLoadingDialog();
        try {
            // Appends ".type" unless the name already contains the type anywhere, e.g. "notes"
            // with "pdf" becomes "notes.pdf", while "pdf notes" stays unchanged.
            if (!fileName.contains(type)) {
                fileName = fileName + "." + type;
            }
            // Stored so that displayFile's format check and onDestroy's delete use the extended
            // name.
            this.mFileName = fileName;
            final File downloadfile = cacheFile(fileName);
            MGDownloadListener l = new MGDownloadListener() {
                @Override
                public void onPrepare() {
                    // Any existing file at the target path is deleted before the download starts.
                    if (downloadfile.exists()) {
                        downloadfile.delete();
                    }
                }

                @Override
                public void onReceiveFileLength(long downloadedBytes, long fileLength) {
                    MGLog.e("文件信息：", "downloadedBytes: " + downloadedBytes + ", fileLength: " + fileLength);
                }

                @Override
                public void onProgressUpdate(long downloadedBytes, long fileLength, int progress) {
                }

                @Override
                public void onComplete(long downloadedBytes, long fileLength, int status) {
                    Log.e("下载状态：", "下载完毕");
                    dismissLoadingDialog();
                    // Opening the downloaded file is posted to the handler from
                    // CFApplication.getHandler instead of running inside the download callback.
                    CFApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            openFile(downloadfile, getIntentType(type));
                        }
                    });
                }

                @Override
                public void onError(long downloadedBytes, Throwable error) {
                    MGLog.e("下载出错：", "downloadedBytes: " + downloadedBytes + ", error: " + error.getMessage());
                    dismissLoadingDialog();
                    error.printStackTrace();
                }
            };

            KerNet.defaultDownloadEngine().startDownload(url, downloadfile.getAbsolutePath(), l, true, true);
        } catch (FileNotFoundException e) {
            MGLog.e(e);
        } catch (URISyntaxException e) {
            MGLog.e(e);
        } catch (Exception e) {
            MGLog.e(e);
        }
    }

    /**
     * Returns null for any type not in the map, including upper-case extensions such as "PDF";
     * docx and xlsx map to the same MIME types as doc and xls.
     */
    public static String getIntentType(String type) {
        if (intentDic == null) {
            intentDic = new HashMap<String, String>();
            intentDic.put("pdf", "application/pdf");
            intentDic.put("doc", "application/msword");
            intentDic.put("docx", "application/msword");
            intentDic.put("xls", "application/vnd.ms-excel");
            intentDic.put("xlsx", "application/vnd.ms-excel");
        }
        return intentDic.get(type);
    }
}
