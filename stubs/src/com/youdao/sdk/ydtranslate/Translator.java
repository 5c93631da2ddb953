// Stand-in for the Youdao translation SDK classes missing from this tree (no registry serves the SDK):
// only the members the app and the com.youdao files call, written from those callers.
// Translates text in one direction. The online service needs a key and the network, neither of which
// this build has, so a lookup ends on the listener's error path; no translation is made up.
package com.youdao.sdk.ydtranslate;

import com.youdao.localtransengine.LanguageConvert;
import com.youdao.sdk.app.Stats;

public class Translator {
    private final LanguageConvert convert;

    private Translator(LanguageConvert convert) {
        this.convert = convert;
    }

    public static Translator getInstance(LanguageConvert convert) {
        return new Translator(convert == null ? LanguageConvert.AUTO : convert);
    }

    public void lookup(String input, String requestId, TranslateListener listener) {
        Stats.doOtherStatistics("querysdk_translate", input, "failed", convert.getFrom(), convert.getTo());
        if (listener != null) listener.onError(TranslateErrorCode.HTTP_REQUEST_ERROR, requestId);
    }
}
