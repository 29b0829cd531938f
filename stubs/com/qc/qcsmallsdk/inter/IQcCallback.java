// Stand-in for the platform SDK's (com.qc.qcsmallsdk) callback type: the SDK is outside code, not here.
package com.qc.qcsmallsdk.inter;

import org.json.JSONObject;

public interface IQcCallback {
    void callback(int code, JSONObject data);
}
