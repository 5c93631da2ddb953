/*
 * Callbacks MGDeploy runs after unzipping: onComplete on success, onError on failure.
 */
package com.oblabex.partner.rnlibrary.runtime.deploy;

public interface MGDeployFlow {

    void onComplete();

    void onError();
}
