// Stand-in for the platform SDK's (com.qc.qcsmallsdk) order: the SDK is outside code, not here.
package com.qc.qcsmallsdk.buy.entity;

public class PayOrderInfo {
    private String cpOrderID;
    private String productName;
    private String productID;
    private String amount;
    private String roleID;
    private String roleName;
    private int roleLevel;
    private int vipLevel;
    private String serverID;
    private String serverName;
    private String productCount;
    private String desc;
    private String notifyUrl;
    private String extend;

    public String getCpOrderID() {
        return cpOrderID;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }
}
