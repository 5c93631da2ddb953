/*
 * Builds the on-disk paths for the downloaded JavaScript bundle, its images and its patch files,
 * all rooted in one folder on external storage. The temporary update tree under "future" mirrors
 * the live bundle layout. Every value is computed once, when the class is first loaded.
 */
package com.oblabex.partner.rnlibrary.runtime.constants;

import android.os.Environment;

import java.io.File;

public class FileConstant {
    private static final String ZIP_PATH = "/ChildFolio/html/";
    /**
     * Ends with a separator, so a name appended directly (as MGDeployInstall does with a module
     * name plus ".zip") lands inside the html folder itself.
     */
    public static final String JS_PATCH_LOCAL_FOLDER = Environment.getExternalStorageDirectory().toString() + File.separator+ZIP_PATH;
    public static final String ZIP_NAME = "bundle";
    /**
     * Directory the bundle archive unpacks into; the bundle file, drawables, patch and image list
     * below all live under it.
     */
    public static final String LOCAL_FOLDER = JS_PATCH_LOCAL_FOLDER+"/"+ZIP_NAME;

    public static final String DRAWABLE_PATH = JS_PATCH_LOCAL_FOLDER+"/"+ ZIP_NAME+"/drawable-mdpi/";

    //用于热更新临时路径
    public static final String FUTURE_JS_PATCH_LOCAL_FOLDER = JS_PATCH_LOCAL_FOLDER+"/future";
    /**
     * Same layout as the live drawable path, but under the future subfolder, so an update can be
     * staged apart from the live bundle.
     */
    public static final String FUTURE_DRAWABLE_PATH = FUTURE_JS_PATCH_LOCAL_FOLDER+"/"+ ZIP_NAME+"/drawable-mdpi/";
    public static final String FUTURE_PAT_PATH = FUTURE_JS_PATCH_LOCAL_FOLDER+"/"+ ZIP_NAME+"/bundle.pat";

    public static final String JS_PATCH_LOCAL_PATH =JS_PATCH_LOCAL_FOLDER+File.separator+ZIP_NAME+".zip";
    public static final String JS_BUNDLE_LOCAL_FILE = "index.android.bundle";
    public static final String JS_BUNDLE_LOCAL_FILE_META = JS_BUNDLE_LOCAL_FILE+".meta";
    public static final String JS_BUNDLE_LOCAL_PATH = JS_PATCH_LOCAL_FOLDER+"/"+ZIP_NAME+"/"+JS_BUNDLE_LOCAL_FILE;
    /**
     * Unlike JS_BUNDLE_LOCAL_PATH, this sits directly in the html folder, outside the bundle
     * subfolder.
     */
    public static final String jS_BUNDLE_DOWNLOADED = JS_PATCH_LOCAL_FOLDER+"/"+JS_BUNDLE_LOCAL_FILE;
    public static final String jS_BUNDLE_DOWNLOADED_META =JS_PATCH_LOCAL_FOLDER+"/"+JS_BUNDLE_LOCAL_FILE_META;
    public static final String JS_PATCH_LOCAL_FILE = JS_PATCH_LOCAL_FOLDER+"/"+ZIP_NAME+"/bundle.pat";
    public static final String PATCH_IMG_FILE = "patch_imgs.txt";
    public static final String PATCH_IMG_NAMES_PATH = JS_PATCH_LOCAL_FOLDER+"/"+ZIP_NAME+"/"+PATCH_IMG_FILE;

    public static final String FILE_FULL_CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/ChildFolio/media/file/";
    private static final String FILE_CACHE_PATH = "/ChildFolio/media/file/";
}
