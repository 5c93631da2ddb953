/*
 * Wraps one Config object in a public field, stored as passed.
 */
package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.net.pojo.Config;

public class ConfigEvent {

    public Config mconfig;

    public ConfigEvent(Config mconfig) {
        this.mconfig = mconfig;
    }
}
