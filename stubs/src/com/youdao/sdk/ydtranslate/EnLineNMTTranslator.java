// Stand-in for the Youdao translation SDK classes missing from this tree (no registry serves the SDK):
// only the members the app and the com.youdao files call, written from those callers.
package com.youdao.sdk.ydtranslate;

public class EnLineNMTTranslator {
    /** Told whether the offline engine loaded a language pair. */
    public interface EnLineInitListener {
        void success();

        void fail(TranslateErrorCode code);
    }
}
