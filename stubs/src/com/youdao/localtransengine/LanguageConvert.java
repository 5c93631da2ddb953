// Stand-in for the Youdao translation SDK classes missing from this tree (no registry serves the SDK):
// only the members the app and the com.youdao files call, written from those callers.
// A translation direction; its code names the offline model YoudaoNMT looks for.
package com.youdao.localtransengine;

public enum LanguageConvert {
    AUTO("auto", "auto"), EN2CH("en", "zh-CHS"), CH2EN("zh-CHS", "en"), CH2JA("zh-CHS", "ja"),
    JA2CH("ja", "zh-CHS"), CH2KO("zh-CHS", "ko"), KO2CH("ko", "zh-CHS");

    private final String from, to;

    LanguageConvert(String from, String to) {
        this.from = from;
        this.to = to;
    }

    public String getFrom() { return from; }
    public String getTo() { return to; }
    public String getCode() { return from + "2" + to; }
}
