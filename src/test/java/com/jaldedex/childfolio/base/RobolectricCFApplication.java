package com.jaldedex.childfolio.base;

import android.provider.Settings;

import java.io.File;

import retrofit2.Retrofit;

/**
 * CFApplication on Robolectric's phone, made to look like an installed app on a device: Fresco's
 * SoLoader gets the native library folder that a device gives every app, the phone has an
 * ANDROID_ID (sent at sign-in), and Retrofit recognises Android, so that it hands its callbacks to
 * the main thread as it does on a device (it checks the VM's name, which here is the host's;
 * OkHttp's platform is chosen for the host first).
 */
public class RobolectricCFApplication extends CFApplication {

    @Override
    public void onCreate() {
        File libs = new File(getFilesDir(), "lib");
        libs.mkdirs();
        getApplicationInfo().nativeLibraryDir = libs.getPath();
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3a1e9b7d2468");
        okhttp3.internal.platform.Platform.get();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        new Retrofit.Builder();
        System.setProperty("java.vm.name", vm);
        super.onCreate();
    }
}
