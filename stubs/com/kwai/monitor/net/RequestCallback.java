package com.kwai.monitor.net;

import com.kwai.monitor.model.ApiResponse;

/** Stand-in for the Kuaishou monitor SDK's request callback (not served by any registry). */
public interface RequestCallback {
    void onResponse(ApiResponse apiResponse);
}
