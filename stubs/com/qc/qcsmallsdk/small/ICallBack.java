// Stand-in for the platform SDK's (com.qc.qcsmallsdk) result callback: the SDK is outside code, not here.
package com.qc.qcsmallsdk.small;

import org.json.JSONObject;

public interface ICallBack {
    void result(int flag, JSONObject data);
}
