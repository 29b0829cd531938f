// Stand-in for the platform SDK's (com.qc.qcsmallsdk) order repair listener: the SDK is outside code, not here.
package com.qc.qcsmallsdk.small;

import com.qc.qcsmallsdk.small.entity.RepairOrderEntity;

import java.util.List;

public interface OnRepairOrderListener {
    void onRepair(int code, String msg, List<RepairOrderEntity> list);
}
