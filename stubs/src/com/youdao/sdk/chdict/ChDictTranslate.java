// Stand-in for the Youdao translation SDK classes missing from this tree (no registry serves the SDK):
// only the members the app and the com.youdao files call, written from those callers.
// One word found in the offline Chinese dictionary, as ChDictParser fills it.
package com.youdao.sdk.chdict;

import java.util.List;

public class ChDictTranslate {
    private int errorCode;
    private String phone;
    private String query;
    private List<ChdictMeans> translations;

    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public void setPhone(String phone) { this.phone = phone; }
    public void setQuery(String query) { this.query = query; }
    public void setTranslations(List<ChdictMeans> translations) { this.translations = translations; }
}
