package com.jaldedex.childfolio.base;

import java.io.File;

/**
 * CFApplication on Robolectric's phone, which gives the app no native library folder: Fresco's
 * SoLoader reads it on start, so it gets an empty one, as an installed app has.
 */
public class RobolectricCFApplication extends CFApplication {

    @Override
    public void onCreate() {
        File libs = new File(getFilesDir(), "lib");
        libs.mkdirs();
        getApplicationInfo().nativeLibraryDir = libs.getPath();
        super.onCreate();
    }
}
