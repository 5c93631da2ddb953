// Stand-in for the Youdao translation SDK classes missing from this tree (no registry serves the SDK):
// only the members the app and the com.youdao files call, written from those callers.
// The answer to a lookup: its translations, best first.
package com.youdao.sdk.ydtranslate;

import java.util.ArrayList;
import java.util.List;

public class Translate {
    private final List<String> translations = new ArrayList<>();

    public List<String> getTranslations() {
        return translations;
    }
}
