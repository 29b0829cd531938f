// Stand-in for the platform SDK's (com.qc.qcsmallsdk) constants: the SDK is outside code, not here.
// The platform's web server is not here either, so its pages point at this machine.
package com.qc.qcsmallsdk.small;

public class Constant {
    public static final String URL_PRIVACY = "http://localhost/privacy.html";
    public static final String URL_AGREEMENT = "http://localhost/agreement.html";
}
