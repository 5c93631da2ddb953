/*
 * Unpacks a downloaded bundle archive into a target directory and reports success or failure to an
 * optional MGDeployFlow callback.
 */
package com.oblabex.partner.rnlibrary.runtime.deploy;

import android.content.Context;

import com.oblabex.partner.rnlibrary.runtime.io.MGZip;

import java.io.File;

public class MGDeploy {

    protected MGDeployFlow mDeployFlow;
    protected Context mContext;

    /**
     * Leaves mDeployFlow null, so deploy then unzips without calling back.
     */
    protected MGDeploy(Context context){
        this(context, null);
    }

    public MGDeploy(Context context, MGDeployFlow deployFlow){
        mContext = context;
        if(deployFlow != null){
            mDeployFlow = deployFlow;
        }
    }


    /**
     * Returns true only when the unzip and onComplete both finish without throwing. An exception
     * thrown from onComplete itself is caught too, which triggers onError and a false result.
     */
    public boolean deploy(File rnFile, File rnDir){
        boolean result = false;
        try{
            MGZip.unZipToDir(rnFile, rnDir);
            if(mDeployFlow != null){
                mDeployFlow.onComplete();
            }
            result = true;
        }catch(Exception e){
            e.printStackTrace();
            if(mDeployFlow != null){
                mDeployFlow.onError();
            }
        }
        return result;
    }
}
