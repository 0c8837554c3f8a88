package com.pribetra.plugin.exception;

/**
 * Thrown when a plugin cannot give what it was asked for.
 */
public class PluginException extends Exception {
    public PluginException() {
        super();
    }
}
