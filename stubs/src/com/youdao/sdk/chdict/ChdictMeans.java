// Stand-in for the Youdao translation SDK classes missing from this tree (no registry serves the SDK):
// only the members the app and the com.youdao files call, written from those callers.
// One meaning of a dictionary word with its example lines.
package com.youdao.sdk.chdict;

import java.util.List;

public class ChdictMeans {
    private String translate;
    private List<ExamLine> examLines;

    public void setTranslate(String translate) { this.translate = translate; }
    public void setExamLines(List<ExamLine> examLines) { this.examLines = examLines; }
}
