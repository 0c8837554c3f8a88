package com.solsavio.game.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * 开发者配置参数 (solsavio_developer_config.properties)
 */
public class GRSDKParams {

    private Map<String, String> configs = new HashMap<String, String>();

    public GRSDKParams(Map<String, String> configs) {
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

    public int getInt(String key) {
        try {
            return Integer.parseInt(getString(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
