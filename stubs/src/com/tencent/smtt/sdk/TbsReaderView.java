// Stand-in for the document reader of the Tencent X5 SDK: the served tbssdk keeps the class, but its
// constructor only throws ("Current SDK not support TbsReaderView"), the reader being a downloaded
// renderer plugin. Written from the app's callers: it takes the formats the reader opens and keeps
// the file it is handed; it renders nothing.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.Arrays;

public class TbsReaderView extends FrameLayout {
    private static final String[] FORMATS = {"pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt"};
    private String ext;
    /** The path of the file handed to openFile, or null. */
    public String filePath;

    public interface ReaderCallback {
        void onCallBackAction(Integer action, Object arg1, Object arg2);
    }

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
    }

    /** True for a format the reader opens. */
    public boolean preOpen(String ext, boolean download) {
        this.ext = ext == null ? null : ext.toLowerCase();
        return Arrays.asList(FORMATS).contains(this.ext);
    }

    /** Takes the file of the bundle's "filePath" (after a successful preOpen). */
    public void openFile(Bundle bundle) {
        if (ext != null) filePath = bundle.getString("filePath");
    }

    public void onStop() {
        filePath = null;
    }
}
