// Stand-in for the Youdao translation SDK classes missing from this tree (no registry serves the SDK):
// only the members the app and the com.youdao files call, written from those callers.
// One row found in a dictionary database: the stored (encrypted) entry.
package com.youdao.sdk.chdict.other;

class DictRecord {
    private final String val;

    DictRecord(String val) {
        this.val = val;
    }

    String getVal() {
        return val;
    }
}
