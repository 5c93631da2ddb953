/*
 * Response with a map from string keys to Config objects, plus one DefaultConfig, in
 * childfolio_config and childfolio_defaultConfig.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.Config;
import com.jaldedex.childfolio.net.pojo.DefaultConfig;

import java.util.Map;

public class ConfigResponse extends CFBaseResponse{

    public Map<String, Config> childfolio_config;
    public DefaultConfig childfolio_defaultConfig;

}
