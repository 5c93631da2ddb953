package com.jaldedex.childfolio.net.pojo;

/**
 * the class is load config
 *
 */

public class DefaultConfig {

    /**
     * sync with caresheet or not
     */
    public boolean SYNC_WITH_CARECLOUD_ENROLLMENT;
}
