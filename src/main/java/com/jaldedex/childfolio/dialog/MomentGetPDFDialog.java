/*
 * Shows a PDF in a full-height dialog with TbsReaderView and lets the user share it. The
 * constructor stores the file and the download URL, then builds PdfShowView. PdfShowView takes the
 * file's name and looks for a file of that name in the cache folder. If one is there it is shown
 * at once; otherwise it is downloaded from the URL and shown when the download completes. The
 * outer dialog holds the state the inner view reads and writes (reader view, file, name, MIME
 * type) and passes onStop on to the reader.
 */
package com.jaldedex.childfolio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.util.CFConstant;
import com.oblabex.partner.rnlibrary.runtime.KerNet;
import com.oblabex.partner.rnlibrary.runtime.debug.MGLog;
import com.oblabex.partner.rnlibrary.runtime.download.MGDownloadListener;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URISyntaxException;
import java.util.HashMap;

public class MomentGetPDFDialog extends Dialog {

    /**
     * Created in PdfShowView.initView, which runs from the constructor, so it is set before onStop
     * can use it.
     */
    private TbsReaderView mReaderView;
    /**
     * Name of the constructor's file; it keys the cache lookup, the download target, the extension
     * given to the reader and the share chooser title.
     */
    private String FileName;
    /**
     * Extension-to-MIME map shared by every instance, built lazily on the first getIntentType
     * call.
     */
    private static HashMap<String, String> intentDic;
    /**
     * Starts as the file given to the constructor, of which only the name is used; openFile then
     * replaces it with the file of that name in the cache folder.
     */
    private File targetfile;
    /**
     * MIME type used when sharing, set by openFile(File, String); it stays null until a file has
     * been opened.
     */
    private String mIntentType;
    private PdfShowView mDialogView;
    private String url;

    public MomentGetPDFDialog(Context context, File file ,String url) {
        super(context);
        this.targetfile = file;
        this.url = url;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        // targetfile must already be assigned here, because PdfShowView's setup reads its name at
        // once.
        mDialogView = new PdfShowView(context);
        setContentView(mDialogView);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Only the height is widened here; the themed constructor also sets the width to match
        // parent.
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    public MomentGetPDFDialog(Context context, int themeResId,File file ,String url) {
        super(context, themeResId);
        this.targetfile = file;
        this.url = url;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        mDialogView = new PdfShowView(context);
        setContentView(mDialogView);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Passes the stop on to the reader view so it stops together with the dialog.
        mReaderView.onStop();
    }

    public class PdfShowView extends FrameLayout implements TbsReaderView.ReaderCallback {
        @BindView(R.id.btn_ok)
        LinearLayout share;

        public PdfShowView(Context context) {
            super(context);
            initView(context);

        }

        public void initView(Context context) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with this as root attaches the layout and returns this view, so
            // ButterKnife.bind binds PdfShowView itself: it fills share and wires btn_close to
            // close() before share is used below.
            View view = inflater.inflate(R.layout.dialog_get_pdf, this);
            ButterKnife.bind(view);
            // The reader gets this view as its callback and is added to rl_root at full size.
            mReaderView = new TbsReaderView(getContext(), PdfShowView.this);
            RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_root);
            rl.addView(mReaderView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));

