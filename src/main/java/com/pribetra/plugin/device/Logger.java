/*
 * Provides logging entry points whose bodies are empty, so every call discards its arguments.
 */
package com.pribetra.plugin.device;

/**
 * Logging stubs; all output is disabled.
 */
public final class Logger {

    private static boolean debugEnabled = false;

    public static void print(String msg) {
    }

    public static void logInfo(String tag, String msg) {
    }

    public static void logWarn(String tag, String msg) {
    }

    public static void logDebug(String tag, String msg) {
    }
}
