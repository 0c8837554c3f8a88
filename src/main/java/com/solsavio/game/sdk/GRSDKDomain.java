package com.solsavio.game.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * sdk域名配置 (solsavio_domain_config.properties)
 */
public class GRSDKDomain {

    private Map<String, String> configs = new HashMap<String, String>();

    public GRSDKDomain(Map<String, String> configs) {
        if (configs != null) {
            this.configs.putAll(configs);
        }
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public String getString(String key) {
        return configs.get(key);
    }
}
