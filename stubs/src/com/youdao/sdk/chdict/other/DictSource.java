// Stand-in for the Youdao translation SDK classes missing from this tree (no registry serves the SDK):
// only the members the app and the com.youdao files call, written from those callers.
// The offline dictionaries ChDictParser searches (its name is the key its result is stored under). Their
// databases and decrypter are SDK data that do not ship here: no source is available, and the
// decrypter refuses.
package com.youdao.sdk.chdict.other;

enum DictSource {
    hh;

    final boolean isAvailable = false;
    final String db = name() + ".db";
    final DecryptHandler decrypteHandler = new DecryptHandler() {
        @Override
        public String decrypt(String text) {
            throw new IllegalStateException("no dictionary decrypter in this build");
        }
    };

    interface DecryptHandler {
        String decrypt(String text);
    }
}
