// Stand-in for the platform SDK's (com.qc.qcsmallsdk) account record: the SDK is outside code, not here.
package com.qc.qcsmallsdk.login;

public class AccountInfo {
    private final String username;
    private final String pwd;

    public AccountInfo(String username, String pwd) {
        this.username = username;
        this.pwd = pwd;
    }

    public String getUsername() {
        return username;
    }

    public String getPwd() {
        return pwd;
    }
}
