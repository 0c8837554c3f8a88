package com.kwai.monitor.model;

/** Stand-in for the Kuaishou monitor SDK's API answer (not served by any registry). */
public class ApiResponse {
    public String message;
    public Data data;

    public static class Data {
        public boolean success;
        public String globalId;
    }
}
