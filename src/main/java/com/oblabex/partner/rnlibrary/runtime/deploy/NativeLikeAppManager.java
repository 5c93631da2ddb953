package com.oblabex.partner.rnlibrary.runtime.deploy;

import android.content.Context;

/**
 * Updates one web bundle (modular): downloads it from downloadUrl to
 * FileConstant.JS_PATCH_LOCAL_FOLDER + modular + ".zip" and unzips it into
 * FileConstant.JS_PATCH_LOCAL_FOLDER, then tells deployFlow. Starts as soon as it is made.
 */
public class NativeLikeAppManager extends MGDeploy {

    public NativeLikeAppManager(Context context, MGDeployFlow deployFlow, String downloadUrl, String modular) {
        super(context, deployFlow);
        new MGDeployInstall(this).installRN(downloadUrl, modular);
    }
}
