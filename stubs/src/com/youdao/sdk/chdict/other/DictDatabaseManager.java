// Stand-in for the Youdao translation SDK classes missing from this tree (no registry serves the SDK):
// only the members the app and the com.youdao files call, written from those callers.
// Looks words up in the offline dictionary databases. None is installed here, so nothing is found.
package com.youdao.sdk.chdict.other;

import java.util.ArrayList;
import java.util.List;

class DictDatabaseManager {
    private static final DictDatabaseManager INSTANCE = new DictDatabaseManager();

    static DictDatabaseManager getInstance() {
        return INSTANCE;
    }

    List<DictRecord> queryWord(String db, String word) {
        return new ArrayList<>();
    }
}
