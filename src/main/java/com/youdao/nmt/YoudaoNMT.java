/*
 * Runs a native neural translation engine for offline use. It decides which language pairs are
 * installed by checking for model files under a settable data directory, then opens the native
 * engine for one pair. It translates text by splitting it into sentences, passing them to native
 * code and joining the results. One lazily created instance keeps the loaded pair in mConvert, and
 * trans and initLang both go through init whenever the requested pair differs from it. close
 * releases the native engine and clears the shared instance, so the next instance() call builds a
 * fresh object.
 */
package com.youdao.nmt;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.youdao.localtransengine.LanguageConvert;
import com.youdao.sdk.app.Auth;
import com.youdao.sdk.app.Stats;
import com.youdao.sdk.app.YouDaoApplication;
import com.youdao.sdk.common.YouDaoLog;
import com.youdao.sdk.ydtranslate.EnLineNMTTranslator;
import com.youdao.sdk.ydtranslate.TranslateErrorCode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class YoudaoNMT {
    public static final String TAG = "YoudaoNMT";

    /**
     * Matches runs of CJK ideographs from U+4E00 to U+9FA5; isCnSent needs only one such character
     * anywhere in the string.
     */
    private static Pattern PATTERN_CN = Pattern.compile("([\\u4e00-\\u9fa5]+)");

    /**
     * Base directory for the model files. setOffLineDataFile replaces it, and getTranslateFile and
     * the per-pair paths read it at call time, so a change takes effect at the next init.
     */
    private static String mOffLineDataFile = Environment.getExternalStorageDirectory() + "/Youdao/Translator/transdata/data/";

    public static final String NMT_MODEL_PATH = Environment.getExternalStorageDirectory().toString() + "/ynmt/";
    public static final String NMT_CE_BASE = NMT_MODEL_PATH + "ce/";

    /**
     * Each piece runs from one sentence boundary to the next, so pieces keep trailing spaces and
     * punctuation, and joining them gives back the input: "Hi. Bye." becomes "Hi. " and "Bye.".
     * Null or empty input gives an empty list.
     */
    public static ArrayList<String> breakSentence(final String str) {
        ArrayList<String> l = new ArrayList<>();
        if (!TextUtils.isEmpty(str)) {
            BreakIterator it = BreakIterator.getSentenceInstance();
            it.setText(str);
            int preStart = it.first();
            int end = it.next();
            while (end != BreakIterator.DONE) {
                String sentence = str.substring(preStart, end);
                Log.i(TAG, preStart + " " + sentence);
                l.add(sentence);
                preStart = end;
                end = it.next();
            }
        }
        return l;
    }

    /**
     * An asset path that lists entries is treated as a directory and copied recursively. An empty
     * listing is treated as a file and streamed in 1 KB chunks. Every exception is printed and
     * swallowed, so callers get no sign of a partial copy.
     */
    public static void CopyAssets(Context context, String oldPath, String newPath) {
        try {
            String[] fileNames = context.getAssets().list(oldPath);//获取assets目录下的所有文件及目录名
            if (fileNames.length > 0) {//如果是目录
                File file = new File(newPath);
                file.mkdirs();//如果文件夹不存在，则新建文件夹
                for (String fileName : fileNames) {
                    CopyAssets(context, oldPath + "/" + fileName, newPath + "/" + fileName);
                }
            } else {//如果是文件
                try (InputStream is = context.getAssets().open(oldPath);
                     FileOutputStream fos = new FileOutputStream(new File(newPath))) {
                    byte[] buffer = new byte[1024];
                    int byteCount = 0;
                    while ((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                        fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
                    }
                    fos.flush();//刷新缓冲区
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public native static boolean nativeInit(Context context, String mod, String path, int num0);

    public native static void nativeRelease();

    public native static String nativeTranslate(final String sen);

    public native static ArrayList<String> nativeTranslateSentences(final ArrayList<String> sentences);

    private static YoudaoNMT instance = null;

    /**
     * Created on first use; close() sets this back to null.
     */
    public static YoudaoNMT instance() {
        if (instance == null) {
            instance = new YoudaoNMT();
        }
        return instance;
    }

    YoudaoNMT() {
    }

    public static int length = 5000;
    LanguageConvert mConvert = null;
    private boolean isInit = false;
    private boolean mEngineOpened = false;

    public static void setOffLineDataFile(String fileName) {
        mOffLineDataFile = fileName;
    }


    public boolean opened() {
        return mEngineOpened;
    }

    /**
     * Sets mConvert to null as well as releasing the native side, so a later trans or initLang on
     * this object runs init again instead of trusting the old pair.
     */
    public void close() {
        nativeRelease();
        mEngineOpened = false;
        mConvert = null;
        instance = null;
    }


    /**
     * Reports success at once if the pair is already loaded. Otherwise it runs init and reports
     * success only when init hands back the same pair. On failure mConvert becomes null, so the
     * previously loaded pair is forgotten.
     */
    public synchronized void initLang(final LanguageConvert convert, final EnLineNMTTranslator.EnLineInitListener listener) {
        if (mConvert == convert) {
            listener.success();
            return;
        }

        if (isInit) {
            // isInit 为true,读取文件未结束, 属于un specific error
            listener.fail(TranslateErrorCode.UN_SPECIFIC_ERROR);
            return;
        }

        isInit = true;

        this.mConvert = init(convert);
        if (mConvert == convert) {
            listener.success();
            isInit = false;
            return;
        } else {
            listener.fail(TranslateErrorCode.UN_SPECIFIC_ERROR);
            isInit = false;
            return;
        }
    }

    /**
     * Returns the given pair once the native engine is open for it, and null otherwise. AUTO is
     * rejected because the engine needs a concrete pair. The pair must also appear among the
     * installed packages before native code is touched.
     */
    public LanguageConvert init(LanguageConvert convert) {
        if (convert == null || convert == LanguageConvert.AUTO) {
            return null;
        }

        String dataPath = getTranslateFile().getAbsolutePath();
        List<String> offLines;
        try {
            offLines = getInstalledOfflinePackages();
        } catch (Exception e) {
            YouDaoLog.e("error occured", e);
            return null;
        }
        if (offLines == null) {
            return null;
        }
        boolean checkSuccess = false;
        for (String offline : offLines) {
            if (offline.equals(convert.getCode())) {
                checkSuccess = true;
                break;
            }
        }
        if (!checkSuccess) {
            return null;
        }
        boolean r;
        try {
            // Passes the application context, the pair code, the data directory and a fixed count
            // of 4 to native code. Exceptions thrown across the native boundary are turned into a
            // null result.
            r = nativeInit(YouDaoApplication.getApplicationContext(), convert.getCode(), dataPath, 4);
        } catch (Exception e) {
            YouDaoLog.w("unspecified error occured in so", e);
            return null;
        }
        // mEngineOpened is only ever set here; a failed init leaves an earlier true in place.
        if (r) {
            mEngineOpened = true;
            return convert;
        } else {
            return null;
        }
    }

    private static File getTranslateFile() {
        return new File(mOffLineDataFile);
    }

    /**
     * will check the files in disk
     */
    public static List<String> getInstalledOfflinePackages() {
        // A pair counts as installed when its subdirectory holds model.npz; six pairs are checked.
        // A missing base directory gives an empty list, never null.
        List<String> translates = new ArrayList<>();
        File dataPath = getTranslateFile();
        if (!dataPath.exists()) {
            return translates;
        }

        if (new File(mOffLineDataFile + "/nmt_e2c/model.npz").exists()) {
            translates.add(LanguageConvert.EN2CH.getCode());
        }

        if (new File(mOffLineDataFile + "/nmt_c2e/model.npz").exists()) {
            translates.add(LanguageConvert.CH2EN.getCode());
        }

        if (new File(mOffLineDataFile + "/nmt_c2j/model.npz").exists()) {
            translates.add(LanguageConvert.CH2JA.getCode());
        }

        if (new File(mOffLineDataFile + "/nmt_j2c/model.npz").exists()) {
            translates.add(LanguageConvert.JA2CH.getCode());
        }

        if (new File(mOffLineDataFile + "/nmt_c2k/model.npz").exists()) {
            translates.add(LanguageConvert.CH2KO.getCode());
        }

        if (new File(mOffLineDataFile + "/nmt_k2c/model.npz").exists()) {
            translates.add(LanguageConvert.KO2CH.getCode());
        }

        return translates;
    }




    /**
     * True when ASCII letters make up more than half of the characters. For "Hello 世界", length 8
     * and 5 letters, 5 > 8/2 = 4, so it returns true. An empty string gives 0 > 0, which is false.
     */
    public static boolean isEnSent(String str) {
        int len = str.length();
        int num = 0;
        for (int i = 0; i < len; i++) {
            char c = str.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                num++;
            }
        }
        return num > len / 2;
    }

    public static boolean isCnSent(String str) {
        return PATTERN_CN.matcher(str).find();
    }

    public String trans(Context context, String sentences, LanguageConvert convert) {
        if (!Auth.isOfflineAuth()) {
            Log.e("ChDictor", "This application may be not init or authorized,please use YouDaoApplication init");
            return null;
        }

        // The English test runs first. If neither test matches, convert stays AUTO, init returns
        // null and trans returns null.
        if (convert == LanguageConvert.AUTO) {
            if (isEnSent(sentences)) {
                convert = LanguageConvert.EN2CH;
            } else if (isCnSent(sentences)) {
                convert = LanguageConvert.CH2EN;
            }
        }

        // Reinitializes only when the pair changes, so repeated calls in the same direction reuse
        // the open engine.
        if (mConvert != convert) {
            mConvert = init(convert);
        }

        if (mConvert != convert) {
            return null;
        }

        byte[] bytes = new byte[length];
        ArrayList<String> outs = nativeTranslateSentences(breakSentence(sentences));
        if (outs == null || outs.size() == 0) {
            // An empty result from the native side counts as failure and is recorded in statistics
            // before returning null.
            Stats.doOtherStatistics("querysdk_translate", sentences, "failed", mConvert.getFrom(), mConvert.getTo());
            return null;
        }
        Stats.doOtherStatistics("querysdk_translate", sentences, "successed", mConvert.getFrom(), mConvert.getTo());

        StringBuilder result = new StringBuilder();
        // Outputs are joined with no separator, so any spacing between sentences comes from the
        // native results.
        for (int i = 0; i < outs.size(); i++) {
            result.append(outs.get(i));
        }

        return result.toString();
    }

}
