// Stand-in for the ad SDK's (com.qc.qcadsdk) callback: the ad SDK is an ad service and is not here.
package com.qc.qcadsdk.adinterface.base;

import org.json.JSONObject;

public interface AdCallback {
    void callback(int code, JSONObject result);
}
