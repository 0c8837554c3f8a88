package com.kwai.monitor.oaid;

/**
 * Stand-in for the Kuaishou monitor SDK's own OAID reader (not served by any registry). The SDK reads no
 * OAID of its own here; TurboHelper then asks its OAIDProxy or falls back to the IMEI.
 */
public class OaidHelper {
    public static String getOAID() {
        return "";
    }
}
