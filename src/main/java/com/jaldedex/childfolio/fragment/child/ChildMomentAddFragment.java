/*
 * Offers the ways to start a moment and hands each one to ChildMomentEditActivity. Photo and video
 * capture, and gallery picks, start activities through the host activity, so the host receives the
 * results; the capture target files are kept in the host's fields. Write and draw switch the host
 * straight to an editor fragment. Link reads the clipboard, confirms the url in a dialog, loads it
 * in the WebView, snapshots the page when loading ends, saves the snapshot on a worker thread, and
 * returns the path through mHandler to open the editor on the UI thread.
 */
package com.jaldedex.childfolio.fragment.child;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.renraria.commonlibrary.util.BitmapUtils;
import com.renraria.commonlibrary.util.LogUtils;
import com.renraria.commonlibrary.util.StringUtils;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.child.ChildMomentEditActivity;
import com.jaldedex.childfolio.base.BaseFragment;
import com.jaldedex.childfolio.dialog.ChildUrlLinkerDialog;
import com.jaldedex.childfolio.util.CFConstant;

import java.io.File;

public class ChildMomentAddFragment extends BaseFragment {
    /**
     * WebView that loads a pasted link so its rendered page can be drawn into a bitmap.
     */
    @BindView(R.id.wv_Linker)
    WebView mLinkerWebView;

    /**
     * Request codes go to the activity's startActivityForResult, so ChildMomentEditActivity, not
     * this fragment, gets the result; LINKER_PIC is only a Handler message code.
     */
    private static final int TAKE_PHOTO = 16;
    private static final int TAKE_VIDEO = 17;
    private static final int SELECT_PHOTO = 18;
    private static final int SELECT_VIDEO = 19;
    private static final int LINKER_PIC = 20;

    /**
     * Display size in pixels, read in pageInit and used by the draw option for its blank bitmap.
     */
    int screenWidth;
    int screenHeight;

