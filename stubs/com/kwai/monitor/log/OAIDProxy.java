package com.kwai.monitor.log;

/** Stand-in for the Kuaishou monitor SDK's OAID provider interface (not served by any registry). */
public interface OAIDProxy {
    String getOAID();
}