            FileName = targetfile.getName();
            openFile();
            share.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareUrl();
                }
            });
        }

        private void openFile() {
            // The path is always rebuilt under CFConstant.FILE_FULL_CACHE_PATH, so the folder of
            // the constructor's file is ignored. A cached copy is reused; otherwise the file is
            // downloaded as pdf.
            targetfile = new File(CFConstant.FILE_FULL_CACHE_PATH, FileName);

            if (!targetfile.exists()) {
                downloadFile(url, FileName, "pdf");
            } else {
                openFile(targetfile, getIntentType("pdf"));
            }
        }

        private void openFile(final File file, String intentType) {
            // Records the type and the file on the dialog so shareUrl later shares the same file
            // that was displayed.
            MomentGetPDFDialog.this.mIntentType = intentType;
            MomentGetPDFDialog.this.targetfile = file;
            displayFile();
        }

        /**
         * 获取文件扩展名
         *
         * @param fileName
         * @return
         */
        private String parseFormat(String fileName) {
            // Takes everything after the last dot, so "a.b.pdf" gives "pdf"; with no dot
            // lastIndexOf is -1, the start index is 0 and the whole name comes back.
            return fileName.substring(fileName.lastIndexOf(".") + 1);
        }

        /**
         * 调用第三方加载pdf
         */
        private void displayFile() {
            if (targetfile == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("filePath", targetfile.getAbsolutePath());
            bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
            // The reader is asked with the extension of FileName, not of targetfile; the bundle is
            // opened only when preOpen returns true, otherwise nothing is shown.
            if (mReaderView.preOpen(parseFormat(FileName), false)) {
                mReaderView.openFile(bundle);
            }
        }

        /*
                调用系统分享
             */
        public void shareUrl() {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Shares the file set by the last openFile call. Until a download completes,
            // mIntentType is still null and targetfile points to the cache path that is not yet
            // written.
            if (mIntentType == null) {
                return;
            }
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(targetfile));
            intent.setType(mIntentType);
            getContext().startActivity(Intent.createChooser(intent, FileName));
        }

        @OnClick(R.id.btn_close)
        public void close(){
            MomentGetPDFDialog.this.dismiss();
        }

        @Override
        public void onCallBackAction(Integer integer, Object o, Object o1) {

        }

        public String getIntentType(String suffix) {
            // docx and xlsx reuse the older Word and Excel types; any other suffix returns null.
            if (null == intentDic) {
                intentDic = new HashMap<>();
                intentDic.put("pdf", "application/pdf");
                intentDic.put("doc", "application/msword");
                intentDic.put("docx", "application/msword");
                intentDic.put("xls", "application/vnd.ms-excel");
                intentDic.put("xlsx", "application/vnd.ms-excel");
            }
            return intentDic.get(suffix);
        }

        void downloadFile(String url, String file, final String type) {
            try {
                final File downloadfile = new File(CFConstant.FILE_FULL_CACHE_PATH, file);
                MGDownloadListener listener = new MGDownloadListener() {
                    @Override
                    public void onPrepare() {
                        if (downloadfile.exists()) {
                            // Removes any earlier copy before the download writes, so an old or
                            // partial file is not kept.
                            downloadfile.delete();
                        }
                    }

                    @Override
                    public void onReceiveFileLength(long downloadedBytes, long fileLength) {
                        MGLog.e("文件信息：", "downloadedBytes: " + downloadedBytes + ", fileLength: " + fileLength);
                    }

                    @Override
                    public void onProgressUpdate(long downloadedBytes, long fileLength, int speed) {
                    }

                    @Override
                    public void onComplete(long downloadedBytes, long fileLength, int errorCode) {
                        Log.e("下载状态：", "下载完毕");
                        // Opening is posted to the handler from CFApplication rather than run
                        // inside the listener callback.
                        CFApplication.getHandler().post(new Runnable() {

                            @Override
                            public void run() {
                                openFile(downloadfile, getIntentType(type));
                            }
                        });
                    }

                    @Override
                    public void onError(long downloadedBytes, Throwable error) {
                        // A failure deletes the partial file, so openFile does not reuse it later.
                        // Nothing is opened and the reader stays empty.
                        downloadfile.delete();
                        MGLog.e("下载出错：", "downloadedBytes: " + downloadedBytes + ", error: " + error.getMessage());
                        error.printStackTrace();
                    }
                };
                KerNet.defaultDownloadEngine().startDownload(url, downloadfile.getAbsolutePath(), listener, true, true);
            } catch (FileNotFoundException e) {
                MGLog.e(e);
            } catch (URISyntaxException e) {
                MGLog.e(e);
            } catch (Exception e) {
                MGLog.e(e);
            }
        }
    }
}