    /**
     * Built without a Looper argument, so it attaches to the thread that creates the fragment; the
     * worker thread's saved path comes back here to touch the dialog and the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == LINKER_PIC) {
                dismissLoadingDialog();
                String path = (String) msg.obj;
                // An empty path means the save failed, so the loading dialog closes but the editor
                // is not opened; nor is it once the fragment has left its activity.
                if (!TextUtils.isEmpty(path) && isAdded()) {
                    LogUtils.e(path);
                    ((ChildMomentEditActivity) getActivity()).switchFragment(1, 5, path);
                }
            }
        }
    };

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_child_moment_add;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the view was never bound or has been unbound; destroy releases the WebView's
        // resources.
        if (mLinkerWebView != null) {
            mLinkerWebView.destroy();
        }
    }

    @Override
    public void pageInit() {
        // Must run before a draw click, because the draw branch uses these sizes.
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    @OnClick(R.id.toolbar_close)
    public void onToolbarClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_close: {
                getActivity().finish();
                break;
            }
        }
    }

    @OnClick({R.id.rl_photo, R.id.rl_video, R.id.rl_gallery, R.id.rl_write, R.id.rl_draw, R.id.rl_link})
    public void btnOnclick(View view) {
        // The write, draw and link paths open the editor with a second argument of 1, 2 and 5;
        // write passes a null path.
        int i = view.getId();
        if (i == R.id.rl_photo) {
            takePhoto();

        } else if (i == R.id.rl_video) {
            takeVideo();

        } else if (i == R.id.rl_gallery) {
            selectMedia();

        } else if (i == R.id.rl_write) {
            ((ChildMomentEditActivity) getActivity()).switchFragment(1, 1, null);

        } else if (i == R.id.rl_draw) {
            // Draw starts from a blank bitmap of the screen's size, saved to the image cache, and
            // its path goes to the editor.
            Bitmap bitmap = BitmapUtils.createBitmap(screenWidth, screenHeight);
            String path = BitmapUtils.saveTextBitmap2Local(bitmap, CFConstant.IMAGE_FULL_CACHE_PATH);
            ((ChildMomentEditActivity) getActivity()).switchFragment(1, 2, path);

        } else if (i == R.id.rl_link) {
            showLinkerDialog();
        }
    }

    private void showLinkerDialog() {
        // Only the first item of the primary clip is read.
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb.hasPrimaryClip()) {
            // clips without text (e.g. images or intents) count as an invalid url
            CharSequence clipText = cmb.getPrimaryClip().getItemAt(0).getText();
            // Trimming drops surrounding whitespace, so a copied url with a trailing newline still
            // passes the check below.
            String url = clipText == null ? "" : clipText.toString().trim();
            if (StringUtils.isHttpUrl(url)) {
                ChildUrlLinkerDialog childUrlLinkerDialog = new ChildUrlLinkerDialog(getContext());
                // The dialog's OK callback hands back the url that is then loaded.
                childUrlLinkerDialog.showUrl(url, new ChildUrlLinkerDialog.OnOkListener() {
                    @Override
                    public void onClick(String url) {
                        loadLinkerUrl(url);
                    }
                });

            } else {
                // Clip present but not an http url: an error dialog whose single OK button only
                // dismisses it.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(getString(R.string.str_err_title));
                builder.setMessage(getString(R.string.str_student_add_moment_error_url));
                builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        } else {
            // Nothing on the clipboard gets its own message.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getString(R.string.str_err_title));
            builder.setMessage(getString(R.string.str_student_add_moment_no_linker));
            builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    private void loadLinkerUrl(String url) {
        // Closed again in onPageFinished, before the snapshot is taken.
        showLoadingDialog();
        // JavaScript is on so script-built pages render before capture; content access lets the
        // page load content URIs.
        mLinkerWebView.getSettings().setJavaScriptEnabled(true);
        mLinkerWebView.getSettings().setAllowContentAccess(true);
        mLinkerWebView.setWebChromeClient(new WebChromeClient());
        mLinkerWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoadingDialog();
                try {
                    // The WebView is drawn here on the UI thread, and only the bitmap is saved
                    // off it. The try covers drawing and thread creation, not the save in run().
                    mLinkerWebView.setDrawingCacheEnabled(true);
                    mLinkerWebView.buildDrawingCache();
                    // The bitmap has the WebView's own size, so only its visible area is captured.
                    // A zero width or height makes createBitmap throw; the catch below swallows
                    // that, and no editor opens.
                    final Bitmap bitmap = Bitmap.createBitmap(mLinkerWebView.getWidth(), mLinkerWebView.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    mLinkerWebView.draw(canvas);
                    // The file write runs off the UI thread; its result returns through mHandler
                    // because dialogs and the activity must be touched on the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String path = BitmapUtils.saveLinkBitmap2Local(bitmap, CFConstant.IMAGE_FULL_CACHE_PATH);
                            // Message.obtain reuses a pooled message rather than allocating one.
                            Message msg = Message.obtain();
                            msg.what = LINKER_PIC;
                            msg.obj = path;
                            mHandler.sendMessage(msg);

                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // onPageFinished can fire more than once for one load, for example across redirects, and
        // each run takes and saves its own snapshot.
        mLinkerWebView.loadUrl(url);
    }

    private void takeVideo() {
        // Capture writes to external storage, so without mounted media only a toast is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // Quality 1 asks for the high-quality setting; the duration limit is in seconds, so
            // 300 caps a clip at five minutes.
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            ((ChildMomentEditActivity) getActivity()).mMediaTmpFile = new File(CFConstant.VIDEO_FULL_CACHE_PATH, System.currentTimeMillis() + "_video.mp4");
            // The file is named by the current time in milliseconds, so each capture gets a new
            // name. It is stored on the activity so the result handler there can find what the
            // camera wrote.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(((ChildMomentEditActivity) getActivity()).mMediaTmpFile));
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 300);
            getActivity().startActivityForResult(intent, TAKE_VIDEO);
        } else {
            ToastUtils.showToast(getContext(), R.string.str_sd_error);
        }
    }

    private void takePhoto() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ((ChildMomentEditActivity) getActivity()).mTmpFile = new File(CFConstant.IMAGE_FULL_CACHE_PATH, System.currentTimeMillis() + "_picture.jpg");
            // The photo path mirrors video but uses the activity's mTmpFile.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(((ChildMomentEditActivity) getActivity()).mTmpFile));
            getActivity().startActivityForResult(intent, TAKE_PHOTO);
        } else {
            ToastUtils.showToast(getContext(), R.string.str_sd_error);
        }
    }

    private void selectMedia() {
        // Item 0 picks an image and item 1 a video; any other index does nothing.
        String[] items = getResources().getStringArray(R.array.gallery_items);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent;
                switch (which) {
                    case 0:
                        intent = new Intent();
                        // 根据版本号不同使用不同的Action
                        if (Build.VERSION.SDK_INT >= 19) {
                            // EXTRA_LOCAL_ONLY limits the picker to documents already on the
                            // device.
                            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                        } else {
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                        }
                        intent.setType("image/*");
                        getActivity().startActivityForResult(intent, SELECT_PHOTO);
                        break;

                    case 1:
                        // Video uses ACTION_GET_CONTENT on every API level.
                        intent = new Intent();
                        intent.setType("video/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        getActivity().startActivityForResult(intent, SELECT_VIDEO);
                        break;
                }
            }
        });
        builder.create().show();
    }
}
