package com.oblabex.partner.rnlibrary.runtime;

public final class R {

    private R() {}

    public static final class string {

        public static final int app_name = 2131493271;

        private string() {}
    }
}
