/*
 * Result callback carrying an int code and a JSON payload, which may be null, as with
 * LoginDialog's register link (code 123).
 */
package com.qc.qcloginsdk.callback;

import org.json.JSONObject;

public interface ICallback {
    void callback(int code, JSONObject jsonObject);
}
