// Stand-in for the Youdao translation SDK classes missing from this tree (no registry serves the SDK):
// only the members the app and the com.youdao files call, written from those callers.
// One example line of a meaning, possibly highlighted.
package com.youdao.sdk.chdict;

public class ExamLine {
    private String text;
    private boolean highlight;

    public void setText(String text) { this.text = text; }
    public void setHighlight(boolean highlight) { this.highlight = highlight; }
}
