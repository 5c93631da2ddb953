package com.jaldedex.childfolio.base;

import android.provider.Settings;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.util.SpHandler;

import java.io.File;
import java.lang.reflect.Field;

import retrofit2.Retrofit;

/**
 * CFApplication on Robolectric's phone, made to look like an installed app on a device: Fresco's
 * SoLoader gets the native library folder that a device gives every app (the host has no build of
 * Fresco's native memory, so its pipeline is set up again to hold pictures in Java buffers, which
 * Fresco offers as well), the phone has an
 * ANDROID_ID (sent at sign-in), and Retrofit recognises Android, so that it hands its callbacks to
 * the main thread as it does on a device (it checks the VM's name, which here is the host's;
 * OkHttp's platform is chosen for the host first). Robolectric also keeps one JVM for all tests,
 * where a device starts a new process for each start of the app: the app's process-wide caches
 * (preferences handle, cached user and class) start empty again with each new application.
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
        clear(SpHandler.class, "mInstance");
        clear(CacheUtils.class, "mCurrentUser", "mCurrentClass");
        super.onCreate();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
    }

    private static void clear(Class<?> cls, String... names) {
        for (String name : names) {
            try {
                Field field = cls.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
